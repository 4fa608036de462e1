/*
 * Routes push-related bundles by their "intent_action" key. The token action saves or clears the
 * stored token, keeps a registration status and retry backoff in Settings, and sets an alarm to
 * retry when the service is unavailable. The event action parses the push fields into a
 * PushMessage. A chat push goes to the notifier, or is queued on the chat manager when no user id
 * is set. Any other push is stored in notifications with optional link enrichment and a miniature
 * image, which is saved at once or downloaded later by WorkManager. The two helper methods at the
 * end tag a bundle and feed it to handleIntent with appContext.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit
import net.syronix.channels.ChatDialog
import net.syronix.channels.ChatManager
import net.syronix.channels.DownloadEnrichWorker
import net.syronix.channels.MiniatureBase
import net.syronix.channels.NotificationsBase
import net.syronix.channels.Publisher
import net.syronix.channels.PushMessage
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import org.json.JSONObject

/**
 * tokenState and registration are unpacked by position through casts. tokenState must hold an
 * HmsTokenClient, a Helper and a ChatManager; registration must hold a Helper, a Registrar and a
 * ChatManager, in that order, or the casts throw ClassCastException.
 */
class FirebasePushHandler(
    val appContext: Context,
    val notifications: NotificationsBase,
    val channels: ChatManager,
    val tokenState: AppServiceHub,
    val registration: MultiHolder,
    val registrar: Registrar,
    appHelper: AppHelper,
    clock: Clock,
    val notifier: PushNotifier,
    val bindHandler: MqidBindClient
) : PushIntentHandler {

    /**
     * Holds the messageId of the last chat push taken for display, starting at 0. A chat push
     * whose nonzero id equals it is skipped, so a repeated delivery is not shown twice. An id of 0
     * is never filtered.
     */
    var lastMessageId: Long = 0L

    /**
     * Builds a one-time DownloadEnrichWorker request carrying the image URL, the miniature id as a
     * boxed byte array, and the image size. It runs after a 30-minute delay with linear backoff at
     * the WorkManager default delay, and is enqueued on the app-wide WorkManager instance.
     */
    fun enqueueMiniatureDownload(enrich: EnrichData, miniatureId: ByteArray) {
        val requestData = mapOf(
            "PARAM_URL" to enrich.imageUrl,
            "PARAM_MINIATURE_ID" to miniatureId.toTypedArray(),
            "PARAM_MINIATURE_WIDTH" to enrich.imageWidth,
            "PARAM_MINIATURE_HEIGHT" to enrich.imageHeight
        )
        val inputData = Data.Builder().putAll(requestData).build()
        inputData.toByteArray()

        val workProvider = OneTimeWorkRequest.Builder(DownloadEnrichWorker::class.java)
        val unit = TimeUnit.MINUTES
        // initial delay of 30 minutes
        workProvider.setInitialDelay(30, unit)
        // Compares the room left before Long overflow with 30 minutes in milliseconds (1,800,000).
        // Only a clock within that distance of Long.MAX_VALUE reaches the throw; otherwise the
        // request is enqueued.
        if (Long.MAX_VALUE - System.currentTimeMillis() > unit.toMillis(30)) {
            workProvider.setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            workProvider.setInputData(inputData)
            val request = workProvider.build()
            WorkManager.getInstance(appContext).enqueue(request)
            return
        }
        throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
    }

    /**
     * Returns true when the bundle is null or the action is handled, including events that are
     * dropped after parsing. Returns false only for an unknown action, or for BIND while binding
     * is disabled.
     */
    override suspend fun handleIntent(bundle: BaseBundle?, context: Context): Boolean {
        if (bundle == null) {
            return true
        }

        val intentAction = bundle.getString("intent_action")
        if ("net.syronix.channels.intent.ACTION_FIREBASE_ID".equals(intentAction)) {
            // Any value under "unregistered" tears down the registration. The HMS token is deleted
            // on its own thread, and only when HMS is available. The stored token and the
            // SyroNix ID are cleared either way.
            if (bundle.getString("unregistered") != null) {
                val hub = tokenState
                // The first cast assumes the hub's first slot is the HMS client; availability is
                // checked against that client's own context.
                val hmsClient = hub.first as HmsTokenClient
                if (HmsAvailability.isAvailable(hmsClient.context)) {
                    val thread: Thread = HmsTokenDeleteThread(hmsClient, 0.toByte())
                    thread.name = "Delete HMS Token"
                    thread.start()
                }
                (hub.second as Helper).saveToken(null)
                Settings.setInt("GCM.Status", 4)
                AccountsBase.setSyroNixId(null)
                val chatManager = hub.third as ChatManager
                // Command 9 is sent to the chat manager here. The same command goes out when a new
                // token differs from the stored one.
                val command = BaseCacheKey()
                command.command = 9
                chatManager.sendCommand(command)
                Publisher.publish(1009)
                return true
            }

            val vector = registration
            val registrationId = bundle.getString("registration_id")
            val errorMsg = bundle.getString("error")
            // A non-empty token is compared with the stored one before it is saved, so command 9
            // is sent only when the token really changes. The backoff is then reset to 2000 ms and
            // the status to 0, before registering again.
            if (!TextUtils.isEmpty(registrationId)) {
                val registrationHolder: Helper = vector.first as Helper
                if (!TextUtils.equals(registrationHolder.loadToken(), registrationId)) {
                    val chatManager = vector.third as ChatManager
                    val firebaseDeleteCommand = BaseCacheKey()
                    firebaseDeleteCommand.command = 9
                    chatManager.sendCommand(firebaseDeleteCommand)
                }
                registrationHolder.saveToken(registrationId)
                Settings.setLong("GCM.Backoff", 2000L)
                Settings.setInt("GCM.Status", 0)
                Publisher.publish(1009)
                (vector.second as Registrar).register(context, false)
            }
            // An error is checked even when a token came in the same bundle, so both can take
            // effect in one call.
            if (errorMsg != null) {
                if ("SERVICE_NOT_AVAILABLE".equals(errorMsg)) {
                    // The retry delay doubles on each SERVICE_NOT_AVAILABLE: 2000 ms gives an
                    // alarm in 2 s and stores 4000, then 4 s and 8000, and so on, until a
                    // successful token resets it to 2000.
                    val backoff = Settings.getLong("GCM.Backoff", 2000L)
                    val registrationIntent = Intent("net.syronix.channels.intent.REGISTRATION")
                    registrationIntent.setPackage(context.packageName)
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The same request code and intent give the same PendingIntent each time, so a
                    // later set replaces a pending alarm rather than adding one. The alarm fires
                    // the REGISTRATION action, which handleIntent turns into registrar.register.
                    val pending = PendingIntent.getBroadcast(
                        context,
                        0,
                        registrationIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoff, pending)
                    val newBackoff = backoff shl 1
                    Settings.setLong("GCM.Backoff", newBackoff)
                } else if (!"PHONE_REGISTRATION_ERROR".equals(errorMsg) && !"INVALID_PARAMETERS".equals(errorMsg)) {
                    if ("ACCOUNT_MISSING".equals(errorMsg)) {
                        Settings.setInt("GCM.Status", 2)
                        TerminalHelper.sendFintezaEvent("MQID Failed")
                    } else if ("AUTHENTICATION_FAILED".equals(errorMsg)) {
                        Settings.setInt("GCM.Status", 3)
                        TerminalHelper.sendFintezaEvent("MQID Failed")
                    }
                } else {
                    Settings.setInt("GCM.Status", 1)
                    TerminalHelper.sendFintezaEvent("MQID Failed")
                }
            }
        } else if ("net.syronix.channels.intent.ACTION_FIREBASE_EVENT".equals(intentAction)) {
            val typeMessage = bundle.getString("message_type")
            val delNumb = bundle.getString("total_deleted")
            // A deleted_messages notice that has a non-empty total_deleted count is ignored. Every
            // other event is parsed as a message.
            if (!"deleted_messages".equals(typeMessage) || TextUtils.isEmpty(delNumb)) {
                val idValue = bundle.getString("id")
                val dateStr = bundle.getString("date")
                val by = bundle.getString("by")
                val chatName = bundle.getString("chat_name")
                val authorName = bundle.getString("author_name")
                val payload = bundle.getString("payload")
                var messageText = bundle.getString("message_text")
                val enrichJson = bundle.getString("enrich")
                var enrich: EnrichData? = null
                // Absent JSON fields become empty strings or 0 through opt*. A malformed enrich
                // string is logged and leaves enrich null, so the push is shown without
                // enrichment.
                if (enrichJson != null) {
                    try {
                        val json = JSONObject(enrichJson)
                        json.optString("Author")
                        enrich = EnrichData(
                            json.optString("PageUrl"),
                            json.optString("HostName"),
                            json.optString("SiteName"),
                            json.optString("Title"),
                            json.optString("Description"),
                            json.optString("ImageUrl"),
                            json.optInt("ImageWidth"),
                            json.optInt("ImageHeight")
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // The message and chat ids are parsed in base 16, the chat and file types in base
                // 10.
                val messageId = UnsignedParser.parse(16, bundle.getString("message_id"))
                val chatId = UnsignedParser.parse(16, bundle.getString("chat_id"))
                val chatType = UnsignedParser.parse(10, bundle.getString("chat_type"))
                val fileType = UnsignedParser.parse(10, bundle.getString("file_type"))
                // Both id and date must be non-empty and all digits. Otherwise nothing is stored
                // or shown, and the call still returns true.
                if (!TextUtils.isEmpty(idValue) && TextUtils.isDigitsOnly(idValue) && !TextUtils.isEmpty(
                        dateStr
                    ) && TextUtils.isDigitsOnly(dateStr)
                ) {
                    val id: Long
                    val date: Long
                    try {
                        // A digit string too long for Long throws NumberFormatException and drops
                        // the push, as does an id of 0.
                        id = idValue!!.toLong()
                        if (id == 0L)
                            return true
                        date = dateStr!!.toLong()
                    } catch (ignored: NumberFormatException) {
                        return true
                    }

                    // The date is in seconds and is turned into milliseconds, so 1000 becomes
                    // 1,000,000.
                    val timestamp = date * 1000L
                    Journal.add("Notifications", "push received: '$by'")
                    val bySection = CursorUtils.extractServerName(by)
                    val byType = CursorUtils.extractServerName(by)
                    // The title is the text after the first colon, trimmed, so "Chat:chat" gives
                    // "chat". With no colon, indexOf gives -1 and the whole string is kept. A
                    // missing "by" value throws here.
                    var title: String? = by!!.substring(by.indexOf(":") + 1).trim { it <= ' ' }
                    // For chat pushes the title falls back from chat name to author name to the
                    // literal "Chat".
                    if ("Chat".equals(byType, true)) {
                        title = if (!TextUtils.isEmpty(chatName)) {
                            chatName
                        } else if (!TextUtils.isEmpty(authorName)) {
                            authorName
                        } else {
                            "Chat"
                        }
                    }
                    // Titles of 32 or more characters are cut to 29 characters plus "...", which
                    // is 32 in all. A 31-character title is kept as is.
                    if (title == null) {
                        title = "Unknown"
                    } else if (title.length >= 32) {
                        title = title.substring(0, 29) + "..."
                    }
                    if ("Chat".equals(bySection, true)) {
                        if (messageId != lastMessageId || messageId == 0L) {
                            lastMessageId = messageId
                            val message: PushMessage
                            // Only the exact sender "Chat:chat" is treated as an invitation. Its
                            // text comes from a string resource filled with the chat name, or with
                            // the payload when the name is empty.
                            if ("Chat:chat" == by) {
                                val invitationText = when {
                                    !TextUtils.isEmpty(chatName) -> chatName
                                    else -> payload
                                }
                                message = PushMessage(
                                    messageId,
                                    "Chat",
                                    "Chat",
                                    context.getString(
                                        R.string.chat_invitation,
                                        invitationText
                                    ),
                                    timestamp,
                                    true,
                                    null
                                )
                            } else {
                                // Empty message text falls back to the payload, and a non-empty
                                // enrichment description is appended below it.
                                if (TextUtils.isEmpty(messageText)) {
                                    messageText = payload
                                }
                                if (enrich != null && !TextUtils.isEmpty(enrich.description)) {
                                    val descrText = (
                                        "\n     \n     \n     " + enrich.description + "\n     "
                                    ).trimIndent()
                                    messageText = Errors.concat(
                                        messageText,
                                        descrText
                                    )
                                }
                                val resources = context.resources
                                // File types 1, 2 and 3 replace the whole text, description
                                // included, with a localized photo, audio or video label.
                                if (fileType == 1L) {
                                    messageText = PushUtils.photoText(resources)
                                } else if (fileType == 2L) {
                                    messageText = PushUtils.audioText(resources)
                                } else if (fileType == 3L) {
                                    messageText = PushUtils.videoText(resources)
                                }
                                var text = messageText
                                // When a chat name is present and the chat type is not 3, the text
                                // is prefixed with the author, as in "Author: hello".
                                if (!TextUtils.isEmpty(chatName) && chatType != 3L) {
                                    text = Errors.join(
                                        authorName,
                                        ": ",
                                        messageText
                                    )
                                }
                                message = PushMessage(
                                    messageId,
                                    bySection,
                                    title,
                                    text,
                                    timestamp,
                                    true,
                                    null
                                )
                            }
                            // The enrichment image is fetched through TypedDelegate. BitmapFactory
                            // returns null for bytes it cannot decode, and then the notification
                            // has no picture.
                            var bitmap: Bitmap? = null
                            var bytes: ByteArray? = null
                            if (enrich != null) {
                                val imageUrl = enrich.imageUrl
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    Handler(Looper.getMainLooper())
                                    bytes = TypedDelegate.downloadBytes(imageUrl)
                                }
                            }
                            if (bytes != null) {
                                bitmap =
                                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            }
                            // The callback keeps the chat id and bitmap for the deferred path
                            // below.
                            val callback = DialogCallback(this, context, chatId, bitmap, 3.toByte())
                            val chatCore = channels.engine
                            // With a nonzero current user id the notification is shown at once.
                            // Otherwise a PendingDialogTask carrying the message and callback is
                            // wrapped and sent as a command to the chat manager.
                            if (chatCore.currentUserId() != 0L) {
                                val dialog: ChatDialog? = chatCore.dialogById(chatId)
                                if (dialog != null && dialog.hasPermissionWriter()) {
                                    dialog.isMql5SystemUser()
                                }
                                notifier.showNotification(context, chatId, message, bitmap)
                            } else {
                                val task = PendingDialogTask(channels, chatId, callback, message, 3.toByte())
                                channels.sendCommand(TaskWrapper(task))
                            }
                        }
                    } else {
                        // Non-chat pushes are stored under the numeric id. newAdd collects whether
                        // each store step reports success.
                        var newAdd = notifications.add(
                            id,
                            timestamp,
                            bySection,
                            title,
                            payload
                        )
                        var bitmapLoaderData: ByteArray? = null
                        var bitmapLoader: Bitmap? = null
                        if (enrich != null) {
                            val imageUrl = enrich.imageUrl
                            if (!TextUtils.isEmpty(imageUrl)) {
                                Handler(Looper.getMainLooper())
                                bitmapLoaderData = TypedDelegate.downloadBytes(imageUrl)
                            }
                            // A SHA-256 digest of a random UUID gives a 32-byte miniature id that
                            // links the enrichment record to its image. When the image was not
                            // fetched now, the same id is handed to the delayed download job.
                            try {
                                val bytes: ByteArray =
                                    UUID.randomUUID().toString().toByteArray(Charsets.UTF_8)
                                val digestPath: ByteArray =
                                    MessageDigest.getInstance("SHA-256").digest(bytes)
                                if (bitmapLoaderData == null) {
                                    enqueueMiniatureDownload(
                                        enrich,
                                        digestPath
                                    )
                                } else {
                                    newAdd = newAdd and MiniatureBase().addMiniature(
                                        digestPath,
                                        bitmapLoaderData,
                                        enrich.imageWidth,
                                        enrich.imageHeight
                                    )
                                }
                                // addEnrichment is always called, regardless of the earlier results
                                if ((newAdd and
                                        notifications.addEnrichment(
                                            id,
                                            enrich.pageUrl,
                                            enrich.imageUrl,
                                            enrich.siteName ?: enrich.hostName,
                                            enrich.title,
                                            enrich.description,
                                            digestPath,
                                            enrich.imageWidth,
                                            enrich.imageHeight
                                        )) && bitmapLoaderData != null
                                ) {
                                    // The picture is decoded only when every store step returned
                                    // true and image bytes were fetched.
                                    bitmapLoader =
                                        BitmapFactory.decodeByteArray(
                                            bitmapLoaderData,
                                            0,
                                            bitmapLoaderData.size
                                        )
                                }
                            } catch (exception: Exception) {
                                // Any failure in hashing, storing or decoding drops only the
                                // picture; the notification below is still shown.
                                exception.printStackTrace()
                                bitmapLoader = null
                            }
                        }
                        // Unlike chat pushes, this message uses the numeric push id and the raw
                        // payload as its text.
                        val pushMessage =
                            PushMessage(
                                id,
                                bySection, title,
                                payload, timestamp, true, null
                            )
                        // chatId is passed here too, parsed from the bundle even though this is
                        // not a chat push.
                        notifier.showNotification(context, chatId, pushMessage, bitmapLoader)
                    }
                }
            }
        } else {
            if ("net.syronix.channels.intent.REGISTRATION".equals(intentAction)) {
                // Re-registers with the same false argument used after a new token is saved.
                registrar.register(context, false)
                return true
            }

            if ("net.syronix.channels.intent.BIND".equals(intentAction)) {
                // Returns false so the caller can see that the bind request was not handled.
                if (!BindState.enabled) {
                    return false
                }
                bindHandler.sendBindRequest()
                return true
            }

            // Unknown actions return false; every path through the token and event branches falls
            // through to true.
            return false
        }
        return true
    }

    /**
     * Writes the event action into the caller's bundle, so the key stays there after the call.
     */
    suspend fun handleEventIntent(bundle: Bundle) {
        bundle.putString("intent_action", "net.syronix.channels.intent.ACTION_FIREBASE_EVENT")
        handleIntent(bundle, appContext)
    }

    /**
     * A null or empty token skips the token branch. With no "error" key present, such a call
     * changes nothing and returns true.
     */
    suspend fun requestFirebaseToken(token: String?) {
        val data = Bundle()
        data.putString("registration_id", token)
        data.putString("intent_action", "net.syronix.channels.intent.ACTION_FIREBASE_ID")
        handleIntent(data, appContext)
    }
}
