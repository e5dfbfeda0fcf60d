/*
 * Four lifecycle phases: idle, then starting, running and stopping.
 */
package unnamed;

public enum ExecutionPhase {
    IDLE,
    STARTING,
    RUNNING,
    STOPPING
}
