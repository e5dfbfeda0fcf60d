/*
 * Holds the current update session in a volatile static so every thread sees its latest value.
 */
package unnamed;

/**
 * The app-wide objects the activity callbacks and workers reach.
 */
public final class AppRegistry {
    public static volatile UpdateSession updateSession;
}
