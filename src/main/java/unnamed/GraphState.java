/*
 * Base for named graph states; toString returns the name, so a state prints as its name.
 */
package unnamed;

/**
 * A state of a camera graph, known by name.
 */
public abstract class GraphState {
    public final String name;

    protected GraphState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
