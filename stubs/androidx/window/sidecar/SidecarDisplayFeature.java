// Stand-in for androidx.window.sidecar.SidecarDisplayFeature (the device maker's window sidecar,
// not served): a display feature such as a fold (type 1) or a hinge (type 2).
package androidx.window.sidecar;

/**
 * Only the type is kept; the sidecar class also holds the feature's bounds.
 */
public final class SidecarDisplayFeature {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
