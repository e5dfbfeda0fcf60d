package unnamed;

/** How the fields of a message type are laid out. */
public interface MessageLayout {
}
