/*
 * Shows a rate-the-app prompt as a Hilt-injected fragment. Attaching wraps the base context once
 * and injects the fragment helper once. The layout inflater and getContext both hand out that
 * wrapper, and the dependency component is created lazily under a lock. When the view is created,
 * the button and message texts are chosen from rateMode and each button gets a
 * RateDialogClickListener with its own code. Dismissal resets the texts, stores a timeout in
 * Settings and removes the fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;

import net.syronix.metatrader5.ui.common.RobotoButton;
import net.syronix.metatrader5.ui.common.RobotoTextView;
import net.syronix.metatrader5.R;
import net.syronix.tools.Settings;

public final class RateDialogFragment extends androidx.fragment.app.Fragment implements ComponentManagerHolder {
   /**
    * Selects the prompt texts. 0 gives the yes/no texts; any other value gives the rate-it/not-now
    * labels, with 1 and 2 picking different messages.
    */
   public byte rateMode;
   public TextView rateText;
   public View yesButton;
   public View noButton;
   public FragmentHolder injectedHelper;
   public boolean injected;
   /**
    * Volatile so the double-checked creation in generatedComponent shows a fully built manager to
    * other threads.
    */
   public volatile ComponentManager componentManager;
   public final Object componentLock;
   /**
    * Result of ContextRetention.retain; lets getContext return the wrapper even when the base
    * context is null.
    */
   public boolean hasContext;
   public InflaterContextWrapper componentContext;

   public RateDialogFragment() {
      this.hasContext = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Returns seconds; for example, 90,500 ms becomes 90 after integer division. -1 means the
    * package lookup failed or threw NullPointerException.
    */
   public static long getAppLastUpdateTime(Context context) {
      long lastUpdateTime = -1L;

      try {
         PackageManager packageManager = context.getPackageManager();
         lastUpdateTime = packageManager.getPackageInfo(context.getPackageName(), 0).lastUpdateTime / 1000L;
      } catch (NullPointerException | PackageManager.NameNotFoundException e) {
         ;
      }

      return lastUpdateTime;
   }

   /**
    * Sets text only on TextView instances, so a null or other view is ignored. The listed
    * exceptions from setText are swallowed, leaving the old text.
    */
   public static void setTextSafely(View textView, int resId) {
      try {
         if(textView instanceof TextView) {
            ((TextView)textView).setText(resId);
         }
      } catch (IllegalStateException e) {
         ;
      } catch (NullPointerException e) {
         ;
      } catch (Resources.NotFoundException e) {
         ;
      }

   }

   @Override
   @SuppressWarnings("deprecation")
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      InflaterContextWrapper wrapper = this.componentContext;
      // Passes on the first attach, when no wrapper exists yet, or when the wrapper unwraps to the
      // same activity. A different activity fails the check with the message.
      Preconditions3.checkState(
            wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      // Both steps run at most once per instance because of their own guards.
      this.ensureContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      this.injectIfNeeded();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      inflater.getClass();
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.dialog_rate, container, false);
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Inflated views get the component wrapper as their context instead of the plain one.
      return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      if(this.componentManager == null) {
         // Double-checked locking: the second null test inside the lock stops two threads that
         // both saw null from creating two managers.
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      view.getClass();
      this.yesButton = view.findViewById(R.id.text_yes);
      this.noButton = view.findViewById(R.id.text_no);
      this.rateText = (TextView)view.findViewById(R.id.rate_text);
      byte rateMode = this.rateMode;
      View textView = this.yesButton;
      // Any nonzero mode, not only 1 or 2, gets the rate-it labels; for other values the message
      // keeps the layout's text.
      if(rateMode != 0) {
         setTextSafely(textView, R.string.rate_it);
         setTextSafely(this.noButton, R.string.rate_not_now);
         if(this.rateMode == 1) {
            setTextSafely(this.rateText, R.string.rate_hint);
         } else if(this.rateMode == 2) {
            setTextSafely(this.rateText, R.string.rate_us);
         }

         // Width equalizing runs only in the nonzero modes.
         this.equalizeButtonWidths(view);
      } else {
         setTextSafely(textView, R.string.rate_yes);
         setTextSafely(this.noButton, R.string.rate_no);
         setTextSafely(this.rateText, R.string.rate_text);
      }

      textView = this.yesButton;
      // Listeners are attached only when all three views were found; code 0 goes to the yes button
      // and 1 to the no button.
      if(textView != null && this.noButton != null && this.rateText != null) {
         textView.setOnClickListener(new RateDialogClickListener(this, (byte)0));
         textView = this.noButton;
         if(textView != null) {
            textView.setOnClickListener(new RateDialogClickListener(this, (byte)1));
         }
      }

   }

   @Override
   public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
   }

   public final void ensureContextWrapper() {
      if(this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = new InflaterContextWrapper(context, this);
         // retain is called only on the first call, when the wrapper is created.
         this.hasContext = ContextRetention.retain(super.getContext());
      }

   }

   public final void injectIfNeeded() {
      if(!this.injected) {
         // The flag is set before the lookup, so a second onAttach skips injection even if the
         // first lookup threw.
         this.injected = true;
         this.injectedHelper = (FragmentHolder)((ApplicationComponent)(RateDialogEntryPoint)this.generatedComponent())
               .singletonComponent.fragmentHolderProvider.get();
      }

   }

   public final void onRateDismissed() {
      // Resetting to mode 0 restores the yes/no texts in the live views before removal.
      this.rateMode = 0;
      setTextSafely(this.noButton, R.string.rate_no);
      setTextSafely(this.yesButton, R.string.rate_yes);
      setTextSafely(this.rateText, R.string.rate_text);
      // postpone the next rating prompt by 30 days
      Settings.setLong("RateDialog.Timeout", System.currentTimeMillis() / 1000L + 2592000L);

      // Removal failures, for example when the fragment has no parent manager, are swallowed; the
      // texts and timeout are already set by then.
      try {
         androidx.fragment.app.FragmentManager manager = this.getParentFragmentManager();
         manager.beginTransaction().remove(this).commit();
      } catch (Exception e) {
         ;
      }

   }

   @Override
   public final Context getContext() {
      // Returns null only when there is no base context and retain reported false; otherwise it
      // creates the wrapper if needed and returns it.
      if(super.getContext() == null && !this.hasContext) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.componentContext;
      }
   }

   public final void equalizeButtonWidths(View view) {
      if(view != null) {
         CardView cardViewNo = (MaterialCardView)view.findViewById(R.id.cardview_no);
         CardView cardViewYes = (MaterialCardView)view.findViewById(R.id.cardview_yes);
         if(cardViewNo != null && cardViewYes != null) {
            Object paint;
            if(this.yesButton instanceof RobotoButton) {
               RobotoButton button = (RobotoButton)this.yesButton;
               paint = button.getPaint();
            } else if(this.yesButton instanceof RobotoTextView) {
               TextView textView = (TextView)this.yesButton;
               paint = textView.getPaint();
            } else {
               // A default Paint is used when the yes button is neither Roboto type, so widths
               // come from that paint's default text size.
               paint = new Paint();
            }

            Rect bounds = new Rect();
            ((Paint)paint).getTextBounds(this.getString(R.string.rate_yes), 0, this.getString(R.string.rate_yes).length(), bounds);
            // Width plus the left offset gives the text's right edge measured from the drawing
            // origin.
            int widthYes = bounds.width() + bounds.left;
            ((Paint)paint).getTextBounds(this.getString(R.string.rate_no), 0, this.getString(R.string.rate_no).length(), bounds);
            int widthNo = bounds.width() + bounds.left;
            ((Paint)paint).getTextBounds(this.getString(R.string.rate_not_now), 0, this.getString(R.string.rate_not_now).length(), bounds);
            int widthNotNow = bounds.width() + bounds.left;
            ((Paint)paint).getTextBounds(this.getString(R.string.rate_it), 0, this.getString(R.string.rate_it).length(), bounds);
            int widthRateIt = bounds.width() + bounds.left;
            // Takes the largest of the four labels so the buttons keep one width in either mode.
            // Example: labels of 80, 60, 120 and 90 px with 16 px padding on each side give 152
            // px.
            int widthButton = Math.max(Math.max(widthYes, widthNo), Math.max(widthNotNow, widthRateIt));
            View target = this.yesButton;
            // These getClass calls throw NullPointerException when a button view is missing.
            target.getClass();
            int paddingLeftRight = target.getPaddingLeft();
            target = this.yesButton;
            target.getClass();
            widthButton += paddingLeftRight + target.getPaddingRight();
            cardViewNo.setMinimumWidth(widthButton);
            cardViewYes.setMinimumWidth(widthButton);
            target = this.yesButton;
            target.getClass();
            target.setMinimumWidth(widthButton);
            target = this.noButton;
            target.getClass();
            target.setMinimumWidth(widthButton);
         }
      }

   }
}
