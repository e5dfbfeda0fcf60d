package unnamed;

/** A running job whose result can be read once it has completed. */
public interface JobHandle {
    /** The result; throws the failure of a failed job, and IllegalStateException before completion. */
    Object getCompleted();
}
