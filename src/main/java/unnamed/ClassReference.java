/*
 * Wraps a Class so that equality, hash and text all follow it: two references are equal exactly
 * when they hold the same Class object, compared by identity.
 */
package unnamed;

/**
 * A reference to a Java class; equal for the same class.
 */
public final class ClassReference {
    public final Class type;

    public ClassReference(Class type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && ((ClassReference) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
