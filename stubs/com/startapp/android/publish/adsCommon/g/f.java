// Stand-in for the ad SDK (not served here): gives the root ViewProcessor of the ad view walk.
package com.startapp.android.publish.adsCommon.g;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.raltara.cvcxa.reactive.JsonStates;
import com.raltara.cvcxa.reactive.ViewProcessor;
import com.startapp.android.publish.adsCommon.j.a_2;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class f {
    public final ViewProcessor root = new ViewProcessor() {
        /** x, y, width and height on screen; for null, of the display. */
        @Override
        public JSONObject getState(View view) {
            JSONObject state = new JSONObject();
            int[] xy = new int[2];
            int width;
            int height;
            if (view == null) {
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            } else {
                view.getLocationOnScreen(xy);
                width = view.getWidth();
                height = view.getHeight();
            }
            JsonStates.put(state, "x", xy[0]);
            JsonStates.put(state, "y", xy[1]);
            JsonStates.put(state, "width", width);
            JsonStates.put(state, "height", height);
            return state;
        }

        /** For null, the root views of the registered ad views; else a ViewGroup's children. */
        @Override
        public void walkChildren(View view, JSONObject state, Walker walker, boolean walkable) {
            if (!walkable) {
                return;
            }
            if (view == null) {
                Set<View> roots = new LinkedHashSet<>();
                for (View adView : a_2.adViews.keySet()) {
                    roots.add(adView.getRootView());
                }
                for (View rootView : roots) {
                    walker.trackView(rootView, this, state);
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    walker.trackView(group.getChildAt(i), this, state);
                }
            }
        }
    };

    public ViewProcessor a() {
        return root;
    }
}
