package unnamed;

public final class FlaggedIndex {
    public byte flag;
    public final int index;

    public FlaggedIndex(int flag, int index) {
        this.flag = (byte) flag;
        this.index = index;
    }
}
