/*
 * A compound button that shows a title, a hint and a white-tinted icon for opening either a demo
 * account or a real account. Every button attached to a window joins a shared static set. After
 * any size change, a deferred pass checks all the tracked buttons: if any visible button's title
 * is wider than its container, the icon is hidden on every button, otherwise it is shown on all of
 * them. As a result, all attached buttons share one icon visibility.
 */
package net.syronix.metatrader5.ui.accounts.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.syronix.metatrader5.R;

import unnamed.IconFactory;
import android.graphics.drawable.ColorDrawable;

/**
 * Account type button
 */
public class AccountTypeButton extends LinearLayout {

	/**
	 * Holds the buttons that are currently attached: each is added in onAttachedToWindow and
	 * removed in onDetachedFromWindow. It is static, so it is shared across every screen that uses
	 * this view.
	 */
	private static Set instances = new HashSet();

	private TextView title;
	private TextView allocHint;
	private ImageView icon;
	private View container;

	public AccountTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUi(context);
	}

	public AccountTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupUi(context);
	}

	/**
	 * Adjust icon visibility for all buttons
	 */
	private void updateIconVisibility() {
		// The first loop decides the state and the second applies it. Because isTitleOverflowing
		// reports true once an icon is GONE, hidden icons stay hidden while any visible button is
		// tracked.
		int visibility = View.VISIBLE;
		Iterator it = instances.iterator();
		while (it.hasNext()) {
			AccountTypeButton instance = (AccountTypeButton) it.next();
			if (instance.isTitleOverflowing()) {
				visibility = View.GONE;
				break;
			}
		}
		it = instances.iterator();
		while (it.hasNext()) {
			AccountTypeButton instance = (AccountTypeButton) it.next();
			if (instance.icon != null) {
				instance.icon.setVisibility(visibility);
			}
			// Each button is re-laid out because hiding or showing its icon changes the width left
			// for the title.
			instance.requestLayout();
		}
	}

	/**
	 * Check if title is overflowing
	 * @return true if title overflows or the icon is already hidden
	 */
	private boolean isTitleOverflowing() {
		// Buttons that are GONE never force icons off.
		if (getVisibility() == GONE) {
			return false;
		}
		if (title != null && container != null && icon != null) {
			if (icon.getVisibility() == GONE) {
				return true;
			}
			int padding = container.getPaddingLeft() + container.getPaddingRight();
			// Measuring with 0, 0 (UNSPECIFIED) gives the title's natural single-line width.
			// Example: width 180 plus padding 12 + 12 is 204, which exceeds a container of 200, so
			// the title overflows.
			title.measure(0, 0);
			return title.getMeasuredWidth() + padding > container.getMeasuredWidth();
		}
		return false;
	}

	/**
	 * Setup UI elements
	 * @param context View context
	 */
	private void setupUi(Context context) {
		// Inflates the layout into this view, so the four findViewById lookups below look only
		// inside it.
		inflate(context, R.layout.record_account_type, this);
		title = findViewById(R.id.title);
		allocHint = findViewById(R.id.alloc_hint);
		icon = findViewById(R.id.icon);
		container = findViewById(R.id.container);
		// Sets a plain grey background in code, replacing any background from XML attributes.
		Drawable background = new ColorDrawable(Color.GRAY);
		setBackgroundDrawable(background);

		// Every button starts with demo content; showRealAccount must be called to switch it.
		showDemoAccount();
	}

	/**
	 * Show title and hint related to demo accounts
	 */
	public void showDemoAccount() {
		if (title != null) {
			title.setText(R.string.open_demo_account_title);
		}
		if (allocHint != null) {
			allocHint.setText(R.string.open_demo_account_desc);
		}
		if (icon != null) {
			IconFactory iconFactory = new IconFactory(getContext());
			Drawable d = iconFactory.getTinted(
					R.drawable.ic_open_demo,
					R.color.white);
			icon.setImageDrawable(d);
		}
	}

	/**
	 * Show title and hint related to real accounts
	 */
	public void showRealAccount() {
		if (title != null) {
			title.setText(R.string.open_real_account_title);
		}
		if (allocHint != null) {
			allocHint.setText(R.string.open_real_account_desc);
		}
		if (icon != null) {
			IconFactory iconFactory = new IconFactory(getContext());
			Drawable d = iconFactory.getTinted(
					R.drawable.ic_open_real,
					R.color.white);
			icon.setImageDrawable(d);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		instances.add(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		instances.remove(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posted instead of run directly, so the check happens after this callback returns and
		// sees the container's new measured width.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				updateIconVisibility();
			}
		}, 1);
	}
}
