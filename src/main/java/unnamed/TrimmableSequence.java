/*
 * A source from which an ElementSequence is taken on request.
 */
package unnamed;

public interface TrimmableSequence {
    ElementSequence take();
}
