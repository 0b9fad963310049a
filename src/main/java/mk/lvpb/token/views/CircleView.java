/*
 * Draws a countdown ring inside the view's padded square. onDraw fits a circle to the smaller
 * padded side, strokes a faint full track and then strokes an arc whose sweep follows
 * progressValue. setProgressValue clamps the value and calls invalidate, so the next onDraw picks
 * it up. Each constructor runs initPaints, so both paints are set up before the first draw.
 */
package mk.lvpb.token.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lpb.softotp.R;

/**
 * Countdown ring: a faint full circle with an arc over it for the remaining percent, drawn
 * clockwise from the top.
 */
public class CircleView extends View {
    /**
     * Starts at 100, so the ring is closed until a value is set. Writing the field directly
     * bypasses the clamp and the redraw that setProgressValue does.
     */
    public int progressValue = 100;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleView(Context context) {
        super(context);
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // The stroke is 4 density-independent pixels, so at density 2.0 it is 8 px. Both paints
        // share it, and onDraw reads half of it from arcPaint to inset the oval.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        int color = getResources().getColor(R.color.color_lvpb);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(color);
        // An alpha of 50 out of 255 makes the track a faint copy of the arc color. It must come
        // after setColor, because setColor also replaces the alpha.
        trackPaint.setAlpha(50);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(color);
    }

    /**
     * Sets the ring to percent (0 to 100) and redraws it.
     */
    public void setProgressValue(int percent) {
        // Clamps the value so the sweep stays between 0 and 360 degrees: 150 becomes 100 and -5
        // becomes 0.
        progressValue = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = arcPaint.getStrokeWidth() / 2;
        // Side of the largest square inside the padding. For a 200x120 view with 10 padding on
        // every side, size = min(180, 100) = 100.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centers the square in the padded area. In that example, left = 10 + (180 - 100) / 2 =
        // 50, and top = 10 + 0 = 10.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The stroke is centered on the oval's edge, so insetting by half its width keeps the
        // whole stroke inside the square and unclipped.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise. 360f comes
        // first so the math is in float: 25 gives 90 degrees, and 33 gives 118.8.
        canvas.drawArc(oval, -90, 360f * progressValue / 100, false, arcPaint);
    }
}
