/*
 * Serves a tab-based trading screen and its crash reporting. It places a tab indicator by blending
 * the rectangles of two tabs, and it maps bottom-bar menu ids to navigation ids and back. Crash
 * dumps go through a fixed sequence: zipCrashDump packs a raw dump into "<path>.<version>.zip",
 * and sendCrashDump checks that archive. It then asks the server with a GET whether it wants that
 * version, uploads it as multipart form data, and deletes it, reporting SUCCESS, FAILURE or RETRY.
 * Deleting a saved account first detaches the network session if that account was the last login,
 * then removes the stored account and purges its local files in the background.
 */
package unnamed

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import net.syronix.finteza.Finteza
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.NetworkManager
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.tools.Journal
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.Executor
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Implements MapSource and IndexMapper; typeId is only stored here, and getParams returns an empty
 * map for every request.
 */
open class AppHelper2(@JvmField val typeId: Byte): MapSource, IndexMapper {

    companion object {
        @JvmStatic
        fun getTabRect(mainTabLayout: TabLayout?, tabView: View?): RectF {
            // A missing tab yields RectF() with all four edges at 0, so an indicator blended
            // toward it moves toward the origin.
            if (tabView == null) {
                return RectF()
            }
            // Without a full-width indicator, a tab view gets a rect around its content, not the
            // whole tab view.
            // The rect is centred on the view and at least 24dp wide. At density 2, a 30px-wide
            // content becomes 48px, spanning cx-24 to cx+24.
            if (!mainTabLayout!!.isTabIndicatorFullWidth && tabView is TabLayout.TabView) {
                val badge = tabView
                val tabWidth = contentSize(badge, true)
                val tabHeight = contentSize(badge, false)
                val convMin: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, badge.resources.displayMetrics).toInt()
                val w = if (tabWidth < convMin) convMin else tabWidth
                // Integer division truncates here, so an odd width loses a pixel: w = 49 gives w /
                // 2 = 24 on each side and a 48px rect.
                val cx = (badge.left + badge.right) / 2
                val cy = (badge.top + badge.bottom) / 2
                return RectF((cx - w / 2).toFloat(), (cy - tabHeight / 2).toFloat(), (cx + w / 2).toFloat(), (cy + tabHeight / 2).toFloat())
            }
            // With a full-width indicator, or for a view that is not a TabView, the tab's own
            // layout bounds are used unchanged.
            return RectF(
                tabView.left.toFloat(),
                tabView.top.toFloat(),
                tabView.right.toFloat(),
                tabView.bottom.toFloat()
            )
        }

        /**
         * The width (or height) that the tab's visible children span, from the leftmost (topmost)
         * edge to the rightmost (bottommost) one; 0 without a visible child.
         */
        private fun contentSize(tab: ViewGroup, horizontal: Boolean): Int {
            // The flag lets the first visible child seed start and end; otherwise a child spanning
            // 10..40 would be measured from 0. Children at 10..40 and 30..70 give 70 - 10 = 60.
            var initialized = false
            var start = 0
            var end = 0
            for (i in 0 until tab.childCount) {
                val child = tab.getChildAt(i)
                if (child.visibility != View.VISIBLE) continue
                val childStart = if (horizontal) child.left else child.top
                val childEnd = if (horizontal) child.right else child.bottom
                start = if (initialized) minOf(start, childStart) else childStart
                end = if (initialized) maxOf(end, childEnd) else childEnd
                initialized = true
            }
            return end - start
        }

        @JvmStatic
        @Throws(IOException::class)
        fun fetchResponseCode(url: URL): Int {
            // Only the status code is read and the body is never consumed; disconnect runs in
            // finally even when getResponseCode throws, and any IOException reaches the caller.
            // The connect timeout is 15 s and the read timeout 30 s.
            val urlConnection = url.openConnection() as HttpURLConnection
            val responseCode: Int
            try {
                urlConnection.setUseCaches(false)
                urlConnection.setRequestMethod("GET")
                val useragent: String = StringCodec.decode(StringCodec.USER_AGENT)
                urlConnection.setRequestProperty("User-Agent", useragent)
                urlConnection.setRequestProperty("Cookie", "CID=YOUR_CID;KID=YOUR_KID")
                urlConnection.setConnectTimeout(15000)
                urlConnection.setReadTimeout(30000)
                responseCode = urlConnection.getResponseCode()
            } finally {
                urlConnection.disconnect()
            }
            return responseCode
        }

        @JvmStatic
        fun listFilesFiltered(path: String?, filter: FilenameFilter?): List<String> {
            if (path == null || StringUtil.isBlank(path)) {
                return emptyList()
            }

            // The loop drops every trailing slash: for "dir//" it steps endIndex from 4 to 3 to 2
            // and stops at 'r', so cleanPath is "dir". A path made only of slashes ends with
            // endIndex -1 and an empty cleanPath.
            var length = path.length
            var endIndex: Int
            while (true) {
                endIndex = length - 1
                if (endIndex < 0 || path[endIndex] != '/') {
                    break
                }
                length = endIndex
            }
            val cleanPath = if (endIndex >= 0)
                path.substring(0, endIndex + 1)
            else
                ""

            // File.list returns null when the path is not a readable directory, which becomes an
            // empty list; the order of the returned names is whatever File.list gives.
            val items = File(cleanPath).list(filter) ?: return emptyList()
            val result = ArrayList<String>(items.size)
            for (item in items) {
                result.add("$cleanPath/$item")
            }

            return result
        }

        @JvmStatic
        fun buildZipName(version: Int, path: String): String {
            // For example, version 7 and "/x/dump.log" give "/x/dump.log.7.zip"; zipCrashDump
            // writes to and checks exactly this name.
            return StringBuilder(path).append(".").append(version).append(".zip").toString()
        }

        @JvmStatic
        fun isValidZip(file: File): Boolean {
            // A file counts as valid only if it is a regular, non-empty file that opens as a zip
            // and holds at least one entry; any IOException while opening it yields false.
            if (file.isFile && file.length() != 0L) {
                try {
                    ZipFile(file).use { return it.entries().hasMoreElements() }
                } catch (ignored: IOException) { }
            }
            return false
        }

        @JvmStatic
        fun sendCrashDump(
            file: File,
            countryCode: String,
            productName: String,
            version: Int
        ): CrashSendResult {
            val code: Int
            // An archive that fails the check is deleted and reported as FAILURE, not RETRY, so it
            // is not offered again.
            if (!isValidZip(file)) {
                try {
                    file.delete()
                } catch (ignored: IOException) { }
                return CrashSendResult.FAILURE
            }

            // With version -1 the file is kept and FAILURE is returned without any network
            // request.
            if (version == -1) {
                Journal.add("CD-Man", "Unknown app version, skip send: " + file.name)
                return CrashSendResult.FAILURE
            }

            try {
                // The GET status chooses the outcome. On 304 the file is deleted, giving SUCCESS
                // only if the delete succeeds. On 200 the dump is uploaded, while 408, 429 and 5xx
                // give RETRY and any other code gives FAILURE.
                val versionCheckUrl = URL(String.format("https://updates.example/public/crashlogs/%s/%s/%d", countryCode, productName, version))
                code = fetchResponseCode(versionCheckUrl)
                if (code == 304) {
                    if (file.delete()) {
                        return CrashSendResult.SUCCESS
                    }
                    return CrashSendResult.FAILURE
                }
                if (code == 200) {
                    val uploadUrl = URL(String.format("https://updates.example/public/crashlogs/%s/%s", countryCode, productName))
                    // The uploaded name is built from the country code and product name, whatever
                    // the local file is called.
                    val fileName = "$countryCode.$productName.zip"
                    return uploadCrashDump(uploadUrl, file, fileName)
                }
                if (code == 408 || code == 429 || (500 <= code && code < 600)) {
                    return CrashSendResult.RETRY
                }
                return CrashSendResult.FAILURE
            } catch (e: IOException) {
                return CrashSendResult.RETRY
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun uploadCrashDump(
            url: URL,
            file: File,
            fileName: String?
        ): CrashSendResult {
            // The fixed boundary delimits a body with a single part.
            val boundary = "1234567890"
            // openConnection sits outside the try, so its IOException propagates to the caller;
            // sendCrashDump turns it into RETRY.
            val urlConnection = url.openConnection() as HttpURLConnection
            try {
                urlConnection.setUseCaches(false)
                urlConnection.setDoOutput(true)
                urlConnection.setRequestMethod("POST")
                val useragent: String = StringCodec.decode(StringCodec.USER_AGENT)
                urlConnection.setRequestProperty("User-Agent", useragent)
                urlConnection.setRequestProperty("Cookie", "CID=YOUR_CID;KID=YOUR_KID")
                urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                urlConnection.setConnectTimeout(15000)
                urlConnection.setReadTimeout(30000)
                // The body is the opening boundary line, the part headers, a blank line, the raw
                // file bytes, a CRLF and the closing boundary ending in "--". Closing the stream
                // through use finishes the body before the status is read.
                val out: OutputStream = urlConnection.getOutputStream()
                out.use {
                    FileInputStream(file).use { inputStream ->
                        val charset = StandardCharsets.UTF_8
                        val cd = String.format("Content-Disposition: form-data; name=\"file\"; filename=\"%s\"\r\n", fileName)

                        out.write("--$boundary\r\n".toByteArray(charset))
                        out.write(cd.toByteArray(charset))
                        out.write("Content-Type: application/octet-stream\r\n".toByteArray(charset))
                        out.write("\r\n".toByteArray(charset))

                        val buffer = ByteArray(2048)
                        var bytes: Int
                        // read returns -1 at end of file, which ends the loop.
                        while ((inputStream.read(buffer).also { bytes = it }) > 0) {
                            out.write(buffer, 0, bytes)
                        }
                        out.write("\r\n".toByteArray(charset))
                        val bd = StringBuilder()
                        bd.append("--").append(boundary).append("--")
                        out.write(bd.toString().toByteArray(charset))
                    }
                }
                val responseCode = urlConnection.getResponseCode()
                // On 200 the zip is deleted; if the delete fails, FAILURE is returned and the file
                // stays for a later attempt.
                if (responseCode == 200) {
                    if (file.delete()) {
                        return CrashSendResult.SUCCESS
                    }
                    Journal.add("CD-Man", "Can't delete zip file.")
                    return CrashSendResult.FAILURE
                }
                // These statuses mirror the retry set in sendCrashDump: 408, 429 and every 5xx
                // code.
                if (responseCode == 408 || responseCode == 429 || (500 <= responseCode && responseCode < 600)) {
                    return CrashSendResult.RETRY
                }
                Journal.add("CD-Man", "Can't send crash dump. HTTP code: $responseCode")
                return CrashSendResult.FAILURE
            } catch (e: IOException) {
                return CrashSendResult.RETRY
            } finally {
                urlConnection.disconnect()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun zipCrashDump(version: Int, path: String): Boolean {
            // With no raw dump present, the method just reports whether the zip from an earlier
            // run exists and is valid. Otherwise it writes a one-entry archive at level 8 and
            // returns true; an I/O error while zipping propagates before the raw file is deleted.
            val file = File(path)
            val zipLogfile = buildZipName(version, path)

            if (!file.isFile) {
                // Dump already zipped
                return isValidZip(File(zipLogfile))
            }

            FileOutputStream(zipLogfile).use { fos: FileOutputStream ->
                ZipOutputStream(fos).use { zos ->
                    zos.setLevel(8)
                    // The entry is named after the file's bare name, not its full path.
                    zos.putNextEntry(ZipEntry(file.name))
                    FileInputStream(path).use { inputStream ->
                        val buffer = ByteArray(2048)
                        var bytes: Int
                        while ((inputStream.read(buffer).also { bytes = it }) > 0) {
                            zos.write(buffer, 0, bytes)
                        }
                    }
                    zos.closeEntry()
                }
            }
            // The raw dump is removed only after both zip streams are closed, so a failed zip
            // never loses the original.
            try {
                file.delete()
            } catch (ignored: IOException) { }
            return true
        }
    }

    final override fun getParams(request: RequestTemplate): Map<*, *> {
        return emptyMap<Any?, Any?>()
    }

    final override fun toIndex(menuItemId: Int): Int {
        // Maps each of the five bottom-bar items to its navigation id; any other id is passed to
        // Logger2.fail and gives 0.
        if (menuItemId == R.id.bottom_bar_quotes) {
            return R.id.nav_quotes

        } else if (menuItemId == R.id.bottom_bar_chart) {
            return R.id.nav_chart

        } else if (menuItemId == R.id.bottom_bar_trade) {
            return R.id.nav_trade

        } else if (menuItemId == R.id.bottom_bar_history) {
            return R.id.nav_history

        } else if (menuItemId == R.id.bottom_bar_chat) {
            return R.id.nav_chat_dialogs_mt5

        } else {
            Logger2.fail("Unsupported menuItemId")
            return 0
        }
    }

    final override fun toBoxedIndex(menuItemId: Int): Int? {
        // Inverse of toIndex over the same five pairs; an unknown id gives null without logging.
        if (menuItemId == R.id.nav_quotes) {
            return R.id.bottom_bar_quotes

        } else if (menuItemId == R.id.nav_chart) {
            return R.id.bottom_bar_chart

        } else if (menuItemId == R.id.nav_trade) {
            return R.id.bottom_bar_trade

        } else if (menuItemId == R.id.nav_history) {
            return R.id.bottom_bar_history

        } else if (menuItemId == R.id.nav_chat_dialogs_mt5) {
            return R.id.bottom_bar_chat

        } else {
            return null
        }
    }


    suspend fun deleteAccount(
        login: Long,
        serverHash: ByteArray,
        server: String
    ): Boolean {
        // Each guard returns false before anything is changed: a login of 0 or less, an empty
        // server name, or a missing terminal, network or accounts base.
        if (login <= 0L || server.length == 0) {
            return false
        }
        val terminal = Terminal.getInstance()
        if (terminal == null) {
            return false
        }

        val conn = terminal.network
        if (conn == null) {
            return false
        }

        val accountsBase = AccountsBase.getInstance()
        if (accountsBase == null) {
            return false
        }

        // When the account being deleted is the last login, the connection is restored and the
        // network account reset with zero and nulls before the stored account is removed.
        if (login == NetworkManager.lastLogin) {
            conn.restoreConnection()
            conn.networkSetAccount(0, null, null, null, false, false)
            Finteza.A()
            Finteza.z(null)
        }

        // If removal fails, false is returned, but any network reset above has already happened.
        val result = accountsBase.deleteAccount(login, serverHash)
        if (!result) {
            return false
        }

        val databaseManager = terminal.databaseManager
        val defaultDispatcher = Dispatchers2.DEFAULT
        // The file purge runs on a new scope with the DEFAULT dispatcher and is not awaited, so
        // true can be returned before the files are gone.
        kotlinx.coroutines.CoroutineScope(defaultDispatcher).launch { deleteAccountRecords(databaseManager, server, login) }

        // The server's preferential label is dropped when the server is no longer known or has no
        // accounts left.
        val parServer = ServersBase.get(serverHash)
        if (parServer == null || parServer.accounts <= 0) {
            ServersBase.removePreferentialLabel(server)
        }

        AnalyticsTracker.logEvent("Account Delete")
        return true
    }

    /**
     * The account's local records are the files the terminal keeps for it in its bases folder of
     * the server (bases/<access type>/<server>/<login>, with or without an extension); nothing else
     * in the project keeps records by account, so those are what is deleted.
     */
    private fun deleteAccountRecords(databaseManager: DatabaseManager, server: String, login: Long) {
        // Without a files path nothing is deleted. Holding databaseManager.mutex keeps the purge
        // from overlapping other code that locks the same mutex. For login 12345, "12345" and
        // "12345.dat" match but "123456" does not.
        val files = StorageDirs.getFilesPathBuilder() ?: return
        val name = login.toString()
        synchronized(databaseManager.mutex) {
            File(files.toString(), "bases").listFiles()?.forEach { access ->
                File(access, server).listFiles()
                    ?.filter { it.name == name || it.name.startsWith("$name.") }
                    ?.forEach { it.deleteRecursively() }
            }
        }
    }

    /**
     * Only the horizontal edges follow the tabs: left and right are each blended by lerpInt with
     * positionOffset between the two tab rects. The drawable's current top and bottom are kept.
     */
    open fun setIndicatorBounds(
        mainTabLayout: TabLayout?,
        fromTab: View?,
        toTab: View?,
        positionOffset: Float,
        drawable: Drawable
    ) {
        val rectStart = getTabRect(mainTabLayout, fromTab)
        val rectEnd = getTabRect(mainTabLayout, toTab)
        val left = AnimationHelpers.lerpInt(rectStart.left.toInt(), positionOffset, rectEnd.left.toInt())
        val right = AnimationHelpers.lerpInt(rectStart.right.toInt(), positionOffset, rectEnd.right.toInt())
        drawable.setBounds(left, drawable.bounds.top, right, drawable.bounds.bottom)
    }
}
