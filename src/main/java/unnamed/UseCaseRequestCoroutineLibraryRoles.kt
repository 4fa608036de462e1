package unnamed

// Dead role of UseCaseRequestCoroutine moved out of it verbatim (decision 17): the `when` branch of
// kind 2, a copy of kotlinx-coroutines flow internals (a source recorded on a holder, then the flow
// collected into SourceCollector kind 10, whose other use is the kept-out CameraInputUtils flow
// chain); nothing in the project constructs a UseCaseRequestCoroutine of kind 2.
// Kept out of the build. It stands inside invoke() and its `when` as in UseCaseRequestCoroutine,
// with the constructor properties it reads declared as there (invoke() lacks a return after the
// `when`, as the moved branch is its only one).
class UseCaseRequestCoroutineLibraryRoles(
    private val subject: Any?,
    private val argument: Any?,
    private val kind: Byte
) {
    suspend operator fun invoke(): Any? {
        when (kind.toInt()) {
            2 -> {
                val registration = argument as AccountRegistrationHolder
                val notificationHolder = subject as NotificationBuilderHolder
                val source = registration.source
                // The source is recorded before collection starts.
                notificationHolder.current = source
                val flow = registration.flow
                flow.collect(SourceCollector(notificationHolder, registration, 10))
                return Unit
            }
        }
    }
}
