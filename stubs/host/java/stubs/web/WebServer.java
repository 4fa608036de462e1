/*
 * Stand-in for the web services the app calls, for the Robolectric host: the crash-log service
 * (version check and upload of crash dumps), the white-label server list, the broker and symbol
 * logos, the community's user and message complaints and its account deletion, and the support
 * desk, the records of the API points and the broker info service (company and server searches
 * over the trade servers of stubs.terminal.TradeServer, each answer signed as the app checks it:
 * the "Signature" header is the hex SHA-256 of the body). One HTTPS server (the JDK's com.sun.net.httpserver) on 127.0.0.1:443; the services' hosts
 * reach it through the JVM's hosts file (stubs/web/hosts) and its certificate (stubs/web/web.p12,
 * also the trust store), both named in surefire's argLine. Everything is kept in memory; the
 * community accounts are those of the chat stand-in (stubs.terminal.Chat), found by their token;
 * the terminal's own chat (friends, users' search and registration, private messages) reads them.
 */
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubs.terminal.Chat;
import stubs.terminal.ServerEntry;
import stubs.terminal.TradeServer;

public final class WebServer {
    private static final String PASSWORD = "stand-in";
    private static WebServer instance;

    /** crash dumps received, by the file name the upload gave: the file's bytes */
    public final Map<String, byte[]> crashDumps = Collections.synchronizedMap(new LinkedHashMap<>());
    /** complaints taken: the form fields of each, with the complaining user's login */
    public final List<Map<String, String>> complaints = Collections.synchronizedList(new ArrayList<>());
    /** support desk tickets: the form fields of each, the attached file decoded */
    public final List<Map<String, String>> tickets = Collections.synchronizedList(new ArrayList<>());
    /** logins of the community accounts deleted */
    public final List<String> deletedAccounts = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, Color> logos = new HashMap<>();
    /** the version last asked for, by "country/product", and the "country/product/version" received */
    private final Map<String, String> asked = new HashMap<>();
    private final Set<String> received = Collections.synchronizedSet(new HashSet<>());
    /** the community user each device (its push id) registered, for the terminal's own chat */
    private final Map<String, Long> devices = new HashMap<>();

    /** the server, started on the first call */
    public static synchronized WebServer start() throws Exception {
        if (instance == null)
            instance = new WebServer();
        return instance;
    }

    private WebServer() throws Exception {
        for (String line : text("logos.txt").split("\n")) {
            String[] f = line.trim().split("\\|");
            if (f.length == 2 && !f[0].startsWith("#"))
                logos.put(key(f[0]), Color.decode(f[1].trim()));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = WebServer.class.getResourceAsStream("/stubs/web/web.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "web stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = x.getRequestBody().readAllBytes();
            if (path.startsWith("/public/crashlogs/"))
                crashLogs(x, path.substring(18).split("/"), body);
            else if (path.equals("/cdn/mobile/servers/mt5.dat"))
                reply(x, 200, text("labels.txt").getBytes(StandardCharsets.UTF_8));
            else if (path.startsWith("/c/logos/"))
                logo(x, path.substring(9));
            else if (path.equals("/api/users/complaint") || path.equals("/api/messages/complaint"))
                complaint(x, form(body));
            else if (path.equals("/api/users/delete_account"))
                deleteAccount(x, form(body));
            else if (path.equals("/public/servicedesk/send/developers"))
                supportDesk(x, form(body));
            else if (path.equals("/api/dns/records"))
                reply(x, 200, apiPoints().getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/api/brokers/search"))
                brokers(x, form(body));
            else if (path.startsWith("/api/friends/") || path.startsWith("/api/users/register") || path.startsWith("/api/users/bind/")
                    || path.endsWith("/users_search/jsonp") || path.startsWith("/api/message/"))
                terminalChat(x, path, form(x.getRequestURI().getRawQuery() == null ? new byte[0] : x.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8)), form(body));
            else
                reply(x, 404, null);
        } catch (RuntimeException e) {
            // a path or body the service can't read
            reply(x, 400, null);
        } finally {
            x.close();
        }
    }

    /**
     * GET .../country/product/version: 200 while no dump of that version came yet (send it), 304
     * once one did. POST .../platform/build: the multipart upload of one dump file, kept (of the
     * version last asked for, if any).
     */
    private synchronized void crashLogs(HttpExchange x, String[] parts, byte[] body) throws IOException {
        if ("GET".equals(x.getRequestMethod()) && parts.length == 3) {
            boolean known = received.contains(String.join("/", parts));
            if (!known)
                asked.put(parts[0] + "/" + parts[1], parts[2]);
            reply(x, known ? 304 : 200, null);
            return;
        }
        String type = x.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(x.getRequestMethod()) || parts.length != 2 || b < 0) {
            reply(x, 400, null);
            return;
        }
        // the part: "--boundary\r\n" headers "\r\n\r\n" bytes "\r\n--boundary--"
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9);
        int start = latin.indexOf("\r\n\r\n", latin.indexOf(boundary));
        int end = latin.lastIndexOf("\r\n" + boundary + "--");
        int name = latin.indexOf("filename=\"");
        if (start < 0 || end < start || name < 0) {
            reply(x, 400, null);
            return;
        }
        String file = latin.substring(name + 10, latin.indexOf('"', name + 10));
        byte[] data = new byte[end - start - 4];
        System.arraycopy(body, start + 4, data, 0, data.length);
        crashDumps.put(file, data);
        String version = asked.remove(parts[0] + "/" + parts[1]);
        if (version != null)
            received.add(parts[0] + "/" + parts[1] + "/" + version);
        reply(x, 200, null);
    }

    /**
     * A broker's logo "f/name[_dark].svg", drawn as an SVG square of the broker's colour, or a
     * symbol's "symbols/name.type...@SIZEpx.png", a PNG of that size; 404 for a name without one.
     */
    private void logo(HttpExchange x, String file) throws IOException {
        boolean symbol = file.startsWith("symbols/");
        String name = file.substring(file.lastIndexOf('/') + 1);
        name = name.substring(0, symbol ? name.indexOf('.') : name.length() - 4).replace("_dark", "");
        Color colour = logos.get(key(name));
        if (colour == null) {
            reply(x, 404, null);
        } else if (!symbol) {
            if (file.contains("_dark"))
                colour = colour.darker();
            reply(x, 200, String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 64 64\">"
                    + "<rect width=\"64\" height=\"64\" rx=\"12\" fill=\"#%06x\"/></svg>", colour.getRGB() & 0xffffff)
                    .getBytes(StandardCharsets.UTF_8));
        } else {
            int size = Integer.parseInt(file.substring(file.lastIndexOf('@') + 1, file.lastIndexOf("px")));
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(colour);
            g.fillOval(0, 0, size, size);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(x, 200, png.toByteArray());
        }
    }

    /** taken from a signed-in community user with a text: "ok"; else "error" */
    private void complaint(HttpExchange x, Map<String, String> fields) throws IOException {
        Chat.User user = Chat.get().authorize(fields.get("token"));
        String text = fields.get("complaintText");
        if (user == null || fields.get("userId") == null || text == null || text.trim().isEmpty()) {
            reply(x, 200, "error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        fields.put("login", user.login);
        complaints.add(fields);
        reply(x, 200, "ok".getBytes(StandardCharsets.UTF_8));
    }

    /** the token's account can sign in no more and its session ends; 403 for an unknown token */
    private void deleteAccount(HttpExchange x, Map<String, String> fields) throws IOException {
        Chat chat = Chat.get();
        Chat.User user = chat.authorize(fields.get("token"));
        if (user == null) {
            reply(x, 403, null);
            return;
        }
        user.password = null;
        chat.endSession(fields.get("token"));
        deletedAccounts.add(user.login);
        reply(x, 200, null);
    }

    /** a ticket needs an e-mail address and a message; the attached log is kept decoded */
    private void supportDesk(HttpExchange x, Map<String, String> fields) throws IOException {
        String email = fields.getOrDefault("Email", "");
        if (!email.contains("@") || fields.getOrDefault("Message", "").trim().isEmpty()) {
            reply(x, 200, "{\"result\":\"failed\",\"message\":\"An e-mail address and a message are needed.\"}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String attached = fields.get("AttachedFileContentBase64");
        if (attached != null)
            fields.put("AttachedFile", new String(Base64.getMimeDecoder().decode(attached), StandardCharsets.UTF_8));
        tickets.add(fields);
        reply(x, 200, ("{\"result\":\"ok\",\"ticket\":" + tickets.size() + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** the API points this stand-in serves (the "apiN." hosts of its hosts file), one "name address" a line */
    private static String apiPoints() throws IOException {
        StringBuilder records = new StringBuilder();
        for (String line : text("hosts").split("\n"))
            if (!line.startsWith("#"))
                for (String host : line.trim().split("\\s+"))
                    if (host.matches("api\\d+\\..+"))
                        records.append(host).append(' ').append(host).append('\n');
        return records.toString();
    }

    /**
     * "company": the brokers whose company or a server's name holds the phrase; "servers": the
     * brokers of the servers named (separated by ','). Each broker with all its servers, as JSON.
     */
    private void brokers(HttpExchange x, Map<String, String> fields) throws IOException {
        String phrase = fields.get("company");
        Set<String> names = new HashSet<>();
        if (fields.containsKey("servers"))
            for (String name : fields.get("servers").split(","))
                names.add(name.trim().toLowerCase(Locale.ROOT));
        TradeServer trade = TradeServer.get();
        Set<String> companies = new HashSet<>();
        for (ServerEntry s : phrase != null ? trade.findServers(phrase) : trade.servers)
            if (phrase != null || names.contains(s.name.toLowerCase(Locale.ROOT)))
                companies.add(s.company);
        StringBuilder json = new StringBuilder("{\"brokers\":[");
        for (String company : trade.companies()) {
            if (!companies.contains(company))
                continue;
            StringBuilder servers = new StringBuilder();
            String website = "";
            for (ServerEntry s : trade.servers)
                if (s.company.equals(company)) {
                    servers.append(servers.length() == 0 ? "" : ",").append("{\"name\":").append(quote(s.name)).append('}');
                    website = s.website;
                }
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"company\":").append(quote(company))
                    .append(",\"website\":").append(quote(website)).append(",\"servers\":[").append(servers).append("]}");
        }
        byte[] answer = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        try {
            StringBuilder signature = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(answer))
                signature.append(String.format("%02x", b & 0xff));
            x.getResponseHeaders().add("Signature", signature.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        x.getResponseHeaders().add("Content-Type", "application/json");
        reply(x, 200, answer);
    }

    /**
     * The terminal's own chat with the community's users (friends, private messages), answered from
     * the chat stand-in's users and private dialogs. A device (its "mid") speaks for the user it
     * registered; bind can't check the password's hash (made with the app's own key), so it is
     * refused as a sign-in service's stand-in refuses. 403 for a device that registered nobody.
     */
    private synchronized void terminalChat(HttpExchange x, String path, Map<String, String> query, Map<String, String> body) throws IOException {
        Chat chat = Chat.get();
        if (path.endsWith("/users_search/jsonp")) {
            StringBuilder json = new StringBuilder("[");
            for (Chat.User u : chat.findUsers(query.get("keyword"), 0, 20))
                json.append(json.length() == 1 ? "" : ",").append("{\"Login\":").append(quote(u.login))
                        .append(",\"Name\":").append(quote(u.name)).append(",\"AvatarMicro\":\"\"}");
            reply(x, 200, json.append(']').toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String mid = query.get("mid");
        if (path.equals("/api/users/register")) {
            Chat.User u = mid == null ? null : chat.register(query.get("userName"), query.get("userName"), query.get("email"), null);
            if (u == null) {
                reply(x, 403, null);
                return;
            }
            devices.put(mid, u.id);
            reply(x, 200, null);
            return;
        }
        Chat.User me = mid == null || !devices.containsKey(mid) ? null : chat.user(devices.get(mid));
        if (me == null) {
            reply(x, 403, null);
            return;
        }
        StringBuilder json = new StringBuilder();
        if (path.equals("/api/friends/get") || path.equals("/api/friends/list")) {
            json.append('[');
            for (Chat.User friend : chat.friends(me.id)) {
                List<Chat.Message> messages = chat.privateChat(me.id, friend.id).messages;
                json.append(json.length() == 1 ? "" : ",").append("{\"Login\":").append(quote(friend.login))
                        .append(",\"FirstName\":").append(quote(friend.name)).append(",\"LastName\":\"\",\"Avatar\":\"\",\"FirstMessageId\":")
                        .append(messages.isEmpty() ? 0 : messages.get(0).id).append('}');
            }
            json.append(']');
            if (path.equals("/api/friends/list"))
                json.insert(0, "{\"Friends\":").append(",\"CurrentUser\":{\"Login\":").append(quote(me.login))
                        .append(",\"FirstName\":").append(quote(me.name)).append(",\"LastName\":\"\",\"Avatar\":\"\"}}");
        } else if (path.equals("/api/message/sync")) {
            long from = Long.parseLong(query.getOrDefault("messageIdFrom", "0"));
            json.append('[');
            for (Chat.User friend : chat.friends(me.id))
                json.append(json.length() == 1 ? "" : ",").append("{\"by\":").append(quote(friend.login)).append(",\"messages\":")
                        .append(messages(chat, me, chat.privateChat(me.id, friend.id), from, Long.MAX_VALUE)).append('}');
            json.append(']');
        } else if (path.equals("/api/message/list") || path.equals("/api/message/add")) {
            Chat.User other = chat.byLogin(query.get(path.endsWith("add") ? "to" : "loginTo"));
            Chat.Dialog dialog = other == null ? null : chat.privateChat(me.id, other.id);
            if (dialog == null || (path.endsWith("add") && chat.post(me.id, dialog.id, body.get("message"), null, 0) == null)) {
                reply(x, 403, null);
                return;
            }
            json.append("{\"messages\":").append(messages(chat, me, dialog, Long.parseLong(query.getOrDefault("messageIdFrom", "0")),
                    Long.parseLong(query.getOrDefault("messageIdTo", String.valueOf(Long.MAX_VALUE))))).append('}');
        } else {
            reply(x, 403, null);
            return;
        }
        reply(x, 200, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** the dialog's messages with ids after from and before to, as the terminal's chat reads them */
    private static String messages(Chat chat, Chat.User me, Chat.Dialog dialog, long from, long to) {
        StringBuilder json = new StringBuilder("[");
        for (Chat.Message m : dialog.messages)
            if (m.id > from && m.id < to && !m.text.isEmpty())
                json.append(json.length() == 1 ? "" : ",").append("{\"id\":").append(m.id).append(",\"by\":").append(quote(chat.user(m.author).login))
                        .append(",\"alert\":").append(quote(m.text)).append(",\"timestamp\":").append(m.time / 1000)
                        .append(",\"f\":").append(m.author == me.id ? 1 : 0).append('}');
        return json.append(']').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** a name as the app puts it in a logo's path: lower case, URL-safe characters only */
    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "");
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange x, int code, byte[] body) throws IOException {
        // each call served goes to the log (a launcher run with -Drobolectric.logging=stdout shows it)
        android.util.Log.i("WebStandIn", x.getRequestMethod() + " " + x.getRequestURI().getPath() + " -> " + code);
        x.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0)
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
    }

    private static String text(String file) throws IOException {
        try (InputStream in = WebServer.class.getResourceAsStream("/stubs/web/" + file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
