package unnamed;

public enum CreationState {
    PENDING,
    CREATING,
    CREATED
}
