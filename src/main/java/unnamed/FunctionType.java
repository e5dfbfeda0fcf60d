package unnamed;

/** Marks the untyped function interfaces. */
public interface FunctionType {
}
