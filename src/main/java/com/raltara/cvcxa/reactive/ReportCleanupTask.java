/*
 * A Runnable that empties the report queue of the tracker it was built with.
 */
package com.raltara.cvcxa.reactive;

public class ReportCleanupTask implements Runnable {
    public final AdImpressionTracker tracker;

    public ReportCleanupTask(AdImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        AdImpressionTracker.getReporter(tracker).clear();
    }
}
