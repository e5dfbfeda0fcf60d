/*
 * Combines two context elements into one flat, read-only list, with the first argument's elements
 * before the second's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Context elements taken together, in order.
 */
public final class ContextElements implements ContextElement {
    public final List elements;

    private ContextElements(List elements) {
        // The list is wrapped rather than copied, but plus keeps no other reference to it, so the
        // view cannot change afterwards.
        this.elements = Collections.unmodifiableList(elements);
    }

    public static ContextElements plus(ContextElement first, ContextElement second) {
        ArrayList all = new ArrayList();
        // A composite argument is spliced in element by element, so nesting never builds up:
        // plus(plus(a, b), c) yields [a, b, c]. A null argument is added as a null entry.
        for (ContextElement element : new ContextElement[] {first, second}) {
            if (element instanceof ContextElements) {
                all.addAll(((ContextElements) element).elements);
            } else {
                all.add(element);
            }
        }
        return new ContextElements(all);
    }
}
