package com.raltara.cvcxa.reactive;

import android.os.Handler;

/**
 * While flushing is scheduled, flushes now and comes back 200 ms later.
 */
public class DelayedFlushRunnable implements Runnable {

    @Override
    public void run() {
        Handler handler = AdImpressionTracker.getPendingHandler();
        if (handler != null) {
            handler.post(AdImpressionTracker.getImmediateRunnable());
            handler.postDelayed(AdImpressionTracker.getDelayedRunnable(), 200L);
        }
    }
}
