package unnamed;

public final class ContinuationState3 extends bz0 {
    public int savedValue;
    public Object result;
    public int label;
    public final LogoLoader owner;

    public ContinuationState3(LogoLoader owner, bz0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchLogo(null, 0, false, this);
    }
}
