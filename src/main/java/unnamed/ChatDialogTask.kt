package unnamed

class ChatDialogTask(
    private val owner: ChatMessageSender,
    private val behavior: Int
) {
    suspend fun run() {
        when (this.behavior) {
            0 -> {
                this.owner.sendChannel.emit(TaggedValue2().apply { tag = 1 })
                return
            }
            1 -> {
                // The dialog is marked read before the tag 1 value is emitted, so receivers see it
                // already read.
                val info = this.owner.getDialog()
                this.owner.chatRepository.markDialogRead(info)
                this.owner.sendChannel.emit(TaggedValue2().apply { tag = 1 })
                return
            }
            2 -> {
                // The finally block resets isClosed to false even if sendMessage throws or is
                // cancelled.
                try {
                    this.owner.sendMessage(this)
                    return
                } finally {
                    this.owner.isClosed.set(false)
                }
            }
            3 -> {
                val dialog = this.owner.getDialog()
                this.owner.chatRepository.markDialogRead(dialog)
                this.owner.setSending(true)
                return
            }
            else -> {
                this.owner.emitUpdate()
                return
            }
        }
    }
}
