package unnamed;

/** Where an EntryProcessor puts an entry. */
public interface EntryTarget {
}
