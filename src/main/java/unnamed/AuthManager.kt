/*
 * Builds signed registration, Google sign-in and password-status requests for an accounts server,
 * posts them through a helper, and turns the HTTP status and JSON body into an AuthResult.
 * Successful parses write the token into a TokenHolder in paint and the account into an
 * AccountStore in client; Settings.mid() then decides between ResultSuccess and ResultPending. The
 * five Any? slots are the only shared state, and each constructor fills them differently, so an
 * instance only supports the methods whose casts match what its constructor stored. The same class
 * also wires a toolbar back icon to a NavController, builds a password dialog and launches a photo
 * capture.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import net.syronix.channels.CryptUtil
import net.syronix.channels.Toolbar
import net.syronix.metatrader5.R
import net.syronix.tools.Journal
import net.syronix.tools.Settings
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Fields helper, client, paint, store and pending hold different types depending on the constructor, and each method casts
 * them to what its own constructor stored. Calling a method on an instance built by another
 * constructor fails with ClassCastException.
 */
class AuthManager {

    companion object Parsing {

        @JvmField
        var debugEnabled = false

        /**
         * Returns the first message of the "UserName" array if that key exists, otherwise the
         * first of "Email", otherwise ResultFailure. For example,
         * {"UserName":["taken"],"Email":["bad"]} gives EmailError("UserName", "taken"), because
         * UserName is checked first.
         */
        @JvmStatic
        fun parseUserError(json: String): AuthResult {
            val root: JSONObject
            try {
                // Text that is not a JSON object makes the constructor throw, and that is reported
                // as a plain ResultFailure rather than an exception.
                root = JSONObject(json)
            } catch (e: Exception) {
                return ResultFailure
            }
            var errors = root.optJSONArray("UserName")
            if (errors != null) {
                // optString(0) returns an empty string for an empty array, so {"UserName":[]}
                // still yields an EmailError, with an empty message.
                val error = errors.optString(0)
                return EmailError("UserName", error)
            }
            errors = root.optJSONArray("Email")
            if (errors != null) {
                val error = errors.optString(0)
                return EmailError("Email", error)
            }
            return ResultFailure
        }
    }

    // general purpose slots, their meaning depends on the constructor used
    @JvmField
    var pending: Any? = null

    @JvmField
    var client: Any? = null

    @JvmField
    var paint: Any? = null

    @JvmField
    var helper: Any? = null

    @JvmField
    var store: Any? = null

    /**
     * Stores the toolbar in helper, the controller in client, a ChatBackListener in paint and a
     * ToolbarBackListener in store. The listener is registered on the controller only after the
     * toolbar layout change, and it stays registered for the controller's lifetime.
     */
    constructor(toolbar: Toolbar?, id: Int, controller: NavController, config: SessionHandle?) {
        helper = toolbar
        client = controller
        paint = ChatBackListener(this, controller, config)
        val listener = ToolbarBackListener(this, id, 1.toByte())
        store = listener
        if (toolbar != null) {
            // The back icon is resized to wrap its width and fill the toolbar height; a null
            // toolbar or a missing view skips this step only.
            val view = toolbar.findViewById<View>(R.id.actionbar_back_icon)
            if (view != null) {
                view.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
        }
        controller.addOnDestinationChangedListener(listener)
    }

    /**
     * Only pending is set. createPasswordDialog then reads null from store, paint and client, so
     * the hint is hidden, the title is null and no dismiss listener is attached.
     */
    constructor(context: Context) {
        helper = null
        client = null
        paint = null
        store = null
        pending = context
    }

    constructor(i: Int)

    /**
     * Expects helper to hold a ThemeHelper and store a DeviceInfo, otherwise the casts throw
     * ClassCastException. Returns null when the query cannot be built or the request cannot be
     * sent. A 200 returns ResultSuccess without reading the body; other codes go through
     * parseUserError. IOException from the connection propagates to the caller.
     */
    @Throws(IOException::class)
    fun registerUser(userName: String, email: String): AuthResult? {

        // collect pararmeters
        val builder = Uri.Builder()

        // mid is optional here, unlike requestGoogleAuth. When present it is appended first, so
        // the query order is mid, userName, email, sign, then tok.
        val mid = Settings.mid()
        if (mid != null && mid.length != 0) {
            builder.appendQueryParameter("mid", mid)
        }
        val parameters = arrayOf(userName, email)
        // The signature is the hex SHA-256 of the UTF-8 bytes of userName, then email, then
        // SignSalt.value, fed in that order. A NoSuchAlgorithmException gives a null sign, which
        // aborts the request.
        val sign = try {
            val sha = MessageDigest.getInstance("SHA-256")
            for (parameter in parameters) {
                val data = parameter.toByteArray(Charsets.UTF_8)
                sha.update(data)
            }
            sha.update(SignSalt.value)

            val digestData = sha.digest()
            CryptUtil.toHexString(digestData)
        } catch (e: NoSuchAlgorithmException) {
            null
        }
        val query = if (sign == null) null else {

            // register request parameters
            builder.appendQueryParameter("userName", userName)
            builder.appendQueryParameter("email", email)
            builder.appendQueryParameter("sign", sign)

            // collect user info
            val id = (store as DeviceInfo).collect()
            // tok is added only when both the collected id and its encoded form are non-empty, so
            // the request can go out without it.
            if (id != null && id.length != 0) {
                val token = Helper.encode(mid, id)
                if (token != null && token.length != 0) {
                    builder.appendQueryParameter("tok", token)
                }
            }
            builder.build().encodedQuery
        }
        if (query == null) {
            Logger2.error("Can't prepare data for register request")
            return null
        }

        // build register headers
        val headers = buildHeaders()

        // register user (send POST-request)
        val status = ResultSuccess

        val connection = (helper as ThemeHelper).postRequest("https://www.accounts.example/api/users/register", query, headers)
        if (connection == null) {
            Logger2.error("Can't send register request.")
            return null
        }

        try {
            // check response code
            val responseCode = connection.responseCode
            // Any code other than 200, including other 2xx codes, is read as an error body.
            if (responseCode != 200) {

                // error
                val reader = connection.errorStream?.bufferedReader(StandardCharsets.UTF_8)
                val error = reader?.use { it.readText() }
                // An absent or empty error stream gives ResultFailure, because parseUserError has
                // nothing to inspect.
                if (error.isNullOrEmpty()) {
                    return ResultFailure
                }

                // get error
                val response = parseUserError(error)

                return response
            }
        } finally {
            // Runs on every return path from the try block, including the early error returns.
            connection.disconnect()
        }
        return status
    }

    // send register request to server for Google account
    @Throws(IOException::class)
    fun registerGoogleUser(userName: String, ggtok: String): AuthResult? {

        // Stays null, and the method returns null, when userName is empty, the encrypted token is
        // empty or SHA-256 is unavailable. Expects helper to hold a ThemeHelper and store a
        // DeviceInfo.
        var query: String? = null

        if (userName.isNotEmpty()) {

            // build rnd parameter
            val rnd = (System.currentTimeMillis() / 1000).toString()

            // encrypt token
            val tokenData = ggtok.toByteArray()
            val crypt = CryptUtil()

            // The Google token (UTF-8 via toByteArray) is AES-encrypted through CryptUtil with
            // mode argument 1 and sent hex-encoded as ggtok.
            val signData = crypt.encryptAES(tokenData, tokenData.size, 1)
            val tok = CryptUtil.toHexString(signData)
            if (tok.isNotEmpty()) {

                // collect parameters
                val parameters = arrayOf(userName, tok)
                // Signed over userName and the hex token plus SignSalt.value. rnd is sent but is
                // not part of this signature, unlike in requestGoogleAuth.
                val sign = try {
                    val sha = MessageDigest.getInstance("SHA-256")
                    for (parameter in parameters) {
                        val data = parameter.toByteArray(Charsets.UTF_8)
                        sha.update(data)
                    }
                    sha.update(SignSalt.value)

                    val digestData = sha.digest()
                    CryptUtil.toHexString(digestData)
                } catch (e: NoSuchAlgorithmException) {
                    null
                }
                if (sign != null) {

                    // create parameters string
                    val builder = Uri.Builder()
                    // mid, tok and the other parameters are appended here without the emptiness
                    // checks registerUser applies.
                    builder.appendQueryParameter("mid", Settings.mid())
                    builder.appendQueryParameter("username", userName)
                    builder.appendQueryParameter("ggtok", tok)

                    // add user info
                    val data = (store as DeviceInfo).collect()
                    val token = Helper.encode(Settings.mid(), data)
                    builder.appendQueryParameter("tok", token)

                    builder.appendQueryParameter("sign", sign)
                    builder.appendQueryParameter("rnd", rnd)

                    query = builder.build().encodedQuery
                }
            }
        }
        if (query == null) {
            Logger2.error("Can't prepare data for register Google request.")
            return null
        }

        // add headers
        val headers = buildHeaders()

        // make POST-request to server
        val connection = (helper as ThemeHelper).postRequest("https://www.accounts.example/api/users/register", query, headers)
        if (connection == null) {
            Logger2.error("Can't send register Google request.")
            return null
        }

        // parse JSON response from server
        try {
            // read input data

            val reader = InputStreamReader(connection.let { (if (it.responseCode != 200) it.errorStream else it.inputStream) } ?: return ResultFailure, "UTF-8") // HTTP_OK = 200

            var line: String

            val builder = StringBuilder()
            val data = CharArray(1024)
            // Reads in chunks of 1024 chars until read returns -1 at end of stream. A 2500-char
            // body takes chunks of 1024, 1024 and 452.
            while (true) {
                val length = reader.read(data)
                if (length <= 0) {
                    break
                }
                line = String(data, 0, length)
                builder.append(line)
            }
            val response = builder.toString()
            // The body is parsed the same way whether the status was 200 or not, so error JSON
            // reaches parseRegisterResponse.
            return parseRegisterResponse(response)
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Requires helper to hold an ActivityResultLauncher<Uri?>. A null context returns before paint
     * or helper are touched.
     */
    fun capturePhoto(context: Context?) {
        if (context == null) {
            return
        }
        // The file name embeds the current epoch milliseconds, e.g. 1234 ms gives "MT5-1234.jpg".
        val file = FileChooser.createImageFile(context, String.format("MT5-%d.jpg", System.currentTimeMillis()))
        var uri: Uri? = null
        if (file != null) {
            val fileUri = Uri.fromFile(file)
            if (fileUri != null) {
                val packageName = context.packageName
                try {
                    // The package name is used as the provider authority. An
                    // IllegalArgumentException leaves uri null, and null is still passed on to
                    // o7.a and stored in paint.
                    uri = FileProvider.getUriForFile(context, packageName, file)
                } catch (e: IllegalArgumentException) {
                }
            } else {
                // Reached only when fileUri is null, so uri stays null here as well.
                uri = fileUri
            }
        }
        // Whatever paint held before is overwritten by the Uri, or by null, before the launcher
        // runs.
        paint = uri
        (helper as ActivityResultLauncher<Uri?>).launch(uri)
    }

    // send Google account request to server
    @Throws(IOException::class)
    fun requestGoogleAuth(ggtok: String): AuthResult? {

        // build rnd parameter
        var query: String? = null

        // Whole seconds since the epoch as text, e.g. 12345678 ms gives "12345". The value is both
        // signed and sent.
        val rnd = (System.currentTimeMillis() / 1000).toString()

        // encrypt token
        val tokenData = ggtok.toByteArray()
        val crypted = CryptUtil()

        val signData = crypted.encryptAES(tokenData, tokenData.size, 1)
        val tok = CryptUtil.toHexString(signData)
        if (!tok.isNullOrEmpty()) {

            // check machine id
            val mid = Settings.mid()
            // Unlike registerUser, a missing or empty mid aborts the request here, because mid is
            // one of the signed values.
            if (!mid.isNullOrEmpty()) {

                // collect parameters
                val parameters = arrayOf(mid, tok, rnd)
                // Signed over mid, the hex token and rnd, in that order, followed by
                // SignSalt.value.
                val sign = try {
                    val sha = MessageDigest.getInstance("SHA-256")
                    for (parameter in parameters) {
                        val data = parameter.toByteArray(Charsets.UTF_8)
                        sha.update(data)
                    }
                    sha.update(SignSalt.value)

                    val digestData = sha.digest()
                    CryptUtil.toHexString(digestData)
                } catch (e: NoSuchAlgorithmException) {
                    null
                }
                if (sign != null) {

                    // create new query
                    val builder = Uri.Builder()

                    // add main parameters
                    builder.appendQueryParameter("mid", mid)
                    builder.appendQueryParameter("ggtok", tok)

                    // add user info
                    val token = Helper.encode(mid, (store as DeviceInfo).collect())
                    // tok is appended even if the encoded device data is empty or null.
                    builder.appendQueryParameter("tok", token)

                    builder.appendQueryParameter("sign", sign)
                    builder.appendQueryParameter("rnd", rnd)

                    query = builder.build().encodedQuery
                }
            }
        }
        if (query == null) {
            Logger2.error("Can't prepare data for Google auth request.")
            return null
        }

        // add headers
        val headers = buildHeaders()

        // send POST-request
        val connection = (helper as ThemeHelper).postRequest("https://www.accounts.example/api/users/auth", query, headers)
        // Returns null, like the preparation failures, so callers cannot tell a send failure from
        // a build failure by the result alone.
        if (connection == null) {
            Logger2.error("Can't send Google auth request.")
            return null
        }

        // parse JSON response from server
        try {
            // read input data

            val reader = InputStreamReader(connection.let { (if (it.responseCode != 200) it.errorStream else it.inputStream) } ?: return ResultFailure, "UTF-8") // HTTP_OK = 200

            var line: String

            val builder = StringBuilder()
            val data = CharArray(1024)
            while (true) {
                val length = reader.read(data)
                if (length <= 0) {
                    break
                }
                line = String(data, 0, length)
                builder.append(line)
            }
            val response = builder.toString()
            // Both success and error bodies are interpreted by parseAuthResponse.
            return parseAuthResponse(response)
        } finally {
            connection.disconnect()
        }
    }

    // check user password on server
    @Throws(IOException::class)
    fun checkUserStatus(login: String, password: String, server: String): AuthResult? {

        // collect account info
        val info = TaskHandler(12.toByte())
        // Requires pending to hold an Iterable, client an AccountStore, paint a TokenHolder and
        // helper a ThemeHelper.
        for (collector in pending as Iterable<*>) {
            AccountInfoCollector.fillAccountInfo(info)
        }

        // make password query
        val mid = Settings.mid()
        var countryCode: String? = null
        // The third argument is passed as null. A null query means the credentials could not be
        // encoded, and the method returns null.
        val query = info.buildQuery(login, password, null, mid)
        if (query == null) {
            Logger2.error("Can't prepare data for authorize request.")
            return null
        }

        // build user headers
        val headers = buildHeaders()

        // prepare server url
        val url = "https://$server/api/users/status"

        // call server api
        val connection = (helper as ThemeHelper).postRequest(url, query, headers)
        if (connection == null) {
            Logger2.error("Can't send authorize request.")
            return null
        }

        try {
            // check server response
            val code = connection.responseCode
            // 200 is parsed. 500 gives ResultFailure, 401 gives ResultNotAuthorized, 402 and 403
            // give ResultBlocked, and any other code falls through to ResultFailure.
            when (code) {
                200 -> {
                    // read response stream
                    val inputStream = connection.inputStream
                    val reader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
                    val data = CharArray(1024)
                    val builder = StringBuilder()
                    while (true) {
                        val length = reader.read(data)
                        if (length <= 0) {
                            break
                        }
                        builder.append(String(data, 0, length))
                    }
                    val response = builder.toString()

                    // extract country code
                    try {
                        // A body that is not JSON or has no geo.country leaves countryCode null.
                        // The exception is printed, and processing continues with the token.
                        countryCode = JSONObject(response).getJSONObject("geo").getString("country")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (!TextUtils.isEmpty(countryCode)) {
                        LocaleUtils2.storeCountryCode(countryCode)
                    }

                    // parse token
                    val account = Response.parse(builder.toString())
                    // The account is saved even when its token is empty, but only a non-empty
                    // token returns early. Otherwise a 200 still ends in ResultFailure.
                    if (account != null) {
                        (client as AccountStore).save(account)
                        if (!TextUtils.isEmpty(account.token)) {
                            (paint as TokenHolder).value = account.token
                            // ResultPending signals that the machine id has not been assigned yet.
                            return if (!TextUtils.isEmpty(Settings.mid())) ResultSuccess else ResultPending
                        }
                    } else {
                        // An unparseable 200 body is logged to the journal and then falls through
                        // to ResultFailure.
                        Journal.add("Chart", "auth protocol error")
                    }
                }
                500 -> {
                    return ResultFailure
                }
                401 -> {
                    return ResultNotAuthorized
                }
                402, 403 -> {
                    return ResultBlocked
                }
            }
            return ResultFailure
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Requires pending to be a Context. store supplies the optional hint, paint the title and
     * client the dismiss listener, each cast as nullable, so null slots are allowed.
     */
    fun createPasswordDialog(): AlertDialog {
        val context = pending as Context
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.dialog_password, null, false)
        val hintView = view.findViewById<TextView>(R.id.password_hint)
        val hint = store as String?
        if (hint == null) {
            // A null hint removes the view from layout (GONE) rather than leaving an empty gap.
            hintView.visibility = View.GONE
        } else {
            hintView.text = hint
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(paint as String?)
        builder.setView(view)
        builder.setNegativeButton(R.string.cancel, null)
        builder.setPositiveButton(R.string.ok, DialogClickHandler2(this, 11.toByte()))
        builder.setOnDismissListener(client as DialogInterface.OnDismissListener?)
        val dialog = builder.create()
        // Touches outside the dialog do not dismiss it; Cancel, the OK handler or back dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        // A BadTokenException is journaled, and the same dialog is returned either way.
        try {
            val window = dialog.window
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
            return dialog
        } catch (e: WindowManager.BadTokenException) {
            Journal.add("PasswordDialog", "BadTokenException: " + e.message)
            return dialog
        }
    }

    // build user headers
    fun buildHeaders(): HashMap<String, String> {
        // Produces a single Accept-Language header from the "UI.Language" setting, falling back to
        // the locale's language. The country always comes from the locale, e.g. setting "de" with
        // locale country "US" gives "de-US".
        val headers = HashMap<String, String>()

        // add language
        val locale = LocaleUtils.getLocale()
        val language: String
        val stringBuilder = StringBuilder()

        val parameterName = Settings.getString("UI.Language", null)
        language = if (TextUtils.isEmpty(parameterName)) {
            locale.language
        } else {
            parameterName.toString()
        }
        val country = locale.country
        headers["Accept-Language"] = stringBuilder.append(language).append("-").append(country).toString()
        return headers
    }

    // parse user info from server
    fun parseAuthResponse(response: String): AuthResult? {

        // check for "EmailExists"
        if (response == "[EmailExists]") {
            // This exact literal body is matched before any JSON parsing.
            return EmailError("Email", "Email exists.")
        }

        // parse server response
        val account = Response.parse(response)
        // An unparseable body returns null rather than ResultFailure.
        if (account == null) {
            Logger2.error("Can't parse UserInfo.")
            return null
        }

        val token = account.token
        // An empty or null token also returns null, and paint and client are left untouched in
        // that case.
        if (TextUtils.isEmpty(token)) {
            Logger2.error("Can't get user token.")
            return null
        }

        (paint as TokenHolder).value = token
        // The token is stored in paint before the account is saved. With mid empty the result is
        // ResultPending, otherwise ResultSuccess.
        if (token!!.isNotEmpty()) {
            (client as AccountStore).save(account)

            // machine id is not assigned yet
            if (TextUtils.isEmpty(Settings.mid())) {

                return ResultPending
            }

            return ResultSuccess
        }
        val code = Response.field(response, "Email")
        if (!TextUtils.isEmpty(code)) {

            return EmailError("Email", code!!)
        }
        return ResultFailure
    }

    // parse user info from server
    fun parseRegisterResponse(response: String): AuthResult? {

        // parse server response
        val account = Response.parse(response)
        // An unparseable body is checked for {"Email":["code"]}. For example, {"Email":["E1"]}
        // gives EmailError("Email", "E1"); anything else, including an empty body, gives
        // ResultFailure.
        if (account == null) {
            if (response.isNotEmpty()) {
                try {
                    // check account ID error
                    val json = JSONObject(response)
                    // JSONExceptions from malformed JSON or a non-array "Email" value are
                    // swallowed, and the method falls to ResultFailure.
                    if (json.has("Email")) {
                        val array = json.getJSONArray("Email")
                        if (array.length() != 0) {
                            val code = array.getString(0)
                            if (!code.isNullOrEmpty()) {

                                return EmailError("Email", code)
                            }
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
            return ResultFailure
        }

        // paint receives the token before the emptiness check, so an empty token still overwrites
        // the held value.
        val token = account.token
        (paint as TokenHolder).value = token
        // A non-empty token saves the account and returns ResultPending or ResultSuccess,
        // depending on whether mid is set.
        if (token!!.isNotEmpty()) {
            (client as AccountStore).save(account)

            // machine id is not assigned yet
            if (TextUtils.isEmpty(Settings.mid())) {

                return ResultPending
            }

            return ResultSuccess
        }

        // response with error
        val userName = Response.field(response, "UserName")
        // With an empty token, field errors are checked in the order UserName then Email, so a
        // body carrying both reports UserName.
        if (!userName.isNullOrEmpty()) {

            return EmailError("UserName", userName)
        }

        val email = Response.field(response, "Email")
        if (!email.isNullOrEmpty()) {

            // Email included
            return EmailError("Email", email)
        }
        // No token and no recognised field error gives ResultFailure.
        return ResultFailure
    }
}
