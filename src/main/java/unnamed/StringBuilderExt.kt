/*
 * Forwards to FormatUtils.appendGrouped with the receiver itself, so the text is appended in
 * place.
 */
package unnamed

/**
 * Appends value with digits fraction digits and grouped thousands, as the account's money values
 * are shown.
 */
fun StringBuilder.printDouble(value: Double, digits: Int) {
    FormatUtils.appendGrouped(this, value, digits)
}
