package com.zenrorix.supercleaner.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with a wave up to the set percentage (0-100), with the percentage written
 * in its middle. The home screen shows the used memory on it; it is clickable.
 */
public class WaveProgress extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();
    private float value;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        backPaint.setColor(Color.parseColor("#E3F2FD"));
        wavePaint.setColor(Color.parseColor("#1E88E5"));
        // White with a dark outline glow, readable over the wave and over the empty part.
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(6, 0, 0, Color.parseColor("#0D47A1"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** Sets the filled share in percent and redraws. */
    public void setValue(float percent) {
        value = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        float radius = size / 2;
        canvas.drawCircle(left + radius, top + radius, radius, backPaint);

        // The wave's surface: a sine of 1.5 periods across the circle, at the filled height.
        canvas.save();
        circlePath.reset();
        circlePath.addCircle(left + radius, top + radius, radius, Path.Direction.CW);
        canvas.clipPath(circlePath);
        float level = top + size * (1 - value / 100f);
        float amplitude = size * 0.04f;
        wavePath.reset();
        wavePath.moveTo(left, top + size);
        for (int x = 0; x <= size; x += 4) {
            wavePath.lineTo(left + x, level + amplitude * (float) Math.sin(3 * Math.PI * x / size));
        }
        wavePath.lineTo(left + size, top + size);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        textPaint.setTextSize(size / 5);
        canvas.drawText(Math.round(value) + "%", left + radius,
                top + radius - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
