/*
 * Feeds spec to the tracker, wraps the result in three successive calls, and returns field a of
 * dv6.a's result cast to px0.
 */
package unnamed

object ConstraintTrackingHelper {

    val TAG: String = im2.g("ConstraintTrkngWrkr")

    suspend fun trackConstraints(tracker: uw2, spec: cc5): Int {
        val tracked = tracker.a(spec)
        val onChange = b90(spec, null, 1)
        val observed = ir1(tracked, onChange, 3)
        val filtered = nz(observed, 1)
        return (dv6.a(filtered) as px0).a
    }

}
