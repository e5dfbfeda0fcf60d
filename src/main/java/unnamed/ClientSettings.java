package unnamed;

/** What a Play services client is set up with. */
public final class ClientSettings {
}
