// Stand-in for the app's REST backend (the API of utils/api/ApiService.kt under /api/v3/), used for
// tests and local runs. Plain JDK HTTP server plus Gson; accounts, tokens, watch lists and
// holdings live in memory per instance; market figures come from the data file
// /stubs/backend/data.json on the class path. Every answer is computed from that data and from
// what the request sends. A Call<String> endpoint answers a JSON string literal ("Signed out",
// a token, an id); errors answer an HTTP status with {"message": ..., "status": ...}.
package stubs.backend;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.backend.MarketData.Security;
import stubs.backend.PortfolioStats.Position;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToDoubleFunction;

import static stubs.backend.MarketData.obj;

public final class StubBackend {

    // ---------------------------------------------------------------- in-memory state

    static final class User {
        String name, email, phone, password, verificationCode, pushId, oauthKey;
        boolean verified;
        final List<WatchList> lists = new ArrayList<>();
    }
    static final class WatchList { String id, name; int displayPriority; final List<Holding> holdings = new ArrayList<>(); }
    static final class Holding {
        String id = "", notes = "";
        Security sec;
        double shares, costBasis, alertAbovePrice, alertBelowPrice, manualUnitPrice, manualYield;
        boolean instantAlerts, smsInstantAlerts, includeInNewsletter;
    }
    private static final class MagicLink { String id, hash; User user; Instant created = Instant.now(); boolean used; }

    /** Thrown by a handler to answer with an HTTP error status and {"message", "status"}. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private record Request(String method, List<String> path, Map<String, String> query, String auth, String body) {
        String q(String... names) {
            for (String n : names) for (Map.Entry<String, String> e : query.entrySet())
                if (e.getKey().equalsIgnoreCase(n)) return e.getValue();
            return null;
        }
        String need(String name) {
            String v = q(name);
            if (v == null || v.isBlank()) throw new ApiError(400, "Missing parameter " + name);
            return v.trim();
        }
    }

    private static final Duration MAGIC_LINK_LIFETIME = Duration.ofMinutes(15);
    /** Doubles go out rounded to 6 decimals (NaN and infinities as 0); nulls are left out. */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(Double.class, new TypeAdapter<Double>() {
        @Override public void write(JsonWriter w, Double d) throws IOException {
            w.value(d == null || d.isNaN() || d.isInfinite() ? 0 : Math.round(d * 1e6) / 1e6);
        }
        @Override public Double read(JsonReader r) throws IOException { return r.nextDouble(); }
    }).create();

    private final MarketData market = new MarketData();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();          // by lower-case email
    private final Map<String, User> tokens = new LinkedHashMap<>();         // token -> user, oldest first
    private final Map<String, MagicLink> magicLinks = new HashMap<>();      // by link id
    private final Map<String, MagicLink> lastLinkTo = new HashMap<>();      // by addressKey()
    private final Map<String, String> codesSentTo = new HashMap<>();        // lower-case email -> code
    private final Map<String, Map<String, String>> lastAuthQuery = new HashMap<>(); // auth endpoint -> its URL query
    private String lastForgotPasswordEmail;
    private int nextId = 1;
    private HttpServer server;
    private ExecutorService executor;

    public StubBackend() { }

    // ---------------------------------------------------------------- lifecycle

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public synchronized void start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        executor = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-backend"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        market.baseUrl = baseUrl();
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/api/v3/", the Retrofit base URL. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/v3/"; }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** Starts on port args[0] (default 8080), prints the base URL and serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        StubBackend b = new StubBackend();
        b.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println(b.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- what a test reads "from the mail/SMS"

    /** Id of the last magic link sent to this email or phone number (any formatting); null if none. */
    public synchronized String lastMagicLinkId(String emailOrPhone) { MagicLink l = lastLink(emailOrPhone); return l == null ? null : l.id; }

    /** Hash of the last magic link sent to this email or phone number; null if none. */
    public synchronized String lastMagicLinkHash(String emailOrPhone) { MagicLink l = lastLink(emailOrPhone); return l == null ? null : l.hash; }

    private MagicLink lastLink(String emailOrPhone) { return lastLinkTo.get(addressKey(emailOrPhone)); }

    /** The verification code mailed at sign-up to this email; null if none. */
    public synchronized String verificationCode(String email) { return codesSentTo.get(lower(email)); }

    /** The address the last password-reset mail went to; null if none. */
    public synchronized String lastForgotPasswordEmail() { return lastForgotPasswordEmail; }

    /** The URL query of the last call of auth/{endpoint}; null if none. */
    public synchronized Map<String, String> lastAuthQuery(String endpoint) { return lastAuthQuery.get(endpoint); }

    /** The newest valid token of this user; null if signed out everywhere or unknown. */
    public synchronized String tokenFor(String email) {
        User u = users.get(lower(email));
        return tokens.entrySet().stream().filter(e -> e.getValue() == u).map(Map.Entry::getKey).reduce((a, b) -> b).orElse(null);
    }

    /** Test read: whether this user has confirmed the account (auth/verifyaccount, or made verified). */
    public synchronized boolean isVerified(String email) {
        User u = users.get(lower(email));
        return u != null && u.verified;
    }

    /** Test read: e-mail of the user a token (bare or "Bearer ...") signs in; null if invalid or signed out. */
    public synchronized String emailOf(String token) {
        User u = userOf(token);
        return u == null ? null : u.email;
    }

    /** The push id this user's device registered with (auth/pushsignup); null if none. */
    public synchronized String pushId(String email) {
        User u = users.get(lower(email));
        return u == null ? null : u.pushId;
    }

    /** Id of the user's first watch list (the default one every new user gets); null if none. */
    public synchronized String defaultWatchListId(String email) {
        User u = users.get(lower(email));
        return u == null || u.lists.isEmpty() ? null : u.lists.get(0).id;
    }

    /** Creates a verified user with an empty default watch list, signs it in and returns its token. */
    public synchronized String createUser(String name, String email, String phone, String password) {
        if (email == null || users.containsKey(lower(email))) throw new IllegalArgumentException("email taken or null: " + email);
        User u = newUser(name, email, phone, password);
        u.verified = true;
        return issueToken(u);
    }

    /** Test preset: adds a watch list named `name` to the user (or finds it) and returns its id. */
    public synchronized String addWatchList(String email, String name) {
        User u = users.get(lower(email));
        if (u == null) throw new IllegalArgumentException("no user " + email);
        for (WatchList w : u.lists) if (w.name.equalsIgnoreCase(name)) return w.id;
        return (String) addWatchList(u, name);
    }

    /**
     * Test preset: puts `symbol` (of the data file) into the user's list named `listName` (created
     * if missing) with these shares and cost basis; returns the holding's id.
     */
    public synchronized String addHolding(String email, String listName, String symbol, double shares, double costBasis) {
        User u = users.get(lower(email));
        String listId = addWatchList(email, listName);
        Security s = market.bySymbol(symbol);
        if (s == null) throw new IllegalArgumentException("no security " + symbol);
        WatchList wl = list(u, listId);
        if (holds(wl, s)) throw new IllegalArgumentException(symbol + " is already in " + listName);
        Holding h = newHolding(s);
        h.shares = shares;
        h.costBasis = costBasis;
        wl.holdings.add(h);
        return h.id;
    }

    /**
     * Test read-back: the user's holdings of `symbol`, one map per list that holds it, with keys
     * list (the list's name), id, shares, costBasis, alertAbovePrice, alertBelowPrice, notes;
     * empty if none.
     */
    public synchronized List<Map<String, Object>> holdingsOf(String email, String symbol) {
        User u = users.get(lower(email));
        List<Map<String, Object>> out = new ArrayList<>();
        if (u != null) for (WatchList w : u.lists) for (Holding h : w.holdings) if (h.sec.symbol.equalsIgnoreCase(symbol))
            out.add(obj("list", w.name, "id", h.id, "shares", h.shares, "costBasis", h.costBasis,
                    "alertAbovePrice", h.alertAbovePrice, "alertBelowPrice", h.alertBelowPrice, "notes", h.notes));
        return out;
    }

    /** Test preset: turns the instant (news) alerts of the user's holding of `symbol` on or off. */
    public synchronized void setInstantAlerts(String email, String symbol, boolean on) {
        for (Holding h : holdingsOf(email)) if (h.sec.symbol.equalsIgnoreCase(symbol)) h.instantAlerts = on;
    }

    /** Test read: names of the user's watch lists by display priority. */
    public synchronized List<String> watchListNames(String email) {
        User u = users.get(lower(email));
        return u == null ? List.of() : sortedLists(u).stream().map(w -> w.name).toList();
    }

    /** Test read: symbols held in the user's list named `listName`, in the list's order; empty if none. */
    public synchronized List<String> holdingSymbols(String email, String listName) {
        User u = users.get(lower(email));
        if (u != null) for (WatchList w : u.lists)
            if (w.name.equalsIgnoreCase(listName)) return w.holdings.stream().map(h -> h.sec.symbol).toList();
        return List.of();
    }

    /**
     * Test read: the user's holding of `symbol` (or manual asset named so), any list, as its stored
     * fields (list, shares, costBasis, notes, instantAlerts, smsInstantAlerts, includeInNewsletter,
     * alertAbovePrice, alertBelowPrice, name); null if none.
     */
    public synchronized Map<String, Object> holdingState(String email, String symbol) {
        User u = users.get(lower(email));
        if (u != null) for (WatchList w : u.lists) for (Holding h : w.holdings)
            if (h.sec.symbol.equalsIgnoreCase(symbol) || h.sec.name.equalsIgnoreCase(symbol))
                return obj("list", w.name, "shares", h.shares, "costBasis", h.costBasis, "notes", h.notes,
                        "instantAlerts", h.instantAlerts, "smsInstantAlerts", h.smsInstantAlerts,
                        "includeInNewsletter", h.includeInNewsletter, "alertAbovePrice", h.alertAbovePrice,
                        "alertBelowPrice", h.alertBelowPrice, "name", h.sec.name);
        return null;
    }

    private List<Holding> holdingsOf(String email) {
        User u = users.get(lower(email));
        List<Holding> l = new ArrayList<>();
        if (u != null) for (WatchList w : u.lists) l.addAll(w.holdings);
        return l;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            List<String> p = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/", -1))
                p.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            p.remove(0);
            if (p.size() >= 2 && p.get(0).equals("api") && p.get(1).equals("v3")) p = p.subList(2, p.size());
            else if (!p.get(0).equals("images")) throw new ApiError(404, "Not under /api/v3/");
            if (p.size() == 2 && p.get(0).equals("images") && ex.getRequestMethod().equals("GET")) {
                out = PlaceholderImages.render(p.get(1), market);
                type = "image/png";
            } else {
                Request req = new Request(ex.getRequestMethod(), p, query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders().getFirst("Authorization"),
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Object answer;
                synchronized (this) { answer = route(req); }
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = GSON.toJson(obj("message", e.getMessage(), "status", e.status)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(obj("message", "Stub error: " + e, "status", 500)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private Object route(Request r) {
        List<String> p = r.path();
        String first = p.isEmpty() ? "" : p.get(0), m = r.method(), second = p.size() > 1 ? p.get(1) : null;
        int n = p.size();
        boolean get = m.equals("GET"), put = m.equals("PUT");
        switch (first) {
            case "auth":
                if (n == 2) lastAuthQuery.put(second, r.query());
                if (n == 2 && get) return auth(second, r);
                // signin and signup also take their fields as a form in a POST body
                if (n == 2 && m.equals("POST") && (second.equals("signin") || second.equals("signup")))
                    return auth(second, new Request(m, p, query(r.body()), r.auth(), r.body()));
                break;
            case "watchlist":
                if (n == 1 && m.equals("POST")) return addWatchList(user(r), r.need("name"));
                if (n == 2 && get && second.equals("list")) return watchListItems(user(r));
                if (n == 2 && get && second.equals("current")) return currentLists(user(r), r.q("sortby"));
                if (n == 3 && get && second.equals("current")) return listJson(list(user(r), p.get(2)), r.q("sortby"));
                break;
            case "holding":
                if (n == 1 && m.equals("POST")) return addHolding(user(r), r);
                if (n == 1 && put) return updateHolding(user(r), body(r));
                if (n == 2 && m.equals("DELETE")) return removeHolding(user(r), second);
                if (n == 2 && get) return holdingById(user(r), second);
                if (n == 3 && put && second.equals("movewatchlist")) return moveHolding(user(r), p.get(2), r.need("watchlistid"));
                if (n == 3 && put && second.equals("updatealerts")) return updateAlerts(user(r), p.get(2), r.q("enablealerts"));
                if (n == 3 && get) return holdingBySymbol(user(r), second, p.get(2));
                break;
            default:
                Object o = get && n <= 2 ? market(first, second, r) : null;
                if (o != null) return o;
        }
        throw new ApiError(404, "No endpoint " + m + " /api/v3/" + String.join("/", p));
    }

    // ---------------------------------------------------------------- accounts

    private Object auth(String what, Request r) {
        switch (what) {
            case "signup": {
                String email = r.need("email");
                if (!email.contains("@") || !email.contains(".")) throw new ApiError(400, "Invalid email address");
                if (users.containsKey(lower(email))) throw new ApiError(409, "An account with this email already exists");
                User u = newUser(nz(r.q("accountname")), email, nz(r.q("cellphonenumber")), nz(r.q("password")));
                u.verificationCode = String.format("%06d", random.nextInt(1_000_000));
                codesSentTo.put(lower(email), u.verificationCode);
                return issueToken(u);
            }
            case "signin": {
                User u = findByEmailOrPhone(r.need("username"));
                if (u == null || nz(u.password).isEmpty() || !same(u.password, nz(r.q("password"))))
                    throw new ApiError(401, "Invalid username or password");
                return issueToken(u);
            }
            case "oauthsignin": return oauthSignIn(nz(r.q("username")), nz(r.q("oauthtoken")), nz(r.q("provider")));
            case "sendforgotpasswordemail": {
                User u = users.get(lower(r.need("email")));
                if (u == null) throw new ApiError(404, "No account with this email");
                lastForgotPasswordEmail = u.email;
                return "Password reset email sent";
            }
            case "sendmagiclinkviaemail":
            case "sendmagiclinkviaphone": {
                boolean phone = what.endsWith("phone");
                String to = r.need(phone ? "phoneNumber" : "email");
                User u = phone ? findByEmailOrPhone(to) : users.get(lower(to));
                if (u == null) throw new ApiError(404, phone ? "No account with this phone number" : "No account with this email");
                MagicLink l = new MagicLink();
                l.id = hex(8);
                l.hash = hex(20);
                l.user = u;
                magicLinks.put(l.id, l);
                lastLinkTo.put(addressKey(to), l);
                return "Magic link sent";
            }
            case "signinmagiclink": {
                MagicLink l = magicLinks.get(r.need("id"));
                if (l == null || l.used || !same(l.hash, nz(r.q("hash"))) || !users.containsValue(l.user)
                        || Instant.now().isAfter(l.created.plus(MAGIC_LINK_LIFETIME)))
                    throw new ApiError(401, "Invalid or expired magic link");
                l.used = true;
                return issueToken(l.user);
            }
            case "verifyaccount": {
                String code = r.need("verificationcode");
                for (User u : users.values()) if (u.verificationCode != null && same(u.verificationCode, code)) {
                    u.verified = true;
                    u.verificationCode = null;
                    return "Account verified";
                }
                throw new ApiError(400, "Invalid verification code");
            }
            case "pushsignup":
                user(r).pushId = r.need("OneSignalId");
                return "Push registration saved";
            case "signout": {
                String t = bareToken(r.q("token"));
                if (t == null || tokens.remove(t) == null) throw new ApiError(401, "Invalid token");
                return "Signed out";
            }
            case "deleteaccount": {
                User u = user(r);
                if (!u.email.equalsIgnoreCase(r.need("email"))) throw new ApiError(403, "Email does not match the signed-in account");
                users.remove(lower(u.email));
                tokens.values().removeIf(x -> x == u);
                magicLinks.values().removeIf(l -> l.user == u);
                lastLinkTo.values().removeIf(l -> l.user == u);
                return "Account deleted";
            }
            default:
                throw new ApiError(404, "No endpoint GET /api/v3/auth/" + what);
        }
    }

    /**
     * Stand-in for Google/Facebook sign-in: any non-empty token is accepted for provider google or
     * facebook. A JWT (Google ID token) is decoded without checking its signature and its sub or
     * email claim names the account; any other token names it by its own hash. New accounts are
     * created on the fly (email from the JWT, else the user name if it is an email, else made up).
     */
    private Object oauthSignIn(String userName, String token, String provider) {
        String prov = provider.trim().toLowerCase(Locale.ROOT);
        if (!prov.equals("google") && !prov.equals("facebook")) throw new ApiError(400, "Unsupported provider " + provider);
        if (token.isBlank()) throw new ApiError(401, "Missing OAuth token");
        JsonObject claims = new JsonObject();
        String[] parts = token.split("\\.");
        try {
            if (parts.length == 3) claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException notAJwt) {
            claims = new JsonObject();
        }
        String email = jstr(claims, "email"), sub = jstr(claims, "sub"), fullName = jstr(claims, "name");
        String key = prov + ":" + (sub != null ? sub : email != null ? email : sha256(token).substring(0, 16));
        User u = null;
        for (User x : users.values()) if (key.equals(x.oauthKey)) u = x;
        if (u == null && email != null) u = users.get(lower(email));
        if (u == null) {
            if (email == null) email = userName.contains("@") ? userName : prov + "-" + sha256(key).substring(0, 10) + "@users.example";
            if (users.containsKey(lower(email))) throw new ApiError(409, "An account with this email already exists");
            u = newUser(!userName.isBlank() ? userName : nz(fullName), email, "", "");
            u.verified = true;
        }
        u.oauthKey = key;
        return issueToken(u);
    }

    private User newUser(String name, String email, String phone, String password) {
        User u = new User();
        u.name = name; u.email = email.trim(); u.phone = nz(phone); u.password = password;
        addWatchList(u, "My Watchlist");
        users.put(lower(u.email), u);
        return u;
    }

    private String issueToken(User u) { String t = hex(24); tokens.put(t, u); return t; }

    /** By email (any case), else by phone number compared on its last 10 digits. */
    private User findByEmailOrPhone(String name) {
        User u = users.get(lower(name));
        if (u != null || name.contains("@") || digits(name).length() < 7) return u;
        for (User x : users.values()) if (digits(x.phone).length() >= 7 && addressKey(x.phone).equals(addressKey(name))) return x;
        return null;
    }

    /** The signed-in user of the Authorization header ("Bearer <token>" or the bare token), else 401. */
    private User user(Request r) {
        User u = userOf(r.auth());
        if (u == null) throw new ApiError(401, "Missing or invalid token");
        return u;
    }

    /** The user a token ("Bearer <token>" or the bare token) signs in; null if none. */
    private User userOf(String header) {
        String t = bareToken(header);
        return t == null ? null : tokens.get(t);
    }

    private static String bareToken(String header) {
        String t = nz(header).trim();
        if (t.regionMatches(true, 0, "Bearer", 0, 6)) t = t.substring(6).trim();
        return t.isEmpty() ? null : t;
    }

    private static String addressKey(String emailOrPhone) {
        String s = nz(emailOrPhone).trim(), d = digits(s);
        return s.contains("@") ? s.toLowerCase(Locale.ROOT) : "tel:" + d.substring(Math.max(0, d.length() - 10));
    }

    private static String lower(String s) { return nz(s).trim().toLowerCase(Locale.ROOT); }
    private static String nz(String s) { return s == null ? "" : s; }
    private static String digits(String s) { return nz(s).replaceAll("\\D", ""); }

    private static boolean same(String a, String b) {
        return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    private String hex(int bytes) { byte[] b = new byte[bytes]; random.nextBytes(b); return HexFormat.of().formatHex(b); }

    private static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- watch lists and holdings

    /** POST watchlist?name: answers the new list's id. */
    private Object addWatchList(User u, String name) {
        for (WatchList w : u.lists) if (w.name.equalsIgnoreCase(name)) throw new ApiError(409, "A watch list with this name already exists");
        WatchList wl = new WatchList();
        wl.id = "wl-" + nextId++;
        wl.name = name;
        wl.displayPriority = u.lists.stream().mapToInt(w -> w.displayPriority).max().orElse(0) + 1;
        u.lists.add(wl);
        return wl.id;
    }

    /** models/WatchListItem.kt list (watchlist/list). */
    private List<Object> watchListItems(User u) {
        return sortedLists(u).stream().map(w -> (Object) obj("id", w.id, "displayPriority", w.displayPriority, "name", w.name)).toList();
    }

    private List<Object> currentLists(User u, String sortBy) {
        return sortedLists(u).stream().map(w -> (Object) listJson(w, sortBy)).toList();
    }

    private static List<WatchList> sortedLists(User u) {
        return u.lists.stream().sorted(Comparator.comparingInt(w -> w.displayPriority)).toList();
    }

    /** models/WatchListCurrentItem.kt, holdings ordered by sortBy (see sorted()). */
    private Map<String, Object> listJson(WatchList w, String sortBy) {
        List<Object> hs = sorted(w.holdings, sortBy).stream().map(h -> (Object) market.holdingDetails(h.sec, h)).toList();
        return obj("displayPriority", w.displayPriority, "holdings", hs, "id", w.id, "name", w.name);
    }

    /**
     * Orders holdings ascending by a sort key of utils/Constants.kt's sortByArray() with the spaces
     * removed ("Name", "SharesHeld", "HoldingValue", "PERatio", ...; any case). The app reverses
     * the list itself for "Descending". Any other non-empty value (the move-holdings search box
     * sends its text here) filters holdings by symbol or name and sorts by name.
     */
    private static List<Holding> sorted(List<Holding> in, String sortBy) {
        String key = nz(sortBy).replaceAll("[\\s_]", "").toLowerCase(Locale.ROOT);
        ToDoubleFunction<Holding> f = switch (key) {
            case "sharesheld" -> h -> h.shares;
            case "costbasis" -> h -> h.costBasis;
            case "currentprice", "price" -> h -> h.sec.price;
            case "dailypricechangenumber" -> h -> h.sec.change();
            case "dailypricechangepercent" -> h -> h.sec.changePercent();
            case "holdingvalue", "value" -> h -> h.shares * h.sec.price;
            case "peratio" -> h -> h.sec.peRatio;
            case "beta" -> h -> h.sec.beta;
            case "annualdividend" -> h -> h.sec.annualDividend;
            case "consensusrating", "consensusratingscore" -> h -> h.sec.consensusRatingScore;
            case "consensuspricetarget" -> h -> h.sec.consensusPriceTarget;
            case "symbol" -> h -> 0;
            default -> null;
        };
        Comparator<Holding> byName = Comparator.comparing((Holding h) -> h.sec.name.toLowerCase(Locale.ROOT)).thenComparing(h -> h.id);
        List<Holding> out = new ArrayList<>(in);
        if (key.equals("symbol")) byName = Comparator.comparing((Holding h) -> h.sec.symbol).thenComparing(byName);
        if (f == null && !key.isEmpty() && !key.equals("name"))
            out.removeIf(h -> !h.sec.symbol.toLowerCase(Locale.ROOT).contains(key)
                    && !h.sec.name.replace(" ", "").toLowerCase(Locale.ROOT).contains(key));
        out.sort(f == null ? byName : Comparator.comparingDouble(f).thenComparing(byName));
        return out;
    }

    private static WatchList list(User u, String id) {
        for (WatchList w : u.lists) if (w.id.equals(id)) return w;
        throw new ApiError(404, "No watch list " + id);
    }

    /**
     * POST holding?assetType&watchlistId&assetId with a body that is an AddHoldingObject, a
     * HoldingDetails or a whole Holding ({headlines, holding}). The asset is found by assetId (an
     * asset id, or the id of one of the user's holdings), else by the body's symbol (and prefix);
     * assetType manualasset with an unknown symbol makes a manual asset from the body's name and
     * manualUnitPrice. Answers the new holding's id.
     */
    private Object addHolding(User u, Request r) {
        WatchList wl = list(u, r.need("watchlistId"));
        JsonObject b = body(r);
        String assetType = firstNonBlank(r.q("assetType"), jstr(b, "assetType"));
        String assetId = firstNonBlank(r.q("assetId"), jstr(b, "id")), symbol = jstr(b, "symbol");
        Security s = assetId == null ? null : market.byId(assetId);
        Holding held = s == null && assetId != null ? findHolding(u, assetId) : null;
        if (held != null) s = held.sec;
        if (s == null && symbol != null) {
            s = market.bySymbol(symbol);
            if (s != null && jstr(b, "prefix") != null && !jstr(b, "prefix").equalsIgnoreCase(s.prefix)) s = null;
        }
        if (s == null && assetType != null && assetType.toLowerCase(Locale.ROOT).startsWith("manual")) s = manualAsset(b, symbol);
        if (s == null) throw new ApiError(404, "Unknown asset");
        if (holds(wl, s)) throw new ApiError(409, s.symbol + " is already in " + wl.name);
        Holding h = newHolding(s);
        apply(h, b);
        wl.holdings.add(h);
        return h.id;
    }

    private Holding newHolding(Security s) {
        Holding h = new Holding();
        h.id = "h-" + nextId++;
        h.sec = s;
        return h;
    }

    private static boolean holds(WatchList wl, Security s) {
        for (Holding h : wl.holdings) if (h.sec == s) return true;
        return false;
    }

    private Security manualAsset(JsonObject b, String symbol) {
        String name = jstr(b, "name");
        if (name == null) throw new ApiError(400, "A manual asset needs a name");
        Security s = new Security();
        s.id = "m-" + nextId++;
        s.name = name;
        s.symbol = (symbol != null ? symbol : name.replaceAll("[^A-Za-z]", "")).toUpperCase(Locale.ROOT);
        s.symbol = s.symbol.substring(0, Math.min(5, s.symbol.length()));
        s.prefix = "MANUAL"; s.assetClass = "manual"; s.sector = "Other";
        s.price = s.previousClose = Math.max(jnum(b, "manualUnitPrice", 0), jnum(b, "costBasis", 0));
        return s;
    }

    /** Copies the user-editable fields present in a HoldingDetails body onto the holding. */
    private static void apply(Holding h, JsonObject b) {
        double shares = jnum(b, "sharesHeld", h.shares), cost = jnum(b, "costBasis", h.costBasis);
        if (shares < 0 || cost < 0) throw new ApiError(400, "sharesHeld and costBasis must not be negative");
        h.shares = shares;
        h.costBasis = cost;
        h.alertAbovePrice = jnum(b, "alertAbovePrice", h.alertAbovePrice);
        h.alertBelowPrice = jnum(b, "alertBelowPrice", h.alertBelowPrice);
        h.manualUnitPrice = jnum(b, "manualUnitPrice", h.manualUnitPrice);
        h.manualYield = jnum(b, "manualYield", h.manualYield);
        if (h.sec.isManual() && h.manualUnitPrice > 0) h.sec.price = h.sec.previousClose = h.manualUnitPrice;
        if (h.sec.isManual()) h.sec.annualDividend = h.manualYield * h.sec.price;
        if (b.has("notes")) h.notes = nz(jstr(b, "notes"));
        h.instantAlerts = jbool(b, "instantAlerts", h.instantAlerts);
        h.smsInstantAlerts = jbool(b, "smsInstantAlerts", h.smsInstantAlerts);
        h.includeInNewsletter = jbool(b, "includeInNewsletter", h.includeInNewsletter);
    }

    /** PUT holding with a HoldingDetails body: updates the user's holding whose id is body.id. */
    private Object updateHolding(User u, JsonObject b) {
        Holding h = jstr(b, "id") == null ? null : findHolding(u, jstr(b, "id"));
        if (h == null) throw new ApiError(404, "No holding " + nz(jstr(b, "id")));
        apply(h, b);
        return "Holding updated";
    }

    private Object removeHolding(User u, String id) {
        for (WatchList w : u.lists) if (w.holdings.removeIf(h -> h.id.equals(id))) return "Holding removed";
        throw new ApiError(404, "No holding " + id);
    }

    /**
     * PUT holding/movewatchlist/{id}?watchlistid: {id} is a holding id (EditHoldingScreenVM) or a
     * symbol (MoveHoldingsViewModel sends the symbol); every matching holding of the user moves.
     */
    private Object moveHolding(User u, String id, String target) {
        WatchList to = list(u, target);
        List<Holding> moving = new ArrayList<>();
        boolean there = false;
        for (WatchList w : u.lists) for (Holding h : w.holdings)
            if (h.id.equals(id) || h.sec.symbol.equalsIgnoreCase(id)) { if (w == to) there = true; else moving.add(h); }
        if (moving.isEmpty() && !there) throw new ApiError(404, "No holding " + id);
        for (Holding h : moving)
            if (holds(to, h.sec)) throw new ApiError(409, h.sec.symbol + " is already in " + to.name);
        for (WatchList w : u.lists) w.holdings.removeAll(moving);
        to.holdings.addAll(moving);
        return "Holding moved";
    }

    private Object updateAlerts(User u, String id, String enable) {
        if (!"true".equalsIgnoreCase(nz(enable)) && !"false".equalsIgnoreCase(nz(enable)))
            throw new ApiError(400, "enablealerts must be true or false");
        Holding h = findHolding(u, id);
        if (h == null) throw new ApiError(404, "No holding " + id);
        h.instantAlerts = enable.equalsIgnoreCase("true");
        return h.instantAlerts ? "Alerts enabled" : "Alerts disabled";
    }

    /** GET holding/{id}: the user's holding, or a security by its asset id; models/Holding.kt. */
    private Object holdingById(User u, String id) {
        Holding h = findHolding(u, id);
        if (h != null) return holdingJson(h.sec, h);
        Security s = market.byId(id);
        if (s == null) throw new ApiError(404, "No holding " + id);
        return holdingJson(s, heldOf(u, s));
    }

    /** GET holding/{prefix}/{symbol}: models/Holding.kt; an empty prefix matches any exchange. */
    private Object holdingBySymbol(User u, String prefix, String symbol) {
        Security s = market.bySymbol(symbol);
        if (s != null && !prefix.isBlank() && !prefix.equalsIgnoreCase(s.prefix)) s = null;
        if (s != null) return holdingJson(s, heldOf(u, s));
        for (WatchList w : u.lists) for (Holding h : w.holdings)
            if (h.sec.isManual() && h.sec.symbol.equalsIgnoreCase(symbol)) return holdingJson(h.sec, h);
        throw new ApiError(404, "No security " + prefix + "/" + symbol);
    }

    private Map<String, Object> holdingJson(Security s, Holding h) {
        return obj("headlines", market.holdingHeadlines(s.symbol), "holding", market.holdingDetails(s, h));
    }

    private static Holding heldOf(User u, Security s) {
        for (WatchList w : sortedLists(u)) for (Holding h : w.holdings) if (h.sec == s) return h;
        return null;
    }

    private static Holding findHolding(User u, String id) {
        for (WatchList w : u.lists) for (Holding h : w.holdings) if (h.id.equals(id)) return h;
        return null;
    }

    /** The JSON object body; a {headlines, holding} wrapper is unwrapped to its holding. */
    private static JsonObject body(Request r) {
        if (r.body().isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(r.body());
            if (!e.isJsonObject()) throw new ApiError(400, "Body must be a JSON object");
            JsonObject o = e.getAsJsonObject();
            return o.has("holding") && o.get("holding").isJsonObject() ? o.getAsJsonObject("holding") : o;
        } catch (JsonParseException e) {
            throw new ApiError(400, "Body is not JSON");
        }
    }

    private static String jstr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isBlank() ? null : e.getAsString().trim();
    }

    private static double jnum(JsonObject o, String k, double dflt) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonPrimitive()) return dflt;
        try { return e.getAsDouble(); } catch (NumberFormatException x) { throw new ApiError(400, k + " must be a number"); }
    }

    private static boolean jbool(JsonObject o, String k, boolean dflt) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? dflt : e.getAsBoolean();
    }

    private static String firstNonBlank(String a, String b) { return a != null && !a.isBlank() ? a.trim() : b; }

    // ---------------------------------------------------------------- market data and watch-list feeds

    /** GET endpoints outside auth/watchlist/holding (id = optional 2nd segment); null if none. */
    private Object market(String what, String id, Request r) {
        if (what.equals("search") ? !"assets".equals(id) : id != null && !what.startsWith("watchlist")) return null;
        Set<String> all = market.allSymbols();
        switch (what) {
            case "search":
                user(r);
                return obj("results", market.search(nz(r.q("query")), r.q("assettype")).stream().map(market::result).toList());
            case "autofill": user(r); return obj("results", market.autofill(r.q("query")));
            case "currentmarketdata": user(r); return obj("results", market.currentMarketData());
            case "ads": user(r); return obj("ads", market.ads());
            case "sectormap": {
                user(r);
                String type = nz(r.q("maptype")).isBlank() ? "performance" : r.q("maptype").trim();
                return obj("imageUrl", market.baseUrl + "images/sectormap-" + MarketData.slug(type) + ".png",
                        "mimeType", "image/png", "name", "Sector " + type);
            }
            case "popularstocks": {     // data-file popularity plus 25 per user holding it
                User me = user(r);
                Map<Security, Integer> holders = new HashMap<>();
                for (User x : users.values()) for (Security s : securitiesOf(x, null)) holders.merge(s, 1, Integer::sum);
                List<Security> l = new ArrayList<>();
                for (Security s : market.securities) if (!s.isCrypto()) l.add(s);
                l.sort(Comparator.comparingDouble((Security s) -> -s.popularity - 25 * holders.getOrDefault(s, 0)).thenComparing(s -> s.symbol));
                return obj("stocks", details(me, l.subList(0, Math.min(6, l.size()))));
            }
            case "todaystopgainers":
            case "todaystoplosers": {   // stocks and funds, by the day's change in percent
                User me = user(r);
                boolean up = what.equals("todaystopgainers");
                List<Security> l = new ArrayList<>();
                for (Security s : market.securities) if (!s.isCrypto() && (up ? s.change() > 0 : s.change() < 0)) l.add(s);
                l.sort(Comparator.comparingDouble(Security::changePercent));
                if (up) Collections.reverse(l);
                return obj("stocks", details(me, l.subList(0, Math.min(5, l.size()))));
            }
            case "renrotro": {          // the latest analyst rating changes, models/RatingX.kt
                user(r);
                List<Object> l = new ArrayList<>();
                for (JsonObject o : market.itemsFor("ratings", all, "ratingDate")) l.add(market.ratingX(o, l.size() + 1));
                return obj("ratings", l);
            }
            case "newsheadlines":
                user(r);
                return obj("fullPageUrl", MarketData.str(market.root, "newsPageUrl"),
                        "headlines", market.feed("headlines", all, "timestamp", market::headlineMain));
            case "watchliststats": return stats(user(r), id);
            case "watchlistheadlines": return obj("headlines", market.feed("headlines", syms(r, id), "timestamp", market::headlineX));
            case "watchlistcalendarevents": {
                List<Object> l = market.feed("calendarEvents", syms(r, id), "eventDate", market::calendarEvent);
                Collections.reverse(l);     // soonest first
                return obj("calendarEvents", l);
            }
            case "watchlistratings": return obj("ratings", market.feed("ratings", syms(r, id), "ratingDate", market::rating));
            case "watchlistinsidertrades": return obj("insiderTrades", market.feed("insiderTrades", syms(r, id), "transactionDate", market::insiderTrade));
            case "watchlistearnings": return obj("earnings", market.feed("earnings", syms(r, id), "earningsDate", market::earning));
            case "watchlistsecfilings": return obj("filings", market.feed("secFilings", syms(r, id), "datePublished", market::filing));
            case "watchlistportfolioideas": return obj("ideas", market.ideasFor(syms(r, id)));
            default: return null;
        }
    }

    private List<Object> details(User me, List<Security> l) {
        return l.stream().map(s -> (Object) market.holdingDetails(s, heldOf(me, s))).toList();
    }

    /** Symbols of the data file's securities in the user's list `id`, or in all the user's lists when id is null. */
    private Set<String> syms(Request r, String id) {
        Set<String> out = new LinkedHashSet<>();
        for (Security s : securitiesOf(user(r), id)) if (!s.isManual()) out.add(s.symbol);
        return out;
    }

    private static Set<Security> securitiesOf(User u, String id) {
        Set<Security> out = new LinkedHashSet<>();
        for (WatchList w : id == null ? u.lists : List.of(list(u, id))) for (Holding h : w.holdings) out.add(h.sec);
        return out;
    }

    /** models/Stats.kt for one list or all lists; the "average user" figures span every user. */
    private Object stats(User u, String id) {
        List<Position> mine = positions(id == null ? u.lists : List.of(list(u, id)));
        List<List<Position>> everyone = new ArrayList<>();
        for (User x : users.values()) everyone.add(positions(x.lists));
        String debug = "stub backend: " + mine.size() + " position(s) in " + (id == null ? u.lists.size() + " list(s)" : "list " + id);
        return PortfolioStats.compute(mine, everyone, market, debug);
    }

    /** The holdings of the lists, one position per security (shares added, cost basis averaged). */
    private static List<Position> positions(List<WatchList> lists) {
        Map<Security, Position> by = new LinkedHashMap<>();
        for (WatchList w : lists) for (Holding h : w.holdings) {
            Position p = by.get(h.sec);
            double shares = p == null ? h.shares : p.shares() + h.shares;
            double cost = p == null ? h.costBasis : shares == 0 ? p.costBasis() : (p.cost() + h.shares * h.costBasis) / shares;
            by.put(h.sec, new Position(p == null ? h.id : p.id(), h.sec, shares, cost));
        }
        return new ArrayList<>(by.values());
    }
}
