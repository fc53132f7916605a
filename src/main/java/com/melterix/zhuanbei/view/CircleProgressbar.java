/*
 * Custom TextView drawing a filled circle, an outline and a progress arc behind its text. reStart
 * resets progress and posts progressTask. Each run moves progress by one, redraws, notifies the
 * listener and reposts itself until progress reaches 0 or 100. onDraw reads progress to size the
 * arc, so the arc grows or shrinks as the task runs.
 */
package com.melterix.zhuanbei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A round 跳过 (skip) button with a countdown ring. reStart() runs the countdown on the main looper in
 * 100 steps over timeMillis and reports each progress value (1..100, or 99..0 for COUNT_BACK) to the
 * listener together with its what.
 */
public class CircleProgressbar extends TextView {

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Bound to the main looper, so progressTask runs on the UI thread where invalidate and
     * listener work are allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int outLineColor;
    private int inCircleColor;
    private int progressColor;
    private int progressLineWidth = 5;
    private ProgressType progressType = ProgressType.COUNT;
    /**
     * The step delay is timeMillis / 100 with integer division: 3000 ms gives 30 ms per step, and
     * anything under 100 ms gives 0.
     */
    private long timeMillis = 3000;
    private int progress;
    private int what;
    private OnCountdownProgressListener listener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            progress += progressType == ProgressType.COUNT ? 1 : -1;
            invalidate();
            // The listener is called with no null check, so it must be set before reStart.
            listener.onProgress(what, progress);
            // COUNT stops once progress reaches 100 and COUNT_BACK once it reaches 0; 100 steps in
            // total either way.
            if (progress > 0 && progress < 100) {
                handler.postDelayed(this, timeMillis / 100);
            }
        }
    };

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("跳过");
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
    }

    public void setInCircleColor(int color) {
        inCircleColor = color;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
    }

    public void setProgressType(ProgressType type) {
        progressType = type;
    }

    public void setTimeMillis(long millis) {
        timeMillis = millis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.what = what;
        this.listener = listener;
    }

    public void reStart() {
        // Drops any pending step first, so a second reStart does not run two chains at double
        // speed.
        handler.removeCallbacks(progressTask);
        progress = progressType == ProgressType.COUNT ? 0 : 100;
        invalidate();
        handler.postDelayed(progressTask, timeMillis / 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off so the outline fits inside the view; example: 100x80 with
        // width 5 gives r = 40 - 2.5 = 37.5.
        float r = Math.min(cx, cy) - progressLineWidth / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(progressColor);
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at 12 o'clock and sweeps clockwise; progress 25 gives a 90-degree sweep.
        canvas.drawArc(arcRect, -90, 360 * progress / 100f, false, paint);
        // The text is drawn last so it sits on top of the circles.
        super.onDraw(canvas);
    }
}
