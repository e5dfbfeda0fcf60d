/*
 * kind is set once; tokens with the same kind are still distinct.
 */
package unnamed;

/**
 * Identifies one install; only its identity is compared.
 */
public final class SessionToken {
    public final int kind;

    public SessionToken(int kind) {
        this.kind = kind;
    }
}
