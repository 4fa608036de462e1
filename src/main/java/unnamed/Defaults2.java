package unnamed;

public interface Defaults2 {
    DefaultConfig DEFAULT_VALUE = DefaultConfig.INSTANCE;
}
