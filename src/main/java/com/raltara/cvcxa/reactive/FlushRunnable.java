/*
 * When run, flushes the tracker's shared instance once.
 */
package com.raltara.cvcxa.reactive;

public class FlushRunnable implements Runnable {

    @Override
    public void run() {
        AdImpressionTracker.flush(AdImpressionTracker.getInstance());
    }
}
