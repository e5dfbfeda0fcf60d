/*
 * Accumulates name=value pairs after the owner's simple class name and adds the closing brace only
 * when toString is called, so the builder can keep growing afterwards.
 */
package unnamed;

/** Builds "Name{key=value, ...}" for an object. */
public final class ToStringBuilder {
    public final StringBuilder text = new StringBuilder();
    public boolean empty = true;

    public ToStringBuilder(Object owner) {
        text.append(owner.getClass().getSimpleName()).append('{');
    }

    public ToStringBuilder add(String name, Object value) {
        // The empty flag puts ", " before every pair but the first, e.g. Foo{a=1, b=2}.
        if (!empty) {
            text.append(", ");
        }
        text.append(name).append('=').append(value);
        empty = false;
        return this;
    }

    @Override
    public String toString() {
        return text.toString() + '}';
    }
}
