package unnamed;

/**
 * A GL renderer with two inputs: the primary texture n and the secondary texture o.
 */
public final class tr extends ff0 {
    public int n;
    public int o;

    public void initDual(int primaryTexture, int secondaryTexture) {
        init(primaryTexture);
        n = primaryTexture;
        o = secondaryTexture;
    }
}
