/*
 * Declares how callers react to an operation's end; each add method registers one listener with
 * its executor and returns the operation, so calls can be chained.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * The pending result of work done elsewhere; each listener runs once on its executor after the
 * operation ends.
 */
public interface AsyncOperation {
    AsyncOperation addSuccessListener(Executor executor, SuccessListener listener);

    AsyncOperation addFailureListener(Executor executor, FailureListener listener);

    AsyncOperation addCanceledListener(Executor executor, Runnable listener);

    AsyncOperation addCompleteListener(Executor executor, CompleteListener listener);
}
