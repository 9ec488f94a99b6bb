/*
 * Draws a decoded drawable resource at the top-left corner and, over it, one short vertical line
 * in a cyan stroke color with round caps near the bottom-right corner. Both constructors run
 * initPaints, which sets the dp-based sizes, the two paints and the bitmap. onMeasure then places
 * the line from the measured size. onDraw only paints what those two steps left in the fields.
 */
package com.zenrorix.supercleaner.locker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenrorix.supercleaner.R;

public class CpuTempView extends View {
    /**
     * Static, like the two paddings below, so all instances share it and each construction
     * recomputes it from the current display density.
     */
    public static float strokeWidth;

    public static final int strokeColor = Color.parseColor("#43E4F9");
    static private final int progressColor = Color.parseColor("#FE9438");

    public int viewWidth;
    public int viewHeight;

    public static int rightPadding;
    public static int bottomPadding;

    public Paint bitmapPaint;
    public Paint linePaint;

    public int lineX = 0;
    public float lineBottom = 0;
    public int lineTop = 0;

    public Bitmap backgroundBitmap;

    public CpuTempView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CpuTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.625, 3.3 dp gives
     * 8.66 + 0.5 = 9.16, so 9 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn first so the line lies on top of it; the bitmap is drawn at its decoded size, not
        // fitted to the view.
        canvas.drawBitmap(backgroundBitmap , 0, 0, bitmapPaint);
        canvas.drawLine(lineX, lineTop, lineX, lineBottom, linePaint);
    }

    /**
     * The line runs from bottomPadding above the bottom edge down to that edge, rightPadding in
     * from the right. A 200x100 view at density 2 has paddings of 7 and 13 px, so the line goes
     * from (193, 87) to (193, 100).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = this.getMeasuredHeight();
        lineBottom = viewHeight;
        viewWidth = this.getMeasuredWidth();
        lineX = viewWidth - rightPadding;
        lineTop = viewHeight - bottomPadding;
    }

    private void initPaints() {
        strokeWidth = (float) dpToPx(getContext(), 4f);
        rightPadding = dpToPx(getContext(), 3.3f);
        bottomPadding = dpToPx(getContext(), 6.6f);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(strokeColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.degree_bg);
    }
}
