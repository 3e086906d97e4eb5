/*
 * Drives screens and custom views of the app under Robolectric: the overlay's hint animation and
 * tap-to-close, a debug list that flips the channel config, recorder events filling a progress
 * ring, the ring's drawing, font attribute parsing, status-bar darkening and a dialog cancel
 * listener. Animation time and posted work advance only when a test idles the main looper, and
 * drawing is observed through a Canvas subclass that records its calls.
 */
package com.raltara.cvcxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.personalize.raltara.R;
import com.raltara.cvcxa.reactive.CancelClickListener;
import com.raltara.cvcxa.reactive.FontManager;
import com.raltara.cvcxa.reactive.PrefsStore;
import com.raltara.cvcxa.reactive.RecorderEvent;
import com.raltara.cvcxa.reactive.StatusBarUtils;
import com.raltara.cvcxa.reactive.VideoRecorderConsumer;
import com.raltara.cvcxa.ui.VideoRecorderActivity;
import com.raltara.cvcxa.ui.main.UserStatisticsSettingOverlayActivity;
import com.raltara.cvcxa.ui.test.TestActivity;
import com.raltara.cvcxa.view.FontTextView;
import com.raltara.cvcxa.view.VideoProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void overlaySlidesItsHintsAndClosesOnATap() {
        // With the choreographer paused, frames run only when the looper is idled. Each loop step
        // therefore moves animation time by exactly 100 ms.
        ShadowChoreographer.setPaused(true);
        UserStatisticsSettingOverlayActivity overlay =
                Robolectric.buildActivity(UserStatisticsSettingOverlayActivity.class).setup().visible().get();
        View dot = overlay.findViewById(R.id.iv_switch_dot);
        View finger = overlay.findViewById(R.id.iv_finger);
        float dotMax = 0;
        float fingerMax = 0;
        // A hundred steps of 100 ms cover 10 s. Both views peak at a translation of about 48
        // (within 1), and the dot is back at 0 at the end.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dotMax = Math.max(dotMax, dot.getTranslationX());
            fingerMax = Math.max(fingerMax, finger.getTranslationX());
        }
        assertEquals(48f, dotMax, 1f);
        assertEquals(48f, fingerMax, 1f);
        assertEquals(0f, dot.getTranslationX(), 0f);

        overlay.findViewById(R.id.root).performClick();
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void testScreenRowsSwitchTheChannel() {
        // Row 1 turns the non-organic flag on and row 0 turns it off. The config was read before
        // the clicks, so the rows change that same shared object rather than replacing it.
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        ListView list = screen.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("切换渠道--非organic", list.getAdapter().getItem(1));
        ChannelConfig config = RaltaRaApplication.getInstance().getChannelConfig();
        list.performItemClick(null, 1, 1);
        assertTrue(config.nonOrganic);
        list.performItemClick(null, 0, 0);
        assertFalse(config.nonOrganic);
    }

    @Test
    public void recorderEventsFillTheRingUntilTheScreenCloses() throws Exception {
        VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class).setup().visible().get();
        // Each event advances the bar by 1. After 100 events, a draw is needed before the screen
        // finishes, because the bar reports its end while drawing.
        VideoRecorderConsumer consumer = new VideoRecorderConsumer(recorder);
        consumer.accept(new RecorderEvent());
        assertEquals(1, recorder.progressBar.progress);
        for (int i = 1; i < 100; i++) {
            consumer.accept(new RecorderEvent());
        }
        recorder.progressBar.draw(new Canvas());
        assertTrue(recorder.isFinishing());
    }

    /** Records the arcs drawn and the disc's colour. */
    static class RecordingCanvas extends Canvas {
        List<Float> sweeps = new ArrayList<>();
        List<Integer> arcColors = new ArrayList<>();
        int discColor;

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Keeps only the last disc colour drawn.
            discColor = paint.getColor();
        }

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
            sweeps.add(sweep);
            arcColors.add(paint.getColor());
        }
    }

    @Test
    public void progressBarDrawsDiscArcCancelAndEnd() {
        VideoProgressBar bar = new VideoProgressBar(Robolectric.setupActivity(Activity.class));
        // The layout gives the bar a 200 by 150 size to draw within.
        bar.layout(0, 0, 200, 150);
        int[] ended = {0};

        RecordingCanvas canvas = new RecordingCanvas();
        // A progress of 25 gives a sweep of 25 / 100 × 360 = 90 degrees. The disc is drawn in
        // colour an and the arc in colour as.
        bar.setProgress(25);
        bar.draw(canvas);
        assertEquals(bar.getResources().getColor(R.color.an), canvas.discColor);
        assertEquals(90f, canvas.sweeps.get(0), 0f);
        assertEquals(bar.getResources().getColor(R.color.as), (int) canvas.arcColors.get(0));

        // The first draw after cancel paints the arc transparent. The next draw still records a
        // 90-degree sweep.
        bar.setCancel(true);
        bar.draw(canvas);
        bar.draw(canvas);
        assertEquals(Color.TRANSPARENT, (int) canvas.arcColors.get(1));
        assertEquals(90f, canvas.sweeps.get(2), 0f);

        // A progress of 0 also paints the arc transparent.
        bar.setProgress(0);
        bar.draw(canvas);
        assertEquals(Color.TRANSPARENT, (int) canvas.arcColors.get(3));

        // At 100 no arc is drawn. The sweep count stays at the four arcs from the earlier draws.
        // The end listener fires once, on the draw after it is set, while the draw before it has
        // no listener to call.
        bar.setProgress(100);
        bar.draw(canvas);
        bar.setOnProgressEndListener(() -> ended[0]++);
        bar.draw(canvas);
        assertEquals(1, ended[0]);
        assertEquals(4, canvas.sweeps.size());
    }

    @Test
    public void fontTextViewTakesItsAttributes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The px values arrive unconverted as 10 and 20. Font type 3 together with the custom-font
        // switch selects MONOSPACE.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.boldEnabled, "true")
                .addAttribute(R.attr.leftMargin, "10px")
                .addAttribute(R.attr.rightMargin, "20px")
                .addAttribute(R.attr.fontType, "3")
                .addAttribute(R.attr.useCustomFont, "true")
                .build();
        FontTextView custom = new FontTextView(activity, attrs);
        assertTrue(custom.boldEnabled && custom.useCustomFont);
        assertEquals(10, custom.leftMargin);
        assertEquals(20, custom.rightMargin);
        assertSame(Typeface.MONOSPACE, custom.getTypeface());

        AttributeSet typeOnly = Robolectric.buildAttributeSet().addAttribute(R.attr.fontType, "3").build();
        // With only the font type set, the typeface is not monospace until the KEY_CUSTOM_FONT
        // preference is true. So either the attribute or the stored preference turns the custom
        // font on.
        assertNotSame(Typeface.MONOSPACE, new FontTextView(activity, typeOnly, 0).getTypeface());
        PrefsStore.put(FontManager.KEY_CUSTOM_FONT, true);
        assertSame(Typeface.MONOSPACE, new FontTextView(activity, typeOnly, 0).getTypeface());
    }

    @Test
    public void statusBarTakesTheDarkenedColour() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An amount of 51 darkens each channel by 51/255, or 20%: 200 becomes 160, 100 becomes 80
        // and 50 becomes 40.
        StatusBarUtils.setStatusBarColor(activity, Color.rgb(200, 100, 50), 51);
        assertEquals(Color.rgb(160, 80, 40), activity.getWindow().getStatusBarColor());
        // An amount of 0 returns the colour unchanged, alpha included.
        assertEquals(0x80102030, StatusBarUtils.blendWithAlpha(0x80102030, 0));
    }

    @Test
    public void negativeButtonCancels() {
        int[] cancelled = {0};
        AlertDialog dialog = new AlertDialog.Builder(Robolectric.setupActivity(Activity.class))
                .setNegativeButton("No", new CancelClickListener(() -> cancelled[0]++))
                .show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog posts the button click to the main looper, so the looper must be idled before
        // the callback runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled[0]);
        // A null callback must not throw on click. The test fails if it does.
        new CancelClickListener(null).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
