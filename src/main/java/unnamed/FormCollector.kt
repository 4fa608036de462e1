package unnamed

/**
 * The password form collectors (kinds 1, 5 and 6: the typed password into its field and the
 * strength widget) are modes of CoroutineStateMachine, under the name CoroutineBlock uses.
 */
typealias FormCollector = CoroutineStateMachine
