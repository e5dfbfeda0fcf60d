/*
 * Marker interface that adds no members to what BaseApi declares.
 */
package unnamed;

public interface DiagnosticsApi extends BaseApi {}
