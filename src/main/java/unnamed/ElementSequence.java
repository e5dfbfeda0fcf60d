/*
 * Anything that can give an iterator over its elements.
 */
package unnamed;

import java.util.Iterator;

public interface ElementSequence {
    Iterator iterator();
}
