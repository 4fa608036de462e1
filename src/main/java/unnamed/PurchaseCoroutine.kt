/*
 * When invoked, emits one PurchaseAction wrapping the stored item on the owner's events.
 */
package unnamed

private class PurchaseCoroutine(
    private val owner: ObjectSettingsEditor,
    private val purchaseItem: TradeDialogBinder,
    private val kind: Byte,
) : SuspendFunction {
    override suspend operator fun invoke() {
        owner.events.emit(
            PurchaseAction(purchaseItem),
        )
    }
}
