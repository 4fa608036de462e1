/*
 * Each constant carries the numeric field id it stands for, and ALL wraps values() in declaration
 * order. PaymentFieldKindSwitchMap indexes by these constants' ordinals, so a new constant needs
 * an entry there as well.
 */
package unnamed;

/**
 * Payment form fields the app fills in or titles itself, by the field id the payment service
 * gives them. Fields of other ids keep the name the service sends.
 */
public enum PaymentFieldKind {
    CUSTOMER_FIRST_NAME(0),
    CUSTOMER_LAST_NAME(1),
    CUSTOMER_EMAIL(3),
    CUSTOMER_PHONE(4),
    CUSTOMER_FULL_NAME(7),
    BILLING_ADDRESS_LINE1(201),
    BILLING_ADDRESS_LINE2(202),
    BILLING_ADDRESS_CITY(203),
    BILLING_ADDRESS_COUNTRY(204),
    BILLING_ADDRESS_STATE(205),
    BILLING_ADDRESS_ZIP(206),
    LIVING_ADDRESS_LINE1(251),
    LIVING_ADDRESS_LINE2(252),
    LIVING_ADDRESS_CITY(253),
    LIVING_ADDRESS_COUNTRY(254),
    LIVING_ADDRESS_STATE(255),
    LIVING_ADDRESS_ZIP(256);

    public static final ImmutableEnumList ALL = new ImmutableEnumList(values());

    public final int fieldId;

    PaymentFieldKind(int fieldId) {
        this.fieldId = fieldId;
    }
}
