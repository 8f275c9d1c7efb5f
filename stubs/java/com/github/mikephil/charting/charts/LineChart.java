/*
 * Stand-in for the charting library, which no registry reached here serves: the members that
 * MainActivity calls, written from its calls. It draws, on its background colour, the first data
 * set's line over the visible window: at most setVisibleXRangeMaximum x units, ending at the x given
 * to moveViewToX, scaled between the left axis' minimum and maximum. Touch, drag, scale and pinch
 * settings are kept, not rebuilt.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, drawGridBackground, pinchZoom;
    private float visibleXRangeMaximum = Float.MAX_VALUE, viewX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only stored: nothing here calls the listener, while the library calls it when a value is
     * tapped or the selection is cleared.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public Description getDescription() { return description; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        // Only redraws; the library's notifyDataSetChanged also recomputes the axis ranges and the
        // legend from the data.
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** The visible window now ends at xValue. */
    public void moveViewToX(float xValue) {
        // MPAndroidChart's moveViewToX puts xValue at the left edge of the viewport; this stub
        // makes it the right edge of the drawn window.
        viewX = xValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null) {
            return;
        }
        float range = Math.min(visibleXRangeMaximum, Math.max(viewX, 1)), left = viewX - range;
        float yMin = axisLeft.getAxisMinimum(), ySpan = axisLeft.getAxisMaximum() - yMin;
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() >= left && e.getX() <= viewX) {
                float x = (e.getX() - left) / range * getWidth();
                float y = getHeight() * (1 - (e.getY() - yMin) / ySpan);
                if (first) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                first = false;
            }
        }
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(path, paint);
    }
}
