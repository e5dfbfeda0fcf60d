/*
 * Context element type with no members of its own.
 */
package unnamed;

public interface Interceptor extends ContextElement {
}
