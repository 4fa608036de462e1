/*
 * Static helpers of two kinds. Wrappers put a boolean, int or object into a new mutable box.
 * Lookups turn payment method codes and client ids into drawable resource ids. getMethodIcon tries
 * the method code first and looks at clientId only when the code is 0, while getProviderIcon uses
 * clientId alone. Any input neither lookup matches returns ic_provider_custom, and neither lookup
 * throws.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Declared abstract and holding only static members, so callers use it through the class name.
 */
public abstract class PaymentIcons {

    public static final BooleanBox wrapBoolean(boolean value) {
        BooleanBox box = new BooleanBox();
        // The box holds a number, so true is stored as 1 and false as 0.
        box.value = value ? 1 : 0;
        return box;
    }

    /**
     * Each call returns a new box, so two calls with the same value never share a box.
     */
    public static final Dimension wrapInt(int value) {
        Dimension box = new Dimension();
        box.value = value;
        return box;
    }

    /**
     * The reference is stored as given; the object itself is not copied.
     */
    public static final ObjectBox wrapObject(Object object) {
        ObjectBox box = new ObjectBox();
        box.value = object;
        return box;
    }

    /**
     * Each method code from 1 to 54 picks a fixed medium drawable and ignores clientId. Code 0
     * switches to clientId, and any other code returns the custom icon. For example, (7, 3)
     * ignores the 3 and returns the code-7 drawable, while (0, 3) returns the drawable for
     * clientId 3.
     */
    public static int getMethodIcon(int paymentMethod, int clientId) {
        if (paymentMethod == 2)
            return R.drawable.ic_cards_medium;
        if (paymentMethod == 3)
            return R.drawable.ic_alipay_medium;
        if (paymentMethod == 4)
            return R.drawable.ic_unionpay_medium;
        if (paymentMethod == 5)
            return R.drawable.ic_boleto_medium;
        if (paymentMethod == 6)
            return R.drawable.ic_webmoney_medium;
        if (paymentMethod == 7)
            return R.drawable.ic_paypal_medium;
        if (paymentMethod == 8)
            return R.drawable.ic_directbankingnga_medium;
        // Code 1 is tested after 8. Each test is an exact match on a distinct value, so the order
        // changes no result.
        if (paymentMethod == 1)
            return R.drawable.ic_bank_transfer_medium;
        // Code 9 returns the same drawable as method 0 with clientId 4.
        if (paymentMethod == 9)
            return R.drawable.ic_astropay_medium;
        if (paymentMethod == 10)
            return R.drawable.ic_pixpay_medium;
        if (paymentMethod == 11)
            return R.drawable.ic_sepa_medium;
        if (paymentMethod == 12)
            return R.drawable.ic_picpay_medium;
        if (paymentMethod == 13)
            return R.drawable.ic_spei_mexico_medium;
        if (paymentMethod == 14)
            return R.drawable.ic_oxxo_mexico_medium;
        if (paymentMethod == 15)
            return R.drawable.ic_codi_mexico_medium;
        if (paymentMethod == 16)
            return R.drawable.ic_bank_transfers_south_korea_medium;
        if (paymentMethod == 17)
            return R.drawable.ic_dana_medium;
        if (paymentMethod == 18)
            return R.drawable.ic_ovo_medium;
        if (paymentMethod == 19)
            return R.drawable.ic_pse_medium;
        if (paymentMethod == 20)
            return R.drawable.ic_pago_efectivo_medium;
        if (paymentMethod == 21)
            return R.drawable.ic_efecty_medium;
        if (paymentMethod == 22)
            return R.drawable.ic_mbway_medium;
        if (paymentMethod == 23)
            return R.drawable.ic_multibanko_medium;
        if (paymentMethod == 24)
            return R.drawable.ic_binance_medium;
        if (paymentMethod == 25)
            return R.drawable.ic_mobile_payment_medium;
        if (paymentMethod == 26)
            return R.drawable.ic_p24_medium;
        if (paymentMethod == 27)
            return R.drawable.ic_blik_medium;
        if (paymentMethod == 28)
            return R.drawable.ic_gyropay_medium;
        if (paymentMethod == 29)
            return R.drawable.ic_mybank_medium;
        if (paymentMethod == 30)
            return R.drawable.ic_eps_medium;
        if (paymentMethod == 31)
            return R.drawable.ic_payu_medium;
        if (paymentMethod == 32)
            return R.drawable.ic_applepay_medium;
        if (paymentMethod == 33)
            return R.drawable.ic_googlepay_medium;
        // Code 34 returns the same drawable as method 0 with clientId 11. Likewise, code 52
        // matches clientId 14 and code 53 matches clientId 16.
        if (paymentMethod == 34)
            return R.drawable.ic_ozow_medium;
        if (paymentMethod == 35)
            return R.drawable.ic_shopeepay_medium;
        if (paymentMethod == 36)
            return R.drawable.ic_alfamart_medium;
        if (paymentMethod == 37)
            return R.drawable.ic_linkaja_medium;
        if (paymentMethod == 38)
            return R.drawable.ic_qris_medium;
        if (paymentMethod == 39)
            return R.drawable.ic_gopay_medium;
        if (paymentMethod == 40)
            return R.drawable.ic_fpx_medium;
        if (paymentMethod == 41)
            return R.drawable.ic_boost_medium;
        if (paymentMethod == 42)
            return R.drawable.ic_duitnow_medium;
        if (paymentMethod == 43)
            return R.drawable.ic_promptpay_medium;
        if (paymentMethod == 44)
            return R.drawable.ic_vietqr_medium;
        if (paymentMethod == 45)
            return R.drawable.ic_momo_medium;
        if (paymentMethod == 46)
            return R.drawable.ic_viettelpay_medium;
        if (paymentMethod == 47)
            return R.drawable.ic_zalopay_medium;
        if (paymentMethod == 48)
            return R.drawable.ic_skrill_medium;
        if (paymentMethod == 49)
            return R.drawable.ic_neteller_medium;
        if (paymentMethod == 50)
            return R.drawable.ic_direct_banking_medium;
        if (paymentMethod == 51)
            return R.drawable.ic_crypto_medium;
        if (paymentMethod == 52)
            return R.drawable.ic_kingdom_bank_medium;
        if (paymentMethod == 53)
            return R.drawable.ic_sticpay_medium;
        if (paymentMethod == 54)
            return R.drawable.ic_maya_medium;
        // Method 0 is the only code that reads clientId. Ids 2 to 21 give a medium drawable; 1, 22
        // and every other id fall through to the custom icon.
        if (paymentMethod == 0) {
            if (clientId == 2)
                return R.drawable.ic_ecommpay_medium;
            if (clientId == 3)
                return R.drawable.ic_aps_medium;
            if (clientId == 4)
                return R.drawable.ic_astropay_medium;
            if (clientId == 5)
                return R.drawable.ic_eupaymentz_medium;
            if (clientId == 6)
                return R.drawable.ic_payment_center_medium;
            if (clientId == 7)
                return R.drawable.ic_kora_medium;
            if (clientId == 8)
                return R.drawable.ic_emerchantpay_medium;
            if (clientId == 10)
                return R.drawable.ic_exactly_medium;
            if (clientId == 9)
                return R.drawable.ic_paycom_medium;
            if (clientId == 11)
                return R.drawable.ic_ozow_medium;
            if (clientId == 12)
                return R.drawable.ic_perfect_money_medium;
            if (clientId == 13)
                return R.drawable.ic_ak_remit_medium;
            if (clientId == 14)
                return R.drawable.ic_kingdom_bank_medium;
            if (clientId == 15)
                return R.drawable.ic_openpayd_medium;
            if (clientId == 16)
                return R.drawable.ic_sticpay_medium;
            if (clientId == 17)
                return R.drawable.ic_chippay_medium;
            if (clientId == 18)
                return R.drawable.ic_uniwire_medium;
            if (clientId == 19)
                return R.drawable.ic_unipayment_medium;
            if (clientId == 20)
                return R.drawable.ic_nomupay_medium;
            if (clientId == 21)
                return R.drawable.ic_bolt_group_medium;
        }
        // Reached for codes outside 0 to 54, and for code 0 with an unmapped clientId such as (0,
        // 1) or (0, 22).
        return R.drawable.ic_provider_custom;
    }

    /**
     * Maps client ids 1 to 21 and 500 to their own drawables; any other id, including 0 and
     * negatives, returns ic_provider_custom. Ids 1 to 8 and 500 use ic_provider_ drawables. Ids 9
     * to 21 use _small drawables whose names match the _medium ones getMethodIcon returns for
     * method 0. For example, clientId 9 here pairs with (0, 9) there.
     */
    public static int getProviderIcon(int clientId) {
        // Only this lookup maps clientId 1; getMethodIcon(0, 1) falls back to the custom icon.
        if (clientId == 1)
            return R.drawable.ic_provider_unlimit;
        if (clientId == 2)
            return R.drawable.ic_provider_ecompay;
        if (clientId == 3)
            return R.drawable.ic_provider_aps;
        if (clientId == 4)
            return R.drawable.ic_provider_astropay;
        if (clientId == 5)
            return R.drawable.ic_provider_paymentz;
        if (clientId == 6)
            return R.drawable.ic_provider_payment_center;
        if (clientId == 7)
            return R.drawable.ic_provider_kora;
        if (clientId == 8)
            return R.drawable.ic_provider_emerchantpay;
        // 500 is the only id above 21 with its own icon, so ids 22 to 499 return the custom icon.
        if (clientId == 500)
            return R.drawable.ic_provider_bank_transfer;
        // 10 is tested before 9, but the tests are exact matches on distinct ids, so they cannot
        // overlap.
        if (clientId == 10)
            return R.drawable.ic_exactly_small;
        if (clientId == 9)
            return R.drawable.ic_paycom_small;
        if (clientId == 11)
            return R.drawable.ic_ozow_small;
        if (clientId == 12)
            return R.drawable.ic_perfect_money_small;
        if (clientId == 13)
            return R.drawable.ic_ak_remit_small;
        if (clientId == 14)
            return R.drawable.ic_kingdom_bank_small;
        if (clientId == 15)
            return R.drawable.ic_openpayd_small;
        if (clientId == 16)
            return R.drawable.ic_sticpay_small;
        if (clientId == 17)
            return R.drawable.ic_chippay_small;
        if (clientId == 18)
            return R.drawable.ic_uniwire_small;
        if (clientId == 19)
            return R.drawable.ic_unipayment_small;
        if (clientId == 20)
            return R.drawable.ic_nomupay_small;
        // The final else covers every id that matched none of the tests above; getMethodIcon uses
        // the same fallback.
        if (clientId == 21)
            return R.drawable.ic_bolt_group_small;
        else
            return R.drawable.ic_provider_custom;
    }
}
