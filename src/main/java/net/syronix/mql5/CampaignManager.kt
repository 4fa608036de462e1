/*
 * checkCampaign returns early when a stored answer with data exists. Otherwise it connects through
 * connect, which suspends until the referrer service answers, reads the details on the IO
 * dispatcher, closes the client in any case, stores the result and parses the referrer's query for
 * the UTM values.
 */
package net.syronix.mql5

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.ReferralDetails
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import kotlin.coroutines.resume

/**
 * Finds the campaign the app was installed from: asks the store's install referrer once and keeps
 * the answer as ReferralDetails under "Referral" (read when the referrer is sent on with requests).
 * A campaign found in the referrer is kept as the preferential UTM values when none was stored.
 */
class CampaignManager {

    suspend fun checkCampaign(context: Context) {
        val stored = Settings.getObject("Referral")
        // The referrer does not change after the install, so an answer with data is not asked again.
        if (stored is ReferralDetails && stored.hasData()) {
            return
        }
        val details = ReferralDetails()
        // The application context keeps the client from holding on to an activity.
        val client = InstallReferrerClient.newBuilder(context.applicationContext).build()
        try {
            // The state is kept even when it isn't OK, so the failure code is stored and written
            // to the journal.
            details.state = connect(client)
            if (details.state == ReferralDetails.OK) {
                // The referrer call blocks, so it runs on the IO dispatcher.
                val referrer: ReferrerDetails = withContext(Dispatchers.IO) { client.installReferrer }
                details.utm = referrer.installReferrer
                details.click = referrer.referrerClickTimestampSeconds
                details.install = referrer.installBeginTimestampSeconds
            }
        } finally {
            // Also runs when the coroutine is cancelled or reading the referrer throws.
            client.endConnection()
        }
        // A result without data is still stored, but the check above lets a later call ask again.
        Settings.putObject("Referral", details)
        if (!details.hasData() || details.utm.isNullOrEmpty()) {
            Journal.add("Campaign", "install referrer unavailable, state ${details.state}")
            return
        }
        val query = android.net.UrlQuerySanitizer()
        // Without this only registered parameter names would be kept; utm_source=a&utm_campaign=b
        // gives campaign b and source a.
        query.setAllowUnregisteredParamaters(true)
        query.parseQuery(details.utm)
        val campaign = query.getValue("utm_campaign")
        val source = query.getValue("utm_source")
        // The first attribution is kept: stored UTM values are never overwritten.
        if (campaign != null && Settings.getString("Preferential.UtmCampaign", null) == null &&
            Settings.getString("Preferential.UtmSource", null) == null
        ) {
            Settings.putString("Preferential.UtmCampaign", campaign)
            Settings.putString("Preferential.UtmSource", source)
        }
    }

    /** The referrer service's response code once its connection is set up or has failed. */
    private suspend fun connect(client: InstallReferrerClient): Int = suspendCancellableCoroutine { continuation ->
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // A disconnect may be reported after setup has already resumed the coroutine; the
                // isActive check keeps it from being resumed twice.
                if (continuation.isActive) continuation.resume(responseCode)
            }

            override fun onInstallReferrerServiceDisconnected() {
                if (continuation.isActive) continuation.resume(ReferralDetails.SERVICE_DISCONNECTED)
            }
        })
    }
}
