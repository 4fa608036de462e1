/*
 * Holds a ModifyPositionUseCase and an Executor fixed at construction, with pending and listener
 * left null until assigned; a null executor throws at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ClientBuilder {
    public final Executor executor;
    public SearchBarTransitionHelper pending;
    public final ModifyPositionUseCase useCase;
    public PendingResult listener;

    public ClientBuilder(ModifyPositionUseCase modifyPositionUseCase, Executor executor) {
        executor.getClass();
        this.useCase = modifyPositionUseCase;
        this.executor = executor;
    }
}
