/*
 * Helpers that run a caller's transform on accounts data or a flow collector.
 */
package unnamed

import java.util.LinkedHashMap

import kotlinx.coroutines.flow.FlowCollector

suspend fun runMigration(
    source: AccountsMigrator,
    transform: suspend (AccountsMigrator) -> AccountsMigrator
): AccountsMigrator {
    val migrator = transform(source)
    // The result is frozen only after the transform returns.
    migrator.freeze()
    return migrator
}

suspend fun copyAccounts(
    source: AccountsMigrator,
    transform: suspend (AccountsMigrator) -> Unit
): AccountsMigrator {
    // The entries are copied into a new map, so the transform edits the copy and not the source
    // map.
    val copy = AccountsMigrator(LinkedHashMap(source.asMap()), false)
    transform(copy)
    return copy
}

suspend fun runScoped(source: FlowCollector<*>, transform: suspend (FlowCollector<*>) -> Unit) {
    executeInScope { transform(source) }
}
