/*
 * Wraps the given Class in a new ClassReference on every call; equality still holds between
 * separate wrappers of one class.
 */
package unnamed;

public final class ClassReferences {
    private ClassReferences() {
    }

    public static ClassReference of(Class type) {
        return new ClassReference(type);
    }
}
