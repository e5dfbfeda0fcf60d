/*
 * Exposes one shared ApiOptions instance, created with argument 0 at class load.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final ApiOptions DEFAULT_OPTIONS = new ApiOptions(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
