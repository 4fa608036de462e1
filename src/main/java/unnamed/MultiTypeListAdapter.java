/*
 * One adapter class serves six kinds of list, and the byte viewType, fixed at construction,
 * decides which kind an instance is. Each override switches on that byte to pick the row layout,
 * the view holder class, the two diff comparisons and the binding code, so for one instance all of
 * these always belong to the same kind. Values 0 to 4 have their own branches, and any other value
 * falls into the payment history branch. During binding, rows reach the owner object either
 * through this.owner or through the holder's adapter back-reference. Each kind casts the owner to
 * its own type, and clicks go to listener objects built from the owner, the bound item and a byte
 * code.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;
import net.syronix.payments.Payment;
import net.syronix.payments.PaymentAction;
import net.syronix.payments.PaymentState;

/**
 * Both constructors pass the same byte 0 to the base class. The list kind is held only in
 * viewType, which is final, so an instance never changes kind.
 */
public final class MultiTypeListAdapter extends BaseListAdapter {
    /**
     * Kinds 0, 1, 2, 3 and 4 each match a case in every switch below. Any other value, such as 5,
     * reaches the default branch, which handles Payment rows.
     */
    public final byte viewType;
    /**
     * Cast per kind when rows are bound: DispatchAdapter for kind 1, AccountDetailsFragment for 0,
     * OneClickResultNotice for 2 and PasskeysFragment for 4; for kind 3 it is the Function1 that
     * ViewActionHandler hands a clicked RecordSetting to. It may stay
     * null when the one-argument constructor is used, but only for kinds that don't read it.
     */
    public Object owner;
    /** Takes the clicks on the payment history rows (kind 5). */
    public PaymentsCallback itemClickListener;

    /**
     * Per kind: kind 1 compares whole ItemPayload objects with equals, kind 0 compares only
     * titleRes, kinds 2, 3 and 4 compare their id fields with ==, and payments compare record ids.
     * Items of the wrong class for the current kind throw ClassCastException.
     */
    @Override
    public final boolean areContentsTheSame(Object a, Object b) {
        switch (this.viewType) {
            case 1:
                return ((ItemPayload) a).equals((ItemPayload) b);
            case 0:
                AccountMenuItem accountMenuItemA = (AccountMenuItem) a;
                AccountMenuItem accountMenuItemB = (AccountMenuItem) b;
                // These getClass calls only force a null check: a null item throws
                // NullPointerException here, before any field is read.
                accountMenuItemA.getClass();
                accountMenuItemB.getClass();
                return accountMenuItemA.titleRes == accountMenuItemB.titleRes;
            case 2:
                OneClickResult oldItem = (OneClickResult) a;
                OneClickResult newItem = (OneClickResult) b;
                return oldItem.id == newItem.id;
            case 3:
                RecordSetting oldSetting = (RecordSetting) a;
                RecordSetting newSetting = (RecordSetting) b;
                oldSetting.getClass();
                newSetting.getClass();
                return oldSetting.id == newSetting.id;
            case 4:
                PasskeyItem oldPasskey = (PasskeyItem) a;
                PasskeyItem newPasskey = (PasskeyItem) b;
                oldPasskey.getClass();
                newPasskey.getClass();
                return oldPasskey.id == newPasskey.id;
            default:
                Payment oldPayment = (Payment)a;
                Payment newPayment = (Payment)b;
                // A null payment on either side becomes a null record id before the comparison, so
                // null rows don't throw here. The payment binding branch also skips null items.
                return Preconditions4.equal(oldPayment != null ? oldPayment.getRecordId() : null, newPayment != null ? newPayment.getRecordId() : null);
        }
    }

    /**
     * Kind 1 matches rows by title resource alone. Kind 2 matches by reference, kind 3 by subtitle
     * plus checked state, and kinds 0, 4 and payments by equals.
     */
    @Override
    public final boolean areItemsTheSame(Object a, Object b) {
        switch (this.viewType) {
            case 1:
                ItemPayload itemA = (ItemPayload) a;
                ItemPayload itemB = (ItemPayload) b;
                return itemA.titleRes == itemB.titleRes;
            case 0:
                AccountMenuItem accountMenuItemA = (AccountMenuItem) a;
                AccountMenuItem accountMenuItemB = (AccountMenuItem) b;
                accountMenuItemA.getClass();
                accountMenuItemB.getClass();
                return accountMenuItemA.equals(accountMenuItemB);
            case 2:
                OneClickResult oldItem = (OneClickResult) a;
                OneClickResult newItem = (OneClickResult) b;
                // Reference equality: a fresh OneClickResult object with the same id and contents
                // still counts as a different item.
                return oldItem == newItem;
            case 3:
                RecordSetting oldSetting = (RecordSetting) a;
                RecordSetting newSetting = (RecordSetting) b;
                oldSetting.getClass();
                newSetting.getClass();
                // Two settings with the same subtitle and the same checked value match here even
                // if their ids or titles differ. A subtitle and checked that are both null on both
                // sides are compared through Preconditions4.equal.
                return Preconditions4.equal(oldSetting.subtitle, newSetting.subtitle) && Preconditions4.equal(oldSetting.checked, newSetting.checked);
            case 4:
                PasskeyItem oldPasskey = (PasskeyItem) a;
                PasskeyItem newPasskey = (PasskeyItem) b;
                oldPasskey.getClass();
                newPasskey.getClass();
                return oldPasskey.equals(newPasskey);
            default:
                // Objects.equals treats two nulls as equal and a null against a non-null as
                // different, so this branch does not throw on null rows.
                return Objects.equals((Payment) a, (Payment) b);
        }
    }

    /**
     * Fills one recycled row for the current kind. The local i starts at 0, which equals
     * View.VISIBLE. Several branches use i as a visibility value, and the payment branch later
     * reuses it to hold string and drawable resource ids.
     */
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        int i = 0;
        switch (this.viewType) {
            case 1:
                PopupMenuViewHolder holder_cast = (PopupMenuViewHolder) holder;
                ItemPayload item_cast = (ItemPayload) item;

                // Kind 1 requires the owner to be a DispatchAdapter. Here it is only captured into
                // the click handler and never called directly.
                DispatchAdapter dispatchAdapter = (DispatchAdapter) this.owner;

                PopupMenuRowView popupMenuRowView = holder_cast.rowView;
                popupMenuRowView.setTitle(holder_cast.itemView.getContext().getString(item_cast.titleRes));
                holder_cast.titleView.setTextColor(holder_cast.itemView.getContext().getColor(item_cast.textColorRes));

                // iconRes is a nullable Integer, so a null check guards the unboxing.
                boolean z = item_cast.iconRes != null;

                // Despite its name, tintColor holds an icon drawable resource id, and 0 means no
                // icon. For example, a null iconRes gives 0, so the drawable is cleared and the
                // view is hidden.
                int tintColor = z ? item_cast.iconRes : 0;

                final ImageView imageView = popupMenuRowView.iconView;

                if (tintColor != 0) {

                    imageView.setImageResource(tintColor);

                } else {

                    // Clearing the drawable matters because holders are reused: without it, a row
                    // with no icon would keep the icon of the row it showed before.
                    imageView.setImageDrawable(null);
                }

                // 8 is View.GONE. With no icon the view collapses; otherwise i stays 0 and the
                // icon shows.
                if (tintColor == 0) {
                    i = 8;
                }

                imageView.setVisibility(i);
                popupMenuRowView.setRowState(item_cast.rowState);
                // The byte code selects what ViewActionHandler does with the click. The same
                // handler class also gets code 0 for kind 0 rows and code 13 for kind 3 rows.
                holder_cast.itemView.setOnClickListener(new ViewActionHandler(dispatchAdapter, item_cast, (byte) 2));
                break;
            case 0:
                AccountMenuViewHolder accountMenuViewHolder = (AccountMenuViewHolder) holder;
                AccountMenuItem accountMenu_item = (AccountMenuItem) item;

                // A null item returns without touching any view, so a recycled holder keeps
                // whatever it showed before.
                if (accountMenu_item == null) break;

                Switch accountMenu_accountMenuSwitch = accountMenuViewHolder.switchView;

                TextView accountMenu_name = accountMenuViewHolder.titleView;
                View accountMenu_itemView = accountMenuViewHolder.itemView;
                accountMenu_name.setText(accountMenu_itemView.getResources().getText(accountMenu_item.titleRes));
                accountMenu_name.setTextColor(accountMenu_itemView.getContext().getColor(accountMenu_item.textColorRes));

                // The arrow and the switch never show together. This line must run before i
                // changes. With hasSwitch true, the arrow gets 8 (GONE) and i stays 0, so the
                // switch shows. With hasSwitch false, the arrow gets 0 (VISIBLE) and i then
                // becomes 8, which hides the switch.
                accountMenuViewHolder.arrowView.setVisibility(accountMenu_item.hasSwitch ? 8 : i);

                if (!accountMenu_item.hasSwitch) {
                    i = 8;
                }

                accountMenu_accountMenuSwitch.setVisibility(i);
                // The checked state is set even when the switch is hidden, so a recycled switch
                // never keeps another row's value.
                accountMenu_accountMenuSwitch.setChecked(accountMenu_item.checked);

                // The owner is read through the holder's adapter back-reference and must be an
                // AccountDetailsFragment, or this cast throws.
                accountMenu_itemView.setOnClickListener(new ViewActionHandler((AccountDetailsFragment) accountMenuViewHolder.adapter.owner, accountMenu_item, (byte) 0));
                break;
            case 2:
                TradeResultViewHolder tradeResultViewHolder = (TradeResultViewHolder) holder;
                OneClickResult oneClickResult_item = (OneClickResult) item;

                // The owner must be a OneClickResultNotice. Its context field, cast to Context,
                // supplies every colour lookup below.
                OneClickResultNotice oneClickResultNotice = (OneClickResultNotice) tradeResultViewHolder.adapter.owner;

                TradeResult _tradeResult = oneClickResult_item.tradeResult;
                int _resultCode = oneClickResult_item.resultCode;
                boolean _isClosed = oneClickResult_item.closed;

                TradeAction _tradeAction = _tradeResult.action;

                // Only action type 0 counts as a buy; every other type value is labelled Sell.
                boolean _isBuy = _tradeAction.type == 0;
                Context _context = (Context) oneClickResultNotice.context;
                // The success flag comes from the static isResultNotice check on the result code.
                // It drives the symbol and volume text colours, the result text, the result line
                // and the row background.
                boolean _isSuccess = OneClickResultNotice.isResultNotice(_resultCode);

                tradeResultViewHolder.symbolView.setText(_tradeAction.symbol);
                tradeResultViewHolder.symbolView.setTextColor(_context.getColor(_isSuccess ? R.color.text : R.color.text_dark));

                tradeResultViewHolder.actionView.setText(_isBuy ? "Buy" : "Sell");
                // The action label's colour follows buy or sell, not success. It reuses the
                // success colour for buys and the fail colour for sells.
                tradeResultViewHolder.actionView.setTextColor(_context.getColor(_isBuy ? R.color.chart_one_click_result_success_text_color : R.color.chart_one_click_result_fail_text_color));

                tradeResultViewHolder.priceView.setText(FormatUtils.formatVolume(_tradeAction.volume, false, true));
                tradeResultViewHolder.priceView.setTextColor(_context.getColor(_isSuccess ? R.color.text : R.color.text_dark));

                // Exactly one of the loader and the result text is visible: the loader while the
                // result is still open, and the result text once it is closed.
                OverlayView2.setVisibleOrGone(tradeResultViewHolder.loaderView, !_isClosed);
                OverlayView2.setVisibleOrGone(tradeResultViewHolder.resultView, _isClosed);

                // The result text is set only for closed results. While open, the result view is
                // hidden, so any text left from a recycled row stays unseen.
                if (_isClosed) {
                    int textResId;
                    TextView textView = tradeResultViewHolder.resultView;
                    if (_isSuccess) {
                        textResId = R.string.done;
                    } else {
                        // For a failed result, getError maps the result code to the string
                        // resource id shown in place of the done text.
                        textResId = TradeResult.getError(_resultCode);
                    }

                    textView.setText(textResId);

                    textView.setTextColor(_context.getColor(_isSuccess ? R.color.chart_one_click_result_success_text_color : R.color.chart_one_click_result_fail_text_color));
                }

                // The result line and the row background follow the success flag whether or not
                // the result is closed yet.
                int defaultSelectColor = _isSuccess ? R.color.chart_one_click_result_success_text_color : R.color.chart_one_click_result_fail_text_color;
                tradeResultViewHolder.resultLine.setBackgroundColor(_context.getColor(defaultSelectColor));
                View tradeResult_itemView = tradeResultViewHolder.itemView;
                tradeResult_itemView.setBackgroundColor(_context.getColor((_isSuccess ? R.color.chart_one_click_result_notice_bg_color : R.color.chart_one_click_result_notice_fail_bg_color)));

                break;
            case 3:
                RecordSettingViewHolder recordSettingViewHolder = (RecordSettingViewHolder) holder;
                RecordSetting setting_item = (RecordSetting) item;

                CheckBox recordSetting_checkBox = recordSettingViewHolder.checkBox;
                // Null check only: a null setting throws here, before the title is read.
                setting_item.getClass();

                recordSettingViewHolder.titleView.setText(setting_item.title);

                String recordSetting_subtitle = setting_item.subtitle;
                TextView recordSetting_subtitleView = recordSettingViewHolder.subtitleView;
                // A null subtitle hides its view and leaves its text untouched. A non-null one,
                // even an empty string, shows the view and sets the text.
                int recordSetting_subtitle_visibility = recordSetting_subtitle != null ? View.VISIBLE : View.GONE;
                recordSetting_subtitleView.setVisibility(recordSetting_subtitle_visibility);

                if (recordSetting_subtitle != null) {
                    recordSetting_subtitleView.setText(recordSetting_subtitle);
                }

                // checked has three states: null hides the checkbox, and true or false shows it
                // with that value. The unboxing in setChecked happens only after the null test.
                Boolean selected = setting_item.checked;

                if (selected != null) {

                    recordSetting_checkBox.setChecked(selected);
                    recordSetting_checkBox.setVisibility(View.VISIBLE);

                } else {
                    recordSetting_checkBox.setVisibility(View.GONE);
                }

                // Unlike the other kinds, the click handler gets this adapter itself rather than
                // the owner, with code 13.
                recordSettingViewHolder.itemView.setOnClickListener(new ViewActionHandler(this, setting_item, (byte) 13));
                break;
            case 4:
                PasskeyViewHolder passkeyViewHolder = (PasskeyViewHolder) holder;
                PasskeyItem passkeyItem_item = (PasskeyItem) item;

                // A null passkey returns early and leaves the recycled views as they were.
                if (passkeyItem_item == null) break;

                TextView passkey_deviceName = passkeyViewHolder.deviceName;
                PasskeysFragment passkeysFragment = (PasskeysFragment) passkeyViewHolder.adapter.owner;
                passkey_deviceName.setText(passkeysFragment.getDeviceTitle(passkeyItem_item));
                // createdAt is in seconds and formatMinute takes milliseconds. The 1000L literal
                // makes the product a long, so a seconds value near 2,000,000,000 gives
                // 2,000,000,000,000 instead of overflowing int.
                passkeyViewHolder.createdDate.setText(FormatUtils.formatMinute((1000L * passkeyItem_item.createdAt)));

                ImageView passkey_image = passkeyViewHolder.icon;
                View passkeyViewHolder_itemView = passkeyViewHolder.itemView;

                // Active passkeys tint the icon with the link colour, and inactive ones with the
                // glyph colour. ColorStateList.valueOf applies that one colour to every view
                // state.
                passkey_image.setImageTintList(ColorStateList.valueOf(passkeyViewHolder_itemView.getContext().getColor(passkeyItem_item.active ? R.color.text_link : R.color.accounts_icon_glyph)));

                // Both listeners share the fragment and the item and differ only in their byte: 0
                // for a tap on the row and 1 for the delete button.
                passkeyViewHolder_itemView.setOnClickListener(new PasskeyClickListener(passkeysFragment, passkeyItem_item, (byte) 0));
                passkeyViewHolder.deleteButton.setOnClickListener(new PasskeyClickListener(passkeysFragment, passkeyItem_item, (byte) 1));
                break;
            default:
                PaymentViewHolder pmtViewHolder = (PaymentViewHolder) holder;
                Payment payment = (Payment) item;

                // A null payment returns before any view is touched.
                if (payment == null) break;

                TextView textView = pmtViewHolder.statusView;

                ImageView imageView_avatar = pmtViewHolder.iconView;
                // The icon comes from the payment type first. Only type 0 looks at the wallet type
                // as well, and any unmatched value falls back to the cards icon. For example, type
                // 0 with wallet type 500 gets the bank transfer provider icon, type 0 with wallet
                // type 99 gets the cards icon, and type 99 also gets the cards icon.
                int paymentType = payment.getPaymentType();
                int walletType = payment.getWalletType();
                switch(paymentType){
                    case 0:
                        if(walletType==2) {
                            imageView_avatar.setImageResource(R.drawable.ic_ecommpay_small);
                        } else if(walletType==3) {
                            imageView_avatar.setImageResource(R.drawable.ic_aps_small);
                        } else if(walletType==4) {
                            imageView_avatar.setImageResource(R.drawable.ic_astropay_small);
                        } else if(walletType==5) {
                            imageView_avatar.setImageResource(R.drawable.ic_eupaymentz_small);
                        } else if(walletType==6) {
                            imageView_avatar.setImageResource(R.drawable.ic_payment_center_small);
                        } else if (walletType==7) {
                            imageView_avatar.setImageResource(R.drawable.ic_kora_small);
                        } else if (walletType==8) {
                            imageView_avatar.setImageResource(R.drawable.ic_emerchantpay_small);
                        } else if(walletType==1) {
                            imageView_avatar.setImageResource(R.drawable.ic_provider_unlimit);
                        } else if(walletType==500) {
                            imageView_avatar.setImageResource(R.drawable.ic_provider_bank_transfer);
                        } else if(walletType==10) {
                            imageView_avatar.setImageResource(R.drawable.ic_exactly_small);
                        } else if(walletType==9) {
                            imageView_avatar.setImageResource(R.drawable.ic_paycom_small);
                        } else if(walletType==11) {
                            imageView_avatar.setImageResource(R.drawable.ic_ozow_small);
                        } else if(walletType==12) {
                            imageView_avatar.setImageResource(R.drawable.ic_perfect_money_small);
                        } else if(walletType==13) {
                            imageView_avatar.setImageResource(R.drawable.ic_ak_remit_small);
                        } else if(walletType==14) {
                            imageView_avatar.setImageResource(R.drawable.ic_kingdom_bank_small);
                        } else if(walletType==15) {
                            imageView_avatar.setImageResource(R.drawable.ic_openpayd_small);
                        } else if(walletType==16) {
                            imageView_avatar.setImageResource(R.drawable.ic_sticpay_small); // STiCPAY
                        } else if(walletType==17) {
                            imageView_avatar.setImageResource(R.drawable.ic_chippay_small);
                        } else if (walletType==18) {
                            imageView_avatar.setImageResource(R.drawable.ic_uniwire_small);
                        } else if (walletType==19) {
                            imageView_avatar.setImageResource(R.drawable.ic_unipayment_small);
                        } else if (walletType==20) {
                            imageView_avatar.setImageResource(R.drawable.ic_nomupay_small);
                        } else if (walletType==21) {
                            imageView_avatar.setImageResource(R.drawable.ic_bolt_group_small);
                        } else {
                            imageView_avatar.setImageResource(R.drawable.ic_cards_small);
                        }
                        break;
                    // Every type other than 0 picks its icon from the payment type alone and
                    // ignores the wallet type.
                    case 1 :
                        imageView_avatar.setImageResource(R.drawable.ic_bank_transfer_small);
                        break;
                    case 2 :
                        imageView_avatar.setImageResource(R.drawable.ic_cards_small);
                        break;
                    case 3 :
                        imageView_avatar.setImageResource(R.drawable.ic_alipay_small);
                        break;
                    case 4 :
                        imageView_avatar.setImageResource(R.drawable.ic_unionpay_small);
                        break;
                    case 5 :
                        imageView_avatar.setImageResource(R.drawable.ic_boleto_small);
                        break;
                    case 6 :
                        imageView_avatar.setImageResource(R.drawable.ic_webmoney_small);
                        break;
                    case 7 :
                        imageView_avatar.setImageResource(R.drawable.ic_paypal_small);
                        break;
                    case 8 :
                        imageView_avatar.setImageResource(R.drawable.ic_directbankingnga_small);
                        break;
                    case 9 :
                        imageView_avatar.setImageResource(R.drawable.ic_astropay_small);
                        break;
                    case 10 :
                        imageView_avatar.setImageResource(R.drawable.ic_pixpay_small);
                        break;
                    case 11 :
                        imageView_avatar.setImageResource(R.drawable.ic_sepa_small);
                        break;
                    case 12 :
                        imageView_avatar.setImageResource(R.drawable.ic_picpay_small);
                        break;
                    case 13 :
                        imageView_avatar.setImageResource(R.drawable.ic_spei_mexico_small);
                        break;
                    case 14 :
                        imageView_avatar.setImageResource(R.drawable.ic_oxxo_mexico_small);
                        break;
                    case 15 :
                        imageView_avatar.setImageResource(R.drawable.ic_codi_mexico_small);
                        break;
                    case 16 :
                        imageView_avatar.setImageResource(R.drawable.ic_bank_transfers_south_korea_small);
                        break;
                    case 17:
                        imageView_avatar.setImageResource(R.drawable.ic_dana_small);
                        break;
                    case 18:
                        imageView_avatar.setImageResource(R.drawable.ic_ovo_small);
                        break;
                    case 19:
                        imageView_avatar.setImageResource(R.drawable.ic_pse_small);
                        break;
                    case 20:
                        imageView_avatar.setImageResource(R.drawable.ic_pago_efectivo_small);
                        break;
                    case 21:
                        imageView_avatar.setImageResource(R.drawable.ic_efecty_small);
                        break;
                    case 22:
                        imageView_avatar.setImageResource(R.drawable.ic_mbway_small);
                        break;
                    case 23:
                        imageView_avatar.setImageResource(R.drawable.ic_multibanko_small);
                        break;
                    case 24:
                        imageView_avatar.setImageResource(R.drawable.ic_binance_small);
                        break;
                    case 25:
                        imageView_avatar.setImageResource(R.drawable.ic_mobile_payment_small);
                        break;
                    case 26:
                        imageView_avatar.setImageResource(R.drawable.ic_p24_small);
                        break;
                    case 27:
                        imageView_avatar.setImageResource(R.drawable.ic_blik_small);
                        break;
                    case 28:
                        imageView_avatar.setImageResource(R.drawable.ic_gyropay_small);
                        break;
                    case 29:
                        imageView_avatar.setImageResource(R.drawable.ic_mybank_small);
                        break;
                    case 30:
                        imageView_avatar.setImageResource(R.drawable.ic_eps_small);
                        break;
                    case 31:
                        imageView_avatar.setImageResource(R.drawable.ic_payu_small);
                        break;
                    case 32:
                        imageView_avatar.setImageResource(R.drawable.ic_applepay_small);
                        break;
                    case 33:
                        imageView_avatar.setImageResource(R.drawable.ic_googlepay_small);
                        break;
                    case 34:
                        imageView_avatar.setImageResource(R.drawable.ic_ozow_small);
                        break;
                    case 35:
                        imageView_avatar.setImageResource(R.drawable.ic_shopeepay_small);
                        break;
                    case 36:
                        imageView_avatar.setImageResource(R.drawable.ic_alfamart_small);
                        break;
                    case 37:
                        imageView_avatar.setImageResource(R.drawable.ic_linkaja_small);
                        break;
                    case 38:
                        imageView_avatar.setImageResource(R.drawable.ic_qris_small);
                        break;
                    case 39:
                        imageView_avatar.setImageResource(R.drawable.ic_gopay_small);
                        break;
                    case 40:
                        imageView_avatar.setImageResource(R.drawable.ic_fpx_small);
                        break;
                    case 41:
                        imageView_avatar.setImageResource(R.drawable.ic_boost_small);
                        break;
                    case 42:
                        imageView_avatar.setImageResource(R.drawable.ic_duitnow_small);
                        break;
                    case 43:
                        imageView_avatar.setImageResource(R.drawable.ic_promptpay_small);
                        break;
                    case 44:
                        imageView_avatar.setImageResource(R.drawable.ic_vietqr_small);
                        break;
                    case 45:
                        imageView_avatar.setImageResource(R.drawable.ic_momo_small);
                        break;
                    case 46:
                        imageView_avatar.setImageResource(R.drawable.ic_viettelpay_small);
                        break;
                    case 47:
                        imageView_avatar.setImageResource(R.drawable.ic_zalopay_small);
                        break;
                    case 48:
                        imageView_avatar.setImageResource(R.drawable.ic_skrill_small);
                        break;
                    case 49:
                        imageView_avatar.setImageResource(R.drawable.ic_neteller_small);
                        break;
                    case 50:
                        imageView_avatar.setImageResource(R.drawable.ic_direct_banking_small);
                        break;
                    case 51:
                        imageView_avatar.setImageResource(R.drawable.ic_crypto_small);
                        break;
                    case 52:
                        imageView_avatar.setImageResource(R.drawable.ic_kingdom_bank_small);
                        break;
                    case 53: // STiCPAY
                        imageView_avatar.setImageResource(R.drawable.ic_sticpay_small);
                        break;
                    case 54:
                        imageView_avatar.setImageResource(R.drawable.ic_maya_small);
                        break;
                    // Unknown payment types show the same cards icon as type 2.
                    default:
                        imageView_avatar.setImageResource(R.drawable.ic_cards_small);
                        break;
                }

                TextView textView_span = pmtViewHolder.accountView;
                // The first non-empty value wins: the card number for type 2, the bank account for
                // type 1, then the wallet account, then the wallet name, and finally an empty
                // string. For example, a type 2 payment with an empty card number but a wallet
                // name shows the wallet name. Each getter used here must return a non-null string,
                // because length() is called on it.
                String payment_accountNumber =
                        payment.getPaymentType() == 2 && payment.getCardNumber().length() > 0 ?
                        payment.getCardNumber() :
                        payment.getPaymentType() == 1
                                && payment.getBankAccount().length() > 0 ? payment.getBankAccount() :
                                payment.getWalletAccount().length() > 0 ? payment.getWalletAccount() :
                                payment.getWalletName().length() > 0 ? payment.getWalletName() :
                                "";

                textView_span.setText(payment_accountNumber);

                TextView textView_deposit = pmtViewHolder.amountView;
                // Only WITHDRAWAL gets a minus sign; every other action, including deposits, gets
                // a plus.
                String sign = payment.getAction() == PaymentAction.WITHDRAWAL ? "-" : "+";
                Object[] formatArgs = new Object[3];
                formatArgs[0] = sign;
                // The amount is grouped using the payment's own currency digits. With sign "-", an
                // amount text of "250.00" and currency "EUR", the format below gives "-250.00
                // EUR".
                formatArgs[1] = FormatUtils.formatGroupedString(payment.getUserCurrencyDigits(), payment.getUserAmount());
                formatArgs[2] = payment.getUserCurrency();
                String textRes = String.format("%s%s %s",formatArgs);
                textView_deposit.setText(textRes);

                TextView textView_date = pmtViewHolder.dateView;
                long payment_createdAt = payment.getCreatedAt();

                // The long operand makes this multiplication long, which converts seconds to the
                // milliseconds formatMinute expects.
                long createdAtMillis = 1000 * payment_createdAt;
                textView_date.setText(FormatUtils.formatMinute(createdAtMillis));

                TextView textView_status = textView;
                Resources pmtViewHolderItem_Resources = pmtViewHolder.itemView.getResources();
                // Here i holds the status string resource id. The four in-flight states read as
                // pending, VERIFIED reads as continue, and the four failure states read as failed.
                // Any other state falls to the default and reads as completed.
                switch (payment.getState()) {

                    case INIT:
                    case PROCESSING:
                    case WAITING:
                    case LOCKED:
                        i = R.string.payments_html_pending;
                        break;
                    case VERIFIED:
                        i = R.string.payments_html_continue;
                        break;
                    case REJECTED:
                    case CANCELED:
                    case FAILED:
                    case REJECTED_NO_REFUND:
                        i = R.string.payments_html_failed;
                        break;
                    default:
                        i = R.string.payments_html_completed;
                        break;
                }

                textView_status.setText(pmtViewHolderItem_Resources.getString(i));

                // The status becomes a link only for deposits. The three ORed checks reduce to
                // one: the state's ordinal is at most the largest ordinal among PROCESSING,
                // WAITING and LOCKED. A withdrawal is therefore never underlined, whatever its
                // state.
                boolean _isPayment = PaymentFieldUtils.isDepositPayment(payment);
                boolean value = (_isPayment &&
                        payment.getState().compareTo(PaymentState.PROCESSING) <= 0) ||
                        (_isPayment && payment.getState().compareTo(PaymentState.WAITING) <= 0) ||
                        (_isPayment && payment.getState().compareTo(PaymentState.LOCKED) <= 0);

                Paint paint = textView_status.getPaint();
                // The underline flag is written on every bind, so a recycled row loses an
                // underline it no longer needs.
                if (paint != null) {
                    paint.setUnderlineText(value);
                }

                // The link colour goes with the underline, so a status shown as a link reads as
                // one.
                textView_status.setTextColor(pmtViewHolder.itemView.getContext().getColor
                        (value ? R.color.text_link : R.color.text));

                ImageView imageView_status = pmtViewHolder.stateIconView;
                PaymentState state = payment.getState();
                PaymentAction pmtAction = payment.getAction();
                // Null checks on the state and the action before they are used in the switch and
                // the comparison.
                state.getClass();
                pmtAction.getClass();

                // Here i is reused as a drawable id. Unlike the status text, VERIFIED still gets
                // the pending icon here. Only the default states split the icon by action:
                // withdraw for WITHDRAWAL and deposit for everything else.
                switch (state) {
                    case INIT:
                    case PROCESSING:
                    case WAITING:
                    case LOCKED:
                    case VERIFIED:
                        i = R.drawable.ic_payment_pending;
                        break;
                    case REJECTED:
                    case CANCELED:
                    case FAILED:
                    case REJECTED_NO_REFUND:
                        i = R.drawable.ic_payment_failed;
                        break;
                    default:
                        i = pmtAction == PaymentAction.WITHDRAWAL ? R.drawable.ic_payment_withdraw : R.drawable.ic_payment_deposit;
                        break;
                }

                imageView_status.setImageResource(i);

                MultiTypeListAdapter unresMenuListAdapter = pmtViewHolder.adapter;
                // The click goes to OverflowClickListener with the holder's adapter, the payment
                // and code 5, not to an owner object.
                pmtViewHolder.itemView.setOnClickListener(new OverflowClickListener(unresMenuListAdapter, payment, (byte) 5));

                break;
        }
    }



    /**
     * The argument is ignored: the layout depends only on viewType, so every row in one adapter
     * instance uses the same layout.
     */
    @Override
    public final int getLayoutRes(int i) {
        switch (this.viewType) {
            case 1:
                return R.layout.popup_menu_row;
            case 0:
                return R.layout.view_account_menu_item;
            case 2:
                return R.layout.item_one_click_result_notice;
            case 3:
                return R.layout.record_settings_checkbox;
            case 4:
                return R.layout.record_passkey;
            default:
                return R.layout.item_payments_history;
        }
    }

    /**
     * The holders for kinds 0, 2, 4 and payments get this adapter as a back-reference, which
     * binding uses to reach the owner. The kind 1 and kind 3 holders get none, so their binding
     * code uses this directly.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int index) {
        switch (this.viewType) {
            case 1:
                return new PopupMenuViewHolder(view);
            case 0:
                view.getClass();
                return new AccountMenuViewHolder(this, view);
            case 2:
                return new TradeResultViewHolder(this, view);
            case 3:
                view.getClass();
                return new RecordSettingViewHolder(view);
            case 4:
                view.getClass();
                return new PasskeyViewHolder(this, view);
            default:
                view.getClass();
                return new PaymentViewHolder(this, view);
        }
    }

    /**
     * Leaves owner null. Because owner is public, it can be assigned before rows of a kind that
     * reads it are bound. Neither constructor sets itemClickListener.
     */
    public MultiTypeListAdapter(byte viewType) {
        super((byte) 0);
        this.viewType = viewType;
    }

    /**
     * Stores the owner that the binding code casts per kind. No type check happens here, so a
     * mismatched owner fails only when the first row is bound.
     */
    public MultiTypeListAdapter(Object owner, byte viewType) {
        super((byte) 0);
        this.viewType = viewType;
        this.owner = owner;
    }
}
