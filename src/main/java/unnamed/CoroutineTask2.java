/*
 * Runs one of eight small tasks chosen by caseIndex: checking a certificate password on the
 * terminal, writing a Long into preferences, encoding text in a locale code page for an accounts
 * migration, saving a PDF or an HTML string to a content Uri, launching child coroutines for the
 * reports and selected screens, or nothing. The coroutine runtime calls invoke, which calls create
 * to copy the captured fields into a new instance and then runs invokeSuspend on that copy. The
 * three switches index the fields the same way for each case, so a change to one case's casts must
 * be made in all three.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.tools.Journal;
import net.syronix.metatrader5.network.WhiteLabelsLoader;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.window.layout.FoldingFeature;

/**
 * One coroutine body that serves eight tasks; caseIndex picks the task in invoke, create and invokeSuspend, so all three
 * switches must stay in step.
 */
public final class CoroutineTask2 extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Selects the task; 0 to 6 have their own branches, and any other value falls to the default
    * branch in every switch.
    */
   public final byte caseIndex;
   /**
    * Not final because create fills it after construction for cases 1, 4 and 6, where it holds the
    * receiver (the preferences or the scope) rather than a captured value.
    */
   public Object subject;
   /**
    * Captured inputs whose types depend on caseIndex; the casts in create show each case's types.
    */
   public final Object argument;
   public final Object extra;

   public CoroutineTask2(Object subject, Object argument, Object extra, Continuation completion, byte caseIndex) {
      // Arity 2 matches Function2: a receiver plus a continuation.
      super(2, completion);
      this.caseIndex = caseIndex;
      this.subject = subject;
      this.argument = argument;
      this.extra = extra;
   }

   public CoroutineTask2(Object argument, Object extra, Continuation completion, byte caseIndex) {
      // Leaves subject null; create assigns it from the receiver for the cases built with this
      // form.
      super(2, completion);
      this.caseIndex = caseIndex;
      this.argument = argument;
      this.extra = extra;
   }

   public CoroutineTask2(String extra, String subject, AccountsMigrationParams params, Continuation completion) {
      // Only for case 2: the text to encode goes in extra, the second string in subject and the
      // parameters in argument.
      super(2, completion);
      this.caseIndex = 2;
      this.extra = extra;
      this.subject = subject;
      this.argument = params;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      Unit unit = Unit.INSTANCE;
      switch(this.caseIndex) {
      case 0:
         return ((CoroutineTask2)this.create((CoroutineScope)receiver, (Continuation) completion)).invokeSuspend(unit);
      case 1:
         ((CoroutineTask2)this.create((MutablePreferences)receiver, (Continuation) completion)).invokeSuspend(unit);
         return unit;
      case 2:
         return ((CoroutineTask2)this.create((CoroutineScope)receiver, (Continuation) completion)).invokeSuspend(unit);
      case 3:
         ((CoroutineTask2)this.create((CoroutineScope)receiver, (Continuation) completion)).invokeSuspend(unit);
         return unit;
      case 4:
         ((CoroutineTask2)this.create((CoroutineScope)receiver, (Continuation) completion)).invokeSuspend(unit);
         return unit;
      case 5:
         return ((CoroutineTask2)this.create((CoroutineScope)receiver, (Continuation) completion)).invokeSuspend(unit);
      case 6:
         ((CoroutineTask2)this.create((CoroutineScope)receiver, (Continuation) completion)).invokeSuspend(unit);
         return unit;
      default:
         ((CoroutineTask2)this.create((CoroutineScope)receiver, (Continuation) completion)).invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      CoroutineTask2 task;
      switch(this.caseIndex) {
      case 0:
         return new CoroutineTask2((Terminal)this.subject, (CertificateLogin)this.argument, (String)this.extra, completion, (byte)0);
      case 1:
         task = new CoroutineTask2((Preferences.Key)this.argument, (Long)this.extra, completion, (byte)1);
         task.subject = value;
         return task;
      case 2:
         return new CoroutineTask2((String)this.extra, (String)this.subject, (AccountsMigrationParams)this.argument, completion);
      case 3:
         return new CoroutineTask2((Context)this.subject, (Uri)this.argument, (PdfDocument)this.extra, completion, (byte)3);
      case 4:
         task = new CoroutineTask2((ReportsFragment)this.argument, (View)this.extra, completion, (byte)4);
         // The scope passed in becomes the parent of the children that invokeSuspend launches.
         task.subject = (CoroutineScope)value;
         return task;
      case 5:
         return new CoroutineTask2((Context)this.subject, (Uri)this.argument, (String)this.extra, completion, (byte)5);
      case 6:
         task = new CoroutineTask2((SelectedFragment)this.argument, (ListViews)this.extra, completion, (byte)6);
         task.subject = (CoroutineScope)value;
         return task;
      default:
         return new CoroutineTask2((WhiteLabelsLoader)this.subject, (FoldingFeature.State)this.argument, (List)this.extra, completion, (byte)7);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      switch(this.caseIndex) {
      case 0:
         ResultKt.throwOnFailure(result);
         // Returns what the terminal's check gives for the certificate id and the string in extra.
         return ((Terminal)this.subject).certificatePasswordIsValid(((CertificateLogin)this.argument).id, (String)this.extra);
      case 1: {
         ResultKt.throwOnFailure(result);
         MutablePreferences migrator = (MutablePreferences)this.subject;
         Preferences.Key record = (Preferences.Key)this.argument;
         Long value = (Long)this.extra;
         // Stores the captured Long under the captured key in the preferences being edited.
         migrator.set(record, value);
         return unit;
      }
      case 2: {
         ResultKt.throwOnFailure(result);
         // Fallback code page, kept when no pair matches or the matched charset is not supported.
         String charsetName = "CP1252";
         // locale -> Windows code page used to encode the migrated data
         String[][] codePages = {{"af_ZA", "CP1252"}, {"sq_AL", "CP1252"}, {"ar_DZ", "CP1256"}, {"ar_BH", "CP1256"},
               {"ar_EG", "CP1256"}, {"ar_IQ", "CP1256"}, {"ar_JO", "CP1256"}, {"ar_KW", "CP1256"},
               {"ar_LB", "CP1256"}, {"ar_LY", "CP1256"}, {"ar_MA", "CP1256"}, {"ar_OM", "CP1256"},
               {"ar_QA", "CP1256"}, {"ar_SA", "CP1256"}, {"ar_SY", "CP1256"}, {"ar_TN", "CP1256"},
               {"ar_AE", "CP1256"}, {"ar_YE", "CP1256"}, {"az-Cyrl_AZ", "CP1251"},
               {"az-Latn_AZ", "CP1254"}, {"eu_ES", "CP1252"}, {"be_BY", "CP1251"},
               {"bs-Cyrl_BA", "CP1251"}, {"bs-Latn_BA", "CP1250"}, {"br_FR", "CP1252"},
               {"bg_BG", "CP1251"}, {"ca_ES", "CP1252"}, {"zh_HK", "CP950"}, {"zh_MO", "CP950"},
               {"zh_CN", "CP936"}, {"zh_SG", "CP936"}, {"zh_TW", "CP950"}, {"hr_BA", "CP1250"},
               {"hr_HR", "CP1250"}, {"cs_CZ", "CP1250"}, {"da_DK", "CP1252"}, {"gbz_AF", "CP1256"},
               {"nl_BE", "CP1252"}, {"nl_NL", "CP1252"}, {"en_AU", "CP1252"}, {"en_BZ", "CP1252"},
               {"en_CA", "CP1252"}, {"en_029", "CP1252"}, {"en_IN", "CP1252"}, {"en_IE", "CP1252"},
               {"en_JM", "CP1252"}, {"en_MY", "CP1252"}, {"en_NZ", "CP1252"}, {"en_PH", "CP1252"},
               {"en_SG", "CP1252"}, {"en_ZA", "CP1252"}, {"en_TT", "CP1252"}, {"en_GB", "CP1252"},
               {"en_US", "CP1252"}, {"en_ZW", "CP1252"}, {"et_EE", "CP1257"}, {"fo_FO", "CP1252"},
               {"fil_PH", "CP1252"}, {"fi_FI", "CP1252"}, {"fr_BE", "CP1252"}, {"fr_CA", "CP1252"},
               {"fr_FR", "CP1252"}, {"fr_LU", "CP1252"}, {"fr_MC", "CP1252"}, {"fr_CH", "CP1252"},
               {"fy_NL", "CP1252"}, {"gl_ES", "CP1252"}, {"de_AT", "CP1252"}, {"de_DE", "CP1252"},
               {"de_LI", "CP1252"}, {"de_LU", "CP1252"}, {"de_CH", "CP1252"}, {"el_GR", "CP1253"},
               {"el_CY", "CP1253"}, {"kl_GL", "CP1252"}, {"ha-Latn_NG", "CP1252"}, {"he_IL", "CP1255"},
               {"hu_HU", "CP1250"}, {"is_IS", "CP1252"}, {"id_ID", "CP1252"}, {"iu-Latn_CA", "CP1252"},
               {"ga_IE", "CP1252"}, {"it_IT", "CP1252"}, {"it_CH", "CP1252"}, {"ja_JP", "SHIFT-JIS"},
               {"kk_KZ", "CP1251"}, {"qut_GT", "CP1252"}, {"rw_RW", "CP1252"}, {"ko_KR", "EUC-KR"},
               {"ky_KG", "CP1251"}, {"lv_LV", "CP1257"}, {"lt_LT", "CP1257"}, {"dsb_DE", "CP1252"},
               {"lb_LU", "CP1252"}, {"mk_MK", "CP1251"}, {"ms_BN", "CP1252"}, {"ms_MY", "CP1252"},
               {"mt_MT", "CP1252"}, {"mi_NZ", "CP1252"}, {"arn_CL", "CP1252"}, {"moh_CA", "CP1252"},
               {"mn-Cyrl_MN", "CP1251"}, {"nb_NO", "CP1252"}, {"nn_NO", "CP1252"}, {"oc_FR", "CP1252"},
               {"fa_IR", "CP1256"}, {"pl_PL", "CP1250"}, {"pt_BR", "CP1252"}, {"pt_PT", "CP1252"},
               {"quz_BO", "CP1252"}, {"quz_EC", "CP1252"}, {"quz_PE", "CP1252"}, {"ro_RO", "CP1250"},
               {"rm_CH", "CP1252"}, {"ru_RU", "CP1251"}, {"ru_UA", "CP1251"}, {"smn_FI", "CP1252"},
               {"smj_NO", "CP1252"}, {"smj_SE", "CP1252"}, {"se_FI", "CP1252"}, {"se_NO", "CP1252"},
               {"se_SE", "CP1252"}, {"sms_FI", "CP1252"}, {"sma_NO", "CP1252"}, {"sma_SE", "CP1252"},
               {"sr-Cyrl_BA", "CP1251"}, {"sr-Latn_BA", "CP1250"}, {"sr-Cyrl_CS", "CP1251"},
               {"sr-Latn_CS", "CP1250"}, {"ns_ZA", "CP1252"}, {"tn_ZA", "CP1252"}, {"sk_SK", "CP1250"},
               {"sl_SI", "CP1250"}, {"es_AR", "CP1252"}, {"es_BO", "CP1252"}, {"es_CL", "CP1252"},
               {"es_CO", "CP1252"}, {"es_CR", "CP1252"}, {"es_DO", "CP1252"}, {"es_EC", "CP1252"},
               {"es_SV", "CP1252"}, {"es_GT", "CP1252"}, {"es_HN", "CP1252"}, {"es_MX", "CP1252"},
               {"es_NI", "CP1252"}, {"es_PA", "CP1252"}, {"es_PY", "CP1252"}, {"es_PE", "CP1252"},
               {"es_PR", "CP1252"}, {"es_ES", "CP1252"}, {"es_ES_tradnl", "CP1252"}, {"es_UY", "CP1252"},
               {"es_VE", "CP1252"}, {"sw_KE", "CP1252"}, {"sv_FI", "CP1252"}, {"sv_SE", "CP1252"},
               {"tg-Cyrl_TJ", "CP1251"}, {"tmz-Latn_DZ", "CP1252"}, {"tt_RU", "CP1251"},
               {"th_TH", "CP874"}, {"tr_TR", "CP1254"}, {"tk_TM", "CP1251"}, {"ug_CN", "CP1256"},
               {"uk_UA", "CP1251"}, {"wen_DE", "CP1252"}, {"ur_IN", "CP1256"}, {"ur_PK", "CP1256"},
               {"uz-Cyrl_UZ", "CP1251"}, {"uz-Latn_UZ", "CP1254"}, {"vi_VN", "CP1258"},
               {"cy_GB", "CP1252"}, {"wo_SN", "CP1252"}, {"xh_ZA", "CP1252"}, {"sah_RU", "CP1251"},
               {"yo_NG", "CP1252"}, {"zu_ZA", "CP1252"}};
         Locale locale = LocaleUtils.getCurrentLocale();
         String content = (String)this.extra;
         String found;
         search: {
            if (locale != null) {
               String localeName = locale.toString();
               // Linear scan comparing Locale.toString with each pair's first entry, where the
               // first match wins; for example, ru_RU yields CP1251 and tr_TR yields CP1254.
               for (int index = 0; index < 176; index++) {
                  String[] pair = codePages[index];
                  if (pair[0].equals(localeName)) {
                     found = pair[1];
                     break search;
                  }
               }
            }
            // Reached when the locale is null or no pair matches; for example, a language-only
            // locale such as de has the toString de, which matches no entry, so CP1252 is used.
            found = "CP1252";
         }

         if (found != null) {
            // If the JVM cannot encode with the matched name, the log entry is written and
            // charsetName stays CP1252.
            if (!Charset.isSupported(found)) {
               Journal.add("Terminal", "Charset %1$s doesn't supported", found);
            } else {
               charsetName = found;
            }
         } else {
            Journal.add("Terminal", "Charset not found for locale %s", locale.toString());
         }

         // Charset.encode replaces characters the code page cannot map instead of throwing, so the
         // text outside the code page is still encoded.
         ByteBuffer encoded = Charset.forName(charsetName).encode(content);
         byte[] bytes = new byte[encoded.remaining()];
         encoded.get(bytes);
         // The encoded bytes are copied into a direct buffer of exactly their length, and the
         // result of the migration call, made with the subject string and the parameters' data, is
         // returned.
         ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
         buffer.put(bytes);
         return AccountsBase.getInstance().accountsMigration(buffer, (String)this.subject, ((AccountsMigrationParams)this.argument).data);
      }
      case 3: {
         PdfDocument document = (PdfDocument)this.extra;
         ResultKt.throwOnFailure(result);
         try {
            OutputStream stream = ((Context)this.subject).getContentResolver().openOutputStream((Uri)this.argument);
            // openOutputStream may return null; then nothing is written, but the document is still
            // closed.
            if (stream != null) {
               try {
                  document.writeTo(stream);
               } catch (Throwable error) {
                  // closeFinally closes the stream, adding any failure on close to the original
                  // error, which is rethrown to the outer catch; on this path the document is not
                  // closed.
                  CloseableKt.closeFinally(stream, error);
                  throw error;
               }
               stream.close();
            }
            document.close();
         } catch (Exception exception) {
            // An Exception from opening, writing or closing is printed, and the task still returns
            // Unit.
            exception.printStackTrace();
         }
         return unit;
      }
      case 4: {
         CoroutineScope scope = (CoroutineScope)this.subject;
         ResultKt.throwOnFailure(result);
         ReportsFragment fragment = (ReportsFragment)this.argument;
         // Four children start in the received scope, so cancelling that scope cancels them;
         // launch returns at once, so this branch ends without waiting for them.
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportsFragmentTask(fragment, null, (byte)1));
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportsFragmentTask(fragment, null, (byte)2));
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportsCollector(fragment, (View)this.extra, null, (byte)0));
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportsFragmentTask(fragment, null, (byte)3));
         return unit;
      }
      case 5:
         ResultKt.throwOnFailure(result);
         try {
            OutputStream stream = ((Context)this.subject).getContentResolver().openOutputStream((Uri)this.argument);
            if (stream == null) {
               // A null stream ends the task with null instead of Unit, and invoke returns that
               // null for this case.
               return null;
            }
            String html = (String)this.extra;
            try {
               // The HTML string is written as UTF-8 bytes.
               byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
               stream.write(bytes);
            } catch (Throwable error) {
               CloseableKt.closeFinally(stream, error);
               throw error;
            }
            stream.close();
         } catch (Exception exception) {
            // A failure is logged under Reports with the exception's message and is not rethrown.
            Journal.add("Reports", "Can't write report to HTML file: " + exception.getMessage());
         }
         return unit;
      case 6: {
         CoroutineScope scope = (CoroutineScope)this.subject;
         ResultKt.throwOnFailure(result);
         SelectedFragment fragment = (SelectedFragment)this.argument;
         // Three children start in the received scope, and the first one gets the captured list
         // views.
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedLoadTask(fragment, (ListViews)this.extra, null, (byte)0));
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedRefreshTask(fragment, null, (byte)0));
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedRefreshTask(fragment, null, (byte)1));
         return unit;
      }
      default:
         // Case 7 only checks the resume result; the loader, state and list captured for it are
         // not used here.
         ResultKt.throwOnFailure(result);
         return unit;
      }
   }
}
