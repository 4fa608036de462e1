/*
 * Closes every element of a collection in iteration order, casting each element to Closeable2.
 */
package unnamed

object CollectionSuspendUtils {

    const val DEFAULT = 0

    suspend fun forEachSuspend(collection: Collection<*>?) {
        val iterator = (collection as Iterable<*>).iterator()
        while (iterator.hasNext()) {
            val element = iterator.next() as Closeable2
            element.close()
        }
    }
}
