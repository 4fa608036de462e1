/*
 * Handles clicks on the rate dialog's two buttons, with the fragment's rateMode as a small state
 * machine. From mode 0 a click only relabels the buttons and text and moves to mode 1 (kind 0) or
 * mode 2 (other kinds). In mode 1, kind 0 logs an event, opens the app's store page and removes
 * the dialog. In mode 2, kind 0 logs an event, resets the rating statistics and opens the contact
 * screen. Other kinds in mode 1 or 2 log a rejection and dismiss. Every click ends by equalizing
 * the button widths.
 */
package unnamed;

import java.util.HashMap;

import net.syronix.metatrader5.R;

public final class RateDialogClickListener implements android.view.View.OnClickListener {
    /**
     * 0 selects the first branch of onClick; every other value selects the second.
     */
    public final byte kind;
    public final RateDialogFragment owner;

    public RateDialogClickListener(RateDialogFragment owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View view) {
        byte b = this.kind;
        RateDialogFragment rateDialogFragment = this.owner;
        switch (b) {
            case 0:
                byte b2 = rateDialogFragment.rateMode;
                if (b2 != 0) {
                    if (b2 == 1) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The values sent count the running session: usage is now in seconds plus
                        // RateStats.usage minus RateStats.startTime, so now 10000 s, usage 50 and
                        // startTime 9900 report 150.
                        int i = RateStats.sessions + 1;
                        long appLastUpdateTime = RateDialogFragment.getAppLastUpdateTime(rateDialogFragment.requireContext());
                        final long j = (currentTimeMillis / 1000) + RateStats.usage;
                        final long j2 = j - RateStats.startTime;
                        HashMap hashMap = new HashMap();
                        hashMap.put("usage", String.valueOf(j2));
                        hashMap.put("sessions", String.valueOf(i));
                        hashMap.put("update", String.valueOf(appLastUpdateTime));
                        net.syronix.finteza.Finteza.logEvent("Review Google Play", hashMap);
                        android.content.Context requireContext = rateDialogFragment.requireContext();
                        String packageName = requireContext.getPackageName();
                        // With an empty or null package name nothing opens, and the timeout reset
                        // and fragment removal are skipped too.
                        if (packageName != null && packageName.length() != 0) {
                            try {
                                requireContext.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("market://details?id=" + packageName)).addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY | android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT | android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK));
                            } catch (android.content.ActivityNotFoundException unused) {
                                net.syronix.tools.Journal.add("Android", "Unable to open market application");
                                // If no app handles the market link, the same id opens as a web
                                // page; a failure of this second launch is not caught.
                                requireContext.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                            // The timeout reset and fragment removal run after the launch attempt;
                            // any exception from removing the fragment is ignored.
                            net.syronix.tools.Settings.setLong("RateDialog.Timeout", 0L);
                            try {
                                androidx.fragment.app.FragmentManager fragmentManager = rateDialogFragment.getParentFragmentManager();
                                fragmentManager.beginTransaction().remove(rateDialogFragment).commit();
                            } catch (Exception unused2) {
                            }
                        }
                    } else if (b2 == 2) {
                        // Unlike mode 1, the stored usage and session count are sent unadjusted,
                        // and they are read before RateStats.reset runs below.
                        final long j3 = RateStats.usage;
                        final int i2 = RateStats.sessions;
                        final long appLastUpdateTime2 = RateDialogFragment.getAppLastUpdateTime(rateDialogFragment.requireContext());
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("usage", String.valueOf(j3));
                        hashMap2.put("sessions", String.valueOf(i2));
                        hashMap2.put("update", String.valueOf(appLastUpdateTime2));
                        net.syronix.finteza.Finteza.logEvent("Review Techsupport", hashMap2);
                        rateDialogFragment.onRateDismissed();
                        net.syronix.tools.Settings.setBoolean("RateDialog.NeedUpdate", true);
                        RateStats.reset();
                        // The contact screen opens in the dialog container when DebugFlags.enabled
                        // is set, otherwise in the main content container.
                        int i3 = DebugFlags.enabled ? R.id.content_dialog : R.id.content;
                        FragmentHolder fragmentHolder = rateDialogFragment.injectedHelper;
                        if (fragmentHolder == null) {
                            // A missing router ends the click with an exception; the throw null
                            // ends this path even if throwUninitialized returns.
                            Preconditions4.throwUninitialized("router");
                            throw null;
                        }
                        ((FragmentRouter) fragmentHolder).navigate(i3, R.id.nav_contact_dev, null, null);
                    }
                } else {
                    RateDialogFragment.setTextSafely(rateDialogFragment.yesButton, R.string.rate_it);
                    RateDialogFragment.setTextSafely(rateDialogFragment.noButton, R.string.rate_not_now);
                    RateDialogFragment.setTextSafely(rateDialogFragment.rateText, R.string.rate_hint);
                    rateDialogFragment.rateMode = (byte) 1;
                }
                rateDialogFragment.equalizeButtonWidths(rateDialogFragment.getView());
                return;
            default:
                byte b3 = rateDialogFragment.rateMode;
                // In mode 0 this button does not reject; it relabels the dialog and moves to mode
                // 2.
                if (b3 != 0) {
                    if (b3 == 1 || b3 == 2) {
                        long j4 = RateStats.usage;
                        int i4 = RateStats.sessions;
                        long appLastUpdateTime3 = RateDialogFragment.getAppLastUpdateTime(rateDialogFragment.requireContext());
                        HashMap hashMap3 = new HashMap();
                        hashMap3.put("usage", String.valueOf(j4));
                        hashMap3.put("sessions", String.valueOf(i4));
                        hashMap3.put("update", String.valueOf(appLastUpdateTime3));
                        net.syronix.finteza.Finteza.logEvent("Review Reject", hashMap3);
                        rateDialogFragment.onRateDismissed();
                    }
                } else {
                    RateDialogFragment.setTextSafely(rateDialogFragment.yesButton, R.string.rate_it);
                    RateDialogFragment.setTextSafely(rateDialogFragment.noButton, R.string.rate_not_now);
                    RateDialogFragment.setTextSafely(rateDialogFragment.rateText, R.string.rate_us);
                    rateDialogFragment.rateMode = (byte) 2;
                }
                rateDialogFragment.equalizeButtonWidths(rateDialogFragment.getView());
                return;
        }
    }
}
