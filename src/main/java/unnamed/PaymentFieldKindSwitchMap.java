/*
 * Maps each PaymentFieldKind ordinal to a case number, filled once in the static initializer when
 * the class first loads. Each slot is written through ordinal() rather than at a fixed index, so
 * reordering PaymentFieldKind keeps the mapping right. A constant added there stays at 0 here
 * until it gets its own line.
 */
package unnamed;

/**
 * The case of PaymentFieldUtils.getFieldTitle for each PaymentFieldKind, by ordinal.
 */
public final class PaymentFieldKindSwitchMap {
    /**
     * Sized from values(), so it has one int per constant, 17 in all. For example, CUSTOMER_EMAIL
     * is the third constant, so ordinalCases[2] is 4.
     */
    public static final int[] ordinalCases = new int[PaymentFieldKind.values().length];

    static {
        ordinalCases[PaymentFieldKind.CUSTOMER_FIRST_NAME.ordinal()] = 1;
        ordinalCases[PaymentFieldKind.CUSTOMER_LAST_NAME.ordinal()] = 2;
        ordinalCases[PaymentFieldKind.CUSTOMER_EMAIL.ordinal()] = 4;
        ordinalCases[PaymentFieldKind.CUSTOMER_PHONE.ordinal()] = 5;
        ordinalCases[PaymentFieldKind.CUSTOMER_FULL_NAME.ordinal()] = 8;
        ordinalCases[PaymentFieldKind.BILLING_ADDRESS_LINE1.ordinal()] = 34;
        ordinalCases[PaymentFieldKind.BILLING_ADDRESS_LINE2.ordinal()] = 35;
        ordinalCases[PaymentFieldKind.BILLING_ADDRESS_CITY.ordinal()] = 36;
        ordinalCases[PaymentFieldKind.BILLING_ADDRESS_COUNTRY.ordinal()] = 37;
        ordinalCases[PaymentFieldKind.BILLING_ADDRESS_STATE.ordinal()] = 38;
        ordinalCases[PaymentFieldKind.BILLING_ADDRESS_ZIP.ordinal()] = 39;
        ordinalCases[PaymentFieldKind.LIVING_ADDRESS_LINE1.ordinal()] = 40;
        ordinalCases[PaymentFieldKind.LIVING_ADDRESS_LINE2.ordinal()] = 41;
        ordinalCases[PaymentFieldKind.LIVING_ADDRESS_CITY.ordinal()] = 42;
        ordinalCases[PaymentFieldKind.LIVING_ADDRESS_COUNTRY.ordinal()] = 43;
        ordinalCases[PaymentFieldKind.LIVING_ADDRESS_STATE.ordinal()] = 44;
        ordinalCases[PaymentFieldKind.LIVING_ADDRESS_ZIP.ordinal()] = 45;
    }

    private PaymentFieldKindSwitchMap() {
    }
}
