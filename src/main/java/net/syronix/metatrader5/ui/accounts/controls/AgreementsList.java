/*
 * Shows a server's agreements. setupAgreements rebuilds the container from an array: required
 * agreements get an inflated row with a button and a checkbox, and other agreements get a plain
 * link-styled button. Each click handler is constructed with this view and its agreement. The
 * setters only store listeners in fields. A separate accept checkbox from the control's own layout
 * has its own click dispatcher.
 */
package net.syronix.metatrader5.ui.accounts.controls;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.ui.common.RobotoButton;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerLabelInfo;

import unnamed.AgreementCheckListener;
import unnamed.AgreementClickListener;
import unnamed.AgreementListener2;
import unnamed.ClickDispatcher2;
import unnamed.DisplayUtils2;
import unnamed.EnabledListener;
import unnamed.AgreementActionListener;

public class AgreementsList extends FrameLayout {
	public static final int ZERO_VALUE = 0;

	public AgreementActionListener itemClickListener = null;
	public ViewGroup agreementsContainer = null;

	public MaterialCheckedView acceptCheckbox = null;
	public EnabledListener acceptClickListener;
	public AgreementListener2 itemCheckListener;

	public AgreementsList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors inflate the layout, so the fields are set whichever constructor is
		// used.
		setupUi(context);
	}

	public AgreementsList(Context context, AttributeSet attrs, int inflateId) {
		super(context, attrs, inflateId);
		setupUi(context);
	}

	private void setupUi(Context context) {
		inflate(context, R.layout.control_agreements_list, this);

		agreementsContainer = findViewById(R.id.agreements_list);
		acceptCheckbox = findViewById(R.id.accept_checkbox);

		// The layout may lack the checkbox, so it and the container are null-checked throughout.
		if (acceptCheckbox != null) {
			acceptCheckbox.setOnClickListener(new ClickDispatcher2(this, (byte) 3));
		}
	}

	public void setAcceptedError(CharSequence error) {
		if (acceptCheckbox != null) {
			acceptCheckbox.setError(error);
		}
	}

	public void setOnAcceptClickListener(EnabledListener listener) {
		this.acceptClickListener = listener;
	}

	public void setOnItemCheckListener(AgreementListener2 listener) {
		this.itemCheckListener = listener;
	}

	public void setOnItemClickListener(AgreementActionListener listener) {
		this.itemClickListener = listener;
	}

	public void setupAgreements(ServerLabelInfo.Agreement[] agreements) {
		if (agreementsContainer == null) {
			return;
		}
		// Old rows are removed before the empty check, so passing null or an empty array also
		// clears the previous list.
		agreementsContainer.removeAllViews();
		// In the empty case the method returns before making the control visible or resetting the
		// accept checkbox.
		if (agreements == null || agreements.length == 0) {
			agreementsContainer.setVisibility(GONE);
			return;
		} else {
			agreementsContainer.setVisibility(VISIBLE);
		}

		setVisibility(View.VISIBLE);

		if (acceptCheckbox != null) {
			// The checkbox is unchecked on every non-empty rebuild, so acceptance has to be given
			// again for the new set.
			acceptCheckbox.setChecked(false);
		}

		for (ServerLabelInfo.Agreement agreement : agreements) {
			Resources resources = getResources();
			Context context = getContext();
			// Null entries are skipped and add no row.
			if (agreement == null) continue;

			if (agreementsContainer != null) {
				if (agreement.isRequired()) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Because the row is inflated without a parent, its root layout_* attributes
					// are ignored, and addView gives it default params.
					View listItem = inflater.inflate(R.layout.required_agr_view, null);

					RobotoButton button = listItem.findViewById(R.id.agr_button);
					// The agreement URL is stored as the tag on both the button and the checkbox
					// of a required row.
					button.setTag(agreement.url);
					button.setText(agreement.getCaption(resources));
					button.setOnClickListener(new AgreementClickListener(this, agreement, (byte) 0));

					MaterialCheckedView checkBox = listItem.findViewById(R.id.agr_check);
					checkBox.setTag(agreement.url);
					checkBox.setOnClickListener(new AgreementCheckListener(this, agreement, checkBox, (byte) 2));

					agreementsContainer.addView(listItem);
				} else {
					RobotoButton button = new RobotoButton(context);
					button.setText(agreement.getCaption(resources));
					// The height is 48 dp converted to pixels.
					button.setHeight((int) DisplayUtils2.dpToPxCached(48.f));
					button.setTextSize(16.f);
					button.setTag(agreement.url);
					button.setBackgroundResource(R.drawable.underline_gray);
					button.setTextColor(resources.getColor(R.color.text_link));
					button.setGravity(Gravity.CENTER_VERTICAL);
					button.setPadding(ZERO_VALUE, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE);
					button.setOnClickListener(new AgreementClickListener(this, agreement, (byte) 1));
					agreementsContainer.addView(button);
				}
			}
		}
	}
}
