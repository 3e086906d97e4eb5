/*
 * Overlay screen that plays a nudge animation on a switch dot and a finger image as soon as it is
 * created, and closes when its root view is tapped. Both the close and onDestroy pass 0,0 to
 * overridePendingTransition, so the overlay leaves without a window transition.
 */
package com.raltara.cvcxa.ui.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.raltara.cvcxa.reactive.DensityUtils;
import com.personalize.raltara.R;

public class UserStatisticsSettingOverlayActivity extends Activity {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc);
		findViewById(R.id.root).setOnClickListener(v -> {
			finish();
			overridePendingTransition(0, 0);
		});
		startHintAnimations();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Moves the view right to 48dp with the first animator and back to 0 with the second, each run
	 * three times (one run plus two repeats), one after the other. The second animator starts from
	 * the translationX read before the move. The set's 1500 ms duration is applied to each child
	 * animator.
	 */
	public void right(View view) {
		int translateLength = DensityUtils.dpToPx(this, 48);

		int[] xy = new int[2];
		view.getLocationInWindow(xy);

		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator translateAnimatorIn
				= ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), translateLength);
		ObjectAnimator translateAnimatorOut
				= ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0);
		translateAnimatorIn.setRepeatCount(2);
		translateAnimatorOut.setRepeatCount(2);
		translateAnimatorOut.setDuration(1);
		animatorSet.play(translateAnimatorIn).before(translateAnimatorOut);
		animatorSet.setDuration(1500);
		animatorSet.start();
	}
	
	public final void startHintAnimations() {
		View dotView = findViewById(R.id.iv_switch_dot);
		View fingerView = findViewById(R.id.iv_finger);
		right(dotView);
		right(fingerView);
	}
}
