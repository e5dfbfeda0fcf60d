package unnamed;

/** A listener kept by a ListenerOwner. */
public interface RegisteredListener {
}
