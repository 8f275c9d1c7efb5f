/*
 * Stand-in for the speedometer library's AwesomeSpeedometer, which no registry reached here serves:
 * the members that MainActivity calls, written from its calls. It draws a dial from 0 to the max
 * speed and a needle at the last speedTo value, with no animation.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AwesomeSpeedometer extends View {
    private static final float START_ANGLE = 135, SWEEP = 270;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxSpeed = 100, speed, unitTextSize;

    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnitTextSize(float unitTextSize) {
        this.unitTextSize = unitTextSize;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    /** Moves the needle to speed, held within 0..max speed. */
    public void speedTo(float speed) {
        this.speed = Math.max(0, Math.min(maxSpeed, speed));
        invalidate();
    }

    /**
     * Returns the target at once, as speedTo sets it directly; in the library speedTo animates and
     * getSpeed follows the needle until the animation ends.
     */
    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 8, cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8);
        paint.setColor(Color.DKGRAY);
        RectF dial = new RectF(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(dial, START_ANGLE, SWEEP, false, paint);
        paint.setColor(Color.parseColor("#0181ab"));
        canvas.drawArc(dial, START_ANGLE, SWEEP * speed / maxSpeed, false, paint);
        double angle = Math.toRadians(START_ANGLE + SWEEP * speed / maxSpeed);
        paint.setStrokeWidth(r / 20);
        paint.setColor(Color.parseColor("#e63802"));
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), paint);
    }
}
