package unnamed;

/** A flow of counts. */
public interface CountFlow {
}
