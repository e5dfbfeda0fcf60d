package unnamed;

/**
 * Runs its work b once its latest scheduled task f comes due.
 */
public abstract class kl {
    public il f;

    public abstract void b();
}
