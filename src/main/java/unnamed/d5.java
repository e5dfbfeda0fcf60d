package unnamed;

public final class d5 implements Runnable {
    public final int kind;
    public final Object target;

    public d5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                ((p40) target).analyzeCached();
                return;
        }
    }
}
