// Stand-in for the game's servers (pack server, SDK API, RN bundle and game CDN, web pages): a local
// HTTP server for tests and the start only, never part of the app (see README). Answers are computed
// from each request in the shapes the app parses; nothing is a replay of a recorded answer.
package com.lorriria.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One server answers every host the app names. The app reaches it through the system property
 * {@link #PROPERTY} that {@link #start()} sets. Pack paths are also answered under "standby/".
 * Modes: {@link #packConfigMode} (maintenance / failed / dropped pack-config answers),
 * {@link #failNext} (failing answers for the next calls of a path), {@link #setMessageSwitch},
 * {@link #bindThird}, {@link #setAccount}, {@link #requireNameAuth}, {@link #offerUpdate},
 * {@link #antiAddiction}, {@link #forbidReports}, {@link #deadCdnFirst}.
 */
public class ModoServer {

    private static final String PROPERTY = "modo.server.url";
    private static final String GAME_VERSION = "1.0.0";
    private static final String LATEST_SDK_VERSION = "2.6.1";
    private static final int DEFAULT_GAME_ID = 1001;
    private static final String FAIL_MSG = "failed (stand-in failure mode)";
    private static final Gson GSON = new Gson();

    /** Answer of the next pack-config requests: success, maintenance (code 20000), a failed
     * answer (status "fail"), an empty 200 answer, or the connection closed with no answer (the
     * request fails). */
    public enum PackMode { SUCCESS, MAINTENANCE, FAIL, EMPTY, DROP }

    /** What the SDK config says of a newer version: none, a weak update (region not "cn") or a
     * forced one (language not "cn"); both name {@link #UPDATE_VERSION} as the latest. */
    public enum UpdateMode { NONE, WEAK, FORCE }

    public static final String UPDATE_VERSION = "2.7.0";

    /** One request as received, and the text of the answer (null for binary or none). */
    public static final class Request {
        public final String method;
        public final String path;
        private final String query;
        private final Map<String, String> headers;
        public final String body;
        public volatile int status;
        public volatile String answer;

        Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** First value of a header, names case-insensitive; null when absent. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The body as a JSON object (empty when it is not one). */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A body field as text ("" when missing or null). */
        public String field(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A decoded query parameter; null when absent. */
        public String param(String name) {
            if (query == null) {
                return null;
            }
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                if (decode(k).equals(name)) {
                    return i < 0 ? "" : decode(kv.substring(i + 1));
                }
            }
            return null;
        }
    }

    private static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mUrl;
    private final List<Request> mRequests = new ArrayList<>();
    private final Map<String, Integer> mFailures = new HashMap<>();
    private final Map<String, String> mThirdBind = new LinkedHashMap<>();
    private final byte[] mGameZip;
    private PackMode mPackMode = PackMode.SUCCESS;
    private int mPackModeTimes;
    private boolean mMessageSwitch;
    private boolean mNeedNameAuth;
    private UpdateMode mUpdateMode = UpdateMode.NONE;
    private boolean mAntiAddiction;
    private volatile boolean mReportForbidden;
    private volatile boolean mDeadCdnFirst;
    private String mAccount;

    private ModoServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ModoServer");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        // The game zip: a page and its script.
        Map<String, byte[]> game = new LinkedHashMap<>();
        game.put("index.html", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>game "
                + GAME_VERSION + "</title></head><body><script src=\"js/main.js\"></script></body></html>")
                .getBytes(StandardCharsets.UTF_8));
        game.put("js/main.js", ("console.log(\"game " + GAME_VERSION + " loaded\");\n")
                .getBytes(StandardCharsets.UTF_8));
        mGameZip = zip(game);
    }

    /** Binds a free loopback port, points the app at it (system property) and starts serving. */
    public static ModoServer start() {
        try {
            ModoServer server = new ModoServer();
            server.mServer.start();
            System.setProperty(PROPERTY, server.mUrl);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
        if (mUrl.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return mUrl;
    }

    /** The game page url the pack config hands out. */
    public String gameUrl() {
        return mUrl + "game/index.html";
    }

    public String zipPath() {
        return "zip/game_" + GAME_VERSION + ".zip";
    }

    public String bundlePath() {
        return "bundle/android/index.android.bundle";
    }

    // ---- record ----

    public List<Request> requests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    /** Requests to a path ("pack/report" or "/pack/report"; "standby/..." is a path of its own). */
    public List<Request> requests(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        List<Request> list = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.equals(p)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The last request to a path, or null. */
    public Request last(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Waits up to timeoutMs for a request to a path beyond the first `seen` ones; null on timeout. */
    public Request await(String path, int seen, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (mRequests) {
            while (true) {
                List<Request> list = requests(path);
                if (list.size() > seen) {
                    return list.get(seen);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                mRequests.wait(left);
            }
        }
    }

    public void clearRequests() {
        synchronized (mRequests) {
            mRequests.clear();
        }
    }

    // ---- modes ----

    /** The next `times` pack-config requests (main or standby) get this answer, then SUCCESS again. */
    public synchronized ModoServer packConfigMode(PackMode mode, int times) {
        mPackMode = mode;
        mPackModeTimes = times;
        return this;
    }

    /** The next `times` requests to a path (as in {@link #requests(String)}) get a failing answer:
     * status 10 for the token check, 404 for files. */
    public synchronized ModoServer failNext(String path, int times) {
        mFailures.put(norm(path), times);
        return this;
    }

    /** /user/message/switch answers msg "open" (true) or "close" (false, the default). */
    public synchronized ModoServer setMessageSwitch(boolean open) {
        mMessageSwitch = open;
        return this;
    }

    /** Binds a third-party account (e.g. "Facebook", id) to the user: bind queries answer bound.
     * A null id unbinds it. */
    public synchronized ModoServer bindThird(String platform, String openId) {
        if (openId == null) {
            mThirdBind.remove(platform);
        } else {
            mThirdBind.put(platform, openId);
        }
        return this;
    }

    /** The user has set an account name and password: /user/info/get lists an ACCOUNT login with
     * that name. null removes it. */
    public synchronized ModoServer setAccount(String name) {
        mAccount = name;
        return this;
    }

    /** The pack config forbids native BI reports (reportSwitchesConfig.nativeReportForbidden 1). */
    public ModoServer forbidReports(boolean forbid) {
        mReportForbidden = forbid;
        return this;
    }

    /** The zip config lists first a CDN that answers nothing (404 under "down/"), then this server. */
    public ModoServer deadCdnFirst(boolean on) {
        mDeadCdnFirst = on;
        return this;
    }

    /** The SDK config asks for real-name auth (isNeedNameAuth "1") and users have not done it (isNameAuth 0). */
    public synchronized ModoServer requireNameAuth(boolean need) {
        mNeedNameAuth = need;
        return this;
    }

    /** The SDK config offers a newer version (NONE: this one is the latest). */
    public synchronized ModoServer offerUpdate(UpdateMode mode) {
        mUpdateMode = mode;
        return this;
    }

    /** The SDK config turns anti-addiction on (isAntiAddiction "1"). */
    public synchronized ModoServer antiAddiction(boolean on) {
        mAntiAddiction = on;
        return this;
    }

    // ---- serving ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), headers, body);
            Answer a = answer(r);
            r.status = a == null ? 0 : a.code;
            r.answer = a == null || !a.type.startsWith("application/json") && !a.type.startsWith("text/")
                    ? null : new String(a.body, StandardCharsets.UTF_8);
            synchronized (mRequests) {
                mRequests.add(r);
                mRequests.notifyAll();
            }
            if (a == null) {
                return; // DROP: closing before any header ends the connection with no answer
            }
            ex.getResponseHeaders().set("Content-Type", a.type);
            ex.sendResponseHeaders(a.code, a.body.length);
            ex.getResponseBody().write(a.body);
        } finally {
            ex.close();
        }
    }

    private Answer answer(Request r) {
        String p = norm(r.path);
        if (takeFailure(p)) {
            return p.equals("account/login/byAppId") ? json(map("status", 10, "msg", FAIL_MSG)) : notFound();
        }
        switch (p) {
            case "pack/queryPackageConfig":
                return packConfig(r);
            case "pack/report":
                return json(map("status", "success", "code", 0, "msg", "report " + r.field("event")));
            case "account/login/byAppId":
                return loginByAppId(r);
            case "user/info/get":
                return userInfo(r);
            case "user/bind/query":
                synchronized (this) {
                    return json(base(0, "success", mThirdBind.isEmpty() ? null : new LinkedHashMap<>(mThirdBind)));
                }
            case "newflow/queryParams":
                return json(base(0, "success", map("gameId", r.field("gameId"), "language", r.field("language"))));
            case "pay/order/init":
                return json(map("status", 0, "msg", "success", "data", UUID.randomUUID().toString()));
            case "pay/order/success/google":
                return json(map("status", 0, "msg", "success"));
            case "user/name/auth":
                return nameAuth(r);
            case "user/message/switch":
                synchronized (this) {
                    return json(base(0, mMessageSwitch ? "open" : "close", null));
                }
            case "user/device/add":
            case "user/device/active":
            case "user/report/role":
            case "user/device/login/record/add":
            case "user/event/track":
            case "user/bi/report/attr":
            case "user/bi/report/event":
            case "user/client/log":
                return json(base(0, "success", null));
            default:
                break;
        }
        if (p.equals(zipPath())) {
            return new Answer(200, "application/zip", mGameZip);
        }
        if (p.equals(bundlePath())) {
            return new Answer(200, "application/javascript",
                    ("// RN bundle " + p + "\nconsole.log(\"bundle loaded\");\n").getBytes(StandardCharsets.UTF_8));
        }
        if (p.startsWith("video/")) {
            return new Answer(200, "video/mp4", ("video " + p).getBytes(StandardCharsets.UTF_8));
        }
        if (p.startsWith("agreement/")) {
            return new Answer(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>Agreement</title></head><body><p>" + p + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return notFound();
    }

    private Answer packConfig(Request r) {
        PackMode mode;
        synchronized (this) {
            mode = mPackModeTimes > 0 ? mPackMode : PackMode.SUCCESS;
            if (mPackModeTimes > 0 && --mPackModeTimes == 0) {
                mPackMode = PackMode.SUCCESS;
            }
        }
        switch (mode) {
            case MAINTENANCE:
                return json(map("status", "maintain", "code", 20000, "msg", "server maintenance"));
            case FAIL:
                return json(map("status", "fail", "code", 1, "msg", FAIL_MSG));
            case EMPTY:
                return new Answer(200, "application/json; charset=utf-8", new byte[0]);
            case DROP:
                return null;
            default:
                break;
        }
        String lang = lang(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rnConfig", map("rnLang", lang));
        data.put("agreementConfig", map("jsonConfig", map("agreementUrl", mUrl + "agreement/" + lang + ".html")));
        data.put("customerConfig", map("customerLang", lang));
        data.put("appConfig", map("loadModeIs", "zip", "subPack", false));
        data.put("gfsdkConfig", map("appId", appId(r), "officialConfig", officialConfig()));
        data.put("gameConfig", map("clid", 1, "gameId", gameId(r), "gameVersion", GAME_VERSION));
        data.put("reportSwitchesConfig", map("nativeReportForbidden", mReportForbidden ? 1 : 0));
        data.put("bundleConfig", map("cdnList", List.of(mUrl), "path", bundlePath(), "tryCount", 2));
        data.put("nativeConfig", map("showFPS", false, "fpsLogTime", 30, "disableNativeRender", false,
                "clearCache", false, "loadingTimeout", 0));
        data.put("zipConfig", map("cdnList", mDeadCdnFirst ? List.of(mUrl + "down/", mUrl) : List.of(mUrl),
                "path", zipPath()));
        return json(map("status", "success", "code", 0, "msg", "success", "url", gameUrl(), "data", data));
    }

    /** ModoConfigBean (SDK config): switches as "1"/"0", loginType as JSON-array text. */
    private synchronized Map<String, Object> officialConfig() {
        String latest = mUpdateMode == UpdateMode.NONE ? LATEST_SDK_VERSION : UPDATE_VERSION;
        return map("isShowApp", "1", "isShowCustomer", "1", "isNeedNameAuth", mNeedNameAuth ? "1" : "0",
                "isShowUser", "1", "isAntiAddiction", mAntiAddiction ? "1" : "0", "loginType", "[1,3]",
                "versionInfo", latest, "versionNum", "2006001", "latestVersion", latest,
                "language", mUpdateMode == UpdateMode.FORCE ? "en" : "cn",
                "region", mUpdateMode == UpdateMode.WEAK ? "us" : "cn", "antiList", new ArrayList<>(),
                "privacyPolicyUrl", mUrl + "agreement/privacy.html", "userAgreementUrl", mUrl + "agreement/user.html");
    }

    /** TokenCheckModel: the account of (appId, deviceId), with a token and signature made from them. */
    private synchronized Answer loginByAppId(Request r) {
        String appId = r.field("appId");
        String deviceId = r.field("deviceId");
        String userId = "u" + hash(deviceId, 12);
        String openId = "o" + hash(appId + ":" + userId, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String token = "t" + hash("token:" + appId + ":" + deviceId, 32);
        Map<String, Object> user = map("userId", userId, "username", "guest_" + userId.substring(1, 9),
                "unionId", "n" + hash("union:" + deviceId, 16), "openId", openId, "headImgUrl", "",
                "signature", hash(appId + openId + timestamp, 32), "timestamp", timestamp,
                "isNameAuth", mNeedNameAuth ? 0 : 1, "token", token, "platform", r.field("platform"));
        return json(map("status", 0, "msg", "success", "data", user));
    }

    /** Real-name check (query token, cardName, cardNo): passes for a user's token, a name and an
     * 18-character ID number (17 digits, then a digit or X). */
    private Answer nameAuth(Request r) {
        String token = r.param("token");
        String name = r.param("cardName");
        String cardNo = r.param("cardNo");
        boolean ok = token != null && !token.isEmpty() && name != null && !name.trim().isEmpty()
                && cardNo != null && cardNo.matches("\\d{17}[\\dXx]");
        return json(base(ok ? 0 : 1, ok ? "success" : "name or ID number not valid", null));
    }

    /** ModoBaseJson with data {thirdBind, loginType, nickname} of the caller's device. */
    private Answer userInfo(Request r) {
        String deviceId = String.valueOf(r.header("deviceId"));
        Map<String, Object> bind;
        Map<String, Object> loginType = map("DEVICE", deviceId);
        synchronized (this) {
            bind = new LinkedHashMap<>(mThirdBind);
            if (mAccount != null) {
                loginType.put("ACCOUNT", mAccount);
            }
        }
        return json(base(0, "success", map("thirdBind", bind, "loginType", loginType,
                "nickname", "Guest" + hash(deviceId, 6))));
    }

    private synchronized boolean takeFailure(String p) {
        Integer n = mFailures.get(p);
        if (n == null || n <= 0) {
            return false;
        }
        mFailures.put(p, n - 1);
        return true;
    }

    // ---- helpers ----

    private static String appId(Request r) {
        String pkg = r.field("packageName");
        return String.valueOf(10000 + Math.floorMod(pkg.hashCode(), 90000));
    }

    private static int gameId(Request r) {
        String last = r.field("lastTimeGameId");
        return last.matches("\\d{1,9}") ? Integer.parseInt(last) : DEFAULT_GAME_ID;
    }

    private static String lang(Request r) {
        String lang = r.field("userLanguage");
        if (lang.isEmpty()) {
            lang = r.field("sysLanguage");
        }
        return lang.isEmpty() ? "en" : lang;
    }

    private static Map<String, Object> base(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Answer json(Object o) {
        return new Answer(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Answer notFound() {
        return new Answer(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Path without the leading "/" and without a "standby/" prefix. */
    private static String norm(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.startsWith("standby/") ? p.substring(8) : p;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String hash(String s, int len) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.substring(0, len);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(Map<String, byte[]> files) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(f.getKey()));
                    zip.write(f.getValue());
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
