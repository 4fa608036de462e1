/*
 * Runs one of two data store jobs, picked by the constructor that built it. The first reads stored
 * data and its version into the caller's holders. The second applies a transform to the current
 * state and saves any change.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * 变体 0：读取数据与版本号，读取损坏时写回当前值；
 * 变体 1：读取当前状态，执行 transform，有变化时保存。
 */
class DataStoreUpdate private constructor(
    private val variant: Byte,
    private val dataStore: DataUpdater,
    private val dataRef: ObjectHolder?,
    private val versionRef: IntHolder?,
    private val context: CoroutineContext?,
    private val transform: (suspend (Any?) -> Any?)?
) : suspend () -> Any? {

    constructor(dataRef: ObjectHolder, dataStore: DataUpdater, versionRef: IntHolder) :
        this(0, dataStore, dataRef, versionRef, null, null)

    constructor(dataStore: DataUpdater, context: CoroutineContext, transform: suspend (Any?) -> Any?) :
        this(1, dataStore, null, null, context, transform)

    override suspend fun invoke(): Any? {
        if (variant.toInt() == 0) {
            val dataRef = this.dataRef!!
            val versionRef = this.versionRef!!
            try {
                dataRef.value = dataStore.storage.read(StorageReader(3))
                versionRef.value = dataStore.versionSource().getVersion()
            } catch (e: DataCorruptedException) {
                // On a corrupted read, the holder's current value is written back, and the version
                // that the save returns replaces the holder's version.
                versionRef.value = dataStore.saveData(dataRef.value, true)
            }
            return Unit
        }

        val state = dataStore.readState(true) as DataState
        val result = withContext(context!!, UpdateBlock(transform!!, state, 26))
        // 值在读取后被修改过则拒绝保存
        check((state.value?.hashCode() ?: 0) == state.valueHash) {
            "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
        }
        // The comparison uses equals, so a transform that returns an equal value skips the write.
        // The transformed result is returned either way.
        if (state.value != result) {
            dataStore.saveData(result, true)
        }
        return result
    }
}
