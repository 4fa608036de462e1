/*
 * Reacts to values observed from the biometric view model, and the type byte picks what each value
 * means: 0 is a success result, 1 an error, 2 help text, 3 a not-recognized failure, 4 a
 * negative-button press, and any other value a cancel. Each branch forwards the value to
 * BiometricFragment methods and then resets the matching event in the TradeListener model to null
 * or FALSE. Before resetting an event it creates the Subscriptions holder in the model if the
 * holder is missing.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Executor;

import net.syronix.metatrader5.R;

public final class BiometricResultHandler implements Callback4 {
   /**
    * Chooses the branch in onChanged; any value outside 0 to 4 falls to the cancel branch.
    */
   public final byte type;
   public final BiometricFragment fragment;

   public BiometricResultHandler(BiometricFragment fragment, byte type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      byte type = this.type;
      int delay = 0;
      String negativeText = null;
      BiometricFragment fragment = this.fragment;
      switch(type) {
      case 0:
         AuthResult result = (AuthResult)value;
         // A null result is ignored and the event is not reset.
         if (result != null) {
            fragment.sendSuccess(result);
            TradeListener model = fragment.viewModel;
            Subscriptions resultEvent = model.resultEvent;
            if (resultEvent == null) {
               resultEvent = new Subscriptions();
               model.resultEvent = resultEvent;
            }

            TradeListener.updateValue(resultEvent, null);
         }
         break;
      case 1:
         IntCharSequencePair error = (IntCharSequencePair)value;
         if (error != null) {
            int code = error.code;
            CharSequence message = error.text;
            // Codes 1 to 5 and 7 to 15 pass through unchanged; every other code, for example 0, 6
            // or 16, is replaced by 8 before any handling.
            switch(code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
               break;
            default:
               code = 8;
            }

            Context context = fragment.getContext();
            int sdk = Build.VERSION.SDK_INT;
            handled: {
               // Below API 29, codes 7 and 9 switch to the credential screen when the device is
               // secure and device credentials are allowed. In that case break handled skips all
               // error reporting, but messageEvent is still reset afterwards.
               if (sdk < 29 && (code == 7 || code == 9) && context != null) {
                  KeyguardManager keyguard = KeyguardHelper.getKeyguardManager(context);
                  boolean secure;
                  // A missing KeyguardManager counts as an insecure device, so the credential
                  // fallback is not taken.
                  if (keyguard == null) {
                     secure = false;
                  } else {
                     secure = KeyguardHelper.isDeviceSecure(keyguard);
                  }

                  if (secure && Authenticators2.isDeviceCredentialAllowed(fragment.viewModel.getAuthenticators())) {
                     fragment.showCredentialScreen();
                     break handled;
                  }
               }

               if (fragment.usesFingerprintDialog()) {
                  // In the fingerprint-dialog path, a missing message is filled in from
                  // ErrorMessages for the normalized code.
                  if (message == null) {
                     message = ErrorMessages.forCode(code, fragment.getContext());
                  }

                  TradeListener model = fragment.viewModel;
                  // For code 5 the cancel error reaches the client only when cancelSource is 0 or
                  // 3. The prompt is dismissed either way, and errorShown is left unchanged.
                  if (code == 5) {
                     byte cancelSource = model.cancelSource;
                     if (cancelSource == 0 || cancelSource == 3) {
                        fragment.sendCancelError(code, message);
                     }

                     fragment.dismissPrompt();
                  } else {
                     // After the first error has been shown, later errors go straight to the
                     // client. The first error is shown in the dialog instead, and
                     // DeferredErrorTask delivers it after the delay.
                     if (model.errorShown) {
                        fragment.sendError(code, message);
                     } else {
                        fragment.showFingerprintMessage(message);
                        Handler handler = fragment.handler;
                        DeferredErrorTask task = new DeferredErrorTask(fragment, code, message, (byte)1);
                        Context resourceContext = fragment.getContext();
                        // Devices whose model starts with a listed prefix hide the dialog at once.
                        delayCheck: {
                           if (resourceContext != null) {
                              String deviceModel = Build.MODEL;
                              if (sdk == 28 && deviceModel != null) {
                                 String[] prefixes = resourceContext.getResources().getStringArray(R.array.hide_fingerprint_instantly_prefixes);
                                 for (String prefix : prefixes) {
                                    if (deviceModel.startsWith(prefix)) {
                                       break delayCheck;
                                    }
                                 }
                              }
                           }

                           // Reached when there is no context, when the API is not 28, or when no
                           // prefix matches, so the task waits 2000 ms. A matching model on API 28
                           // skips this line and keeps a delay of 0.
                           delay = 2000;
                        }

                        handler.postDelayed(task, (long)delay);
                     }

                     // Set on both paths, so the next non-cancel error skips the in-dialog
                     // display.
                     fragment.viewModel.errorShown = true;
                  }
               } else {
                  // Without the fingerprint dialog, a null message becomes the default error text,
                  // a space and the code; code 8 gives the default text followed by " 8".
                  CharSequence errorText = message;
                  if (message == null) {
                     errorText = fragment.getString(R.string.default_error_msg) + " " + code;
                  }

                  fragment.sendError(code, errorText);
               }
            }

            TradeListener model = fragment.viewModel;
            Subscriptions messageEvent = model.messageEvent;
            if (messageEvent == null) {
               messageEvent = new Subscriptions();
               model.messageEvent = messageEvent;
            }

            TradeListener.updateValue(messageEvent, null);
         }
         break;
      case 2:
         CharSequence helpText = (CharSequence)value;
         if (helpText != null) {
            if (fragment.usesFingerprintDialog()) {
               fragment.showFingerprintMessage(helpText);
            }

            TradeListener model = fragment.viewModel;
            Subscriptions messageEvent = model.messageEvent;
            if (messageEvent == null) {
               messageEvent = new Subscriptions();
               model.messageEvent = messageEvent;
            }

            TradeListener.updateValue(messageEvent, null);
         }
         break;
      case 3:
         // Expects a non-null Boolean here; only true triggers handling.
         if ((Boolean)value) {
            if (fragment.usesFingerprintDialog()) {
               fragment.showFingerprintMessage(fragment.getString(R.string.fingerprint_not_recognized));
            }

            TradeListener model = fragment.viewModel;
            // The failure is passed to the client only while awaitingResult is true. It runs on
            // the client's executor, or on a new MainThreadExecutor2 when none is set.
            if (!model.awaitingResult) {
               Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
            } else {
               Executor clientExecutor = model.clientExecutor;
               Executor target;
               if (clientExecutor == null) {
                  target = new MainThreadExecutor2((byte)1);
               } else {
                  target = clientExecutor;
               }

               target.execute(new ScrollTask(fragment, (byte)1));
            }

            TradeListener failureModel = fragment.viewModel;
            Subscriptions failureEvent = failureModel.failureEvent;
            if (failureEvent == null) {
               failureEvent = new Subscriptions();
               failureModel.failureEvent = failureEvent;
            }

            // This event is reset to FALSE, whereas the success and message events are reset to
            // null.
            TradeListener.updateValue(failureEvent, Boolean.FALSE);
         }
         break;
      case 4:
         if ((Boolean)value) {
            // Falls back to the credential screen when the fragment allows it. Otherwise it
            // reports error 13 with the button text and cancels with argument 2.
            if (fragment.canFallbackToCredential()) {
               fragment.showCredentialScreen();
            } else {
               TradeListener model = fragment.viewModel;
               // The text comes from model.negativeButtonText first, then from
               // promptInfo.negativeText, which becomes "" when null. The default error text is
               // used only when promptInfo is also null.
               String customText = model.negativeButtonText;
               if (customText != null) {
                  negativeText = customText;
               } else {
                  ListGroup promptInfo = model.promptInfo;
                  if (promptInfo != null) {
                     negativeText = (String)promptInfo.negativeText;
                     if (negativeText == null) {
                        negativeText = "";
                     }
                  }
               }

               CharSequence errorText = negativeText;
               if (negativeText == null) {
                  errorText = fragment.getString(R.string.default_error_msg);
               }

               fragment.sendError(13, errorText);
               fragment.cancelAuthentication(2);
            }

            // Cleared on both paths after the press is handled.
            fragment.viewModel.setNegativeButtonPressed(false);
         }
         break;
      default:
         // For a true value this branch cancels authentication with argument 1, dismisses the
         // prompt and resets cancelEvent to FALSE.
         if ((Boolean)value) {
            fragment.cancelAuthentication(1);
            fragment.dismissPrompt();
            TradeListener model = fragment.viewModel;
            Subscriptions cancelEvent = model.cancelEvent;
            if (cancelEvent == null) {
               cancelEvent = new Subscriptions();
               model.cancelEvent = cancelEvent;
            }

            TradeListener.updateValue(cancelEvent, Boolean.FALSE);
         }
      }

   }
}
