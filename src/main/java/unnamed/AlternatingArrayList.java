/*
 * Presents one half of an interleaved key/value array as a read-only list, reading straight from
 * the array it was given.
 */
package unnamed;

/** Every second slot of an array from offset: the keys (offset 0) or values (offset 1) of a map. */
public final class AlternatingArrayList extends ImmutableListBase {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int count;

    public AlternatingArrayList(Object[] array, int offset, int count) {
        this.array = array;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkElementIndex(index, count);
        // Index i maps to slot 2i plus offset, so with offset 1, index 2 reads array[5], which is
        // the third value.
        return array[index * 2 + offset];
    }

    @Override
    public int size() {
        return count;
    }
}
