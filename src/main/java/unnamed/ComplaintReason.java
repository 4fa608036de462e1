/*
 * Four reasons in tab order, so the ordinals 0, 1 and 2 of SPAM, ABUSE and ADVERT are the values
 * sent.
 */
package unnamed;

/**
 * Why a chat user or message is reported, one per tab of the complaint sheet. The complaint
 * request sends the ordinal of the first three and 500 for OTHER, which needs a text.
 */
public enum ComplaintReason {
    SPAM,
    ABUSE,
    ADVERT,
    OTHER
}
