/*
 * Holds one shared TagLogger created with the tag "RemoteModelUtils".
 */
package unnamed;

public abstract class RemoteModelUtils {
    public static final TagLogger logger = new TagLogger("RemoteModelUtils", "");
}
