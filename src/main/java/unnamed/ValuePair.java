package unnamed;

public final class ValuePair {
    public Node first;
    public Node second;
}
