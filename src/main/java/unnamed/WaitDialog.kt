package unnamed

/**
 * The progress dialog shown while a block runs (DispatchAdapter's "generate keys" dialog) is a
 * plain Android dialog, under the name CoroutineBlock uses.
 */
typealias WaitDialog = android.app.Dialog
