package com.raltara.cvcxa.reactive;

import com.raltara.cvcxa.callerbean.CallLogger;
import com.raltara.cvcxa.callerbean.CallerShowItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Typed access to caller settings in PrefsStore. Lists and maps are saved as Gson JSON strings and
 * rewritten whole on every change.
 */
public class CallerPreferences {
    public static CallerPreferences instance;
    public Map<Long, Integer> itemIndexMap;

    /**
     * Lazily created singleton, and creation is guarded by the class lock.
     */
    public static CallerPreferences getInstance() {
        if (instance == null) {
            synchronized (CallerPreferences.class) {
                if (instance == null) {
                    instance = new CallerPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the id of the current caller item, 0 if none is set.
     */
    public long getCurrentCallerItem() {
        // The value is saved as a long, so the 0L default keeps the cast valid when the key is
        // missing.
        return (long) PrefsStore.get("CUR_CALLER_ITEM_PREF", 0L);
    }

    public void setCurrentCallerItem(long backgroundId) {
        PrefsStore.put("CUR_CALLER_ITEM_PREF", backgroundId);
    }

    public boolean isCallerPowerOn() {
        // A missing key means off.
        return (boolean) PrefsStore.get("CALLER_POWER_SWITCH", false);
    }

    public boolean isCallerFlashOn() {
        return (boolean) PrefsStore.get("CALLER_FLASH_SWITCH", false);
    }

    public void enableCallerPower() {
        PrefsStore.put("CALLER_POWER_SWITCH", true);
    }

    public void disableCallerPower() {
        PrefsStore.put("CALLER_POWER_SWITCH", false);
    }

    public void enableCallerFlash() {
        PrefsStore.put("CALLER_FLASH_SWITCH", true);
    }

    public void disableCallerFlash() {
        PrefsStore.put("CALLER_FLASH_SWITCH", false);
    }

    /**
     * Add customed caller to preference system.
     * Ids from 800000 up to 900000 (exclusive) are marked as front camera items.
     *
     * @param callerId customed caller's id
     */
    public void addCustomCaller(long callerId) {
        // Reads, modifies and writes back the whole list. Ids are not checked for duplicates, so
        // adding an existing id appends a second entry.
        String config = getCustomCallerConfig();
        Gson gson = new Gson();
        // Gson returns null for an empty stored string, which is why the list falls back to an
        // empty one.
        ArrayList<CallerShowItem> list = gson.fromJson(config, new TypeToken<ArrayList<CallerShowItem>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        CallerShowItem item = new CallerShowItem();
        item.setType("custom");
        item.setId(callerId);
        // For example, 850000 is marked front camera but 900000 is not.
        item.setFrontCamera(callerId >= 800000 && callerId < 900000);
        list.add(item);

        PrefsStore.put("SHARE_PREF_KEY_CUSTOM_CALLER_CONFIG", gson.toJson(list));
    }

    /**
     * Binds the given numbers to a background id, replacing the numbers
     * bound to it before.
     * <p>
     * Items are stored in hash map,
     * Key: the phone number
     * Value: background id
     *
     * @param numbers   caller phones
     * @param backgroundId background id
     */
    public void bindContacts(long backgroundId, List<String> numbers) {
        // Numbers already bound to backgroundId are dropped first, so the new list replaces them.
        // A number bound to another id is moved to this one.
        HashMap<String, Long> oldMap = getBindContactsMap();
        HashMap<String, Long> newMap = new HashMap<>();
        //take out all old values
        for (Map.Entry<String, Long> entry : oldMap.entrySet()) {
            // The Long is unboxed, so ids are compared by value rather than by reference.
            if (entry.getValue() != backgroundId) {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        for (String number : numbers) {
            newMap.put(number, backgroundId);
        }
        PrefsStore.put("BIND_CONTACTS_MAP", new Gson().toJson(newMap));
    }

    /**
     * Reverse of method {@link #bindContacts(long, List)}.
     * This is to say, remove all the number bindings that related to a
     * background id
     *
     * @param backgroundId the background id
     */
    public void unbindContacts(long backgroundId) {
        HashMap<String, Long> oldMap = getBindContactsMap();
        HashMap<String, Long> newMap = new HashMap<>();
        //take out all old values
        for (Map.Entry<String, Long> entry : oldMap.entrySet()) {
            if (entry.getValue() != backgroundId) {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        PrefsStore.put("BIND_CONTACTS_MAP", new Gson().toJson(newMap));
    }

    /**
     * Get the background id bound to a number
     *
     * @return background id if bound, else 0
     */
    public long getBoundCallerId(String number) {
        // Returns 0 for a number that is not bound.
        HashMap<String, Long> map = getBindContactsMap();
        if (map.containsKey(number)) {
            return map.get(number);
        } else {
            return 0;
        }
    }

    /**
     * Get all the phone numbers that are bound to the background id
     *
     * @param backgroundId the background id
     * @return a list of phone numbers
     */
    public List<String> getNumbersBoundTo(long backgroundId) {
        String str = (String) PrefsStore.get("BIND_CONTACTS_MAP", "");
        HashMap<String, Long> map = new Gson().fromJson(str, new TypeToken<HashMap<String, Long>>() {
        }.getType());

        List<String> list = new ArrayList<>();
        // An empty stored string makes Gson return null, which yields an empty list.
        if (map == null) return list;
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            if (entry.getValue() == backgroundId) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /**
     * Get the stored preset list
     *
     * @return the list, or null if nothing is stored
     */
    public ArrayList<Integer> getPresetList() {
        String str = (String) PrefsStore.get("LIST", "");
        // Returns null, not an empty list, when nothing is stored. Callers must handle that case.
        return new Gson().fromJson(str, new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    public void addToPresetList(int backgroundId) {
        ArrayList<Integer> list = getPresetList();
        if (list == null) {
            list = new ArrayList<>();
        }

        // Duplicates are kept, so the same id can appear more than once.
        list.add(backgroundId);
        PrefsStore.put("LIST", new Gson().toJson(list));
    }

    public void setCallerPower(boolean on) {
        if (on) {
            enableCallerPower();
        } else {
            disableCallerPower();
        }
    }

    public void setCallerFlash(boolean on) {
        if (on) {
            enableCallerFlash();
        } else {
            disableCallerFlash();
        }
    }

    public void setLastCallLogger(CallLogger logger) {
        // A null logger is saved as an empty string, and getLastCallLogger reads that back as
        // null.
        PrefsStore.put("LAST_CALL_LOGGER_CACHE", logger != null ? new Gson().toJson(logger, CallLogger.class) : "");
    }

    public CallLogger getLastCallLogger() {
        String str = (String) PrefsStore.get("LAST_CALL_LOGGER_CACHE", "");
        if (str.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(str, CallLogger.class);
    }

    public void setLastIncomingCall(String logger) {
        PrefsStore.put("LAST_INCOMING_CALL_CACHE", logger);
    }

    public void markCustomThemeGuideShown() {
        PrefsStore.put("GUIDE_OF_CUSTOM_THEME_SIGN", true);
    }

    public boolean isCustomThemeGuideShown() {
        return (boolean) PrefsStore.get("GUIDE_OF_CUSTOM_THEME_SIGN", false);
    }

    public boolean isOrigin() {
        // The key spelling must stay exactly as it is to keep reading values that were already
        // saved.
        return (boolean) PrefsStore.get("isOragin", false);
    }

    public void setOrigin(boolean isOrgin) {
        PrefsStore.put("isOragin", isOrgin);
    }

    /**
     * Stored as "count-time"; the count restarts after a day or after reaching 10.
     */
    public boolean shouldShowPermissionInfo() {
        // The format is "count-millis". It shows on the first call and then every 10th call. For
        // example, stored "9-t" becomes 10, wraps to 0 and is saved as "0-now", so the next call
        // shows. A value not in that format makes parsing throw.
        String s = (String) PrefsStore.get("MAIN_UI_REQUEST_PERMISSION_SHOW_INFO", "0-0");
        int count = Integer.parseInt(s.split("-")[0]);
        long pre = Long.parseLong(s.split("-")[1]);
        long cur = System.currentTimeMillis();
        boolean show = count == 0;
        // More than 24 hours since the previous call also forces a show and restarts the count.
        // The saved time is updated on every call, not only when shown.
        if (cur - pre > 24*60*60*1000) {
            show = true;
            count = 0;
        }
        count++;
        if (count == 10) {
            count = 0;
        }
        PrefsStore.put("MAIN_UI_REQUEST_PERMISSION_SHOW_INFO", count+"-"+cur);
        return show;
    }

    public boolean isCallerAdEnabled() {
        return (boolean) PrefsStore.get("key_caller_ad", false);
    }

    public void setCallerAd(boolean enabled) {
        PrefsStore.put("key_caller_ad", enabled);
    }

    public void setDeveloperOpen(boolean open) {
        PrefsStore.put("key_open_developer", open);
    }

    public boolean isDeveloperOpen() {
        return (boolean) PrefsStore.get("key_open_developer", false);
    }

    public void markMainRateRequested() {
        PrefsStore.put("MAIN_UI_RATE_REQUEST", true);
    }

    public boolean isMainRateRequested() {
        return (boolean) PrefsStore.get("MAIN_UI_RATE_REQUEST", false);
    }

    /**
     * 计算下一个自定义来电闪的编号
     */
    public int nextCustomCallerIndex() {
        // Returns the stored index and saves index + 1, so the first call returns 0.
        int index = (int) PrefsStore.get("SHARE_PREF_KEY_CUSTOM_CALLER_INDEX", 0);
        PrefsStore.put("SHARE_PREF_KEY_CUSTOM_CALLER_INDEX", index + 1);
        return index;
    }

    /**
     * Check if a customed caller is already added to the existence.
     * Ids below 800000 always count as existing.
     *
     * @param callerId the id of the customed caller
     * @return true if customed caller already exists
     */
    public boolean hasCustomCaller(long callerId) {
        if (callerId < 800000) return true;

        ArrayList<CallerShowItem> list = getCustomCallerItems();
        if (list.size() == 0) {
            return false;
        } else {
            for (CallerShowItem item : list) {
                // Linear scan that stops at the first item with this id.
                if (item.getId() == callerId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Get the customed caller theme if it is already in use as the theme
     *
     * @return 0 if not in use. CallerID if is set as customed caller theme
     */
    public long getCustomCallerTheme() {
        return (long) PrefsStore.get("CUR_CUSTOM_CALLER_THEME_PREF", 0L);
    }

    /**
     * Clears the current customed caller theme.
     */
    public void resetCustomCallerTheme() {
        PrefsStore.put("CUR_CUSTOM_CALLER_THEME_PREF", 0L);
    }

    /**
     * Set the current customed caller theme
     *
     * @param callerId the id if the customed caller, zero for not use any customed caller theme
     */
    public void setCustomCallerTheme(long callerId) {
        PrefsStore.put("CUR_CUSTOM_CALLER_THEME_PREF", callerId);
    }

    /**
     * Find the customed caller item according to its caller id
     *
     * @param callerId the id of the customed caller
     * @return a caller item if found in the local storage else null
     */
    public CallerShowItem getCustomCaller(long callerId) {
        ArrayList<CallerShowItem> list = getCustomCallerItems();
        if (list.size() == 0) {
            return null;
        } else {
            for (CallerShowItem item : list) {
                if (item.getId() == callerId) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Remove a customed caller based on its id
     *
     * @param callerId the id of the customed caller
     * @return true if success else false
     */
    public boolean removeCustomCaller(long callerId) {
        ArrayList<CallerShowItem> list = getCustomCallerItems();
        if (list.size() == 0) {
            return false;
        } else {
            try {
                ArrayList<CallerShowItem> nList = new ArrayList<>();
                for (CallerShowItem item : list) {
                    // Drops every item with this id. True is returned and the list is rewritten
                    // even when nothing matched.
                    if (item.getId() != callerId) {
                        nList.add(item);
                    }
                }
                PrefsStore.put("SHARE_PREF_KEY_CUSTOM_CALLER_CONFIG", new Gson().toJson(nList));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Get an array list of all created customer caller items
     *
     * @return a list of caller items, empty if none
     */
    public ArrayList<CallerShowItem> getCustomCallerItems() {
        String config = getCustomCallerConfig();
        ArrayList<CallerShowItem> list = new Gson().fromJson(config, new TypeToken<ArrayList<CallerShowItem>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public String getCustomCallerConfig() {
        return (String) PrefsStore.get("SHARE_PREF_KEY_CUSTOM_CALLER_CONFIG", "");
    }

    /**
     * Modify the preview image link of the customer caller item
     *
     * @param callerId the id of the customed caller
     * @param url      the new preview image url target
     */
    public void setCustomCallerImage(long callerId, String url) {
        ArrayList<CallerShowItem> list = getCustomCallerItems();
        // With no items nothing is written. Otherwise every item with this id gets the url, and
        // the list is saved even if none matched.
        if (list.size() == 0) {
            return;
        } else {
            for (CallerShowItem item : list) {
                if (item.getId() == callerId) {
                    item.setPreImageUrl(url);
                }
            }
        }
        PrefsStore.put("SHARE_PREF_KEY_CUSTOM_CALLER_CONFIG", new Gson().toJson(list));
    }

    public HashMap<String, Long> getBindContactsMap() {
        String str = (String) PrefsStore.get("BIND_CONTACTS_MAP", "");
        // Empty storage gives a fresh empty map, so callers can iterate without null checks.
        if (str.isEmpty()) return new HashMap<>();
        return new Gson().fromJson(str, new TypeToken<HashMap<String, Long>>() {
        }.getType());
    }

    public void putItemIndex(long backgroundId, int index) {
        // The in-memory map is loaded from storage on first use, so each put keeps what storage held.
        if (itemIndexMap == null) {
            itemIndexMap = getItemIndexMap();
        }
        itemIndexMap.put(backgroundId, index);
        PrefsStore.put("CUR_CALLER_ITEM_VIECO", new Gson().toJson(itemIndexMap));
    }

    public HashMap<Long, Integer> getItemIndexMap() {
        String str = (String) PrefsStore.get("CUR_CALLER_ITEM_VIECO", "");

        // Returns a new map on each call and does not fill itemIndexMap.
        return str.isEmpty() ? new HashMap<>() : new Gson().fromJson(str, new TypeToken<HashMap<Long, Integer>>() {
        }.getType());
    }
}
