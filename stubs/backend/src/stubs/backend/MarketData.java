// Stand-in for the app's REST backend, used for tests and local runs: the market side. Loads the
// data file (/stubs/backend/data.json on the class path) and turns its securities, news, ratings,
// filings and so on into the JSON shapes of the app's models (com.renrotro.stockaid.models).
package stubs.backend;

import com.google.gson.*;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;

final class MarketData {

    /** One security of the data file (fields named as its keys), or a user's manual asset. */
    static final class Security {
        String id, symbol, prefix, name, assetClass, sector, currency = "USD", consensusRatingText = "", nextDividendDate = "";
        double price, previousClose, extendedHoursPrice, peRatio, beta, marketCap, annualDividend, payoutRatio,
                dividendGrowth, earningsGrowth, consensusRatingScore, consensusPriceTarget, popularity;
        double[] history = new double[0];

        double change() { return price - previousClose; }
        double changePercent() { return previousClose == 0 ? 0 : (price - previousClose) / previousClose; }
        double yield() { return price == 0 ? 0 : annualDividend / price; }
        boolean isCrypto() { return "crypto".equals(assetClass); }
        boolean isManual() { return "manual".equals(assetClass); }

        /** The app's asset type words (utils/Extensions.kt assetTypeApi). */
        String assetType() {
            return switch (assetClass) {
                case "crypto" -> "cryptocurrency";
                case "mutualfund" -> "mutualfund";
                case "manual" -> "manualasset";
                default -> "stocketf";
            };
        }

        /** Price n months ago (0 = now); NaN when the history does not reach that far. */
        double priceMonthsAgo(int n) {
            int i = history.length - n;
            return n == 0 ? price : i >= 0 ? history[i] : Double.NaN;
        }
    }

    static final DateTimeFormatter TS =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).withZone(ZoneOffset.UTC);
    private static final StubBackend.Holding NO_HOLDING = new StubBackend.Holding();

    final JsonObject root;
    final List<Security> securities = new ArrayList<>();
    /** The stand-in's own base URL, ".../api/v3/", used to expand "/images/..." paths. */
    volatile String baseUrl = "http://127.0.0.1/api/v3/";

    MarketData() {
        try (InputStream in = MarketData.class.getResourceAsStream("/stubs/backend/data.json")) {
            if (in == null) throw new IllegalStateException("data file /stubs/backend/data.json not on the class path");
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read data file", e);
        }
        Gson gson = new Gson();
        for (JsonObject o : items("securities")) securities.add(gson.fromJson(o, Security.class));
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static double[] doubles(JsonArray a) {
        double[] d = new double[a == null ? 0 : a.size()];
        for (int i = 0; i < d.length; i++) d[i] = a.get(i).getAsDouble();
        return d;
    }

    /** "@now+3d", "@now-5h", "@now-30m" (or a timestamp as TS writes it) as an instant; else null. */
    static Instant when(String raw) {
        if (raw == null || raw.isEmpty()) return null;
        if (!raw.startsWith("@now")) {
            try { return TS.parse(raw, Instant::from); } catch (RuntimeException e) { return null; }
        }
        long n = raw.length() == 4 ? 0 : Long.parseLong(raw.substring(4, raw.length() - 1));
        char u = raw.charAt(raw.length() - 1);
        return Instant.now().plus(n, u == 'd' ? ChronoUnit.DAYS : u == 'h' ? ChronoUnit.HOURS : ChronoUnit.MINUTES)
                .truncatedTo(ChronoUnit.SECONDS);
    }

    /** A data-file string with "@now..." made a timestamp and "/images/..." a URL on the stand-in. */
    String text(JsonObject o, String k) {
        String v = str(o, k);
        return v.startsWith("@now") ? TS.format(when(v)) : v.startsWith("/images/") ? baseUrl + v.substring(1) : v;
    }

    static String now() { return TS.format(Instant.now().truncatedTo(ChronoUnit.SECONDS)); }

    List<JsonObject> items(String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = root.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** Items of a data-file list whose symbol is in the set, newest (largest dateKey) first. */
    List<JsonObject> itemsFor(String key, Collection<String> symbols, String dateKey) {
        return items(key).stream().filter(o -> symbols.contains(str(o, "symbol"))).sorted(Comparator.comparing(
                (JsonObject o) -> when(str(o, dateKey)), Comparator.nullsFirst(Comparator.<Instant>naturalOrder())).reversed()).toList();
    }

    /** Maps each data-file item of `key` for the symbols through `shape`, newest first. */
    List<Object> feed(String key, Collection<String> symbols, String dateKey, Function<JsonObject, Object> shape) {
        return new ArrayList<>(itemsFor(key, symbols, dateKey).stream().map(shape).toList());
    }

    Security bySymbol(String symbol) { return securities.stream().filter(s -> s.symbol.equalsIgnoreCase(symbol)).findFirst().orElse(null); }
    Security byId(String id) { return securities.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null); }

    private Security sec(JsonObject o) { return bySymbol(str(o, "symbol")); }
    String imageUrl(Security s) { return baseUrl + "images/logo-" + s.symbol.toLowerCase(Locale.ROOT) + ".png"; }
    String sparklineUrl(Security s) { return baseUrl + "images/sparkline-" + s.symbol + ".png"; }
    static String stockUrl(Security s) { return "https://example.com/stocks/" + s.prefix + "/" + s.symbol + "/"; }
    static String money(double v) { return String.format(Locale.US, "$%,.2f", v); }
    static String fmt(double v) { return String.format(Locale.US, "%.2f", v); }
    static String slug(String t) { return t.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", ""); }

    static String bigMoney(double millions) {
        return millions >= 1000 ? String.format(Locale.US, "$%.2f billion", millions / 1000)
                : String.format(Locale.US, "$%.2f million", millions);
    }

    static String timeAgo(Instant t) {
        long min = t == null ? 0 : Math.max(0, ChronoUnit.MINUTES.between(t, Instant.now()));
        long n = min >= 1440 ? min / 1440 : min >= 60 ? min / 60 : min;
        String unit = min >= 1440 ? " day" : min >= 60 ? " hour" : " minute";
        return min < 1 ? "Just Now" : n + unit + (n == 1 ? "" : "s") + " ago";
    }

    // ---------------------------------------------------------------- model shapes

    /** models/HoldingDetails.kt: the security's figures, plus the user's holding when given. */
    Map<String, Object> holdingDetails(Security s, StubBackend.Holding held) {
        StubBackend.Holding h = held == null ? NO_HOLDING : held;
        boolean ext = s.extendedHoursPrice > 0 && !s.isCrypto();
        double extChange = ext ? s.extendedHoursPrice - s.price : 0, extPct = ext && s.price != 0 ? extChange / s.price : 0;
        return obj("alertAbovePrice", h.alertAbovePrice, "alertBelowPrice", h.alertBelowPrice,
                "annualDividend", s.annualDividend, "beta", s.beta,
                "consensusPricePercent", s.consensusPriceTarget > 0 && s.price > 0 ? s.consensusPriceTarget / s.price - 1 : 0,
                "consensusPriceTarget", s.consensusPriceTarget, "consensusRatingScore", s.consensusRatingScore,
                "consensusRatingText", s.consensusRatingText, "costBasis", h.costBasis, "currency", s.currency,
                "currentPrice", s.price, "dailyPriceChangeNumber", s.change(), "dailyPriceChangePercent", s.changePercent(),
                "holdingValue", h.shares * s.price, "id", held == null ? s.id : h.id, "imageURL", imageUrl(s),
                "includeInNewsletter", h.includeInNewsletter, "instantAlerts", h.instantAlerts,
                "manualUnitPrice", h.manualUnitPrice, "manualYield", h.manualYield, "name", s.name, "notes", h.notes,
                "peRatio", s.peRatio, "prefix", s.prefix, "sharesHeld", h.shares, "smsInstantAlerts", h.smsInstantAlerts,
                "sparklineURL", sparklineUrl(s), "stockURL", stockUrl(s), "symbol", s.symbol,
                "extendedHoursCurrentPrice", ext ? s.extendedHoursPrice : 0, "extendedHoursPriceChange", extChange,
                "extendedHoursDateOfLatestPrice", ext ? now() : "", "extendedHoursChangePercent", extPct,
                "formattedExtendedHoursUpdateText", ext ? String.format(Locale.US, "Extended hours: %s (%+.2f%%)",
                        money(s.extendedHoursPrice), extPct * 100) : null);
    }

    /** models/Result.kt (search/assets). */
    Map<String, Object> result(Security s) {
        return obj("currency", s.currency, "currentPrice", s.price, "id", s.id, "lastUpdated", now(),
                "name", s.name, "prefix", s.prefix, "symbol", s.symbol);
    }

    /** models/Headline.kt: the headlines inside a Holding answer. */
    List<Object> holdingHeadlines(String symbol) {
        return feed("headlines", Set.of(symbol), "timestamp", o -> obj("baseDomain", str(o, "baseDomain"),
                "baseUrl", str(o, "headlineURL"), "publishDate", text(o, "timestamp"), "text", str(o, "title")));
    }

    /** models/HeadlineX.kt */
    Object headlineX(JsonObject o) {
        Security s = sec(o);
        return obj("baseDomain", str(o, "baseDomain"), "headlineURL", str(o, "headlineURL"), "imageURL", text(o, "imageURL"),
                "newsContent", str(o, "newsContent"), "prefix", s.prefix, "symbol", s.symbol,
                "timestamp", text(o, "timestamp"));
    }

    /** models/HeadlineMainScreen.kt; timeago is computed from the timestamp. */
    Object headlineMain(JsonObject o) {
        return obj("baseDomain", str(o, "baseDomain"), "headlineURL", str(o, "headlineURL"), "imageURL", text(o, "imageURL"),
                "newsContent", str(o, "newsContent"), "timeago", timeAgo(when(str(o, "timestamp"))),
                "timestamp", text(o, "timestamp"), "title", str(o, "title"));
    }

    /** models/CalendarEventX.kt */
    Object calendarEvent(JsonObject o) {
        Security s = sec(o);
        return obj("eventDate", text(o, "eventDate"), "eventType", str(o, "eventType"), "eventURL", str(o, "eventURL"),
                "prefix", s.prefix, "symbol", s.symbol, "title", str(o, "title"));
    }

    /** models/Rating.kt */
    Object rating(JsonObject o) {
        Security s = sec(o);
        return obj("actionTaken", str(o, "actionTaken"), "companyURL", stockUrl(s), "detailsURL", stockUrl(s) + "forecast/",
                "newPriceTarget", num(o, "newPriceTarget"), "newRating", str(o, "newRating"),
                "oldPriceTarget", num(o, "oldPriceTarget"), "oldRating", str(o, "oldRating"), "prefix", s.prefix,
                "priceTargetCurrency", s.currency, "ratingCompanyStarRanking", num(o, "ratingCompanyStarRanking"),
                "ratingCompanyTitle", str(o, "ratingCompanyTitle"), "ratingDate", text(o, "ratingDate"),
                "symbol", s.symbol, "title", str(o, "ratingCompanyTitle") + ": " + str(o, "actionTaken") + " " + s.name);
    }

    /** models/RatingX.kt (renrotro); the detail line is built from the old and new rating and target. */
    Object ratingX(JsonObject o, int id) {
        Security s = sec(o);
        String old = str(o, "oldRating"), neu = str(o, "newRating");
        String detail = old.isEmpty() || old.equals(neu) ? neu : old + " \u2794 " + neu;
        double ot = num(o, "oldPriceTarget"), nt = num(o, "newPriceTarget");
        if (nt > 0) detail += ot > 0 && ot != nt ? ", " + money(ot) + " \u2794 " + money(nt) : ", " + money(nt);
        return obj("actionDetail", detail, "actionTaken", str(o, "actionTaken"), "brokerageTitle", str(o, "ratingCompanyTitle"),
                "brokerageURL", "https://example.com/brokerages/" + slug(str(o, "ratingCompanyTitle")) + "/",
                "companyImageURL", imageUrl(s), "companyName", s.name, "companyURL", stockUrl(s),
                "prefix", s.prefix, "symbol", s.symbol, "id", id);
    }

    /** models/InsiderTrade.kt; the value is shares times price. */
    Object insiderTrade(JsonObject o) {
        Security s = sec(o);
        double shares = num(o, "numberOfShares");
        return obj("actionTaken", str(o, "actionTaken"), "company", s.name, "companyURL", stockUrl(s),
                "currency", s.currency, "insiderName", str(o, "insiderName"), "insiderTitle", str(o, "insiderTitle"),
                "numberOfShares", shares, "prefix", s.prefix, "secFilingURL", "https://example.com/filings/"
                        + s.symbol.toLowerCase(Locale.ROOT) + "/form4-" + slug(str(o, "insiderName")),
                "symbol", s.symbol, "transactionDate", text(o, "transactionDate"),
                "transactionValue", shares * num(o, "pricePerShare"));
    }

    /**
     * models/Earning.kt; the revenue texts are made from the revenue figures (millions). detailsURL
     * is a site path: EarningsScreen.kt puts its own host in front of it.
     */
    Object earning(JsonObject o) {
        Security s = sec(o);
        double cr = num(o, "consensusRevenue"), ar = num(o, "actualRevenue");
        return obj("accouncementTime", str(o, "accouncementTime"), "actualEPS", num(o, "actualEPS"),
                "actualRevenue", ar, "actualRevenueText", ar > 0 ? bigMoney(ar) : "", "company", s.name,
                "companyURL", stockUrl(s), "consensusEPS", num(o, "consensusEPS"), "consensusRevenue", cr,
                "consensusRevenueText", cr > 0 ? bigMoney(cr) : "", "earningsDate", text(o, "earningsDate"),
                "prefix", s.prefix, "quarter", str(o, "quarter"), "reportURL", stockUrl(s) + "earnings/",
                "symbol", s.symbol, "detailsURL", "/stocks/" + s.prefix + "/" + s.symbol + "/earnings/");
    }

    /**
     * models/Filing.kt. ticker, companyName and filedAt repeat symbol, company and datePublished,
     * because SecFilingsScreen.kt reads those names, which the model does not declare.
     */
    Object filing(JsonObject o) {
        Security s = sec(o);
        List<Object> filers = new ArrayList<>();
        JsonArray fa = o.getAsJsonArray("filers");
        if (fa != null) for (JsonElement e : fa)
            filers.add(obj("filerType", str(e.getAsJsonObject(), "filerType"), "title", str(e.getAsJsonObject(), "title")));
        String date = text(o, "datePublished");
        return obj("company", s.name, "companyURL", stockUrl(s), "datePublished", date,
                "description", str(o, "description"), "filers", filers, "filingURL", "https://example.com/filings/"
                        + s.symbol.toLowerCase(Locale.ROOT) + "/" + slug(str(o, "formType")) + "-" + date.substring(0, Math.min(10, date.length())),
                "formType", str(o, "formType"), "prefix", s.prefix, "symbol", s.symbol, "title", str(o, "title"),
                "ticker", s.symbol, "companyName", s.name, "filedAt", date);
    }

    /**
     * models/Idea.kt: securities the data file links to the given symbols and that are not among
     * them; one suggested by several keeps its highest frequency. holdingId is the asset id.
     */
    List<Object> ideasFor(Collection<String> symbols) {
        Map<String, Double> best = new LinkedHashMap<>();
        for (JsonObject o : items("portfolioIdeas"))
            if (symbols.contains(str(o, "forSymbol")) && !symbols.contains(str(o, "symbol")))
                best.merge(str(o, "symbol"), num(o, "frequency"), Math::max);
        List<Object> l = new ArrayList<>();
        best.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed()).forEach(e -> {
            Security s = bySymbol(e.getKey());
            l.add(obj("annualDividend", fmt(s.annualDividend), "assetType", s.assetType(), "beta", fmt(s.beta),
                    "frequency", e.getValue(), "holdingId", s.id, "holdingName", s.name, "marketCap", s.marketCap,
                    "marketCapCurrency", s.currency, "peRatio", fmt(s.peRatio), "prefix", s.prefix, "sector", s.sector,
                    "sparklineURL", sparklineUrl(s), "symbol", s.symbol, "url", stockUrl(s)));
        });
        return l;
    }

    /** models/CurrentMarketData.kt; priceChangePercent is a fraction like dailyPriceChangePercent. */
    List<Object> currentMarketData() {
        List<Object> l = new ArrayList<>();
        for (JsonObject o : items("indices")) {
            double p = num(o, "price"), pc = num(o, "previousClose");
            l.add(obj("currency", str(o, "currency"), "currentPrice", p, "lastUpdated", now(), "name", str(o, "name"),
                    "priceChangePercent", pc == 0 ? 0 : (p - pc) / pc));
        }
        return l;
    }

    /** models/Ad.kt: only ads whose expiration date is still ahead. */
    List<Object> ads() {
        List<Object> l = new ArrayList<>();
        for (JsonObject o : items("ads")) {
            Instant exp = when(str(o, "expirationDate"));
            if (exp == null || exp.isAfter(Instant.now()))
                l.add(obj("expirationDate", text(o, "expirationDate"), "imageURL", text(o, "imageURL"),
                        "targetURL", str(o, "targetURL"), "title", str(o, "title"), "text", str(o, "text"),
                        "callToAction", str(o, "callToAction")));
        }
        return l;
    }

    /**
     * models/AutoFillItem.kt, in the categories AutoFillScreen.kt groups by: "Data & Calendars"
     * (data-file pages), "Companies" (stocks and funds), "Cryptocurrencies" and "Articles" (news).
     */
    List<Object> autofill(String query) {
        List<Object> l = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return l;
        for (JsonObject o : items("dataPages"))
            if ((str(o, "title") + " " + str(o, "keywords")).toLowerCase(Locale.ROOT).contains(q))
                l.add(obj("resultType", "page", "title", str(o, "title"), "url", str(o, "url"), "docType", "page",
                        "category", "Data & Calendars"));
        for (Security s : search(q, null))
            l.add(obj("resultType", s.isCrypto() ? "crypto" : "company", "prefix", s.prefix, "symbol", s.symbol,
                    "title", s.name, "imageURL", imageUrl(s), "sparklineURL", sparklineUrl(s), "thumbnailURL", imageUrl(s),
                    "url", stockUrl(s), "docType", s.assetType(), "description", s.sector, "currentPrice", s.price,
                    "percentagePriceChange", s.changePercent(), "priceChange", s.change(), "currency", s.currency,
                    "formattedPrice", money(s.price), "category", s.isCrypto() ? "Cryptocurrencies" : "Companies"));
        for (JsonObject o : itemsFor("headlines", allSymbols(), "timestamp"))
            if ((str(o, "title") + " " + str(o, "symbol") + " " + sec(o).name).toLowerCase(Locale.ROOT).contains(q))
                l.add(obj("resultType", "article", "title", str(o, "title"), "imageURL", text(o, "imageURL"),
                        "thumbnailURL", text(o, "imageURL"), "url", str(o, "headlineURL"), "timestamp", text(o, "timestamp"),
                        "docType", "news", "headline", str(o, "title"), "description", str(o, "newsContent"), "category", "Articles"));
        return l;
    }

    Set<String> allSymbols() { return new LinkedHashSet<>(securities.stream().map(s -> s.symbol).toList()); }

    /**
     * Securities matching the query (symbol or name, case-insensitive), exact symbol first, then
     * symbol prefix, then the rest. assetType (stocketf, mutualfund, cryptocurrency, manualasset)
     * narrows the kind; null or empty means any.
     */
    List<Security> search(String query, String assetType) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Security> l = new ArrayList<>();
        for (Security s : securities) {
            String sym = s.symbol.toLowerCase(Locale.ROOT), name = s.name.toLowerCase(Locale.ROOT);
            if ((assetType == null || assetType.isBlank() || s.assetType().equalsIgnoreCase(assetType.trim()))
                    && (sym.contains(q) || name.contains(q) || name.replace(" ", "").contains(q.replace(" ", "")))) l.add(s);
        }
        l.sort(Comparator.comparingInt((Security s) -> s.symbol.equalsIgnoreCase(q) ? 0
                : s.symbol.toLowerCase(Locale.ROOT).startsWith(q) ? 1 : 2).thenComparing(s -> s.symbol));
        return l;
    }
}
