/*
 * Serializable wrapper marking a failed result; two instances are equal when their exceptions are
 * equal.
 */
package unnamed;

import java.io.Serializable;

/** The failed outcome of a call, holding its exception. */
public final class FailureValue implements Serializable {
    public final Throwable exception;

    public FailureValue(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        // Throwable does not override equals, so for most exception types this compares identity.
        return other instanceof FailureValue && Equality.areEqual(exception, ((FailureValue) other).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
