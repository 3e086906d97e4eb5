/*
 * Checks CallerPreferences through its shared instance against Robolectric's storage, which starts
 * empty for each test. The tests cover the defaults, the switches, custom callers, number
 * bindings, the preset list, the last call, the throttle on the permission info, and the item
 * indexes. The values written through PrefsStore and read back show which keys and formats the
 * store uses.
 */
package com.raltara.cvcxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltara.cvcxa.callerbean.CallLogger;
import com.raltara.cvcxa.callerbean.CallerShowItem;
import com.raltara.cvcxa.reactive.CallerPreferences;
import com.raltara.cvcxa.reactive.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CallerPreferencesTest {
    CallerPreferences prefs = CallerPreferences.getInstance();

    @Test
    public void emptyStorageGivesDefaults() {
        assertFalse(prefs.isCallerPowerOn());
        assertFalse(prefs.isCallerFlashOn());
        // Ids default to 0L when nothing is stored, so 0 means no item chosen.
        assertEquals(0L, prefs.getCurrentCallerItem());
        assertEquals(0L, prefs.getCustomCallerTheme());
        assertFalse(prefs.isCallerAdEnabled() || prefs.isDeveloperOpen() || prefs.isMainRateRequested()
                || prefs.isOrigin() || prefs.isCustomThemeGuideShown());
        assertTrue(prefs.getCustomCallerItems().isEmpty());
        // An unknown id gives null, not an empty item, and removing it reports false.
        assertNull(prefs.getCustomCaller(850000));
        assertFalse(prefs.hasCustomCaller(850000));
        assertFalse(prefs.removeCustomCaller(850000));
        assertTrue(prefs.getBindContactsMap().isEmpty());
        assertTrue(prefs.getNumbersBoundTo(1).isEmpty());
        // An unbound number maps to 0L, the same as the default caller id.
        assertEquals(0L, prefs.getBoundCallerId("555"));
        // An empty preset list and an absent last call both read back as null, not as an empty
        // value.
        assertNull(prefs.getPresetList());
        assertNull(prefs.getLastCallLogger());
        assertTrue(prefs.getItemIndexMap().isEmpty());
    }

    @Test
    public void switchesAndSingleValuesReadBack() {
        prefs.setCallerPower(true);
        prefs.setCallerFlash(true);
        assertTrue(prefs.isCallerPowerOn() && prefs.isCallerFlashOn());
        prefs.setCallerPower(false);
        // disableCallerFlash turns the flash off without taking a boolean.
        prefs.disableCallerFlash();
        assertFalse(prefs.isCallerPowerOn() || prefs.isCallerFlashOn());

        prefs.setCurrentCallerItem(42L);
        assertEquals(42L, prefs.getCurrentCallerItem());
        prefs.setCustomCallerTheme(810000L);
        assertEquals(810000L, prefs.getCustomCallerTheme());
        prefs.resetCustomCallerTheme();
        assertEquals(0L, prefs.getCustomCallerTheme());

        prefs.setCallerAd(true);
        prefs.setDeveloperOpen(true);
        prefs.markMainRateRequested();
        prefs.setOrigin(true);
        prefs.markCustomThemeGuideShown();
        prefs.setLastIncomingCall("555");
        assertTrue(prefs.isCallerAdEnabled() && prefs.isDeveloperOpen() && prefs.isMainRateRequested()
                && prefs.isOrigin() && prefs.isCustomThemeGuideShown());
        // The incoming number is stored as a plain String under LAST_INCOMING_CALL_CACHE, so
        // PrefsStore reads it back with a String default.
        assertEquals("555", PrefsStore.get("LAST_INCOMING_CALL_CACHE", ""));
    }

    @Test
    public void customCallersAreAddedFoundChangedAndRemoved() {
        // 799999 and 900000 lie just outside the front-camera range, and 800000 and 899999 lie
        // just inside it.
        for (long id : new long[]{799999, 800000, 899999, 900000}) {
            prefs.addCustomCaller(id);
        }
        assertFalse(prefs.getCustomCaller(799999).frontCamera);
        assertTrue(prefs.getCustomCaller(800000).frontCamera);
        assertTrue(prefs.getCustomCaller(899999).frontCamera);
        assertFalse(prefs.getCustomCaller(900000).frontCamera);
        assertEquals("custom", prefs.getCustomCaller(800000).type);

        assertTrue(prefs.hasCustomCaller(900000));
        assertTrue(prefs.hasCustomCaller(1));
        assertFalse(prefs.hasCustomCaller(900001));

        prefs.setCustomCallerImage(800000, "file:///a.png");
        assertEquals("file:///a.png", prefs.getCustomCaller(800000).preImageUrl);

        assertTrue(prefs.removeCustomCaller(800000));
        assertNull(prefs.getCustomCaller(800000));
        assertTrue(prefs.removeCustomCaller(123456789));
        // Four were added and one was removed, so three are left.
        assertEquals(3, prefs.getCustomCallerItems().size());

        // The index counter starts at 0 and each call returns the next value.
        assertEquals(0, prefs.nextCustomCallerIndex());
        assertEquals(1, prefs.nextCustomCallerIndex());
    }

    @Test
    public void bindingMovesANumberToItsNewId() {
        prefs.bindContacts(1, Arrays.asList("111", "222"));
        // Binding "222" to id 2 moves it off id 1, so a number has one bound id at a time.
        prefs.bindContacts(2, Collections.singletonList("222"));
        assertEquals(1L, prefs.getBoundCallerId("111"));
        assertEquals(2L, prefs.getBoundCallerId("222"));
        assertEquals(Collections.singletonList("111"), prefs.getNumbersBoundTo(1));

        // Binding again replaces id 1's numbers: "111" loses its binding and reads 0.
        prefs.bindContacts(1, Collections.singletonList("333"));
        assertEquals(0L, prefs.getBoundCallerId("111"));

        // Unbinding id 2 drops "222", leaving only "333" bound to 1.
        prefs.unbindContacts(2);
        HashMap<String, Long> expected = new HashMap<>();
        expected.put("333", 1L);
        assertEquals(expected, prefs.getBindContactsMap());
    }

    @Test
    public void presetListKeepsDuplicatesInOrder() {
        prefs.addToPresetList(3);
        // Adding the same value twice keeps both entries, in the order they were added.
        prefs.addToPresetList(3);
        prefs.addToPresetList(1);
        assertEquals(Arrays.asList(3, 3, 1), prefs.getPresetList());
    }

    @Test
    public void lastCallLoggerReadsBack() {
        CallLogger logger = new CallLogger();
        logger.number = "555";
        logger.type = 3;
        logger.startTime = 1000L;
        // The logger is saved and read back as a new object; number, type and start time must
        // survive the round trip.
        prefs.setLastCallLogger(logger);
        CallLogger read = prefs.getLastCallLogger();
        assertEquals("555", read.getNumber());
        assertEquals(3, read.getType());
        assertEquals(1000L, read.getStartTime());

        // Saving null clears the stored call, so the next read gives null.
        prefs.setLastCallLogger(null);
        assertNull(prefs.getLastCallLogger());
    }

    @Test
    public void permissionInfoShowsFirstThenEveryTenthAndAfterADay() {
        // The first call shows the info, the next nine do not, the tenth after it shows it again,
        // and the call after that does not.
        assertTrue(prefs.shouldShowPermissionInfo());
        for (int i = 2; i <= 10; i++) {
            assertFalse(prefs.shouldShowPermissionInfo());
        }
        assertTrue(prefs.shouldShowPermissionInfo());
        assertFalse(prefs.shouldShowPermissionInfo());

        long dayAndAHourAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        // The key stores "count-millis". A last-shown time 25 hours back makes the next call show
        // the info even at count 5, and it then goes quiet again.
        PrefsStore.put("MAIN_UI_REQUEST_PERMISSION_SHOW_INFO", "5-" + dayAndAHourAgo);
        assertTrue(prefs.shouldShowPermissionInfo());
        assertFalse(prefs.shouldShowPermissionInfo());
    }

    @Test
    public void itemIndexesReadBackAndSurviveARestart() {
        prefs.putItemIndex(7L, 2);
        // An index written through a fresh instance must be visible through the shared one, so the
        // reads are not served from one instance's memory alone.
        new CallerPreferences().putItemIndex(8L, 5);
        assertEquals(Integer.valueOf(2), prefs.getItemIndexMap().get(7L));
        assertEquals(Integer.valueOf(5), prefs.getItemIndexMap().get(8L));
    }
}
