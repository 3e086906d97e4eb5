/*
 * Circular progress ring drawn over a filled disc, with a gradient arc whose sweep grows as
 * progress goes from 0 to 100. setProgress and setCancel only store state and invalidate, and
 * onDraw reads that state on the next frame. A cancel draws one transparent ring and then clears
 * its flag. Reaching 100 calls the end listener instead of drawing an arc.
 */
package com.raltara.cvcxa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.personalize.raltara.R;

public class VideoProgressBar extends View {

    public Paint strokePaint;
    public Paint fillPaint;
    public int progress; // 0~100
    public RectF arcBounds;
    public LinearGradient progressGradient;
    public OnProgressEndListener progressEndListener;
    public boolean cancelled = false;

    public VideoProgressBar(Context context) {
        this(context, null);
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public interface OnProgressEndListener {
        void onProgressEnd();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Drawing uses a square of the smaller side, so a 200x150 view draws within 150x150 from
        // its top-left corner.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        // The gradient is built once from the first drawn size and reused after that, so later
        // size changes keep the first gradient span.
        if (progressGradient == null) {
            progressGradient = new LinearGradient(0, 0, width, height,
                    getResources().getColor(R.color.az),
                    getResources().getColor(R.color.ay),
                    Shader.TileMode.CLAMP);
        }
        float strokeWidth = 16;
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Insets the arc by about half the 16 px stroke so the stroke stays inside the view: for a
        // 150 px square the bounds run from 8.8 to 140.5.
        arcBounds.top = 8 + 0.8f;
        arcBounds.left = arcBounds.top;
        arcBounds.right = width - 8 - 1.5f;
        arcBounds.bottom = height - 8 - 1.5f;
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.an));
        canvas.drawCircle(width / 2, height / 2, width / 2 - 0.5f, fillPaint);
        if (cancelled) {
            strokePaint.setColor(Color.TRANSPARENT);
            canvas.drawArc(arcBounds, -90, 360, false, strokePaint);
            cancelled = false;
        } else if (progress > 0 && progress < 100) {
            strokePaint.setColor(getResources().getColor(R.color.as));
            strokePaint.setShader(progressGradient);
            // Sweeps clockwise from twelve o'clock. Progress 25 gives 0.25 * 360 = 90 degrees.
            canvas.drawArc(arcBounds, -90, ((float) progress / 100) * 360.0f, false, strokePaint);
        } else if (progress == 0) {
            strokePaint.setColor(Color.TRANSPARENT);
            canvas.drawArc(arcBounds, -90, 360, false, strokePaint);
        } else if (progress == 100 && progressEndListener != null) {
            progressEndListener.onProgressEnd();
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        progressEndListener = listener;
    }

    public final void initPaints() {
        strokePaint = new Paint();
        fillPaint = new Paint();
        arcBounds = new RectF();
    }

    public void setCancel(boolean cancel) {
        cancelled = cancel;
        invalidate();
    }
}
