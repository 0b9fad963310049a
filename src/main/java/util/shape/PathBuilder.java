package util.shape;

import android.graphics.Path;

/**
 * Builds a connected path from the origin and remembers where it ends.
 */
public class PathBuilder {

    public final Path path = new Path();

    /** End point of the path built so far. */
    public float endX;
    public float endY;

    /**
     * Adds a straight line from the end point to (x, y).
     */
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }

    /**
     * Adds the arc of the oval in the given bounds, joined to the end point by a line; angles in degrees,
     * clockwise from the x axis.
     */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        path.arcTo(left, top, right, bottom, startAngle, sweepAngle, false);
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = (left + right) / 2 + (right - left) / 2 * (float) Math.cos(end);
        endY = (top + bottom) / 2 + (bottom - top) / 2 * (float) Math.sin(end);
    }
}
