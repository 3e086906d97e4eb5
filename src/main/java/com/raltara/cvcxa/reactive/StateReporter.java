/*
 * Appends Report entries to a ReportQueue that it is given. report and reportHidden differ only in
 * the hidden flag, the queue keeps call order, and clear drops every entry.
 */
package com.raltara.cvcxa.reactive;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Queues the walked state for the ad sessions that it concerns.
 */
public class StateReporter {
    /**
     * The queue comes in from outside, so the tracker test can read reports through
     * tracker.reporter.queue.
     */
    public final ReportQueue queue;

    public StateReporter(ReportQueue queue) {
        this.queue = queue;
    }

    public void report(JSONObject state, Collection<String> sessionIds, double timestamp) {
        queue.add(new Report(state, sessionIds, timestamp, false));
    }

    public void reportHidden(JSONObject state, Collection<String> sessionIds, double timestamp) {
        queue.add(new Report(state, sessionIds, timestamp, true));
    }

    public void clear() {
        queue.clear();
    }

    public static class Report {
        /**
         * The JSONObject is kept by reference, not copied, so later edits to it show in the
         * report.
         */
        public final JSONObject state;
        public final List<String> sessionIds;
        public final double timestamp;
        public final boolean hidden;

        public Report(JSONObject state, Collection<String> sessionIds, double timestamp, boolean hidden) {
            this.state = state;
            // A copy: the tracker empties its session sets after each flush.
            this.sessionIds = new ArrayList<>(sessionIds);
            this.timestamp = timestamp;
            this.hidden = hidden;
        }
    }
}
