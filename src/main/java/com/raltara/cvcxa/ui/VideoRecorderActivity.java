package com.raltara.cvcxa.ui;

import android.app.Activity;
import android.os.Bundle;

import com.personalize.raltara.R;
import com.raltara.cvcxa.view.VideoProgressBar;

/**
 * Shows the recording ring: each recorder event moves it on by one, and the screen closes once
 * the ring is drawn full.
 */
public class VideoRecorderActivity extends Activity {
	public VideoProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_recorder);
		progressBar = findViewById(R.id.progress_bar);
		progressBar.setOnProgressEndListener(this::finish);
	}
	
	public static void handleRecorderEvent(VideoRecorderActivity activity) {
		activity.progressBar.setProgress(activity.progressBar.progress + 1);
	}
}
