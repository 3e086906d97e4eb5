package com.raltara.cvcxa;

import android.app.Application;

import com.raltara.cvcxa.reactive.LogUtils;

/**
 * The application: the instance the views and settings reach, and its channel config.
 */
public class RaltaRaApplication extends Application {
    public static RaltaRaApplication instance;
    public ChannelConfig channelConfig = new ChannelConfig();

    public static RaltaRaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public ChannelConfig getChannelConfig() {
        return channelConfig;
    }

    /**
     * No analytics service is here: the event name only goes to Android's log.
     */
    public void logEvent(String event) {
        LogUtils.debug(event);
    }
}
