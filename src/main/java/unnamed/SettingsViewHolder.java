/*
 * Looks up every settings view once from an inflated root and keeps it in a final field, so later
 * code reads fields instead of repeating findViewById. Most settings come as a row view paired
 * with either a CheckBox or a TextView, while otpRow stands alone with no paired control.
 * Construction fails at once if the root lacks any expected id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Objects;

import net.syronix.metatrader5.R;

public final class SettingsViewHolder {

	/**
	 * The only lookup cast to ViewGroup; it fails with ClassCastException if settings_content is
	 * not a ViewGroup.
	 */
	public final ViewGroup settingsContent;

	/**
	 * Rows are kept as plain View; only their paired fields are cast to CheckBox or TextView.
	 */
	public final View	showTradeBalanceRow;
	public final CheckBox	showTradeBalanceCheckbox;
	public final View	advancedModeRow;
	public final CheckBox	advancedModeCheckbox;
	public final View	symbolLogosRow;
	public final CheckBox	symbolLogosCheckbox;
	public final View	orderSoundRow;
	public final CheckBox	orderSoundCheckbox;
	public final View	oneClickTradingRow;
	public final CheckBox	oneClickTradingCheckbox;
	public final View	tradeConfirmationRow;
	public final CheckBox	tradeConfirmationCheckbox;
	/**
	 * From here to downloadPolicyHint the partners are TextViews rather than CheckBoxes:
	 * mqIdValue, then vibrationHint, ringtoneHint and downloadPolicyHint.
	 */
	public final View	mqIdRow;
	public final TextView	mqIdValue;
	public final View	vibrationRow;
	public final TextView	vibrationHint;
	public final View	ringtoneRow;
	public final TextView	ringtoneHint;
	public final View	downloadPolicyRow;
	public final TextView	downloadPolicyHint;
	/**
	 * After the standalone otpRow, lockScreen and enableNews return to the row-and-CheckBox
	 * pattern.
	 */
	public final View otpRow;
	public final View lockScreenRow;
	public final CheckBox lockScreenCheckbox;
	public final View enableNewsRow;
	public final CheckBox enableNewsCheckbox;
	public final View      languageRow;
	public final TextView  languageHint;
	public final View tabletInterfaceRow;
	public final CheckBox tabletInterfaceCheckbox;
	public final View keepScreenOnRow;
	public final CheckBox keepScreenOnCheckbox;
	public final View chooseThemeRow;
	public final TextView chooseThemeHint;

	/**
	 * root's subtree must contain all 34 ids. findViewById searches root and its descendants, so a
	 * parent of the settings layout also works. A null root throws NullPointerException at the
	 * first lookup.
	 */
	public SettingsViewHolder(View root) {
		// requireNonNull turns a missing id into a NullPointerException inside the constructor
		// rather than at some later use of a null field. Since every field is final and must be
		// assigned, one missing view aborts construction of the whole holder.
		settingsContent = (ViewGroup) Objects.requireNonNull(root.findViewById(R.id.settings_content));

		showTradeBalanceRow      = Objects.requireNonNull(root.findViewById(R.id.show_trade_balance_row));
		// The cast is applied to the checked result, so a view of the wrong class gives
		// ClassCastException rather than slipping through.
		showTradeBalanceCheckbox = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.show_trade_balance_checkbox));
		advancedModeRow          = Objects.requireNonNull(root.findViewById(R.id.advanced_mode_row));
		advancedModeCheckbox     = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.advanced_mode_checkbox));
		symbolLogosRow           = Objects.requireNonNull(root.findViewById(R.id.symbol_logos_row));
		symbolLogosCheckbox      = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.symbol_logos_checkbox));
		orderSoundRow            = Objects.requireNonNull(root.findViewById(R.id.order_sound_row));
		orderSoundCheckbox       = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.order_sound_checkbox));
		oneClickTradingRow       = Objects.requireNonNull(root.findViewById(R.id.one_click_trading_row));
		oneClickTradingCheckbox  = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.one_click_trading_checkbox));
		tradeConfirmationRow     = Objects.requireNonNull(root.findViewById(R.id.trade_confirmation_row));
		tradeConfirmationCheckbox = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.trade_confirmation_checkbox));
		mqIdRow                  = Objects.requireNonNull(root.findViewById(R.id.mq_id_row));
		mqIdValue                = (TextView) Objects.requireNonNull(root.findViewById(R.id.mq_id_value));
		vibrationRow             = Objects.requireNonNull(root.findViewById(R.id.vibration_row));
		vibrationHint            = (TextView) Objects.requireNonNull(root.findViewById(R.id.vibration_hint));
		ringtoneRow              = Objects.requireNonNull(root.findViewById(R.id.ringtone_row));
		ringtoneHint             = (TextView) Objects.requireNonNull(root.findViewById(R.id.ringtone_hint));
		downloadPolicyRow        = Objects.requireNonNull(root.findViewById(R.id.download_policy_row));
		downloadPolicyHint       = (TextView) Objects.requireNonNull(root.findViewById(R.id.download_policy_hint));
		otpRow                   = Objects.requireNonNull(root.findViewById(R.id.otp_row));
		lockScreenRow            = Objects.requireNonNull(root.findViewById(R.id.lock_screen_row));
		lockScreenCheckbox       = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.lock_screen_checkbox));
		enableNewsRow            = Objects.requireNonNull(root.findViewById(R.id.enable_news_row));
		enableNewsCheckbox       = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.enable_news_checkbox));
		// The lookups are independent of each other, so their order here carries no meaning beyond
		// readability.
		languageRow = Objects.requireNonNull(root.findViewById(R.id.language_row));
		languageHint = (TextView) Objects.requireNonNull(root.findViewById(R.id.language_hint));
		tabletInterfaceRow = Objects.requireNonNull(root.findViewById(R.id.tablet_interface_row));
		tabletInterfaceCheckbox = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.tablet_interface_checkbox));
		keepScreenOnRow = Objects.requireNonNull(root.findViewById(R.id.keep_screen_on_row));
		keepScreenOnCheckbox = (CheckBox) Objects.requireNonNull(root.findViewById(R.id.keep_screen_on_checkbox));
		chooseThemeRow = Objects.requireNonNull(root.findViewById(R.id.choose_theme_row));
		chooseThemeHint = (TextView) Objects.requireNonNull(root.findViewById(R.id.choose_theme_hint));
	}
}
