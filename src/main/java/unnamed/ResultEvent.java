/*
 * Wraps one capture result and prints it as onResult(result).
 */
package unnamed;

/**
 * A capture result that reached a frame.
 */
public final class ResultEvent {
    public final Object result;

    public ResultEvent(Object result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "onResult(" + result + ")";
    }
}
