/*
 * Renderer that stores two texture ids; initDual initializes the base renderer with the primary
 * texture before storing both ids.
 */
package unnamed;

/**
 * A GL renderer with two inputs: the primary texture and the secondary texture.
 */
public final class DualOpenGlRenderer extends OpenGlRenderer {
    public int primaryTextureId;
    public int secondaryTextureId;

    public void initDual(int primaryTexture, int secondaryTexture) {
        // Only the primary texture is passed to the base init; the secondary id is only stored.
        init(primaryTexture);
        primaryTextureId = primaryTexture;
        secondaryTextureId = secondaryTexture;
    }
}
