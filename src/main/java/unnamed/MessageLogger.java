package unnamed;

/** Where the messages of failed checks go. */
public interface MessageLogger {
}
