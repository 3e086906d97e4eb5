// Stand-in for the ad SDK (not served here): the registry of ad views and their ad sessions.
package com.startapp.android.publish.adsCommon.j;

import android.view.View;
import android.view.ViewParent;

import com.b.a.a.a.h.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class a_2 {
    /** Ad view to ad session id, filled by the SDK (in tests, by the test). */
    public static final Map<View, String> adViews = new HashMap<>();

    public final HashSet<String> visible = new HashSet<>();
    public final HashSet<String> hidden = new HashSet<>();

    /** Sorts the registered sessions into visible and hidden by whether their view is shown. */
    public void d() {
        for (Map.Entry<View, String> entry : adViews.entrySet()) {
            (entry.getKey().isShown() ? visible : hidden).add(entry.getValue());
        }
    }

    public HashSet<String> b() {
        return visible;
    }

    public HashSet<String> c() {
        return hidden;
    }

    /** The session id of a visible ad view, else null. */
    public String a(View view) {
        String id = adViews.get(view);
        return id != null && visible.contains(id) ? id : null;
    }

    /** Type a for an ad view and its ancestors, c for any other view. */
    public int c(View view) {
        for (View adView : adViews.keySet()) {
            for (View v = adView; v != null; v = parentOf(v)) {
                if (v == view) {
                    return c.a;
                }
            }
        }
        return c.c;
    }

    public static View parentOf(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }

    /** The obstruction route: this stand-in registers no obstructions. */
    public ArrayList<String> b(View view) {
        return null;
    }

    /** Nothing to record. */
    public void f() {
    }

    public void e() {
        visible.clear();
        hidden.clear();
    }
}
