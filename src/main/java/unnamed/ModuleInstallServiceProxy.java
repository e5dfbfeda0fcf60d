/*
 * A binder proxy over a remote interface descriptor, tagged with an int kind.
 */
package unnamed;

import android.os.IBinder;

public final class ModuleInstallServiceProxy extends BinderProxyBase {
    public final int kind;

    public ModuleInstallServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor);
        this.kind = kind;
    }
}
