package unnamed;

/**
 * A GL renderer with two inputs: the primary texture n and the secondary texture o.
 */
public final class DualOpenGlRenderer extends OpenGlRenderer {
    public int n;
    public int o;

    public void initDual(int primaryTexture, int secondaryTexture) {
        init(primaryTexture);
        n = primaryTexture;
        o = secondaryTexture;
    }
}
