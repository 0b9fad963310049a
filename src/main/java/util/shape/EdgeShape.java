package util.shape;

/**
 * One edge of a shape, drawn from x = 0 to x = length along y = 0.
 */
public abstract class EdgeShape {

    /**
     * Adds this edge to shapePath; center is the middle of the edge and interpolation (0 to 1) how far
     * any cutout is shown.
     */
    public abstract void buildPath(float length, float center, float interpolation, PathBuilder shapePath);
}
