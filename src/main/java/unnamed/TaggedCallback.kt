package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CompletableDeferred
import net.syronix.channels.ChatBannedUsersFragment
import net.syronix.channels.ChatDialogsFragmentMt5
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.AccountLink
import net.syronix.metatrader5.types.TradeAction
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment
import net.syronix.metatrader5.ui.books.BooksFragment

// The tag selects which of the callbacks this class stands for and how the target is used.
class TaggedCallback(
    val target: Any,
    val tag: Byte,
) : AccountLinkListener, ViewPredicate, IndexFilter, BooleanResultCallback, SuccessListener,
    OnSvChangedListener {

    constructor(job: BiometricController, context: CallbackContext) : this(job, 14.toByte())

    /**
     * The tag decides how target and o are cast. Any tag not listed falls to the
     * ChatUserListHolder branch.
     */
    override fun dispatchResult(o: Any?) {
        when (tag) {
            1.toByte() -> {
                val fragment = target as AccountDetailsFragment
                val url = (o as AccountLink).path
                if (url != null) {
                    KeyboardUtils.openUrl(fragment.requireContext(), url)
                }
            }
            2.toByte() -> {
                val holder = target as AccountLinkHolder
                val link = o as AccountLink
                val callback = holder.callback
                if (callback != null) {
                    val fragment = callback.fragment as AccountsFragment
                    val url = link.path
                    if (url != null) {
                        KeyboardUtils.openUrl(fragment.requireContext(), url)
                    }
                }
            }
            17.toByte() -> {
                val fragment = target as ChatBannedUsersFragment
                if (!(o as Boolean)) {
                    fragment.showError(R.string.chat_login_unknmown_error)
                }
            }
            18.toByte() -> {
                val sheet = target as ChatComplaintSheet
                val message = o as StatusMessage
                // Results that arrive after the sheet is dismissed are dropped.
                if (sheet.isAdded) {
                    sheet.hideView(sheet.progressBar)
                    // Only status 2 counts as submitted. Every other status shows the generic
                    // error and leaves the sheet open.
                    if (message.status == 2) {
                        sheet.dismissDialog()
                        sheet.showMessage(R.string.complaint_submitted)
                    } else {
                        sheet.showMessage(R.string.chat_login_unknmown_error)
                    }
                }
            }
            20.toByte() -> {
                val handler = target as GroupResultHandler
                val list = o as List<*>
                Dispatcher.getInstance().post(GroupsLoadTask(handler, list, 0.toByte()))
            }
            21.toByte() -> {
                val holder = target as ChatToolbarHolder
                val message = o as StatusMessage
                val ordinal = ArrayUtils.ordinal(message.status)
                // Ordinal 1 maps the users into a success result and 2 becomes loading. Anything
                // else becomes StatusMessage(1, null).
                val result = when (ordinal) {
                    1 -> StatusMessage.success(
                        UserListMapper.map(
                            message.data as List<*>,
                            holder.owner,
                            holder.settings,
                            holder.context.resources
                        )
                    )
                    2 -> StatusMessage.loading()
                    else -> StatusMessage(1, null)
                }
                holder.state.post(result)
            }
            else -> {
                val holder = target as ChatUserListHolder
                val list = o as List<*>
                // These are two distinct ArrayList copies, so changing filteredUsers leaves
                // allUsers as it is.
                holder.filteredUsers = ArrayList(list)
                holder.allUsers = ArrayList(list)
                holder.state.set(LoadState.create(2, holder.filteredUsers))
            }
        }
    }

    /**
     * A picked account link goes the same way as any other result.
     */
    override fun onSelected(item: Any?) {
        dispatchResult(item)
    }

    /**
     * Returns 2 when the pending trade opens right away and 3 when a task is launched to open it.
     * Returns 1 when the model is busy.
     */
    fun openTrade(action: TradeAction, flag: Boolean): Int {
        val tradeModel = (target as BooksFragment).tradeModel
        // the value is read for its side effect only
        tradeModel.value
        if (TradeViewModel.isReady()) {
            val model = tradeModel.value as TradeViewModel
            model.pendingAction = action
            model.pendingFlag = flag
            model.sourceScreen = R.id.nav_books
            model.openPending()
            return 2
        }
        tradeModel.value
        if (!TradeViewModel.isBusy()) {
            val model = tradeModel.value as TradeViewModel
            launchTask(
                ViewModelScopes.getViewModelScope(model),
                block = OpenTradeTask(model, action, flag, R.id.nav_books, null)
            )
            return 3
        }
        return 1
    }

    fun attachAdapter() {
        when (tag) {
            22.toByte() -> {
                val fragment = target as ChatDialogsFragmentMt5
                val list: RecyclerView? = fragment.recyclerView
                if (list != null) {
                    list.adapter = fragment.dialogsAdapter
                }
            }
            else -> {
                val holder = target as ChatMessageViewHolder
                val listener = holder.binding.listener
                if (listener != null) {
                    listener.onItemClick(holder.item)
                }
            }
        }
    }

    /**
     * Posts the batch as gzipped JSON. Failures while connecting or writing come back as 500 or
     * 400 instead of being thrown. IOException can still escape while the response is read.
     */
    @Throws(IOException::class)
    fun sendRequest(request: Builder): BackendResponse {
        val config = target as BackendConfig
        val url = request.url as URL
        val requestTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // Waits 30 s to connect and 130 s for the response.
        connection.connectTimeout = 30000
        connection.readTimeout = 130000
        connection.doOutput = true
        // This must stay off, or the 301/302/307 branch below never sees a redirect.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/5.0.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // Sends back the NID value taken from an earlier response's Set-Cookie.
        val cookie = request.cookie as String?
        if (cookie != null) {
            connection.setRequestProperty("Cookie", "NID=" + cookie)
        }
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // ConnectException and UnknownHostException are IOExceptions. Their clauses must come
        // before the IOException clause, or they would be reported as 400.
        try {
            // Both streams are closed before the response is read. Closing the GZIPOutputStream
            // writes the gzip trailer, and without it the body is truncated.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = config.encoder
                    val payload = request.body as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val encoderConfig = encoder.config as JsonEncoderConfig
                    val jsonWriter = JsonObjectWriter(
                        writer,
                        encoderConfig.objectEncoders,
                        encoderConfig.valueEncoders,
                        encoderConfig.fallbackEncoder,
                        encoderConfig.ignoreNullValues
                    )
                    jsonWriter.add(payload)
                    jsonWriter.finish()
                    // Pushes the buffered JSON into the gzip stream before it is closed.
                    jsonWriter.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L, null)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L, null)
        } catch (e: EncodingFailure) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L, null)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L, null)
        }

        // Reading the code completes the exchange, so it must come after the body is fully
        // written.
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // redirects are reported to the caller instead of being followed
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return BackendResponse(responseCode, URL(location), 0L, null)
        }
        // For any other status the body is not parsed, the wait is 0 and no cookie is returned.
        if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L, null)
        }
        return connection.inputStream.use { inputStream ->
            val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                val waitMillis = LogResponseParser.parse(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                val cookieHeader = connection.getHeaderField("Set-Cookie")
                var nid: String? = null
                if (cookieHeader != null) {
                    // For example, "NID=abc; Path=/" gives "abc". With limit 2, "NID=a=b" keeps
                    // "a=b" intact.
                    for (part in cookieHeader.split(";")) {
                        val pair = part.trim().split("=", limit = 2)
                        if (pair.size == 2 && pair[0] == "NID") {
                            nid = pair[1]
                            break
                        }
                    }
                }
                BackendResponse(responseCode, null, waitMillis, nid)
            }
        }
    }

    override fun test(view: View): Boolean {
        return (target as BottomSheetDragHandleView).c()
    }

    override fun accept(index: Int): Boolean {
        // Accepts an index only when it is not in the excluded set.
        return !(target as ExcludedIndices).indices.contains(index)
    }

    /**
     * With a password and a pending certificate, it stores the password and starts the import.
     * With no password and "cancelled" set, it cancels the import. Otherwise nothing happens.
     */
    fun onPasswordResult(bundle: Bundle, key: String) {
        val fragment = target as CertificatesFragment
        val password = bundle.getString("password")
        if (password != null) {
            val model = fragment.certificatesModel()
            val certificate = model.pendingCertificate
            if (certificate != null) {
                model.password = password
                launchTask(
                    ViewModelScopes.getViewModelScope(model),
                    block = TaggedSuspendBlock(model, certificate, null, 17.toByte())
                )
                return
            }
        } else if (bundle.getBoolean("cancelled")) {
            fragment.certificatesModel().cancelImport()
        }
    }

    override fun onSuccess(o: Any?) {
        when (tag) {
            5.toByte() -> (target as BooleanResultCallback).dispatchResult(o as Boolean?)
            8.toByte() -> {
                val view = target as EnrichPreviewView
                // A null bitmap is still posted to the main handler.
                val bitmap = o as Bitmap?
                view.mainHandler.post(TaggedRunnable(view, bitmap, 3.toByte()))
            }
            27.toByte() -> (target as TaskCallback).deliver(o)
            28.toByte() -> (target as CompletableDeferred<Any?>).complete(o)
            else -> (target as CompletableDeferred<Any?>).complete(o)
        }
    }

    /**
     * The returned string is only a label for the future.
     */
    fun shutdown(completer: ListenableFutureHolder): Any {
        return when (tag) {
            0.toByte() -> {
                (target as AwaitableJob).onCompletion(TaggedCompletionHandler(completer, 9.toByte()))
                "Job.asListenableFuture"
            }
            12.toByte() -> {
                val repository = target as CameraHolder
                // Stored under the same lock that the shutdown path uses to create and read
                // deinitFuture.
                synchronized(repository.lock) {
                    repository.deinitCompleter = completer
                }
                "CameraRepository-deinit"
            }
            else -> {
                val controller = target as CameraController
                controller.sessionTracker.stop()
                // Checked first so that shutdown never forces the monitor to be created.
                if (controller.orientationMonitor.isInitialized()) {
                    val monitor = controller.orientationMonitor.value as OrientationMonitor
                    synchronized(monitor.lock) {
                        monitor.orientationListener.disable()
                        monitor.callbacks.clear()
                        monitor.lastRotation = -1
                    }
                }
                val repository = controller.cameraRepository
                val future: PendingFuture
                synchronized(repository.lock) {
                    // With no cameras, shutdown reuses a pending deinit future or an already
                    // completed one. Otherwise one deinit future is shared by all callers.
                    val empty = repository.cameras.isEmpty()
                    val current = repository.deinitFuture
                    if (empty) {
                        future = current ?: CompletedFuture.empty
                    } else {
                        if (current == null) {
                            // The resolver is a tag-12 instance, which hands the completer to
                            // repository.deinitCompleter.
                            val created = FutureAdapters.fromResolver(TaggedCallback(repository, 12.toByte()))
                            repository.deinitFuture = created
                            future = created
                        } else {
                            future = current
                        }
                        // Cameras move to releasing before release starts. The map is then
                        // cleared, so a later call takes the empty path.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (camera in repository.cameras.values as Collection<CameraInternalHandle>) {
                            camera.release().addListener(
                                TaggedRunnable(repository, camera, 9.toByte()),
                                DirectExecutors.get()
                            )
                        }
                        repository.cameras.clear()
                    }
                }
                // The completer is finished on the controller's executor only after the deinit
                // future completes.
                future.addListener(TaggedRunnable(controller, completer, 11.toByte()), controller.executor)
                "CameraX shutdownInternal"
            }
        }
    }

    /**
     * Unless full screen, bottom padding is 12 dp plus the bottom inset. For example, if
     * dpToPx(12) is 24 and the inset is 48, the padding is 72. The insets are always returned
     * unconsumed.
     */
    fun applyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val holder = target as ToolbarFragmentHolder
        if (!holder.fullScreen) {
            val values = insets.impl.getInsets(647)
            val bottom = holder.dpToPx(12) + values.bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            val parent: ViewParent? = holder.contentView.parent
            val container = parent as? View
            if (container != null) {
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = values.left
                params.rightMargin = values.right
                // Assigning layoutParams again is what applies the new margins.
                container.layoutParams = params
                return insets
            }
        }
        return insets
    }
}
