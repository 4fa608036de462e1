/*
 * One method with no arguments and no result, so a task acts only through side effects or by
 * throwing.
 */
package unnamed;

/**
 * Work that TerminalStartupController.initialize runs once the resource lists are loaded and
 * storage is prepared, before the network is started on first launch.
 */
public interface StartupTask {
    void execute();
}
