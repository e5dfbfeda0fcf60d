/*
 * An insertion-ordered set of objects in which a duplicate is kept only once.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class ObjectSet extends LinkedHashSet {
}
