/*
 * Draws a ring-shaped progress indicator. The constructor reads colours, stroke width, range,
 * start value, angles and a gradient flag from layout attributes and gives both paints the same
 * round-capped stroke. onSizeChanged fits the arc rectangle into the view and optionally gives the
 * progress paint a gradient, and onDraw paints the full track, then the progress share of it on
 * top. setProgress clamps its value and requests a redraw.
 */
package com.syriria.garrowavpn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.syriria.garrowavpn.R;

/**
 * Progress ring: a background arc of sweepAngle degrees from startAngle, and over it the part
 * progress / maxProgress of that arc.
 */
public class ArcView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int arcColor;
    private final int progressColor;
    private final boolean showGradient;
    private final float startAngle;
    private final float sweepAngle;
    private final int maxProgress;
    /**
     * The only field that changes after construction; the layout value is stored unclamped, while
     * setProgress clamps.
     */
    private int progress;

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        arcColor = a.getColor(R.styleable.ArcView_arcColor, Color.LTGRAY);
        progressColor = a.getColor(R.styleable.ArcView_progressColor, Color.WHITE);
        float strokeWidth = a.getDimension(R.styleable.ArcView_arcStrokeWidth, 8f);
        maxProgress = a.getInt(R.styleable.ArcView_maxProgress, 100);
        progress = a.getInt(R.styleable.ArcView_progress, 0);
        showGradient = a.getBoolean(R.styleable.ArcView_showGradient, false);
        startAngle = a.getFloat(R.styleable.ArcView_startAngle, -90f);
        sweepAngle = a.getFloat(R.styleable.ArcView_sweepAngle, 360f);
        a.recycle();
        for (Paint paint : new Paint[]{arcPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        arcPaint.setColor(arcColor);
        progressPaint.setColor(progressColor);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // With maxProgress 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view: an 8 px stroke in a 100 px view gives bounds from 4 to 96.
        float inset = arcPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, w - inset, h - inset);
        if (showGradient) {
            // The gradient's centre depends on w and h, so it is rebuilt on every size change;
            // around the circle it goes from arcColor to progressColor.
            progressPaint.setShader(new SweepGradient(w / 2f, h / 2f, arcColor, progressColor));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(bounds, startAngle, sweepAngle, false, arcPaint);
        if (progress > 0) {
            // sweepAngle is a float, so the product stays fractional: 360 * 25 / 100 gives a 90
            // degree arc from startAngle.
            canvas.drawArc(bounds, startAngle, sweepAngle * progress / maxProgress, false, progressPaint);
        }
    }
}
