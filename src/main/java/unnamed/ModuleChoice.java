/*
 * A plain mutable record of a module's versions and the copy chosen.
 */
package unnamed;

/** The versions found for a module and the copy picked: -1 local, 1 remote, 0 none. */
public final class ModuleChoice {
    public int localVersion;
    public int remoteVersion;
    public int choice;
}
