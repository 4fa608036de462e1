/*
 * Stores the picked ringtone uri and patches the screen state in place instead of rereading every
 * setting. The current ResultHolder is copied field by field with only the ringtone replaced, and
 * the title is looked up again. invoke follows the coroutine lambda pattern: create makes a fresh
 * instance bound to the completion, and invokeSuspend runs once with Unit. titleOf is shared with
 * SettingsViewModel.reload, so both paths derive the title the same way.
 */
package unnamed;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.tools.Settings;

/**
 * A settings change that carries a string. Kind 1 stores the notification ringtone picked on the
 * settings screen ("GCM.Sound", an empty string for none) and puts it, with its title, into the
 * screen state when the settings are loaded.
 */
public final class SettingsStringTask extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;
    public final String value;
    public final byte kind;

    public SettingsStringTask(SettingsViewModel viewModel, String value, Continuation continuation, byte kind) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SettingsStringTask(viewModel, value, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SettingsStringTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any setting is written.
        ResultKt.throwOnFailure(result);
        String ringtone = value;
        Settings.setString("GCM.Sound", ringtone);
        SettingsState state = viewModel.uiState.flow.getValue();
        ResultHolder s = state.settings;
        // Before the settings are loaded there is no snapshot to change; the next load reads the
        // stored value.
        if (s != null) {
            // The constructor takes its fields in this fixed order, with the new ringtone between
            // vibrationMode and downloadPolicy. Any field added to ResultHolder has to be passed
            // through here as well.
            ResultHolder settings = new ResultHolder(s.viewMode, s.showLogos, s.showTradeBalance, s.tradeSound, s.hasTerminal,
                    s.disclaimerAccepted, s.loggedIn, s.skipConfirm, s.gcmUid, s.vibrationMode, ringtone, s.downloadPolicy,
                    s.language, s.otpEnabled, s.lockScreenEnabled, s.biometricSupported, s.biometricAvailable, s.newsEnabled,
                    s.tabletScreen, s.keepScreenOn, s.chartStyle, s.themeMode);
            // A new SettingsState object is set rather than the old one changed, because a
            // StateFlow only emits a value that is unequal to the current one.
            viewModel.uiState.flow.setValue(new SettingsState(settings, titleOf(viewModel.getApplication(), ringtone)));
        }
        return Unit.INSTANCE;
    }

    /**
     * The ringtone's title, or null for an empty or unreadable uri.
     */
    public static String titleOf(Context context, String uri) {
        // An empty uri returns null without asking RingtoneManager.
        if (uri.length() == 0) {
            return null;
        }
        try {
            // Any RuntimeException from parsing the uri, loading the ringtone or reading its title
            // gives null. A bad stored value then only blanks the title instead of failing the
            // load.
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
            if (ringtone == null) {
                return null;
            }
            try {
                return ringtone.getTitle(context);
            } finally {
                // stop runs in finally, whether getTitle returns or throws.
                ringtone.stop();
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
