package com.zenrorix.supercleaner.locker.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock bar: a round thumb at the start of a track. A finger that goes down on the bar
 * drags the thumb along, and the share of the track slid is reported; letting go past the end of
 * the track unlocks, anywhere short of it slides the thumb back. While resumed, a light runs along
 * the track to invite the slide.
 */
public class TouchToUnLockView extends View {

    /** What the bar reports to the screen that holds it. */
    public interface OnTouchToUnlockListener {
        void onTouchDown();

        void onSlideToUnlock();

        void onSlideAbort();

        /** The share of the track slid so far: 0 at the start, 1 at the end, more past it. */
        void onSlidePercent(float percent);
    }

    /** Share of the track that a release must have passed to unlock. */
    static final float UNLOCK_PERCENT = 1f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final ValueAnimator hint = ValueAnimator.ofFloat(0f, 1f);

    private OnTouchToUnlockListener listener;
    private float downX;
    private float percent;

    public TouchToUnLockView(Context context) {
        this(context, null);
    }

    public TouchToUnLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchToUnLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        thumbPaint.setColor(Color.WHITE);
        hintPaint.setColor(Color.parseColor("#80FFFFFF"));
        hint.setDuration(1500L);
        hint.setRepeatCount(ValueAnimator.INFINITE);
        hint.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener listener) {
        this.listener = listener;
    }

    /** Stops the hint light while the screen is not shown. */
    public void pause() {
        hint.cancel();
    }

    /** Runs the hint light again. */
    public void resume() {
        if (!hint.isStarted()) {
            hint.start();
        }
    }

    /** Length the thumb can travel: the bar's width less the thumb, which is as wide as the bar is high. */
    private float getSlideLength() {
        return Math.max(1, getWidth() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the bar keeps the gesture, so a pager around it does not take a sideways slide
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downX = event.getX();
                percent = 0f;
                if (listener != null) {
                    listener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                percent = Math.max(0f, (event.getX() - downX) / getSlideLength());
                if (listener != null) {
                    listener.onSlidePercent(percent);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean unlock = event.getActionMasked() == MotionEvent.ACTION_UP && percent >= UNLOCK_PERCENT;
                percent = 0f;
                invalidate();
                if (listener != null) {
                    if (unlock) {
                        listener.onSlideToUnlock();
                    } else {
                        listener.onSlideAbort();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        if (hint.isRunning() && percent == 0f) {
            float x = getHeight() + (getWidth() - getHeight()) * (Float) hint.getAnimatedValue();
            canvas.drawCircle(Math.min(x, getWidth() - radius), radius, radius / 3f, hintPaint);
        }
        float thumbX = radius + Math.min(percent, 1f) * getSlideLength();
        canvas.drawCircle(thumbX, radius, radius * 0.85f, thumbPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        hint.cancel();
        super.onDetachedFromWindow();
    }
}
