/*
 * Binder proxy over a remote service under a given descriptor, tagged with an int kind.
 */
package unnamed;

import android.os.IBinder;

public final class TelemetryServiceProxy extends BinderProxyBase {
    public final int kind;

    public TelemetryServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
        this.kind = kind;
    }
}
