/*
 * A dialog fragment that shows the fingerprint prompt. onCreate gets the shared TradeListener from
 * the activity's ViewModelStore, observes its dialog-state and help-message events, and resolves
 * the error and secondary text colors. onCreateDialog builds the alert from the model's prompt
 * info, and onResume sets dialog state 1 and publishes the touch-sensor hint. onPause drops
 * pending handler work, and onCancel publishes TRUE on the cancel event. The callbacks that read
 * viewModel depend on onCreate having set it.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public class FingerprintDialogFragment extends BaseDialogFragment {
   /**
    * Bound to the main looper; everything posted to it is removed in onPause.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   public ImageView iconView;
   public int errorColor;
   public TextView errorView;
   public int secondaryTextColor;
   public TradeListener viewModel;
   public final ScrollTask restartRunnable = new ScrollTask(this, (byte)9);

   @Override
   public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      ViewModelStoreOwner activity = this.getActivity();
      // Without an activity no model is fetched, and viewModel keeps its previous value, null on a
      // new fragment.
      if (activity != null) {
         ViewModelStore store = activity.getViewModelStore();
         ViewModelFactory factory = EdgeToEdgeHelper.getOverlayShape(activity);
         ModelExtras extras = EdgeToEdgeHelper.getOverlayBrush(activity);
         // Calling getClass throws if the factory or extras is null, so both are checked before
         // the provider is built.
         factory.getClass();
         extras.getClass();
         ModelProvider provider = new ModelProvider(store, factory, extras);
         ModelSpec spec = ClassReference2.of(TradeListener.class);
         String name = spec.getQualifiedName();
         if (name == null) {
            Logger2.error("Local and anonymous classes can not be ViewModels");
            return;
         }

         // The key follows ViewModelProvider's default-key format, so any other lookup of
         // TradeListener in the same store with the default key returns this same instance.
         this.viewModel = (TradeListener)provider.get(spec, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
         Subscriptions stateEvent = this.viewModel.dialogStateEvent;
         if (stateEvent == null) {
            stateEvent = new Subscriptions();
            this.viewModel.dialogStateEvent = stateEvent;
         }

         // Both observers follow this fragment's lifecycle; byte 0 is used for the state event and
         // byte 1 for the help event.
         stateEvent.observe(this, new PromptStateObserver(this, (byte)0));
         Subscriptions helpEvent = this.viewModel.helpMessageEvent;
         if (helpEvent == null) {
            helpEvent = new Subscriptions();
            this.viewModel.helpMessageEvent = helpEvent;
         }

         helpEvent.observe(this, new PromptStateObserver(this, (byte)1));
      }

      // On API 26 and up the error color comes from the theme. Older versions use the
      // biometric_error_color resource, or 0 when there is no context.
      if (Build.VERSION.SDK_INT >= 26) {
         this.errorColor = this.getThemedColor(ColorAttrs.errorColor());
      } else {
         Context context = this.getContext();
         this.errorColor = context != null ? context.getColor(R.color.biometric_error_color) : 0;
      }

      this.secondaryTextColor = this.getThemedColor(android.R.attr.textColorSecondary);
   }

   @Override
   public final void onPause() {
      // Sets superCalled directly instead of calling the superclass method. The null token in
      // removeCallbacksAndMessages removes every pending callback and message.
      this.superCalled = true;
      this.handler.removeCallbacksAndMessages(null);
   }

   @Override
   public final void onResume() {
      this.superCalled = true;
      // The previous state is zeroed before state 1 is set. The hint then goes to
      // helpMessageEvent, which onCreate subscribed this fragment to.
      this.viewModel.previousDialogState = 0;
      this.viewModel.setDialogState(1);
      TradeListener model = this.viewModel;
      String message = this.getString(R.string.fingerprint_dialog_touch_sensor);
      Subscriptions helpEvent = model.helpMessageEvent;
      if (helpEvent == null) {
         helpEvent = new Subscriptions();
         model.helpMessageEvent = helpEvent;
      }

      TradeListener.updateValue(helpEvent, message);
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      TradeListener model = this.viewModel;
      Subscriptions cancelEvent = model.cancelEvent;
      if (cancelEvent == null) {
         cancelEvent = new Subscriptions();
         model.cancelEvent = cancelEvent;
      }

      // Cancelling the dialog, for example with the back key, publishes TRUE on cancelEvent, and
      // the model's observers react to that.
      TradeListener.updateValue(cancelEvent, Boolean.TRUE);
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedState) {
      TimeoutQueue builder = new TimeoutQueue(this.requireContext());
      AlertDialogParams params = (AlertDialogParams)builder.params;
      String negativeText = null;
      ListGroup promptInfo = this.viewModel.promptInfo;
      String title;
      if (promptInfo != null) {
         title = (String)promptInfo.title;
      } else {
         title = null;
      }

      params.title = title;
      View layout = LayoutInflater.from(params.context).inflate(R.layout.fingerprint_dialog_layout, null);
      TextView subtitleView = (TextView)layout.findViewById(R.id.fingerprint_subtitle);
      if (subtitleView != null) {
         ListGroup info = this.viewModel.promptInfo;
         String subtitle;
         if (info != null) {
            subtitle = (String)info.subtitle;
         } else {
            subtitle = null;
         }

         // The subtitle is GONE (8) when it is null or empty and VISIBLE (0) otherwise.
         if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(8);
         } else {
            subtitleView.setVisibility(0);
            subtitleView.setText(subtitle);
         }
      }

      TextView descriptionView = (TextView)layout.findViewById(R.id.fingerprint_description);
      if (descriptionView != null) {
         // The getClass call only throws if viewModel is null; the description view is hidden in
         // every case.
         this.viewModel.getClass();
         descriptionView.setVisibility(8);
      }

      this.iconView = (ImageView)layout.findViewById(R.id.fingerprint_icon);
      this.errorView = (TextView)layout.findViewById(R.id.fingerprint_error);
      // The negative button shows the device-credential label when credentials are allowed.
      // Otherwise it uses the custom text, then promptInfo.negativeText or "", and stays null only
      // when promptInfo is null.
      if (Authenticators2.isDeviceCredentialAllowed(this.viewModel.getAuthenticators())) {
         negativeText = this.getString(R.string.confirm_device_credential_password);
      } else {
         String customText = this.viewModel.negativeButtonText;
         if (customText != null) {
            negativeText = customText;
         } else {
            promptInfo = this.viewModel.promptInfo;
            if (promptInfo != null) {
               String infoText = (String)promptInfo.negativeText;
               negativeText = infoText;
               if (infoText == null) {
                  negativeText = "";
               }
            }
         }
      }

      DialogClickHandler clickHandler = new DialogClickHandler(this, (byte)4);
      params.negativeText = negativeText;
      params.negativeListener = clickHandler;
      params.contentView = layout;
      params.checkedItem = 0;
      Dialog dialog = builder.create();
      // Touches outside the dialog do not cancel it.
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   /**
    * Resolves attr in the context's theme, then uses the resolved data as a style resource in
    * obtainStyledAttributes on the activity and reads the same attr as a color, defaulting to 0.
    * If either the context or the activity is missing, it logs a warning and returns 0.
    */
   public final int getThemedColor(int attr) {
      Context context = this.getContext();
      Context activity = this.getActivity();
      if (context != null && activity != null) {
         TypedValue value = new TypedValue();
         context.getTheme().resolveAttribute(attr, value, true);
         TypedArray array = activity.obtainStyledAttributes(value.data, new int[]{attr});
         int color = array.getColor(0, 0);
         // TypedArray instances are pooled by the framework and must be recycled after use.
         array.recycle();
         return color;
      } else {
         Log.w("FingerprintFragment", "Unable to get themed color. Context or activity is null.");
         return 0;
      }
   }
}
