package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final t21 DEFAULT_OPTIONS = new t21(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
