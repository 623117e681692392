// Stand-in for the app's REST backend, used for tests and local runs: the images it serves under
// images/ (logos, sparklines, the sector map, and a plain placeholder for any other name). PNGs
// are drawn into a small RGB raster and encoded by hand, so no AWT is needed.
package stubs.backend;

import com.google.gson.JsonObject;
import stubs.backend.MarketData.Security;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * render picks a picture by the name's prefix and draws it into an RGB int raster with fill, line
 * and tile, then encode writes it as an 8-bit truecolour PNG: filter byte 0 on each row, a single
 * IDAT chunk holding the deflated rows. A sparkline name whose symbol MarketData does not know
 * falls through to the 64×64 placeholder, whose colour comes from the name's hash, as does any
 * name starting with neither sparkline- nor sectormap.
 */
final class PlaceholderImages {
    private final int w, h;
    private final int[] px;

    private PlaceholderImages(int w, int h, int rgb) {
        this.w = w; this.h = h; px = new int[w * h];
        Arrays.fill(px, rgb);
    }

    /** The PNG for an image name such as "logo-nvxa.png", "sparkline-NVXA.png" or "sectormap-performance.png". */
    static byte[] render(String name, MarketData market) {
        String base = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        if (base.startsWith("sparkline-")) {
            Security s = market.bySymbol(base.substring("sparkline-".length()));
            if (s != null) return sparkline(s).encode();
        }
        if (base.startsWith("sectormap")) return sectorMap(market).encode();
        int c = 0x404040 | (base.hashCode() & 0x7f7f7f) | 0x202020;
        PlaceholderImages img = new PlaceholderImages(64, 64, c);
        img.fill(16, 16, 48, 48, (c & 0xfefefe) >> 1 | 0x808080);
        return img.encode();
    }

    private void fill(int x0, int y0, int x1, int y1, int rgb) {
        for (int y = Math.max(0, y0); y < Math.min(h, y1); y++)
            for (int x = Math.max(0, x0); x < Math.min(w, x1); x++) px[y * w + x] = rgb;
    }

    private void line(int x0, int y0, int x1, int y1, int rgb) {
        int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0), sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1, err = dx + dy;
        while (true) {
            fill(x0, y0, x0 + 2, y0 + 2, rgb);
            if (x0 == x1 && y0 == y1) return;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x0 += sx; }
            if (e2 <= dx) { err += dx; y0 += sy; }
        }
    }

    /** The last year of month-end closes plus today's price, green if up over the year. */
    private static PlaceholderImages sparkline(Security s) {
        double[] v = new double[s.history.length + 1];
        System.arraycopy(s.history, 0, v, 0, s.history.length);
        v[v.length - 1] = s.price;
        PlaceholderImages img = new PlaceholderImages(120, 40, 0xffffff);
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (double d : v) { lo = Math.min(lo, d); hi = Math.max(hi, d); }
        int colour = v[v.length - 1] >= v[0] ? 0x2e7d32 : 0xc62828;
        for (int i = 1; i < v.length; i++) {
            img.line(x(i - 1, v.length), y(v[i - 1], lo, hi), x(i, v.length), y(v[i], lo, hi), colour);
        }
        return img;
    }

    private static int x(int i, int n) { return 2 + i * 114 / Math.max(1, n - 1); }
    private static int y(double d, double lo, double hi) { return hi == lo ? 19 : 36 - (int) Math.round((d - lo) / (hi - lo) * 32); }

    /** A treemap of the data file's sectors: area by weight, green or red by the day's change. */
    private static PlaceholderImages sectorMap(MarketData market) {
        List<JsonObject> sectors = new ArrayList<>(market.items("sectors"));
        sectors.sort(Comparator.comparingDouble((JsonObject o) -> MarketData.num(o, "weight")).reversed());
        PlaceholderImages img = new PlaceholderImages(400, 300, 0xffffff);
        img.tile(sectors, 0, 0, 400, 300);
        return img;
    }

    private void tile(List<JsonObject> list, int x, int y, int tw, int th) {
        if (list.isEmpty()) return;
        if (list.size() == 1) {
            double ch = MarketData.num(list.get(0), "change");
            int k = (int) Math.min(255, 80 + Math.abs(ch) * 6000);
            fill(x + 1, y + 1, x + tw - 1, y + th - 1, ch >= 0 ? (k / 4) << 16 | k << 8 | (k / 4) : k << 16 | (k / 5) << 8 | (k / 5));
            return;
        }
        double total = list.stream().mapToDouble(o -> MarketData.num(o, "weight")).sum(), acc = 0;
        int cut = 0;
        while (cut < list.size() - 1 && acc + MarketData.num(list.get(cut), "weight") <= total / 2) acc += MarketData.num(list.get(cut++), "weight");
        if (cut == 0) acc = MarketData.num(list.get(cut++), "weight");
        double share = total == 0 ? 0.5 : acc / total;
        if (tw >= th) {
            int a = (int) Math.round(tw * share);
            tile(list.subList(0, cut), x, y, a, th);
            tile(list.subList(cut, list.size()), x + a, y, tw - a, th);
        } else {
            int a = (int) Math.round(th * share);
            tile(list.subList(0, cut), x, y, tw, a);
            tile(list.subList(cut, list.size()), x, y + a, tw, th - a);
        }
    }

    private byte[] encode() {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int yy = 0; yy < h; yy++) {
                    for (int xx = 0; xx < w; xx++) {
                        int c = px[yy * w + xx];
                        row[1 + xx * 3] = (byte) (c >> 16); row[2 + xx * 3] = (byte) (c >> 8); row[3 + xx * 3] = (byte) c;
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            put(ihdr, 0, w); put(ihdr, 4, h);
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24); b[at + 1] = (byte) (v >>> 16); b[at + 2] = (byte) (v >>> 8); b[at + 3] = (byte) v;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4], crc = new byte[4];
        put(len, 0, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 c = new CRC32();
        c.update(t); c.update(data);
        put(crc, 0, (int) c.getValue());
        out.writeBytes(len); out.writeBytes(t); out.writeBytes(data); out.writeBytes(crc);
    }
}
