package unnamed;

/** A value a suspended step keeps across its resumption. */
public interface SuspendLocal {
}
