/*
 * Runs one deferred action on a target chosen by kind; kind 14 makes a NonBlockingAnalyzer run its
 * analyzeCached.
 */
package unnamed;

public final class AnalyzerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AnalyzerRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind returns without doing anything.
        switch (kind) {
            case 14:
                ((NonBlockingAnalyzer) target).analyzeCached();
                return;
        }
    }
}
