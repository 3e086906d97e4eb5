/*
 * Hands every recorder event to VideoRecorderActivity.handleRecorderEvent for the held activity;
 * only the event's arrival is used, not its content.
 */
package com.raltara.cvcxa.reactive;

import com.raltara.cvcxa.ui.VideoRecorderActivity;

public class VideoRecorderConsumer implements ValueConsumer<RecorderEvent> {
    public final VideoRecorderActivity activity;

    public VideoRecorderConsumer(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(RecorderEvent o) throws Exception {
        VideoRecorderActivity.handleRecorderEvent(activity);
    }
}
