package unnamed

/**
 * A copy of this message with only its loading flag, body and attachments open to change, as
 * MailItem.copy$default makes it.
 */
fun MailItem.copy(
    isLoading: Boolean,
    body: MailBody? = this.body,
    attachments: List<*>? = this.attachments
): MailItem = MailItem(id, from, subject, time, isReaded, isWelcome, isLoading, body, attachments)
