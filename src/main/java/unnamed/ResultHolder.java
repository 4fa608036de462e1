/*
 * An immutable snapshot: every field is final and set once in the constructor, which copies its 22
 * arguments straight through, apart from lockScreenAuthRequired, which it derives from two of
 * them. Many arguments share a type, so swapping two booleans still compiles; a change to the
 * parameter order must be matched at every call.
 */
package unnamed;

/**
 * The values the settings screen shows, read together from the settings, the preferences and the
 * terminal (CoroutineStateMachine2, case 14); the constructor takes them in that order.
 */
public final class ResultHolder {
    /**
     * viewMode, vibrationMode and downloadPolicy are plain ints, and the constructor checks no
     * range, so any value passed is kept.
     */
    public final int viewMode;
    public final boolean showLogos;
    public final boolean showTradeBalance;
    public final boolean tradeSound;
    public final boolean hasTerminal;
    public final boolean disclaimerAccepted;
    public final boolean loggedIn;
    public final boolean skipConfirm;
    /**
     * gcmUid, ringtone and language keep whatever reference is passed, null included.
     */
    public final String gcmUid;
    public final int vibrationMode;
    public final String ringtone;
    public final int downloadPolicy;
    public final String language;
    public final boolean otpEnabled;
    public final boolean lockScreenEnabled;
    public final boolean biometricSupported;
    public final boolean biometricAvailable;
    /** The lock screen is on and a biometric check can confirm turning it off. */
    public final boolean lockScreenAuthRequired;
    public final boolean newsEnabled;
    public final boolean tabletScreen;
    public final boolean keepScreenOn;
    /**
     * chartStyle and themeMode are stored unchecked, so a null passed in stays null.
     */
    public final ChartStyle chartStyle;
    public final ThemeMode themeMode;

    public ResultHolder(int viewMode, boolean showLogos, boolean showTradeBalance, boolean tradeSound, boolean hasTerminal,
                        boolean disclaimerAccepted, boolean loggedIn, boolean skipConfirm, String gcmUid, int vibrationMode,
                        String ringtone, int downloadPolicy, String language, boolean otpEnabled, boolean lockScreenEnabled,
                        boolean biometricSupported, boolean biometricAvailable, boolean newsEnabled, boolean tabletScreen,
                        boolean keepScreenOn, ChartStyle chartStyle, ThemeMode themeMode) {
        this.viewMode = viewMode;
        this.showLogos = showLogos;
        this.showTradeBalance = showTradeBalance;
        this.tradeSound = tradeSound;
        this.hasTerminal = hasTerminal;
        this.disclaimerAccepted = disclaimerAccepted;
        this.loggedIn = loggedIn;
        this.skipConfirm = skipConfirm;
        this.gcmUid = gcmUid;
        this.vibrationMode = vibrationMode;
        this.ringtone = ringtone;
        this.downloadPolicy = downloadPolicy;
        this.language = language;
        this.otpEnabled = otpEnabled;
        this.lockScreenEnabled = lockScreenEnabled;
        this.biometricSupported = biometricSupported;
        this.biometricAvailable = biometricAvailable;
        // This is the only derived field, true only when both inputs are, e.g. lock screen on with
        // biometricAvailable false gives false; biometricSupported plays no part in it.
        this.lockScreenAuthRequired = lockScreenEnabled && biometricAvailable;
        this.newsEnabled = newsEnabled;
        this.tabletScreen = tabletScreen;
        this.keepScreenOn = keepScreenOn;
        this.chartStyle = chartStyle;
        this.themeMode = themeMode;
    }
}
