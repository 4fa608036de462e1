/*
 * Drives a TextInputLayout end icon as the toggle for an AutoCompleteTextView dropdown. q() has to
 * run before the others: it builds the show and dismiss animators that change the end icon d's
 * alpha between 0 and 1, and it fetches the AccessibilityManager that a(), l() and n() read
 * without a null check. l() attaches to the edit text, and f(), e() and h() hand out the click,
 * focus and touch-exploration listeners. n() and toggleDropDown open or close the popup and flip
 * dropDownOpen, while a short window after a handled accessibility event swallows one following
 * toggle. r() detaches the touch and dismiss listeners again.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import net.syronix.metatrader5.R;

public final class ExposedDropdownMenuDelegate extends EndIconDelegate implements ValueAnimator.AnimatorUpdateListener {
    public final int hideDuration;
    public final ClickDispatcher2 clickListener;
    public final FocusChangeHandler2 focusChangeListener;
    public final TouchExplorationListener touchExplorationListener;
    public final TimeInterpolator interpolator;
    public final int showDuration;
    public AutoCompleteTextView dropdownView;
    public boolean dropDownOpen;
    public boolean touchedRecently;
    public boolean pendingFocus;
    /**
     * It starts at Long.MAX_VALUE, which makes the elapsed time in toggleDropDown negative, so the
     * first toggle is never swallowed.
     */
    public long lastTouchTime;
    public ValueAnimator dismissAnimator;
    public ValueAnimator showAnimator;
    public AccessibilityManager accessibilityManager;
    
    public ExposedDropdownMenuDelegate(AttachmentAdapter2 attachmentAdapter2) {
        super(attachmentAdapter2);
        this.clickListener = new ClickDispatcher2(this, (byte) 22);
        this.focusChangeListener = new FocusChangeHandler2(this, (byte) 5);
        this.touchExplorationListener = new TouchExplorationListener(this);
        this.lastTouchTime = Long.MAX_VALUE;
        // Both durations read the same theme attribute and differ only in the fallback used when
        // the theme lacks it: 67 ms for showing and 50 ms for hiding.
        this.showDuration = AttrResolver.resolveInt(attachmentAdapter2.getContext(), R.attr.motionDurationShort3, 67);
        this.hideDuration = AttrResolver.resolveInt(attachmentAdapter2.getContext(), R.attr.motionDurationShort3, 50);
        this.interpolator = ty5.c(attachmentAdapter2.getContext(), R.attr.motionEasingLinearInterpolator, AnimationHelpers.LINEAR_INTERPOLATOR);
    }
    
    @Override
    public final void a() {
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        // With touch exploration on, the dropdown is dismissed when the end icon lacks focus. The
        // posted runnable then runs later from the view's message queue in every case.
        if (accessibilityManager.isTouchExplorationEnabled() && KeyboardUtils.isDetached(this.dropdownView) && !this.d.hasFocus()) {
            this.dropdownView.dismissDropDown();
        }
        this.dropdownView.post(new DispatchRunnable2(this, (byte) 28));
    }
    
    @Override
    public final int c() {
        return R.string.exposed_dropdown_menu_content_description;
    }
    
    @Override
    public final int d() {
        return R.drawable.mtrl_dropdown_arrow;
    }
    
    @Override
    public final View.OnFocusChangeListener e() {
        return this.focusChangeListener;
    }
    
    @Override
    public final View.OnClickListener f() {
        return this.clickListener;
    }
    
    @Override
    public final AccessibilityManager.TouchExplorationStateChangeListener h() {
        return this.touchExplorationListener;
    }
    
    @Override
    public final boolean i(int n) {
        // Any nonzero value gives true, and only 0 gives false.
        return n != 0;
    }
    
    @Override
    public final boolean k() {
        return this.dropDownOpen;
    }
    
    @Override
    public final void l(EditText editText) {
        // Only an AutoCompleteTextView is wired up. Any other EditText just logs the warning, and
        // dropdownView keeps its previous value.
        if (editText instanceof AutoCompleteTextView) {
            this.dropdownView = (AutoCompleteTextView) editText;
            editText.setOnTouchListener(new HintTouchListener(this, (byte) 0));
            this.dropdownView.setOnDismissListener(new DismissListener(this));
            this.dropdownView.setThreshold(0);
            TextInputLayout textInputLayout = this.textInputLayout;
            textInputLayout.setErrorIconDrawable(null);
            // With touch exploration on and an input type of 0, the end icon's accessibility
            // importance is set to 2.
            if (editText.getInputType() == 0 && this.accessibilityManager.isTouchExplorationEnabled()) {
                this.d.setImportantForAccessibility(2);
            }
            textInputLayout.setEndIconVisible(true);
            return;
        }
        Logger2.warn("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
    }
    
    @Override
    public final void m(AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        if (!KeyboardUtils.isDetached(this.dropdownView)) {
            // The node's class name is reported as Spinner's, so accessibility services describe
            // the field as that class.
            accessibilityNodeInfoCompat.setClassName(Spinner.class.getName());
        }
        // API 26 and later read the hint flag from the wrapped platform node, and older versions
        // use e(4). Whenever the flag is set, the hint text is cleared.
        if (Build.VERSION.SDK_INT >= 26 ? accessibilityNodeInfoCompat.a.isShowingHintText() : accessibilityNodeInfoCompat.e(4)) {
            accessibilityNodeInfoCompat.setHintText(null);
        }
    }
    
    @Override
    public final void n(AccessibilityEvent accessibilityEvent) {
        if (!this.accessibilityManager.isEnabled() || KeyboardUtils.isDetached(this.dropdownView)) {
            return;
        }
        boolean focusEvent = false;
        // Event types 32768 and 8 count as focus events.
        if (accessibilityEvent.getEventType() == 32768 || accessibilityEvent.getEventType() == 8) {
            focusEvent = true;
        }
        // Event type 1 always toggles. A focus event toggles only when dropDownOpen is set but the
        // popup is not showing. Recording touchedRecently and the time after the toggle makes the
        // next toggle within 300 ms do nothing.
        if (accessibilityEvent.getEventType() == 1 || (focusEvent && this.dropDownOpen && !this.dropdownView.isPopupShowing())) {
            toggleDropDown();
            this.touchedRecently = true;
            this.lastTouchTime = SystemClock.uptimeMillis();
        }
    }
    
    @Override
    public final void q() {
        // The show animator runs from 0 to 1 over showDuration and the dismiss animator from 1 to
        // 0 over hideDuration. Both share the interpolator and the same kind of update listener,
        // and only the dismiss animator also gets a ScaleListener.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator timeInterpolator = this.interpolator;
        animator.setInterpolator(timeInterpolator);
        animator.setDuration(this.showDuration);
        animator.addUpdateListener(new AnimationUpdateListener(this, (byte) 3));
        this.showAnimator = animator;
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimatorOfFloat.setInterpolator(timeInterpolator);
        valueAnimatorOfFloat.setDuration(this.hideDuration);
        valueAnimatorOfFloat.addUpdateListener(new AnimationUpdateListener(this, (byte) 3));
        this.dismissAnimator = valueAnimatorOfFloat;
        valueAnimatorOfFloat.addListener(new ScaleListener(this, (byte) 5));
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }
    
    @Override
    public final void r() {
        // dropdownView is still null if l() never received an AutoCompleteTextView, and then
        // nothing is detached.
        View view = this.dropdownView;
        if (view != null) {
            view.setOnTouchListener(null);
            this.dropdownView.setOnDismissListener(null);
        }
    }
    
    public final void setDropDownOpen(boolean open) {
        // Setting the value the flag already has does nothing; only a real change touches the
        // animators.
        if (this.dropDownOpen != open) {
            this.dropDownOpen = open;
            this.showAnimator.cancel();
            this.dismissAnimator.start();
        }
    }
    
    public final void toggleDropDown() {
        if (this.dropdownView == null) {
            return;
        }
        // For example, with lastTouchTime at 1000, a toggle at 1200 gives elapsed 200, so
        // touchedRecently stays set and the toggle is swallowed once. A toggle at 1400 gives
        // elapsed 400, which clears the flag, and it proceeds.
        long elapsed = SystemClock.uptimeMillis() - this.lastTouchTime;
        // a toggle right after a touch (within 300 ms) is swallowed once
        if (elapsed < 0 || elapsed > 300) {
            this.touchedRecently = false;
        }
        if (this.touchedRecently) {
            this.touchedRecently = false;
            return;
        }
        setDropDownOpen(!this.dropDownOpen);
        // When opening, the field is given focus and then the popup is shown. When closing, only
        // the popup is dismissed.
        if (this.dropDownOpen) {
            this.dropdownView.requestFocus();
            this.dropdownView.showDropDown();
        } else {
            this.dropdownView.dismissDropDown();
        }
    }

    /**
     * The show and dismiss animators fade the end icon with their value.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.d.setAlpha((Float) animation.getAnimatedValue());
    }
}
