/*
 * run opens one connection, configures it, sends the headers and an optional form body, and
 * returns either ResponseError or ResponseOk. The connection is disconnected in finally on every
 * path, and every IOException in between is rethrown wrapped with the RequestTiming filled so far.
 * formOf serialises QueryParams into UTF-8 bytes so that the exact length is known before
 * connecting. StreamBody and StreamInput adapt the connection's input stream to the ResponseBody2
 * and BufferedInput types that the reader consumes.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * One request to an API point over HttpURLConnection; the caller runs it on the IO dispatcher. The
 * timeout of the hub's settings applies to connecting and to reading. A POST sends the form fields
 * of body. A success status gives a ResponseOk with the body as the reader makes it (nothing is
 * read without a reader, or for HEAD); any other status a ResponseError with the error body. An
 * I/O failure is thrown as a TimedIOException with the stages the request reached.
 */
class HttpRequestTask(
    private val url: String,
    private val settings: HttpSettings,
    private val method: String,
    private val body: QueryParams?,
    private val headers: LinkedHashMap<*, *>,
    private val reader: BodyReaderHelper?
) {

    @Throws(IOException::class)
    fun run(): ResponseBodyTransform {
        val timing = RequestTiming()
        // Timing starts before the URL is parsed, so a MalformedURLException, which is an
        // IOException, is also thrown with only start set.
        timing.start = System.currentTimeMillis()
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // timeout is a short, so neither timeout can exceed 32767 ms, and both use the
                // same value.
                connection.connectTimeout = settings.timeout.toInt()
                connection.readTimeout = settings.timeout.toInt()
                connection.requestMethod = method
                connection.useCaches = false
                for ((name, value) in headers) {
                    connection.setRequestProperty(name.toString(), value.toString())
                }
                // The form must exist before connect() because the fixed streaming length has to
                // be set first; a body with no fields still gives a zero-length form, which is
                // sent as an empty POST body.
                val form = if (body != null) formOf(body) else null
                if (form != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    // Fixed-length mode sends Content-Length equal to this count, so it must be
                    // the UTF-8 byte length, not the character count.
                    connection.setFixedLengthStreamingMode(form.size)
                }
                // The TLS handshake is part of connect(), so its stages are not told apart.
                timing.connectStart = System.currentTimeMillis()
                connection.connect()
                timing.connectEnd = System.currentTimeMillis()
                // No separate send stage is measured, so the request is taken to start the moment
                // connect returns.
                timing.requestStart = timing.connectEnd
                if (form != null) {
                    connection.outputStream.use { it.write(form) }
                }
                // Reading responseCode reads the status line after any body has been written; an
                // I/O failure here is wrapped below.
                val code = connection.responseCode
                // Any status outside 200..299 gives a ResponseError, including a redirect that the
                // connection did not follow; a 404, for example, returns code 404 with the
                // server's message.
                if (code !in 200..299) {
                    // errorStream is null when there is no error body, which gives a null
                    // errorBody; the bytes are always decoded as UTF-8, whatever charset the
                    // response declares.
                    val errorBody = connection.errorStream?.use { String(it.readBytes(), Charsets.UTF_8) }
                    timing.end = System.currentTimeMillis()
                    return ResponseError(code, connection.responseMessage, errorBody, timing)
                }
                // each header's values as a list, as Checks.verifySignature reads them
                val responseHeaders = LinkedHashMap<String, List<String>>()
                for ((name, values) in connection.headerFields) {
                    // headerFields lists the status line under a null key, and that entry is
                    // skipped.
                    if (name != null) {
                        responseHeaders[name] = values
                    }
                }
                // For HEAD, or with no reader, StreamBody is never built and the input stream is
                // never opened; otherwise the reader must be done with the stream before the
                // finally block disconnects.
                val result = if (reader == null || method == "HEAD") null else reader.readBody(StreamBody(connection))
                timing.end = System.currentTimeMillis()
                return ResponseOk(result, responseHeaders, timing)
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // Only IOException is wrapped; other exceptions, such as a ClassCastException for a
            // non-HTTP URL or a runtime error from the reader, pass through unchanged.
            throw TimedIOException(e, timing)
        }
    }

    /**
     * The fields joined as name=value pairs with '&'; names and values are escaped already.
     */
    private fun formOf(params: QueryParams): ByteArray {
        val builder = StringBuilder()
        // encodedValues needs at least as many entries as encodedNames; names [a, b] with values
        // [1, x%20y] give "a=1&b=x%20y".
        for (i in params.encodedNames.indices) {
            if (i > 0) {
                builder.append('&')
            }
            builder.append(params.encodedNames[i]).append('=').append(params.encodedValues[i])
        }
        return builder.toString().toByteArray(Charsets.UTF_8)
    }

    /**
     * The body of a successful response, read from the connection's stream.
     */
    private class StreamBody(private val connection: HttpURLConnection) : ResponseBody2() {
        /**
         * The input stream is opened when StreamBody is built, and that happens only after the
         * status check has passed.
         */
        private val input = StreamInput(connection.inputStream)

        /**
         * -1 when the response declares no length.
         */
        override fun contentLength(): Long = connection.contentLengthLong

        override fun source(): BufferedInput = input
    }

    private class StreamInput(private val stream: InputStream) : BufferedInput {
        /**
         * Reads to the end of the stream; a later call finds the stream exhausted.
         */
        override fun readBytes(): ByteArray = stream.readBytes()

        override fun readString(charset: Charset): String = String(stream.readBytes(), charset)

        override fun close() {
            stream.close()
        }
    }
}
