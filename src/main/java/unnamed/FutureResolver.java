/*
 * FutureAdapter calls attachCompleter once; its return value becomes the future's tag.
 */
package unnamed;

/**
 * Starts the work whose outcome a completer will report; returns a description of that work.
 */
public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer);
}
