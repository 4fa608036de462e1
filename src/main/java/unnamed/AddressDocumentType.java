/*
 * UTILITY_BILL is the only constant, so the request always receives ordinal 0.
 */
package unnamed;

/**
 * The kind of document proving the address in a real account request; its ordinal goes into the
 * request.
 */
public enum AddressDocumentType {
    UTILITY_BILL
}
