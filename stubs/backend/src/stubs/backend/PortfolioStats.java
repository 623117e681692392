// Stand-in for the app's REST backend, used for tests and local runs: the watchliststats answer.
// Computes every section of models/Stats.kt from a user's holdings and the data file's quotes.
// Units follow how the app shows them: market caps in millions, earnings growth of the portfolio
// in percent (formatPercentFromIntValue), every other ratio and per-stock metric as a fraction
// (formatPercentClean multiplies by 100).
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.MarketData.Security;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.*;

import static stubs.backend.MarketData.obj;

final class PortfolioStats {

    /** One holding, or several holdings of one security merged: id is the (first) holding's id. */
    record Position(String id, Security s, double shares, double costBasis) {
        double value() { return shares * s.price; }
        double cost() { return shares * costBasis; }
    }

    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final int TOP = 3;

    private PortfolioStats() { }

    /**
     * Stats for `mine`; `everyone` holds each user's positions (all of their lists) for the
     * "average user" figures.
     */
    static Map<String, Object> compute(List<Position> mine, List<List<Position>> everyone, MarketData market, String debug) {
        double total = mine.stream().mapToDouble(Position::value).sum();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("assetAllocations", allocations(mine, total));
        m.put("averageMarketCap", obj(
                "averageUserMarketCap", average(everyone, PortfolioStats::marketCap),
                "highestMarketCapStocks", ranked(mine, p -> p.s.marketCap > 0, p -> p.s.marketCap, true, TOP),
                "lowestMarketCapStocks", ranked(mine, p -> p.s.marketCap > 0, p -> p.s.marketCap, false, TOP),
                "myAverageMarketCap", orZero(marketCap(mine))));
        m.put("debug", debug);
        m.put("largestHoldings", ranked(mine, p -> total > 0, p -> p.value() / total, true, 5));
        m.put("portfolioDividends", dividends(mine, total));
        m.put("portfolioPE", obj(
                "averagePortfolioPE", average(everyone, PortfolioStats::pe),
                "highestPEStocks", ranked(mine, p -> p.s.peRatio > 0, p -> p.s.peRatio, true, TOP),
                "lowestPEStocks", ranked(mine, p -> p.s.peRatio > 0, p -> p.s.peRatio, false, TOP),
                "myPortfolioPE", orZero(pe(mine))));
        m.put("portfolioPerformances", performances(mine, market));
        m.put("portfolioReturns", returns(mine, total));
        m.put("portfolioVolatility", obj(
                "averageBeta", average(everyone, PortfolioStats::beta),
                "leastVolatileStocks", ranked(mine, p -> p.s.beta > 0, p -> p.s.beta, false, TOP),
                "mostVolatileStocks", ranked(mine, p -> p.s.beta > 0, p -> p.s.beta, true, TOP),
                "myBeta", beta(mine)));
        m.put("watchlistForecastedEarningsGrowth", obj(
                "averagetForecastedEarningsGrowth", average(everyone, PortfolioStats::growth) * 100,
                "highestForecastedEarningsGrowth", ranked(mine, PortfolioStats::hasGrowth, p -> p.s.earningsGrowth, true, TOP),
                "lowestForecastedEarningsGrowth", ranked(mine, PortfolioStats::hasGrowth, p -> p.s.earningsGrowth, false, TOP),
                "myForecastedEarningsGrowth", orZero(growth(mine)) * 100));
        return m;
    }

    // ---------------------------------------------------------------- per-portfolio figures

    /** Value-weighted average of f over positions passing the filter; null when none pass. */
    private static Double weighted(List<Position> ps, Predicate<Position> ok, ToDoubleFunction<Position> f) {
        double w = 0, sum = 0;
        for (Position p : ps) if (ok.test(p) && p.value() > 0) { w += p.value(); sum += p.value() * f.applyAsDouble(p); }
        return w == 0 ? null : sum / w;
    }

    static Double marketCap(List<Position> ps) { return weighted(ps, p -> p.s.marketCap > 0, p -> p.s.marketCap); }
    static Double pe(List<Position> ps) { return weighted(ps, p -> p.s.peRatio > 0, p -> p.s.peRatio); }
    static Double beta(List<Position> ps) { return weighted(ps, p -> p.s.beta > 0, p -> p.s.beta); }
    static Double growth(List<Position> ps) { return weighted(ps, PortfolioStats::hasGrowth, p -> p.s.earningsGrowth); }
    private static boolean hasGrowth(Position p) { return "stock".equals(p.s.assetClass); }

    private static double orZero(Double d) { return d == null ? 0 : d; }

    /** Mean over users of a per-user figure, skipping users for whom it is undefined. */
    private static double average(List<List<Position>> everyone, Function<List<Position>, Double> f) {
        double sum = 0; int n = 0;
        for (List<Position> ps : everyone) { Double d = f.apply(ps); if (d != null) { sum += d; n++; } }
        return n == 0 ? 0 : sum / n;
    }

    /** models like LargestHolding / HighestPEStock: {id, metric, name, prefix, symbol}. */
    private static List<Object> ranked(List<Position> ps, Predicate<Position> ok, ToDoubleFunction<Position> metric,
                                       boolean highest, int limit) {
        Comparator<Position> c = Comparator.comparingDouble(metric);
        return ps.stream().filter(ok).sorted((highest ? c.reversed() : c).thenComparing(p -> p.s.symbol)).limit(limit)
                .map(p -> (Object) obj("id", p.id, "metric", metric.applyAsDouble(p), "name", p.s.name, "prefix", p.s.prefix,
                        "symbol", p.s.symbol)).toList();
    }

    private static List<Object> allocations(List<Position> ps, double total) {
        Map<String, Double> by = new LinkedHashMap<>();
        for (Position p : ps) by.merge(p.s.sector, p.value(), Double::sum);
        List<Object> l = new ArrayList<>();
        by.forEach((name, v) -> l.add(obj("name", name, "percent", total == 0 ? 0 : v / total)));
        return l;
    }

    private static Map<String, Object> dividends(List<Position> ps, double total) {
        double payout = 0, growthW = 0, ratioW = 0, ratioVal = 0;
        List<Position> payers = new ArrayList<>();
        for (Position p : ps) {
            if (p.s.annualDividend <= 0) continue;
            payers.add(p);
            double d = p.shares * p.s.annualDividend;
            payout += d;
            growthW += d * p.s.dividendGrowth;
            if (p.s.payoutRatio > 0) { ratioW += p.value() * p.s.payoutRatio; ratioVal += p.value(); }
        }
        List<Object> upcoming = payers.stream().filter(p -> MarketData.when(p.s.nextDividendDate) != null
                        && MarketData.when(p.s.nextDividendDate).isAfter(Instant.now().minusSeconds(86_400)))
                .sorted(Comparator.comparing(p -> MarketData.when(p.s.nextDividendDate)))
                .map(p -> (Object) obj("date", MarketData.TS.format(MarketData.when(p.s.nextDividendDate)),
                        "id", p.id, "name", p.s.name, "prefix", p.s.prefix, "symbol", p.s.symbol)).toList();
        return obj("annualDividendPayout", payout,
                "averageDividendGrowth", payout == 0 ? 0 : growthW / payout,
                "dividendYield", total == 0 ? 0 : payout / total,
                "payoutRatio", ratioVal == 0 ? 0 : ratioW / ratioVal,
                "topYieldingStocks", ranked(payers, p -> p.s.price > 0, p -> p.s.yield(), true, TOP),
                "upcomingDividendPayments", upcoming);
    }

    private static Map<String, Object> returns(List<Position> ps, double total) {
        double cost = ps.stream().mapToDouble(Position::cost).sum();
        ToDoubleFunction<Position> gain = p -> p.s.price / p.costBasis - 1;
        return obj("biggestLosers", ranked(ps, p -> p.costBasis > 0 && p.shares > 0 && p.s.price < p.costBasis, gain, false, TOP),
                "biggestWinners", ranked(ps, p -> p.costBasis > 0 && p.shares > 0 && p.s.price > p.costBasis, gain, true, TOP),
                "costBasis", cost, "holdingsValue", total,
                "roiPercentage", cost == 0 ? 0 : (total - cost) / cost);
    }

    /**
     * One models/PortfolioPerformance per index of the data file: 13 monthly points (12 months
     * ago to today) of the portfolio's and the index's return since the first point, as a fraction.
     * Holdings without a price history are left out and named in unavailableSymbols. The data
     * file must name at least one index, as the app's chart reads element 0 unguarded.
     */
    private static List<Object> performances(List<Position> ps, MarketData market) {
        int months = 12;
        List<String> unavailable = new ArrayList<>();
        List<Position> usable = new ArrayList<>();
        for (Position p : ps) if (p.shares > 0) {
            if (!Double.isNaN(p.s.priceMonthsAgo(months))) usable.add(p);
            else if (!unavailable.contains(p.s.symbol)) unavailable.add(p.s.symbol);
        }
        double[] portfolio = new double[months + 1];
        for (int i = 0; i <= months; i++) for (Position p : usable) portfolio[i] += p.shares * p.s.priceMonthsAgo(months - i);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<Object> l = new ArrayList<>();
        for (JsonObject idx : market.items("indices")) {
            double[] hist = MarketData.doubles(idx.getAsJsonArray("history"));
            double price = MarketData.num(idx, "price");
            List<Object> points = new ArrayList<>();
            for (int i = 0; i <= months; i++) {
                int ago = months - i;
                points.add(obj("periodlabel", today.minusMonths(ago).format(PERIOD) + " 00:00:00 AM",
                        "portfoliovalue", pct(portfolio[i], portfolio[0]),
                        "stockindexvalue", pct(ago == 0 ? price : hist[hist.length - ago], hist[hist.length - months])));
            }
            l.add(obj("datapoints", points, "indexName", MarketData.str(idx, "name"), "unavailableSymbols", unavailable));
        }
        return l;
    }

    private static String pct(double v, double base) {
        return String.format(Locale.US, "%.4f", base == 0 ? 0 : v / base - 1);
    }
}
