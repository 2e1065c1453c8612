package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the panel's servers, for local runs and tests. JDK only, one file, so it starts with
 * {@code java stubs/server/java/standin/StandInServer.java PORT [DATA_DIR]}.
 *
 * <p>It serves the old API ({@code /scannerui/*}), the new API ({@code /api/*}), the push
 * registration endpoints, the dashboard and a licence server for the receipt SDK that refuses
 * every request ({@code POST /api/licensees}). What it answers follows from the files under
 * {@code stubs/server/files} (accounts, households, the resource set) and from what the app sent
 * before: sessions, device tokens and uploads. Uploads are written under the data directory as
 * {@code <hhid>/<endpoint path>/<file name>}; see {@link #uploads(String, String)}.
 *
 * <p>Accounts ({@code files/accounts.properties}) map an activation token to {@code hhid;country}.
 * The old API accepts {@code DoConnect} with {@code auth=<token>} and the matching {@code hhid}
 * (code {@code gfk-csm;<hhid>;<token>;[<country>;]prod}); the new API accepts
 * {@code Authorization: Bearer <token>} on {@code /api/token/device} (code
 * {@code myscan;<token>;prod}) and issues the device token the other {@code /api} calls need. A
 * wrong activation code gets 403 (old API) or 401 (new API); a wrong session or device token gets
 * 403.
 */
public final class StandInServer {

    private static final String API_TOKENS = "api-tokens.properties";
    private static final String DEVICES = "devices.properties";

    private final HttpServer http;
    private final ExecutorService executor;
    private final File files;
    private final File data;
    private final Properties accounts = new Properties();
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StandInServer(int port, File files, File data) throws IOException {
        this.files = files.getAbsoluteFile();
        this.data = data.getAbsoluteFile();
        this.data.mkdirs();
        try (InputStream in = new FileInputStream(new File(this.files, "accounts.properties"))) {
            accounts.load(in);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on {@code port} (0 picks a free one), serving {@code files}, storing under {@code data}. */
    public static StandInServer start(int port, File files, File data) throws IOException {
        return new StandInServer(port, files, data);
    }

    /** Starts with the files under {@code stubs/server/files} and a new temporary data directory. */
    public static StandInServer start(int port) throws IOException {
        return start(port, defaultFiles(), Files.createTempDirectory("standin-data").toFile());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = args.length > 1 ? new File(args[1]) : new File("target/standin-data");
        StandInServer server = start(port, defaultFiles(), dataDir);
        System.out.println("Stand-in server on " + server.baseUrl() + ", uploads in " + server.dataDir());
        System.out.println("Run the app with -Dconsumerscan.server=" + server.baseUrl());
    }

    private static File defaultFiles() {
        return new File(System.getProperty("standin.files", "stubs/server/files"));
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public File dataDir() {
        return data;
    }

    /** Adds an activation token for a household, as a line in accounts.properties would. */
    public void addAccount(String activationToken, String hhid, String country) {
        accounts.setProperty(activationToken, hhid + ";" + country);
    }

    /**
     * Files stored for a household under an endpoint path, oldest first, e.g.
     * {@code uploads("4711", "scannerui/SendData")}, {@code "api/data"}, {@code "api/data/image"},
     * {@code "api/device/info"}, {@code "api/device/error"}, {@code "push"}.
     */
    public List<File> uploads(String hhid, String area) {
        File[] list = new File(new File(data, hhid), area).listFiles(File::isFile);
        List<File> result = new ArrayList<>(list == null ? List.of() : Arrays.asList(list));
        result.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
        return result;
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            String p = r.path;
            if (p.startsWith("/scannerui/")) {
                oldApi(r, p.substring("/scannerui/".length()));
            } else if (p.equals("/api/token/device")) {
                token(r);
            } else if (p.equals("/api/licensees")) {
                // The receipt SDK's licence server: every licence request is refused.
                send(r, 403, "text/plain", "licence refused");
            } else if (p.startsWith("/api/migration/token")) {
                migration(r);
            } else if (p.startsWith("/api/")) {
                newApi(r, p.substring("/api/".length()));
            } else if (p.startsWith("/endpoints/")) {
                push(r);
            } else if (p.startsWith("/dashboard/")) {
                send(r, 200, "application/json", dashboard(p.substring("/dashboard/".length())));
            } else if (p.startsWith("/statistics/") || p.startsWith("/premium/")) {
                String hhid = p.substring(p.indexOf('/', 1) + 1);
                send(r, 200, "text/html", "<html><body><p>" + hhid + ": " + shopTrips(hhid)
                        + " shop trips</p></body></html>");
            } else if (p.startsWith("/dynamic/")) {
                Map<String, Object> echo = new LinkedHashMap<>();
                echo.put("path", p.substring("/dynamic/".length()));
                echo.put("query", new LinkedHashMap<Object, Object>(r.query));
                send(r, 200, "application/json", Json.write(echo));
            } else {
                send(r, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    // Old API: a session (comid) is opened by DoConnect with the activation token and household.
    private void oldApi(Request r, String call) throws IOException {
        String hhid = r.param("hhid");
        if (call.equals("DoConnect")) {
            String[] account = account(r.param("auth"));
            if (account == null || !account[0].equals(hhid)) {
                send(r, 403, "text/plain", "wrong activation code");
                return;
            }
            String comId = "c" + hex(8);
            sessions.put(comId, new String[]{hhid, r.param("devid"), r.param("comtype")});
            rememberDevice(hhid, r.param("devid"));
            send(r, 200, "text/plain", comId);
            return;
        }
        String[] session = sessions.get(r.param("comid"));
        if (call.equals("DoDisconnect")) {
            // Closing a session that is not open is not an error for a known household.
            if (sessions.remove(r.param("comid")) != null || household(hhid) != null) {
                send(r, 200, "text/plain", "");
            } else {
                send(r, 403, "text/plain", "unknown household");
            }
            return;
        }
        if (session == null || !session[0].equals(hhid)) {
            send(r, 403, "text/plain", "no session");
            return;
        }
        switch (call) {
            case "GetUpdateDescriptor":
                send(r, 200, "application/json", packageJson(resources(hhid, true), false));
                return;
            case "GetResource": {
                if ("dashboard".equals(r.param("group"))) {
                    send(r, 200, "application/json", dashboard(hhid));
                    return;
                }
                for (Res res : resources(hhid, true)) {
                    if (res.group.equals(r.param("group")) && res.name.equals(r.param("name"))) {
                        send(r, 200, res.type(), res.bytes);
                        return;
                    }
                }
                send(r, 404, "text/plain", "no such resource");
                return;
            }
            case "SendData":
            case "SendBinary":
                store(hhid, "scannerui/" + call, r.param("filename"), r.body);
                send(r, 200, "text/plain", "");
                return;
            case "SendImage": {
                Part file = r.part("file");
                if (file == null) {
                    send(r, 400, "text/plain", "no file part");
                    return;
                }
                store(hhid, "scannerui/SendImage",
                        r.param("filename") != null ? r.param("filename") : file.filename, file.bytes);
                send(r, 200, "text/plain", "");
                return;
            }
            default:
                send(r, 404, "text/plain", "not found");
        }
    }

    // New API: the activation token buys a device token for the household.
    private void token(Request r) throws IOException {
        String[] account = account(r.bearer());
        if (account == null) {
            error(r, 401, "Authorization", "Invalid activation code");
            return;
        }
        Object device = Json.object(r.text()).get("device");
        if (device == null || device.toString().isEmpty()) {
            error(r, 400, "device", "Device must not be empty");
            return;
        }
        String token = hex(16);
        synchronized (this) {
            Properties tokens = load(new File(data, API_TOKENS));
            tokens.setProperty(token, account[0] + ";" + device + ";" + account[1]);
            save(tokens, new File(data, API_TOKENS));
        }
        rememberDevice(account[0], device.toString());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("projectKey", account[1]);
        body.put("participant", account[0]);
        body.put("device", device);
        body.put("token", token);
        send(r, 200, "application/json", Json.write(body));
    }

    // Migration of an old-API device: its household and device number give the activation token.
    private void migration(Request r) throws IOException {
        String hhid = r.param("hhid");
        String device = r.param("device_number");
        if (hhid == null || device == null || load(new File(data, DEVICES)).getProperty(device + "@" + hhid) == null) {
            error(r, 403, "device_number", "Unknown device for this household");
            return;
        }
        for (String t : accounts.stringPropertyNames()) {
            if (account(t)[0].equals(hhid)) {
                send(r, 200, "application/json", Json.write(Map.of("token", t)));
                return;
            }
        }
        error(r, 403, "hhid", "Unknown household");
    }

    private void newApi(Request r, String call) throws IOException {
        String[] user = apiUser(r.bearer());
        if (user == null) {
            error(r, 403, "Authorization", "Session not found");
            return;
        }
        String hhid = user[0];
        if (call.equals("filepackage") && r.method.equals("GET")) {
            send(r, 200, "application/json", packageJson(resources(hhid, false), true));
        } else if (call.startsWith("resource/") && r.method.equals("GET")) {
            String id = call.substring("resource/".length());
            for (Res res : resources(hhid, false)) {
                if (res.checksum.equals(id)) {
                    send(r, 200, res.type(), res.bytes);
                    return;
                }
            }
            error(r, 404, "id", "No such resource");
        } else if (call.equals("participantfile") && r.method.equals("GET")) {
            byte[] hh = household(hhid);
            if (hh == null) {
                error(r, 404, "participant", "No participant file");
            } else {
                send(r, 200, "application/xml", hh);
            }
        } else if (call.equals("device/info") && r.method.equals("PUT")) {
            Json.object(r.text());
            store(hhid, "api/device/info", user[1] + ".json", r.body);
            send(r, 204, null, new byte[0]);
        } else if (call.equals("device/error") && r.method.equals("POST")) {
            Json.object(r.text());
            store(hhid, "api/device/error", "error_" + System.currentTimeMillis() + "_" + hex(2) + ".json", r.body);
            send(r, 204, null, new byte[0]);
        } else if ((call.equals("data") || call.startsWith("data/")) && r.method.equals("POST")) {
            Part file = r.part("file");
            Part checksum = r.part("checksum");
            if (file == null || checksum == null) {
                error(r, 400, file == null ? "file" : "checksum", "Missing part");
                return;
            }
            if (!md5(file.bytes).equalsIgnoreCase(new String(checksum.bytes, StandardCharsets.UTF_8).trim())) {
                error(r, 422, "checksum", "Checksum does not match the file");
                return;
            }
            String name = store(hhid, "api/" + call, file.filename, file.bytes);
            send(r, 200, "application/json", Json.write(Map.of("data", name)));
        } else if (call.equals("lottery")) {
            lottery(r, hhid);
        } else {
            error(r, 404, "path", "Not found");
        }
    }

    /**
     * Every third shop trip a household sends earns one scratch card. GET tells that the household
     * takes part and its progress in percent of the way to the next card, 100 while one is ready.
     * POST plays the next card; every {@code winEvery}-th card played wins
     * ({@code files/lottery.properties}). DELETE reveals the card played last and clears it.
     */
    private synchronized void lottery(Request r, String hhid) throws IOException {
        File stateFile = new File(new File(data, hhid), "lottery.properties");
        Properties state = load(stateFile);
        int played = Integer.parseInt(state.getProperty("played", "0"));
        int trips = shopTrips(hhid);
        int winEvery = Integer.parseInt(load(new File(files, "lottery.properties")).getProperty("winEvery", "2"));
        switch (r.method) {
            case "GET": {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("lotteryParticipation", true);
                body.put("progress", trips / 3 > played ? 100 : trips % 3 * 100 / 3);
                send(r, 200, "application/json", Json.write(body));
                return;
            }
            case "POST": {
                if (trips / 3 <= played) {
                    error(r, 409, "lottery", "No scratch card available");
                    return;
                }
                played++;
                boolean won = played % winEvery == 0;
                state.setProperty("played", String.valueOf(played));
                state.setProperty("open", String.valueOf(won));
                save(state, stateFile);
                send(r, 200, "application/json", Json.write(Map.of("won", won)));
                return;
            }
            case "DELETE": {
                String open = state.getProperty("open");
                if (open == null) {
                    error(r, 404, "lottery", "No scratch card played");
                    return;
                }
                state.remove("open");
                save(state, stateFile);
                send(r, 200, "application/json", Json.write(Map.of("won", Boolean.parseBoolean(open))));
                return;
            }
            default:
                error(r, 405, "method", "Not allowed");
        }
    }

    // Push registration (both hosts' paths): {hhid, country, deviceID, deviceToken, deviceType}.
    private void push(Request r) throws IOException {
        if (!r.method.equals("POST")) {
            send(r, 405, "text/plain", "");
            return;
        }
        Map<String, Object> reg = Json.object(r.text());
        Object hhid = reg.get("hhid");
        Object token = reg.get("deviceToken");
        if (hhid == null || household(hhid.toString()) == null) {
            send(r, 403, "text/plain", "unknown household");
            return;
        }
        if (token == null || token.toString().isEmpty() || reg.get("deviceID") == null) {
            send(r, 400, "text/plain", "deviceID and deviceToken are needed");
            return;
        }
        store(hhid.toString(), "push", reg.get("deviceID") + ".json", r.body);
        send(r, 200, "application/json", "{}");
    }

    // Dashboard from what the household sent: last shop trip, points per shop trip, and pages.
    private String dashboard(String hhid) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        String last = "";
        long newest = 0;
        List<File> tripFiles = shopTripFiles(hhid);
        Pattern dateTime = Pattern.compile("<DateTime>([^<]*)</DateTime>");
        for (File f : tripFiles) {
            if (f.lastModified() >= newest) {
                newest = f.lastModified();
                Matcher m = dateTime.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                last = m.find() ? m.group(1) : "";
            }
        }
        int trips = tripFiles.size();
        body.put("lastShopRun", last);
        Map<String, Object> premium = new LinkedHashMap<>();
        premium.put("url", baseUrl() + "/premium/" + hhid);
        premium.put("points", trips * 10);
        premium.put("stars", Math.min(5, trips));
        body.put("premium", premium);
        File extra = new File(files, "dashboard.json");
        if (extra.exists()) {
            body.putAll(Json.object(fill(new String(Files.readAllBytes(extra.toPath()), StandardCharsets.UTF_8))));
        }
        body.put("statistic", Map.of("url", baseUrl() + "/statistics/" + hhid));
        return Json.write(body);
    }

    // ---------------------------------------------------------------------------------------------

    private List<File> shopTripFiles(String hhid) {
        List<File> all = new ArrayList<>(uploads(hhid, "scannerui/SendData"));
        all.addAll(uploads(hhid, "api/data"));
        all.addAll(uploads(hhid, "api/data/purchase"));
        return all;
    }

    private int shopTrips(String hhid) {
        return shopTripFiles(hhid).size();
    }

    private String[] account(String activationToken) {
        String value = activationToken == null ? null : accounts.getProperty(activationToken);
        return value == null ? null : value.split(";", 2);
    }

    private String[] apiUser(String token) {
        if (token == null) {
            return null;
        }
        String value = load(new File(data, API_TOKENS)).getProperty(token);
        return value == null ? null : value.split(";", 3);
    }

    private synchronized void rememberDevice(String hhid, String device) {
        if (hhid == null || device == null) {
            return;
        }
        Properties devices = load(new File(data, DEVICES));
        devices.setProperty(device + "@" + hhid, String.valueOf(System.currentTimeMillis()));
        save(devices, new File(data, DEVICES));
    }

    private byte[] household(String hhid) throws IOException {
        if (hhid == null || !hhid.matches("[A-Za-z0-9_-]+")) {
            return null;
        }
        File f = new File(new File(files, "households"), hhid + ".xml");
        return f.exists() ? fill(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8) : null;
    }

    private String fill(String text) {
        return text.replace("${server}", baseUrl());
    }

    /**
     * The resource set: {@code files/resources/<group>/<name>}; a folder whose name ends in
     * {@code .zip} is served zipped. Versions come from {@code resources/versions.properties}. The
     * old API also lists the household file (group {@code hh}); the new API serves it as the
     * participant file.
     */
    private List<Res> resources(String hhid, boolean withHousehold) throws IOException {
        File root = new File(files, "resources");
        Properties versions = load(new File(root, "versions.properties"));
        List<Res> list = new ArrayList<>();
        File[] groups = root.listFiles(File::isDirectory);
        Arrays.sort(groups);
        for (File group : groups) {
            File[] entries = group.listFiles();
            Arrays.sort(entries);
            for (File entry : entries) {
                byte[] bytes = entry.isDirectory() ? zip(entry)
                        : entry.getName().matches(".*\\.(zip|png)$") ? Files.readAllBytes(entry.toPath())
                        : fill(new String(Files.readAllBytes(entry.toPath()), StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
                String key = group.getName() + "/" + entry.getName();
                list.add(new Res(group.getName(), entry.getName(), versions.getProperty(key, "1"), bytes));
            }
        }
        if (withHousehold) {
            byte[] hh = household(hhid);
            if (hh != null) {
                list.add(new Res("hh", "hh_" + hhid + ".xml", "1", hh));
            }
        }
        return list;
    }

    // The package descriptor both APIs serve; only the keys of the resource entries differ.
    private static String packageJson(List<Res> set, boolean newApi) {
        List<Object> list = new ArrayList<>();
        for (Res res : set) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (newApi) {
                m.put("id", res.checksum);
                m.put("resourceType", res.group);
                m.put("version", res.version);
                m.put("name", res.name);
            } else {
                m.put("group", res.group);
                m.put("name", res.name);
                m.put("version", res.version);
            }
            m.put("checksum", res.checksum);
            list.add(m);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", packageId(set));
        body.put("resources", list);
        return Json.write(body);
    }

    private static int packageId(List<Res> set) {
        StringBuilder all = new StringBuilder();
        for (Res res : set) {
            all.append(res.checksum);
        }
        return Integer.parseInt(md5(all.toString().getBytes(StandardCharsets.UTF_8)).substring(0, 7), 16);
    }

    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            File[] entries = dir.listFiles(File::isFile);
            Arrays.sort(entries);
            for (File f : entries) {
                ZipEntry e = new ZipEntry(f.getName());
                e.setTimeLocal(java.time.LocalDateTime.of(2020, 1, 1, 0, 0));
                zip.putNextEntry(e);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private String store(String hhid, String area, String name, byte[] bytes) throws IOException {
        String safe = name == null || name.isEmpty() ? "upload_" + System.currentTimeMillis()
                : new File(name).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        File dir = new File(new File(data, hhid.replaceAll("[^A-Za-z0-9_-]", "_")), area);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, safe))) {
            out.write(bytes);
        }
        return safe;
    }

    private static Properties load(File f) {
        Properties p = new Properties();
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return p;
    }

    private static void save(Properties p, File f) {
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(Request r, int code, String field, String message) throws IOException {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("fieldName", field);
        msg.put("message", message);
        msg.put("arguments", new LinkedHashMap<>());
        send(r, code, "application/json", Json.write(Map.of("errorMessages", List.of(msg))));
    }

    private static void send(Request r, int code, String type, String body) throws IOException {
        send(r, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Request r, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            r.ex.getResponseHeaders().set("Content-Type",
                    type.startsWith("text/") || type.endsWith("json") || type.endsWith("xml") ? type + "; charset=utf-8" : type);
        }
        r.ex.sendResponseHeaders(code, code == 204 ? -1 : body.length);
        if (code != 204) {
            r.ex.getResponseBody().write(body);
        }
    }

    private static final class Res {
        final String group, name, version, checksum;
        final byte[] bytes;

        Res(String group, String name, String version, byte[] bytes) {
            this.group = group;
            this.name = name;
            this.version = version;
            this.bytes = bytes;
            this.checksum = md5(bytes);
        }

        String type() {
            String n = name.toLowerCase(Locale.ROOT);
            return n.endsWith(".zip") ? "application/zip" : n.endsWith(".xml") ? "application/xml"
                    : n.matches(".*\\.html?$") ? "text/html" : n.endsWith(".png") ? "image/png" : "text/plain";
        }
    }

    private static final class Part {
        String name, filename;
        byte[] bytes;
    }

    private static final class Request {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        private List<Part> parts;

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    query.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            this.body = ex.getRequestBody().readAllBytes();
        }

        String param(String name) {
            return query.get(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String bearer() {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        Part part(String name) {
            if (parts == null) {
                parts = multipart();
            }
            for (Part p : parts) {
                if (name.equals(p.name)) {
                    return p;
                }
            }
            return null;
        }

        private List<Part> multipart() {
            List<Part> list = new ArrayList<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (!bm.find()) {
                return list;
            }
            byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
                part.name = n.find() ? n.group(1) : null;
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                part.filename = f.find() ? f.group(1) : null;
                part.bytes = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                list.add(part);
                pos = next;
            }
            return list;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** Just enough JSON for the bodies the app sends and the answers it reads. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(String text) {
            Object value = new Json(text.trim()).value();
            if (!(value instanceof Map)) {
                throw new IllegalArgumentException("JSON object expected");
            }
            return (Map<String, Object>) value;
        }

        private Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                    if (s.charAt(i++) == '}') {
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') {
                        return l;
                    }
                }
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': b.append('\n'); break;
                            case 't': b.append('\t'); break;
                            case 'r': b.append('\r'); break;
                            case 'b': b.append('\b'); break;
                            case 'f': b.append('\f'); break;
                            case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: b.append(e);
                        }
                    } else {
                        b.append(ch);
                    }
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String lit = s.substring(start, i);
            switch (lit) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return lit.matches("-?\\d+") ? (Object) Long.parseLong(lit) : (Object) Double.parseDouble(lit);
            }
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object v) {
            if (v == null) {
                return "null";
            }
            if (v instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (b.length() > 1) {
                        b.append(',');
                    }
                    b.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (v instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object o : (List<?>) v) {
                    if (b.length() > 1) {
                        b.append(',');
                    }
                    b.append(write(o));
                }
                return b.append(']').toString();
            }
            if (v instanceof Number || v instanceof Boolean) {
                return v.toString();
            }
            StringBuilder b = new StringBuilder("\"");
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            return b.append('"').toString();
        }
    }
}
