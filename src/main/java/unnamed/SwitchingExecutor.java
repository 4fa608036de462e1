/*
 * Executor whose mode picks where commands run: mode 0 hands them to the ArchTaskExecutor disk IO
 * executor, and any other mode runs them at once on the calling thread.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final byte mode;

    public SwitchingExecutor(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
            default:
                command.run();
                break;
        }
    }
}
