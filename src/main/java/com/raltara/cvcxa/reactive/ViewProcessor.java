package com.raltara.cvcxa.reactive;

import android.view.View;

import org.json.JSONObject;

/**
 * Turns views into JSON state and hands their children to a walker.
 */
public interface ViewProcessor {
    /**
     * The view's state; for null, the screen's.
     */
    JSONObject getState(View view);

    /**
     * Calls the walker for the view's children (for null, the root views), when walkable.
     */
    void walkChildren(View view, JSONObject state, Walker walker, boolean walkable);

    interface Walker {
        void trackView(View view, ViewProcessor processor, JSONObject state);
    }
}
