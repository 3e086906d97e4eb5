/*
 * Walks a view tree, building a JSON tree of the visible views' states and handing it to a
 * StateReporter. flush is the entry point: it resets the counters, gets a root ViewProcessor from
 * visibilityChecker and, when viewTracker.b() is non-empty, walks from a null root through
 * trackViewWithType, whose walkChildren calls back into trackView for each child. trackView
 * attaches each visible view's state to its parent's JSON and recurses only when viewTracker gives
 * no id for that view. All callers share the static instance and a static main-thread handler,
 * which is non-null only while a flush is scheduled.
 */
package com.raltara.cvcxa.reactive;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.b.a.a.a.h.c;
import com.startapp.android.publish.adsCommon.g.f;
import com.startapp.android.publish.adsCommon.j.a_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdImpressionTracker implements ViewProcessor.Walker {
    public static AdImpressionTracker instance = new AdImpressionTracker();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<Object> pendingViews = new ArrayList<>();
    public double startTime;
    public int impressionCount;
    public a_2 viewTracker = new a_2();
    public f visibilityChecker = new f();
    public static Handler pendingHandler = null;
    public StateReporter reporter = new StateReporter(new ReportQueue());
    public static final Runnable immediateRunnable;
    public static final Runnable delayedRunnable;

    /**
     * Invisible views are skipped entirely, so they add no JSON and do not raise impressionCount.
     */
    @Override
    public final void trackView(View adView, ViewProcessor adInfo, JSONObject extra) {
        if (ViewChecks.isVisible(adView)){
            int type = viewTracker.c(adView);
            if (type == c.c) {
                return;
            }

            // The view's state joins the parent's JSON before the id check, so the tree keeps the
            // view even when its children are not walked.
            JSONObject json = adInfo.getState(adView);
            JsonStates.addChild(extra, json);

            String viewId = viewTracker.a(adView);
            boolean didSetKey = viewId != null;
            // With an id, only the id is recorded and the walk stops here; without one, the route
            // (when non-null) is recorded and the walk recurses with this view's JSON as the new
            // parent.
            if (didSetKey) {
                JsonStates.putViewId(json, viewId);
                viewTracker.f();
            }

            if (!didSetKey) {
                ArrayList<String> route = viewTracker.b(adView);
                if (route != null) {
                    JsonStates.putRoute(json, route);
                }

                trackViewWithType(adView, adInfo, json, type);
            }

            // Counts every visible view that got past the c.c check, whether or not it had an id.
            impressionCount++;
        }
    }

    /**
     * Cancels a scheduled delayed flush and drops the queued views before posting
     * ReportCleanupTask, so the cleanup runs after work already queued on the main thread.
     */
    public final void scheduleReset() {
        removePendingCallbacks();
        pendingViews.clear();
        mainHandler.post(new ReportCleanupTask(this));
    }

    /**
     * pendingHandler doubles as a flag: while it is non-null, further calls do nothing, so at most
     * one immediate run and one run after 200 ms are queued until removePendingCallbacks resets
     * it.
     */
    public static void scheduleFlush() {
        if (pendingHandler == null) {
            pendingHandler = new Handler(Looper.getMainLooper());
            pendingHandler.post(immediateRunnable);
            pendingHandler.postDelayed(delayedRunnable, 200L);
        }

    }

    /**
     * impressionCount and startTime are reset first so that the walk below counts from zero.
     */
    public static void flush(AdImpressionTracker tracker) {
        tracker.impressionCount = 0;
        tracker.startTime = Clock.now();

        tracker.viewTracker.d();
        double timestamp = Clock.now();
        ViewProcessor info = tracker.visibilityChecker.a();
        // The report passed to reportHidden and the main report each get their own root JSON from
        // info.getState(null).
        if (tracker.viewTracker.c().size() > 0) {
            JSONObject json = info.getState(null);
            tracker.reporter.reportHidden(json, tracker.viewTracker.c(), timestamp);
        }

        if (tracker.viewTracker.b().size() > 0) {
            JSONObject json = info.getState(null);
            tracker.trackViewWithType(null, info, json, c.a);
            JsonStates.normalize(json);
            tracker.reporter.report(json, tracker.viewTracker.b(), timestamp);
        } else {
            tracker.reporter.clear();
        }

        tracker.viewTracker.e();
        Clock.now();

        if (tracker.pendingViews.size() > 0) {
            for (Object view : tracker.pendingViews) {
            }
        }
    }

    public static AdImpressionTracker getInstance() {
        return instance;
    }

    public static StateReporter getReporter(AdImpressionTracker tracker) {
        return tracker.reporter;
    }

    public static Runnable getImmediateRunnable() {
        return immediateRunnable;
    }

    public static void stopFlush() {
        removePendingCallbacks();
    }

    public static Runnable getDelayedRunnable() {
        return delayedRunnable;
    }

    public static Handler getPendingHandler() {
        return pendingHandler;
    }

    /**
     * Passes this tracker as the walker so that children come back through trackView; the last
     * argument is true only when viewType equals c.a.
     */
    public final void trackViewWithType(View view, ViewProcessor info, JSONObject json, int viewType) {
        info.walkChildren(view, json, this, viewType == c.a);
    }

    /**
     * Removes delayedRunnable and nulls the handler so the next scheduleFlush schedules again;
     * does nothing when no flush is scheduled.
     */
    public static void removePendingCallbacks() {
        if (pendingHandler != null) {
            pendingHandler.removeCallbacks(delayedRunnable);
            pendingHandler = null;
        }

    }

    static {
        immediateRunnable = new FlushRunnable();
        delayedRunnable = new DelayedFlushRunnable();
    }
}
