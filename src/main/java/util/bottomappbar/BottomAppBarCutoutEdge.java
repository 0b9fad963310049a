package util.bottomappbar;

import util.common.CommonHelper;
import util.shape.EdgeShape;
import util.shape.PathBuilder;

/**
 * Top edge drawn from x = 0 to length, with an optional cradle around center + horizontalOffset.
 */
public class BottomAppBarCutoutEdge extends EdgeShape implements Cloneable {
    
    /**
     * The diameter of the FAB. A value of 0 results in a straight edge without a cutout.
     */
    public float fabDiameter;
    
    /** A corner radius for the cutout corners. */
    public float roundedCornerRadius;
    
    /**
     * Vertical offset used to adjust the position of the cutout. It must not be negative.
     */
    public float cradleVerticalOffset;
    
    /**
     * A margin between the fab and the cutout, added on both sides of the fab diameter.
     */
    public float fabCradleMargin;
    
    /**
     * A horizontal offset that moves the cutout to the right (positive value) or left
     * (negative value).
     */
    public float horizontalOffset;
    
    /**
     * Zero is accepted; only negative values throw.
     */
    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        
        this.cradleVerticalOffset = cradleVerticalOffset;
    }
    
    @Override
    public void buildPath(float length, float center, float interpolation, PathBuilder shapePath) {
        // An exactly zero diameter skips all cradle math.
        if (fabDiameter == 0) {
            shapePath.lineTo(length, 0);
        
        } else {
            // Example: fabDiameter 56, margin 5 gives cradleDiameter 66 and cradleRadius 33.
            float cradleDiameter = fabDiameter + fabCradleMargin * 2;
            float cradleRadius = cradleDiameter / 2;
            float roundedCornerOffset = interpolation * roundedCornerRadius;
            float middle = center + horizontalOffset;
            // Equals (1 - interpolation) * cradleRadius + interpolation * cradleVerticalOffset.
            // Radius 33, offset 0, interpolation 0.5 gives 16.5.
            float verticalOffset = CommonHelper.lerp(1, interpolation, cradleRadius, cradleVerticalOffset * interpolation);
            float percentOfCradleRadius = verticalOffset / cradleRadius;
        
            if (percentOfCradleRadius >= 1.0f) {
                // If the vertical offset reaches the cradle radius, just draw a straight line.
        
                shapePath.lineTo(length, 0);
                return;
            }
        
            // Adding the same offset to both sides keeps the square root's argument positive while
            // verticalOffset is non-negative and below the radius.
            float verticalOffsetWithRoundedCorner = verticalOffset + roundedCornerOffset;
            float cradleRadiusWithRoundedCorner = cradleRadius + roundedCornerOffset;
        
            // Horizontal distance between the cradle center and anywhere the cradle edge and cradle
            // vertical offset combine to form a right angle.
            float distanceBetweenVerticalAndHorizontalOffset =
                (float) Math.sqrt(
                    cradleRadiusWithRoundedCorner * cradleRadiusWithRoundedCorner
                        - verticalOffsetWithRoundedCorner * verticalOffsetWithRoundedCorner);
        
            // Example: radius 33 and offset 16.5 give distance sqrt(1089 - 272.25) ≈ 28.58, so
            // with middle 100 the edges land at 71.42 and 128.58.
            float leftCurveRightX =
                middle - distanceBetweenVerticalAndHorizontalOffset;
            float rightCurveRightX =
                middle + distanceBetweenVerticalAndHorizontalOffset;
        
            // Angle of the line that is formed by the cradle center and the x where the arc meets the flat line 
            // at the top of the cutout.
            double intersectionAngle =
                Math.toDegrees(
                    Math.atan(distanceBetweenVerticalAndHorizontalOffset / verticalOffsetWithRoundedCorner));
        
            // Complement of the intersection angle, used for the cutout arc.
            float leftRoundedCornerAngleOffset = 90 - (float) intersectionAngle;
        
            // Segments go strictly left to right: flat, left corner, cradle, right corner, flat.
            shapePath.lineTo(leftCurveRightX, 0);
        
            // In the example, intersectionAngle is atan(28.58 / 16.5) = 60°. The cradle arc is
            // centred at (middle, -verticalOffset), starts at 90 + 60 = 150° and sweeps -120°.
            shapePath.addArc(leftCurveRightX - roundedCornerOffset, 0,
                leftCurveRightX + roundedCornerOffset,
                roundedCornerOffset * 2, 270, (float) intersectionAngle);
        
            // Short clockwise arc the form the cutout for the FAB.
            shapePath.addArc(
                middle - cradleRadius,
                -cradleRadius - verticalOffset,
                middle + cradleRadius,
                cradleRadius - verticalOffset,
                180 - leftRoundedCornerAngleOffset,
                (leftRoundedCornerAngleOffset * 2) - 180);
        
            // Mirrors the left corner: it starts at 210° in the example and sweeps 60°, ending at
            // 270°.
            shapePath.addArc(rightCurveRightX - roundedCornerOffset, 0,
                rightCurveRightX + roundedCornerOffset,
                roundedCornerOffset * 2, 270 - (float) intersectionAngle,
                (float) intersectionAngle);
        
            shapePath.lineTo(length, 0);
        }
    }
}
