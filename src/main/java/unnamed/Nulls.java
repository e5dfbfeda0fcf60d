/*
 * Exposes NullChecks' static helpers, such as fail, under this name.
 */
package unnamed;

public final class Nulls extends NullChecks {
}
