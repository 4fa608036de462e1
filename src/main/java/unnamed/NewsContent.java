/*
 * Turns a MIME news body into one HTML string. parsePart walks the part tree recursively:
 * multipart parts are split on their boundary and descended into, an html part becomes the page, a
 * plain-text part does so only while no page exists, and every other part is decoded and written
 * as a file into cacheDir. Parts with a Content-ID are recorded in saved, and prepareHtml then
 * points each cid: reference at the saved file name. The page is a one-element array so the
 * recursion can set it.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The body of a news message sent as a MIME document: the html part becomes the page, and the
 * other parts (pictures and the like) are written to the html cache directory, where the page
 * finds them by name. {@link #charset} is the html part's character set, used to show it.
 */
public final class NewsContent {
    private static final String DEFAULT_CHARSET = "utf-8";

    /**
     * Charset of the html part taken as the page; it is reset on every prepareHtml call, so a
     * plain-text page leaves it at utf-8.
     */
    public String charset = DEFAULT_CHARSET;

    /**
     * Returns the page of a MIME body, with "cid:" links pointing at the saved parts, or null
     * when the body holds no html or text part.
     */
    public final String prepareHtml(String body, String cacheDir) {
        charset = DEFAULT_CHARSET;
        if (body == null) {
            return null;
        }
        Map<String, String> saved = new HashMap<>();
        String[] page = new String[1];
        parsePart(body, cacheDir, saved, page);
        String html = page[0];
        if (html == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : saved.entrySet()) {
            // replace changes every occurrence, so cid:img1 becomes img1.png wherever it appears
            // when that part was saved under that name.
            html = html.replace("cid:" + entry.getKey(), entry.getValue());
        }
        return html;
    }

    private void parsePart(String part, String cacheDir, Map<String, String> saved, String[] page) {
        // A part with no blank line is treated as all headers with empty content.
        int split = headerEnd(part);
        Map<String, String> headers = parseHeaders(split < 0 ? part : part.substring(0, split));
        String content = split < 0 ? "" : part.substring(split).replaceFirst("^\\r?\\n\\r?\\n", "");
        // A part without Content-Type is read as text/plain, the MIME default.
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "text/plain";
        String lowerType = type.toLowerCase(Locale.ROOT);

        if (lowerType.startsWith("multipart/")) {
            String boundary = parameter(type, "boundary");
            // A multipart part without a boundary is dropped together with all its children.
            if (boundary == null) {
                return;
            }
            for (String child : splitParts(content, boundary)) {
                parsePart(child, cacheDir, saved, page);
            }
            return;
        }

        String partCharset = parameter(type, "charset");
        // A missing or unsupported charset falls back to utf-8, and that value both encodes the
        // unencoded text and reads the page.
        if (partCharset == null || !Charset.isSupported(partCharset)) {
            partCharset = DEFAULT_CHARSET;
        }
        boolean isText = lowerType.startsWith("text/");
        // Unencoded text is already characters; the part's own charset carries it unchanged.
        byte[] data = decode(content, headers.get("content-transfer-encoding"),
                Charset.forName(isText ? partCharset : "ISO-8859-1"));
        // A later html part replaces the page, plain text included, while plain text never
        // replaces a page already found.
        if (lowerType.startsWith("text/html") || (lowerType.startsWith("text/plain") && page[0] == null)) {
            String text = new String(data, Charset.forName(partCharset));
            if (lowerType.startsWith("text/plain")) {
                // Only & and < are escaped; the pre element keeps the text's line breaks.
                text = "<pre>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</pre>";
            } else {
                // The page is handed to the viewer as a string, so it is shown in the charset
                // named here.
                charset = partCharset;
            }
            page[0] = text;
            return;
        }

        // Any other part is saved under its own name, so the page can refer to it.
        String name = parameter(headers.containsKey("content-disposition") ? headers.get("content-disposition") : "", "filename");
        if (name == null) {
            name = parameter(type, "name");
        }
        String id = headers.get("content-id");
        if (id != null) {
            // The angle brackets are dropped so the id matches a bare cid: reference, e.g.
            // <img1@x> becomes img1@x.
            id = id.replace("<", "").replace(">", "").trim();
        }
        if (name == null) {
            name = id != null ? id : "part" + saved.size();
        }
        // getName keeps only the last path segment, so ../a.png is written as a.png inside
        // cacheDir.
        name = new File(name).getName();
        if (cacheDir == null || name.isEmpty()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, name))) {
            out.write(data);
        } catch (IOException e) {
            // When the write fails, the id is not recorded, so its cid: reference stays unchanged
            // in the page.
            return;
        }
        if (id != null) {
            saved.put(id, name);
        }
    }

    private static int headerEnd(String part) {
        // Finds the earliest blank line in either line-ending style, or -1; for example "A:
        // b\n\nbody" gives 4.
        int lf = part.indexOf("\n\n");
        int crlf = part.indexOf("\r\n\r\n");
        if (lf < 0) {
            return crlf;
        }
        return crlf < 0 ? lf : Math.min(lf, crlf);
    }

    /** Header names in lower case; folded lines are joined. */
    private static Map<String, String> parseHeaders(String block) {
        Map<String, String> headers = new HashMap<>();
        String last = null;
        for (String line : block.split("\\r?\\n")) {
            // A line beginning with whitespace is appended to the last header with one space;
            // before any header it is read as an ordinary line.
            if (!line.isEmpty() && Character.isWhitespace(line.charAt(0)) && last != null) {
                headers.put(last, headers.get(last) + " " + line.trim());
                continue;
            }
            int colon = line.indexOf(':');
            // colon > 0 skips lines with no name, and a repeated header keeps only its last value.
            if (colon > 0) {
                last = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                headers.put(last, line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** The value of name=value (quoted or not) in a header, or null. */
    private static String parameter(String header, String name) {
        for (String item : header.split(";")) {
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = item.substring(eq + 1).trim();
                // Only a value quoted on both ends is unquoted, e.g. "a.png" gives a.png; the
                // first matching name wins.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static List<String> splitParts(String content, String boundary) {
        List<String> parts = new ArrayList<>();
        String delimiter = "--" + boundary;
        int start = content.indexOf(delimiter);
        while (start >= 0) {
            int from = start + delimiter.length();
            // A delimiter followed by -- is the closing one and ends the scan; text before the
            // first delimiter is never part of a result.
            if (content.startsWith("--", from)) {
                break;
            }
            int end = content.indexOf(delimiter, from);
            String part = end < 0 ? content.substring(from) : content.substring(from, end);
            // The line break after the delimiter is dropped, while the one before the next
            // delimiter stays in the part.
            parts.add(part.replaceFirst("^\\r?\\n", ""));
            start = end;
        }
        return parts;
    }

    private static byte[] decode(String content, String transferEncoding, Charset identity) {
        String encoding = transferEncoding == null ? "" : transferEncoding.trim().toLowerCase(Locale.ROOT);
        if (encoding.equals("base64")) {
            return Base64.decode(content, Base64.DEFAULT);
        }
        if (encoding.equals("quoted-printable")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Latin-1 turns each char below 256 into one byte, so the bytes line up one to one
            // with the text.
            byte[] raw = content.getBytes(Charset.forName("ISO-8859-1"));
            for (int i = 0; i < raw.length; i++) {
                byte b = raw[i];
                if (b == '=' && i + 1 < raw.length && (raw[i + 1] == '\n' || raw[i + 1] == '\r')) {
                    // A soft line break joins the two lines.
                    i += (raw[i + 1] == '\r' && i + 2 < raw.length && raw[i + 2] == '\n') ? 2 : 1;
                } else if (b == '=' && i + 2 < raw.length) {
                    // For =3D, high is 3 and low is 13, so the byte 0x3D is written and both hex
                    // digits are skipped.
                    int high = Character.digit(raw[i + 1], 16);
                    int low = Character.digit(raw[i + 2], 16);
                    if (high >= 0 && low >= 0) {
                        out.write((high << 4) | low);
                        i += 2;
                    } else {
                        out.write(b);
                    }
                } else {
                    out.write(b);
                }
            }
            return out.toByteArray();
        }
        // Without a known transfer encoding the chars are encoded again with identity, which is
        // Latin-1 for non-text parts.
        return content.getBytes(identity);
    }
}
