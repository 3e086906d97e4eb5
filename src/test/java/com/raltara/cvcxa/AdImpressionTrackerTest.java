/*
 * Exercises the shared AdImpressionTracker under Robolectric on a small tree: a container holding
 * an ad view, which has one child, and a plain view. Only the ad view is registered with a session
 * id. Every test reads the queue the tracker's reporter fills. The tracker instance outlives each
 * test, so @Before empties that queue and @After stops flushing.
 */
package com.raltara.cvcxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.raltara.cvcxa.reactive.AdImpressionTracker;
import com.raltara.cvcxa.reactive.ReportQueue;
import com.raltara.cvcxa.reactive.StateReporter;
import com.startapp.android.publish.adsCommon.j.a_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdImpressionTrackerTest {
    FrameLayout container;
    FrameLayout adView;
    View other;
    AdImpressionTracker tracker = AdImpressionTracker.getInstance();
    /**
     * This is the same list the tracker's reporter appends to, so reads here see every queued
     * report.
     */
    ReportQueue queue = tracker.reporter.queue;

    @Before
    public void showAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        container = new FrameLayout(activity);
        adView = new FrameLayout(activity);
        adView.addView(new View(activity));
        other = new View(activity);
        container.addView(adView);
        container.addView(other);
        activity.setContentView(container);
        // Registers the ad view under session-1 in the map whose entries the flushes below report.
        a_2.adViews.put(adView, "session-1");
        // Reports left by earlier tests would shift the indexes read below.
        queue.clear();
    }

    @After
    public void forgetTheAd() {
        // Stops the repeating flush so posted runnables add no reports during the next test.
        AdImpressionTracker.stopFlush();
        a_2.adViews.clear();
    }

    @Test
    public void flushReportsTheTreeWithTheAdSession() {
        AdImpressionTracker.flush(tracker);
        StateReporter.Report report = queue.get(0);
        assertFalse(report.hidden);
        assertEquals(List.of("session-1"), report.sessionIds);
        // The session id also sits inside the state tree, on the ad view's node.
        assertTrue(report.state.toString().contains("\"adSessionId\":\"session-1\""));
    }

    @Test
    public void aHiddenAdViewIsReportedHidden() {
        View hiddenAd = new View(container.getContext());
        hiddenAd.setVisibility(View.INVISIBLE);
        container.addView(hiddenAd);
        a_2.adViews.put(hiddenAd, "session-2");
        AdImpressionTracker.flush(tracker);
        // The hidden ad's report is queued first, then the report of the visible tree.
        assertEquals(2, queue.size());
        assertTrue(queue.get(0).hidden);
        assertEquals(List.of("session-2"), queue.get(0).sessionIds);
        assertFalse(queue.get(1).hidden);
    }

    @Test
    public void noVisibleSessionClearsTheReporter() {
        AdImpressionTracker.flush(tracker);
        // With the only ad view gone no session is visible, and the second flush leaves the queue
        // empty, dropping the first report too.
        adView.setVisibility(View.GONE);
        AdImpressionTracker.flush(tracker);
        assertTrue(queue.isEmpty());
    }

    @Test
    public void scheduledFlushRunsAtOnceThenEvery200msUntilStopped() {
        AdImpressionTracker.scheduleFlush();
        // A second call while flushing is scheduled starts no second chain, so one idle gives one
        // report.
        AdImpressionTracker.scheduleFlush();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, queue.size());
        // Each further 200 ms brings exactly one more flush.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, queue.size());
        AdImpressionTracker.stopFlush();
        // After stopFlush no report arrives, even a full second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, queue.size());
    }

    @Test
    public void resetClearsTheReporterOnTheMainThread() {
        AdImpressionTracker.flush(tracker);
        tracker.scheduleReset();
        // scheduleReset only posts the clearing, so the report is still queued until the main
        // looper runs.
        assertEquals(1, queue.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(queue.isEmpty());
    }

    @Test
    public void trackViewSkipsAndCountsByItsRules() throws Exception {
        tracker.viewTracker.d();
        JSONObject state = new JSONObject();
        // The count is reset so the assertions below see only these calls.
        tracker.impressionCount = 0;
        // Neither the plain view nor the invisible container raises the count or adds a child
        // node.
        tracker.trackView(other, tracker.visibilityChecker.a(), state);
        container.setVisibility(View.INVISIBLE);
        tracker.trackView(container, tracker.visibilityChecker.a(), state);
        assertEquals(0, tracker.impressionCount);
        assertFalse(state.has("childViews"));

        container.setVisibility(View.VISIBLE);
        // Once visible, the count reaches 2. The container's node gets one child, the ad view's;
        // the plain view is left out, and the ad view's own child is not walked.
        tracker.trackView(container, tracker.visibilityChecker.a(), state);
        assertEquals(2, tracker.impressionCount);
        JSONObject containerState = state.getJSONArray("childViews").getJSONObject(0);
        assertEquals(1, containerState.getJSONArray("childViews").length());
        JSONObject adState = containerState.getJSONArray("childViews").getJSONObject(0);
        assertEquals("session-1", adState.getString("adSessionId"));
        assertFalse(adState.has("childViews"));
        tracker.viewTracker.e();
    }
}
