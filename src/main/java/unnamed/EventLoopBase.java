package unnamed;

/** An event loop bound to one thread. */
public abstract class EventLoopBase {
    public abstract Thread getThread();
}
