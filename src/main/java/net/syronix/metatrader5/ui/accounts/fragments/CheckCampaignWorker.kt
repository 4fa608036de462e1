/*
 * A WorkManager worker, built by Hilt with an injected CampaignManager, that runs one campaign
 * check per run and reports success, or failure if any Exception escapes the check.
 */
package net.syronix.metatrader5.ui.accounts.fragments

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import net.syronix.mql5.CampaignManager

@HiltWorker
class CheckCampaignWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    private val campaignManager: CampaignManager
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        return try {
            campaignManager.checkCampaign(applicationContext)
            Result.success()
        } catch (e: Exception) {
            // Result.failure marks the work as failed, so WorkManager does not retry it.
            Result.failure()
        }
    }
}
