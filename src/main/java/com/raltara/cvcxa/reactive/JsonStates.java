/*
 * Static helpers for the nested JSON tree of walked views. A node's children go in a childViews
 * array made on the first add, ad views carry an adSessionId, and a route is stored as an array.
 */
package com.raltara.cvcxa.reactive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Writes into the JSON state of a walked view.
 */
public class JsonStates {
    public static final String CHILD_VIEWS = "childViews";
    public static final String AD_SESSION_ID = "adSessionId";
    public static final String ROUTE = "route";

    public static void addChild(JSONObject parent, JSONObject child) {
        // optJSONArray gives null when the key is absent. The array is made and attached only on
        // the first child, and later children append to that same array.
        JSONArray children = parent.optJSONArray(CHILD_VIEWS);
        if (children == null) {
            children = new JSONArray();
            put(parent, CHILD_VIEWS, children);
        }
        children.put(child);
    }

    public static void putViewId(JSONObject state, String id) {
        put(state, AD_SESSION_ID, id);
    }

    public static void putRoute(JSONObject state, List<String> route) {
        // The list's strings are written in list order.
        put(state, ROUTE, new JSONArray(route));
    }

    /**
     * Gives the walked root an empty children array when the walk added none.
     */
    public static void normalize(JSONObject state) {
        if (!state.has(CHILD_VIEWS)) {
            put(state, CHILD_VIEWS, new JSONArray());
        }
    }

    public static void put(JSONObject state, String key, Object value) {
        try {
            state.put(key, value);
        } catch (JSONException e) {
            // The checked JSONException is turned unchecked so callers need no try. JSONObject.put
            // throws it for a null key or a NaN or infinite number.
            throw new IllegalArgumentException(e);
        }
    }
}
