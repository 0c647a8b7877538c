/*
 * Stand-in for the app's backend (the server at Constants.WEBSITE2) and for its SMS service, which cannot be had
 * here. A small working server on this machine only (127.0.0.1), built on the JDK's HTTP server and Gson: the
 * catalogue comes from seed.json beside this folder, everything else is state in memory that the requests change.
 * Verification codes are printed and kept for lastCode. Images come from img/ and from uploads.
 * Start alone: mvn -B -q test-compile exec:java -Dexec.mainClass=standin.BackendServer -Dexec.classpathScope=test -Dexec.args=8090
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Path DIR = Paths.get(System.getProperty("standin.dir", "stubs/server"));
    static final long HOUR = 3600000L;
    /** How long a sold-out new-buy period stays "announcing" before its winner is drawn. */
    static final int ANNOUNCE_SECONDS = Integer.getInteger("standin.announceSeconds", 60);

    interface Handler { JsonObject handle(Req r) throws Exception; }

    /** A refused request: its message becomes the msg of a failure reply. */
    static class Fail extends RuntimeException { Fail(String msg) { super(msg); } }

    static void refuse(boolean refused, String msg) { if (refused) throw new Fail(msg); }

    /** The parameters of one request, from its query string and its form or multipart body alike. */
    static class Req {
        final Map<String, List<String>> m = new HashMap<>();
        String p(String k) { List<String> l = m.get(k); return l == null ? null : l.get(0); }
        List<String> all(String k) { List<String> l = m.get(k); return l == null ? new ArrayList<String>() : l; }
        void add(String k, String v) { m.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
    }

    final HttpServer http;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Set<String> pwdResets = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    JsonObject db;

    BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        http.createContext("/", this::exchange);
        routes();
        reset();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8090")));
        System.out.println("Backend stand-in listening at " + s.url());
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }

    /** Back to the seed: the catalogue and users of seed.json, with its hour offsets turned into times from now. */
    public synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        times(db, now());
        codes.clear(); codeTimes.clear(); pwdResets.clear(); uploads.clear();
    }

    /** The last verification code sent to that mobile, or null. */
    public synchronized String lastCode(String mobile) { return codes.get(mobile); }

    static void times(JsonElement e, long now) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) times(c, now);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.endsWith("H") && o.get(k).isJsonPrimitive()) o.addProperty(k.substring(0, k.length() - 1), now + (long) (o.remove(k).getAsDouble() * HOUR));
            else times(o.get(k), now);
        }
    }

    // ---------------------------------------------------------------- transport

    void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") || path.startsWith("/upload/") || path.startsWith("/download/") || path.startsWith("/page/")) {
                file(ex, path);
                return;
            }
            Req r = new Req();
            form(r, ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) multipart(r, body, type);
            else form(r, new String(body, StandardCharsets.UTF_8));
            Handler h = routes.get(path);
            JsonObject reply;
            synchronized (this) {
                try {
                    // a password travels in a request body only, never in the URL
                    refuse(String.valueOf(ex.getRequestURI().getRawQuery()).matches("(.*&)?\\w*(?i:password)=.*"), "密码须放在请求体中");
                    reply = h == null ? fail("no such path: " + path) : h.handle(r);
                } catch (Fail f) {
                    reply = fail(f.getMessage());
                }
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(reply).replace("~/", url() + "/").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "application/json; charset=utf-8", GSON.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    void file(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] b = null;
        if (path.startsWith("/img/") && !name.contains("..") && Files.isRegularFile(DIR.resolve("img").resolve(name))) b = Files.readAllBytes(DIR.resolve("img").resolve(name));
        if (path.startsWith("/upload/")) synchronized (this) { b = uploads.get(name); }
        // The download body is only a short text that names the seed's versionCode, not an
        // installable package.
        if (path.startsWith("/download/")) b = ("stand-in update package " + db.getAsJsonObject("version").get("versionCode")).getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("/page/")) {
            send(ex, "text/html; charset=utf-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (b == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        send(ex, name.endsWith(".png") ? "image/png" : "application/octet-stream", b);
    }

    static void send(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.add(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void multipart(Req r, byte[] body, String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(i < 0 ? "" : part.substring(0, i));
            if (!m.find()) continue;
            String v = part.substring(i + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            r.add(m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- data helpers

    static long now() { return System.currentTimeMillis(); }
    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return empty(v) ? 0 : Double.parseDouble(v);
    }

    static long l(JsonObject o, String k) { return (long) d(o, k); }

    /** Adds the pairs key, value to o: JSON values as they are, numbers as numbers, anything else as text. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** A success reply with the pairs key, value. */
    static JsonObject ok(Object... kv) { return put(put(new JsonObject(), "result", "success", "msg", ""), kv); }

    static JsonObject okPage(JsonArray rows) { return ok("page", put(new JsonObject(), "resultList", rows)); }

    static JsonObject fail(String msg) { return put(new JsonObject(), "result", "fail", "msg", msg); }

    List<JsonObject> list(String coll) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The rows of coll whose field equals the value (compared as text), in seed order. */
    List<JsonObject> where(String coll, String field, Object value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(coll)) if (String.valueOf(value).equals(s(o, field))) l.add(o);
        return l;
    }

    JsonObject one(String coll, String field, Object value) {
        List<JsonObject> l = where(coll, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    void insert(String coll, JsonObject row) { db.getAsJsonArray(coll).add(row); }

    long seq() {
        long n = db.get("seq").getAsLong() + 1;
        db.addProperty("seq", n);
        return n;
    }

    /** One page of rows: pageNum counted from base (0 or 1), pageSize rows (10 when absent). */
    static List<JsonObject> page(List<JsonObject> rows, Req r, int base) {
        int size = empty(r.p("pageSize")) ? 10 : Integer.parseInt(r.p("pageSize").trim());
        int from = Math.max(0, ((empty(r.p("pageNum")) ? base : Integer.parseInt(r.p("pageNum").trim())) - base) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort((a, b) -> Long.compare(l(b, "at"), l(a, "at")));
        return l;
    }

    String store(String base64) {
        String b = base64.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
        String name = "u" + seq() + ".png";
        uploads.put(name, Base64.getMimeDecoder().decode(b));
        return "~/upload/" + name;
    }

    // ---------------------------------------------------------------- users

    JsonObject user(String id) { return empty(id) ? null : one("users", "userId", id); }

    JsonObject me(Req r) {
        JsonObject u = user(r.p("userId"));
        refuse(u == null, "请先登录");
        return u;
    }

    int cool(JsonObject u) { return (int) Math.max(0, (l(u, "coolUntil") - now()) / 1000); }

    JsonObject userBean(JsonObject u) {
        JsonObject a = u.deepCopy();
        a.remove("password"); a.remove("coolUntil"); a.remove("credit");
        a.addProperty("coolCount", cool(u));
        JsonObject counts = new JsonObject();
        for (String t : new String[]{"1", "2", "3"}) {
            int n = 0;
            for (JsonObject c : where("userCoupons", "userId", s(u, "userId")))
                if ("1".equals(s(c, "statusCode")) && t.equals(s(coupon(c), "typeCode"))) n++;
            counts.addProperty(t, n);
        }
        JsonObject o = ok("usCouCount", counts);
        put(o, "brAtCount", String.valueOf(follows(s(u, "userId"), "1").size()),
                "goAtCount", String.valueOf(follows(s(u, "userId"), "2").size()), "user", a);
        return o;
    }

    boolean codeOk(String mobile, String code) {
        Long t = codeTimes.get(mobile);
        return code != null && code.trim().equals(codes.get(mobile)) && t != null && now() - t < 10 * 60000;
    }

    JsonObject byMobile(String mobile) { return empty(mobile) ? null : one("users", "mobilePhone", mobile.trim()); }

    // ---------------------------------------------------------------- catalogue

    JsonObject goods(Object goodsId) { return one("goods", "goodsId", goodsId); }
    JsonObject brand(Object brandId) { return one("brands", "brandId", brandId); }
    JsonObject sell(Object goodsSellId) { return empty(String.valueOf(goodsSellId)) ? null : one("sells", "goodsSellId", goodsSellId); }
    JsonObject coupon(JsonObject userCoupon) { return one("coupons", "couponId", s(userCoupon, "couponId")); }
    boolean free(JsonObject g) { return "1".equals(s(g, "typeCode")); }

    /** The goods' current period: the newest one. */
    JsonObject current(JsonObject g) {
        JsonObject c = null;
        for (JsonObject p : where("sells", "goodsId", s(g, "goodsId"))) if (c == null || l(p, "periodsNum") > l(c, "periodsNum")) c = p;
        return c;
    }

    /** The current periods of the goods of that type, of one brand when brandId is given. */
    List<JsonObject> currents(String typeCode, String... brandId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : where("goods", "typeCode", typeCode))
            if (current(g) != null && (brandId.length == 0 || String.valueOf(brandId[0]).equals(s(g, "brandId")))) l.add(current(g));
        return l;
    }

    /** "1" in progress, "2" ended (new-buy: announced), "3" warming up (new-buy: announcing), from the clock. */
    String status(JsonObject sell) {
        if (free(goods(s(sell, "goodsId")))) return now() < l(sell, "start") ? "3" : now() >= l(sell, "end") ? "2" : "1";
        if (l(sell, "sellNum") < l(sell, "total")) return "1";
        if (now() < l(sell, "announce")) return "3";
        return "2";
    }

    List<JsonObject> follows(String userId, String typeCode) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : where("follows", "userId", userId)) if (typeCode.equals(s(f, "typeCode"))) l.add(f);
        return l;
    }

    boolean follows(String userId, String typeCode, Object id) {
        for (JsonObject f : follows(userId, typeCode)) if (String.valueOf(id).equals(s(f, "id"))) return true;
        return false;
    }

    /** A period as the app's ProductInfo: goods, brand and period keys, counts and countdowns for userId. */
    JsonObject product(JsonObject sell, String userId) {
        JsonObject g = goods(s(sell, "goodsId")), b = brand(s(g, "brandId")), p = new JsonObject();
        for (String k : new String[]{"goodsName", "goodsSrc", "price", "typeCode", "freightType", "coolPeriod", "couponId", "classifyTypeId"})
            p.addProperty(k, s(g, k) == null ? "" : s(g, k));
        String st = status(sell);
        long total = l(sell, "total"), sold = l(sell, "sellNum");
        put(p, "goodsId", l(g, "goodsId"), "brandId", l(g, "brandId"), "brandName", s(b, "brandName"),
                "brandImgSrc", s(b, "imgSrc"), "brandTypeCode", s(b, "brandTypeCode"),
                "goodsSellId", s(sell, "goodsSellId"), "periodsNum", s(sell, "periodsNum"),
                "total", String.valueOf(total), "sellNum", String.valueOf(sold), "quantity", total - sold,
                "compPercent", String.valueOf(total == 0 ? 0 : Math.round(sold * 1000.0 / total) / 10.0),
                "statusCode", st, "goodsStatusCode", "2", "shelvesStatus", "2", "startTime", date(l(sell, "start")),
                "endTime", sell.has("end") ? date(l(sell, "end")) : "");
        long count = "1".equals(st) && sell.has("end") ? l(sell, "end") - now() : "3".equals(st) && free(g) ? l(sell, "start") - now() : 0;
        put(p, "countDown", String.valueOf(Math.max(0, count / 1000)),
                "endTimeCountDown", String.valueOf(Math.max(0, count / 1000)));
        JsonObject u = user(userId);
        put(p, "coolCountDown", String.valueOf(u == null || !free(g) || "0".equals(s(g, "coolPeriod")) ? 0 : cool(u)),
                "isAttention", follows(userId, "2", l(g, "goodsId")) ? "1" : "0");
        if (!free(g)) {
            JsonObject w = winner(sell);
            put(p, "nickName", w == null ? "" : s(w, "nickName"), "winningNum", w == null ? "" : s(sell, "winningNum"),
                    "lootCount", w == null ? "0" : String.valueOf(codesOf(sell, s(w, "userId")).size()),
                    "announceTime", sell.has("announce") ? date(l(sell, "announce")) : "",
                    "announceTimeCount", String.valueOf("3".equals(st) ? (l(sell, "announce") - now()) / 1000 : 0));
        }
        return p;
    }

    JsonArray products(List<JsonObject> sells, String userId) {
        JsonArray a = new JsonArray();
        for (JsonObject s : sells) a.add(product(s, userId));
        return a;
    }

    // ---------------------------------------------------------------- new-buy draws

    List<String> codesOf(JsonObject sell, String userId) {
        List<String> l = new ArrayList<>();
        for (JsonObject t : where("loots", "goodsSellId", s(sell, "goodsSellId")))
            if (userId == null || userId.equals(s(t, "userId"))) for (JsonElement c : t.getAsJsonArray("codes")) l.add(c.getAsString());
        return l;
    }

    /**
     * The winner of a sold-out period once its announce time has come. The lucky number is computed from the
     * period's records: value A is the sum of the record times as HHmmssSSS, value B is 0, the number is 10000001 + (A + B) mod total.
     */
    JsonObject winner(JsonObject sell) {
        if (!"2".equals(status(sell))) return null;
        if (!sell.has("winningNum")) {
            long a = 0;
            for (JsonObject t : where("loots", "goodsSellId", s(sell, "goodsSellId")))
                a += hms(t);
            String num = String.valueOf(10000001 + a % Math.max(1, l(sell, "total")));
            sell.addProperty("winningNum", num);
            for (JsonObject t : where("loots", "goodsSellId", s(sell, "goodsSellId")))
                for (JsonElement c : t.getAsJsonArray("codes")) if (num.equals(c.getAsString())) sell.addProperty("winnerId", s(t, "userId"));
        }
        return user(s(sell, "winnerId"));
    }

    /** A record's time as HHmmssSSS: its part of value A. */
    static long hms(JsonObject t) { return Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(new Date(l(t, "at")))); }

    // ---------------------------------------------------------------- coupons, orders, messages

    static final Map<String, String> COUPON_STATUS = names("1", "未使用", "2", "已使用", "4", "已过期", "5", "已作废");
    static final Map<String, String> RECEIVE_STATUS = names("0", "待支付", "1", "待发货", "2", "已发货", "3", "已收货", "7", "已取消");
    static final String COMPENSATION = "不想让您抱憾的小领赠送您一张商家品牌优惠券,记得到【卡券中心】查收";

    static Map<String, String> names(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** A coupon template, or a user's coupon (then with its own id, status and dates), as the app's CouponInfo. */
    JsonObject couponInfo(JsonObject template, JsonObject mine) {
        JsonObject c = template.deepCopy(), b = brand(s(template, "brandId"));
        c.remove("stock"); c.remove("days");
        put(c, "brandName", s(b, "brandName"), "logoSrc", s(b, "imgSrc"),
                "typeCodeName", names("1", "折扣券", "2", "包邮券", "3", "冷却券").get(s(template, "typeCode")),
                "receiveCount", String.valueOf(where("userCoupons", "couponId", s(template, "couponId")).size()));
        JsonObject from = mine == null ? template : mine;
        put(c, "statusCode", mine == null ? "1" : s(mine, "statusCode"),
                "statusCodeName", COUPON_STATUS.get(mine == null ? "1" : s(mine, "statusCode")),
                "startTime", date(from.has("start") ? l(from, "start") : now()),
                "endTime", date(from.has("end") ? l(from, "end") : now() + l(template, "days") * 24 * HOUR));
        if (mine != null) c.add("userCouponId", mine.get("userCouponId"));
        return c;
    }

    JsonObject give(JsonObject u, JsonObject template) {
        JsonObject c = put(new JsonObject(), "userCouponId", seq(), "userId", s(u, "userId"), "couponId", l(template, "couponId"), "statusCode", "1",
                "start", now(), "end", now() + l(template, "days") * 24 * HOUR);
        insert("userCoupons", c);
        template.addProperty("stock", l(template, "stock") - 1);
        message(s(u, "userId"), "卡券到账", "一张" + s(template, "couponName") + "已放入您的卡券中心。", "1", s(c, "userCouponId"));
        return c;
    }

    /** Why the template cannot be given to the user, or null when it can. */
    String cannotGive(JsonObject u, JsonObject template) {
        if (template == null) return "本商品暂无可赠送的优惠券";
        if (l(template, "stock") <= 0) return "该优惠券已领完";
        for (JsonObject c : where("userCoupons", "userId", s(u, "userId")))
            if (s(template, "couponId").equals(s(c, "couponId")) && "1".equals(s(c, "statusCode"))) return "您已有一张该优惠券";
        return null;
    }

    void message(String userId, String title, String content, String type, String objectId) {
        JsonObject m = put(new JsonObject(), "messageId", seq(), "userId", userId, "title", title, "content", content, "readStatus", "0",
                "type", type, "objectId", objectId, "at", now());
        insert("messages", m);
    }

    /** The reasons, by code, that the user may not claim the period now; empty when the claim may go on. */
    Map<String, String> refusals(JsonObject u, JsonObject sell) {
        Map<String, String> m = new HashMap<>();
        if (sell == null || !free(goods(s(sell, "goodsId")))) m.put("1", "该商品不存在");
        else if (!"1".equals(status(sell))) m.put("1", "本期活动未在进行中");
        else {
            JsonObject g = goods(s(sell, "goodsId"));
            if (l(sell, "sellNum") >= l(sell, "total")) m.put("2", "本期商品已被领完");
            for (JsonObject r : where("receives", "goodsSellId", s(sell, "goodsSellId")))
                if (s(u, "userId").equals(s(r, "userId")) && "123".contains(s(r, "receiveStatusCode")))
                    m.put("3", "您已领取过本期商品");
            if (!"0".equals(s(g, "coolPeriod")) && cool(u) > 0) m.put("8", "您正处于冷却期，请稍后再领");
            if (m.isEmpty() && l(u, "credit") < l(g, "goodsCredit")) m.put("5", "您当前信用值userCredit，低于本商品要求的领取信用值goodsCredit");
        }
        return m;
    }

    double postage(JsonObject g, String province) {
        return "1".equals(s(g, "freightType")) ? 0 : "广东省".equals(province) ? 6.0 : 10.0;
    }

    JsonObject orderInfo(JsonObject r) {
        JsonObject sell = sell(s(r, "goodsSellId")), p = product(sell, null), o = new JsonObject();
        JsonObject a = r.has("addressee") ? r : one("addresses", "userId", s(r, "userId"));
        for (String k : new String[]{"goodsId", "brandId", "goodsName", "goodsSrc", "price", "total", "freightType", "typeCode", "brandName", "startTime", "endTime"}) o.add(k, p.get(k));
        put(o, "goodsSellId", l(sell, "goodsSellId"), "periodsNum", l(sell, "periodsNum"),
                "sellNum", l(sell, "sellNum"), "compPercent", Double.parseDouble(s(p, "compPercent")),
                "receiveId", l(r, "receiveId"), "orderNumber", s(r, "orderNumber"),
                "receiveStatusCode", s(r, "receiveStatusCode"),
                "receiveStatusCodeName", RECEIVE_STATUS.get(s(r, "receiveStatusCode")),
                "statusCode", s(r, "receiveStatusCode"),
                "statusCodeName", RECEIVE_STATUS.get(s(r, "receiveStatusCode")));
        String postage = String.format("%.2f", d(r, "postage"));
        put(o, "postageCost", postage, "totalMoney", postage, "par", "0.00", "payMoney", postage,
                "payMethodCodeName", d(r, "postage") > 0 ? "在线支付" : "免支付", "receiveDate", date(l(r, "at")),
                "addressee", a == null ? "" : s(a, "addressee"), "mobilePhone", a == null ? "" : s(a, "mobilePhone"),
                "addresseeProvinceId", a == null ? "" : s(a, "provinceId"),
                "addresseeCityId", a == null ? "" : s(a, "cityId"), "address", a == null ? "" : s(a, "address"),
                "logisticsNO", r.has("logisticsNO") ? s(r, "logisticsNO") : "",
                "expressName", r.has("expressName") ? s(r, "expressName") : "");
        return o;
    }

    JsonObject brandRow(JsonObject b) {
        JsonObject c = put(new JsonObject(), "brandId", b.get("brandId"), "brandName", b.get("brandName"), "imgSrc", b.get("imgSrc"), "brandDescribe", b.get("brandDescribe"));
        return c;
    }

    String number(String prefix) { return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq(); }

    // ---------------------------------------------------------------- routes

    void on(String path, Handler h) { routes.put(path, h); }

    void routes() {
        // users
        on("/userApp/sendVerificationCode", r -> {
            String m = r.p("account");
            refuse(m == null || !m.trim().matches("1\\d{10}"), "请输入正确的手机号码");
            refuse(codeTimes.containsKey(m.trim()) && now() - codeTimes.get(m.trim()) < 60000, "验证码发送太频繁，请稍后再试");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(m.trim(), code);
            codeTimes.put(m.trim(), now());
            // No SMS is sent: the code is printed to standard output and kept in codes, where
            // lastCode reads it back.
            System.out.println("[SMS stand-in] code for " + m.trim() + ": " + code);
            return ok();
        });
        on("/loginApp/appLogin", r -> {
            String name = r.p("userName");
            for (JsonObject u : list("users"))
                if (name != null && (name.equals(s(u, "userName")) || name.equals(s(u, "mobilePhone")) || name.equals(s(u, "email"))))
                    return String.valueOf(r.p("password")).equals(s(u, "password")) ? userBean(u) : fail("账号或密码错误");
            return fail("账号或密码错误");
        });
        on("/userApp/appRegister", r -> {
            String m = r.p("mobilePhone"), pwd = r.p("password"), email = r.p("email");
            refuse(m == null || !m.matches("1\\d{10}"), "请输入正确的手机号码");
            refuse(!codeOk(m, r.p("code")), "验证码错误");
            refuse(pwd == null || pwd.length() < 6, "密码至少6位");
            refuse(byMobile(m) != null || one("users", "userName", m) != null, "该手机号已注册");
            refuse(!empty(email) && one("users", "email", email) != null, "该邮箱已注册");
            JsonObject u = new JsonObject();
            String id = String.valueOf(seq());
            put(u, "userId", id, "userName", m, "nickName", "领友" + m.substring(7), "mobilePhone", m,
                    "email", empty(email) ? "" : email, "userNumber", "10" + id, "headSrc", "",
                    "userGradeName", "普通会员", "coolPeriod", 24, "balance", 0.0, "isCheckPhoneCode", "1",
                    "password", pwd, "credit", 80, "coolUntil", 0);
            insert("users", u);
            codes.remove(m);
            return userBean(u);
        });
        on("/userApp/findPwdCheckVerificationCode", r -> {
            JsonObject u = byMobile(r.p("mobilePhone"));
            refuse(u == null, "该手机号未注册");
            refuse(!codeOk(r.p("mobilePhone").trim(), r.p("code")), "验证码错误");
            pwdResets.add(s(u, "userId"));
            return ok("userId", s(u, "userId"));
        });
        on("/userApp/updateAppUser", r -> {
            JsonObject u = user(r.p("userId"));
            refuse(u == null || !pwdResets.contains(s(u, "userId")), "请先验证手机号");
            refuse(r.p("password") == null || r.p("password").length() < 6, "密码至少6位");
            u.addProperty("password", r.p("password"));
            pwdResets.remove(s(u, "userId"));
            return ok();
        });
        on("/userApp/updatePassword", r -> {
            JsonObject u = me(r);
            refuse(!String.valueOf(r.p("oldPassword")).equals(s(u, "password")), "原密码错误");
            refuse(r.p("newPassword") == null || r.p("newPassword").length() < 6, "密码至少6位");
            u.addProperty("password", r.p("newPassword"));
            return ok();
        });
        on("/userApp/bindUserMobilePhone", r -> {
            JsonObject u = me(r), other = byMobile(r.p("mobilePhone"));
            refuse(!codeOk(String.valueOf(r.p("mobilePhone")).trim(), r.p("code")), "验证码错误");
            refuse(other != null && other != u, "该手机号已被绑定");
            put(u, "mobilePhone", r.p("mobilePhone").trim(), "isCheckPhoneCode", "1");
            return ok();
        });
        on("/userApp/updateAppUserForAdro", r -> {
            JsonObject u = me(r);
            if (!empty(r.p("nickName"))) u.addProperty("nickName", r.p("nickName").trim());
            if (!empty(r.p("file"))) u.addProperty("headSrc", store(r.p("file")));
            return ok();
        });
        on("/userApp/loadUserMessage", r -> {
            JsonObject u = user(r.p("userId"));
            return u == null ? fail("用户不存在") : userBean(u);
        });
        on("/userApp/getUserMessageCount", r -> {
            refuse(user(r.p("userId")) == null, "用户不存在");
            int n = 0;
            for (JsonObject m : where("messages", "userId", r.p("userId"))) if ("0".equals(s(m, "readStatus"))) n++;
            return ok("messageCount", String.valueOf(n));
        });

        // home and tabs
        on("/bannerApp/loadBanner", r -> {
            List<JsonObject> l = where("banners", "type", r.p("type"));
            l.sort((a, b) -> Long.compare(l(a, "sequenceNum"), l(b, "sequenceNum")));
            return ok("list", arr(l));
        });
        on("/indexApp/findSelectedFree", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : currents("1")) if (!"2".equals(status(s)) && l.size() < 9) l.add(s);
            return ok("list", products(l, r.p("userId")));
        });
        on("/indexApp/findSelectedNewArrival", r -> ok("list", products(currents("2"), r.p("userId"))));
        on("/indexApp/findBrandList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject b : page(list("brands"), r, 1)) if (a.size() < 9) a.add(brandRow(b));
            return ok("list", a);
        });
        on("/freeApp/loadFreeGoodsPage", r -> {
            List<JsonObject> l = new ArrayList<>();
            String st = empty(r.p("statusCode")) ? "0" : r.p("statusCode");
            for (JsonObject s : currents("1")) if ("0".equals(st) || st.equals(status(s))) l.add(s);
            return okPage(products(page(l, r, 1), r.p("userId")));
        });
        on("/noticeInfoApp/loadNoticeInfoByShowPosition", r -> {
            JsonObject n = db.getAsJsonObject("notice").deepCopy();
            boolean valid = String.valueOf(r.p("showPosition")).equals(s(n, "showPosition")) && l(n, "start") <= now() && now() < l(n, "end");
            put(n, "startTime", date(l(n, "start")), "endTime", date(l(n, "end")), "createTime", date(l(n, "start")));
            n.remove("start"); n.remove("end");
            return ok("notice", valid ? n : null);
        });
        on("/bailingApp/findNewAppVersionInfo", r -> {
            JsonObject v = db.getAsJsonObject("version");
            refuse(empty(r.p("versionCode")) || Integer.parseInt(r.p("versionCode").trim()) >= l(v, "versionCode"), "已是最新版本");
            return ok("versionUrl", v.get("versionUrl"), "versionMessage", v.get("versionMessage"));
        });
        // follows, brands, categories, search
        on("/freeApp/saveAttention", r -> {
            me(r);
            refuse(empty(r.p("id")) || ("1".equals(r.p("typeCode")) ? brand(r.p("id")) : goods(r.p("id"))) == null, "关注的对象不存在");
            for (JsonObject f : follows(r.p("userId"), r.p("typeCode")))
                if (r.p("id").equals(s(f, "id"))) {
                    db.getAsJsonArray("follows").remove(f);
                    return ok();
                }
            JsonObject f = put(new JsonObject(), "userId", r.p("userId"), "typeCode", r.p("typeCode"), "id", Long.parseLong(r.p("id")));
            insert("follows", f);
            return ok();
        });
        on("/freeApp/loadAttentionPage", r -> {
            me(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : page(follows(r.p("userId"), "1".equals(r.p("typeCode")) ? "1" : "2"), r, 1))
                rows.add("1".equals(r.p("typeCode")) ? brandRow(brand(s(f, "id"))) : product(current(goods(s(f, "id"))), r.p("userId")));
            return okPage(arr(rows));
        });
        on("/bailingApp/findBrand", r -> {
            JsonObject b = brand(r.p("brandId"));
            refuse(b == null, "品牌不存在");
            JsonObject o = b.deepCopy();
            int followers = 0, claims = 0;
            for (JsonObject f : where("follows", "id", s(b, "brandId"))) if ("1".equals(s(f, "typeCode"))) followers++;
            for (JsonObject x : list("receives")) if (s(b, "brandId").equals(s(goods(s(sell(s(x, "goodsSellId")), "goodsId")), "brandId"))) claims++;
            put(o, "attentionCount", String.valueOf(followers), "receiveCount", String.valueOf(claims),
                    "isAttention", follows(r.p("userId"), "1", s(b, "brandId")) ? "1" : "0");
            return ok("brand", o);
        });
        on("/freeApp/loadFreeGoodsPageByBrandId", r -> {
            return okPage(products(currents("1", r.p("brandId")), r.p("userId")));
        });
        on("/newGoodApp/loadNewGoodsByBrandId", r -> {
            return ok("list", products(currents("2", r.p("brandId")), r.p("userId")));
        });
        on("/newGoodBuyApp/loadNewGoodsSellPageByBrandId", r -> {
            return ok("list", products(currents("2", r.p("brandId")), r.p("userId")), "msg", "即将开抢");
        });
        on("/newGoodApp/loadCouponByBrandId", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : where("coupons", "brandId", r.p("brandId"))) if (l(c, "stock") > 0) a.add(couponInfo(c, null));
            return ok("list", a);
        });
        on("/classifyTypeApp/findClassifyTypeInfo", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : list("classify")) {
                JsonObject o = c.deepCopy();
                put(o, "classifyAliasName", "", "enableCode", "1", "createTime", "", "updateTime", "");
                a.add(o);
            }
            return ok("classifyList", a);
        });
        on("/classifyTypeApp/findClassifyGoods", r -> {
            String id = r.p("classifyTypeId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : currents(empty(r.p("goodType")) ? "1" : r.p("goodType"))) {
                String c = s(goods(s(x, "goodsId")), "classifyTypeId");
                if (empty(id) || id.equals(c) || id.equals(s(one("classify", "classifyTypeId", c), "parentId"))) l.add(x);
            }
            return okPage(products(page(l, r, 1), r.p("userId")));
        });
        on("/freeApp/search", r -> {
            String v = r.p("value") == null ? "" : r.p("value").trim();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : list("goods"))
                if (current(g) != null && (s(g, "goodsName").contains(v) || s(brand(s(g, "brandId")), "brandName").contains(v))) l.add(current(g));
            return ok("list", products(page(l, r, 1), r.p("userId")));
        });

        // free claims and their orders
        on("/freeApp/goodsSellDetail", r -> {
            JsonObject g = goods(r.p("goodsId")), sell = g == null ? null : current(g);
            refuse(sell == null, "该商品不存在");
            JsonObject p = product(sell, r.p("userId")), img = new JsonObject();
            img.addProperty("imgSrc", s(g, "goodsSrc"));
            JsonArray imgs = new JsonArray(), rules = new JsonArray();
            imgs.add(img);
            p.add("goodsSrcList", imgs);
            rules.add("每位用户每期限领1份，领取后只需支付邮费");
            if (!"0".equals(s(g, "coolPeriod"))) rules.add("领取成功后进入" + s(g, "coolPeriod") + "小时冷却期，冷却期内不能再领");
            put(p, "ruleList", rules,
                    "detailsApp", "<p>" + s(g, "goodsName") + "</p><img src=\"" + s(g, "goodsSrc") + "\"/>");
            return ok("goods", p);
        });
        on("/freeApp/qualificationsApp", r -> {
            JsonObject u = user(r.p("userId")), sell = sell(r.p("goodsSellId")), o = new JsonObject();
            Map<String, String> m = u == null ? names("0", "请先登录") : refusals(u, sell);
            o.addProperty("result", m.isEmpty() ? "success" : "fail");
            if (!m.isEmpty()) o.add("msg", GSON.toJsonTree(m));
            put(o, "userCredit", l(u, "credit"),
                    "goodsCredit", sell == null ? 0 : l(goods(s(sell, "goodsId")), "goodsCredit"));
            return o;
        });
        on("/couponApp/saveCoupon", r -> {
            JsonObject u = me(r);
            JsonObject t = empty(r.p("couponId")) ? null : one("coupons", "couponId", r.p("couponId"));
            String why = cannotGive(u, t);
            refuse(why != null, why);
            return ok("coupon", couponInfo(t, give(u, t)), "msg", COMPENSATION);
        });
        on("/couponApp/obtainCoupon", r -> {
            JsonObject u = me(r), g = goods(r.p("goodsId")), t = g == null ? null : one("coupons", "couponId", s(g, "couponId"));
            String why = cannotGive(u, t);
            refuse(why != null, why);
            give(u, t);
            return ok();
        });
        on("/addressApp/findUserAddress", r -> {
            JsonObject u = me(r);
            JsonObject a = one("addresses", "userId", s(u, "userId"));
            if (a == null) return ok();
            a = a.deepCopy();
            put(a, "userName", u.get("userName"), "nickName", u.get("nickName"));
            return ok("address", a);
        });
        on("/addressApp/saveUserAddress", r -> {
            me(r);
            JsonObject a = new JsonObject();
            for (String k : new String[]{"userId", "addressee", "mobilePhone", "provinceId", "cityId", "address", "zipCode"}) {
                refuse(empty(r.p(k)) && !"zipCode".equals(k), "请填写完整的收货地址");
                a.addProperty(k, r.p(k) == null ? "" : r.p(k).trim());
            }
            refuse(!s(a, "mobilePhone").matches("1\\d{10}"), "请输入正确的手机号码");
            JsonObject old = one("addresses", "userId", r.p("userId"));
            if (old != null) db.getAsJsonArray("addresses").remove(old);
            insert("addresses", a);
            return ok("msg", "保存成功");
        });
        on("/freeApp/postage", r -> {
            JsonObject g = goods(r.p("goodsId"));
            refuse(g == null, "该商品不存在");
            refuse(empty(r.p("province")) || empty(r.p("city")), "请先设置您的收货地址");
            return ok("postage", postage(g, r.p("province")));
        });
        on("/orderApp/createGoodsOrder", r -> {
            JsonObject u = me(r), sell = sell(r.p("goodsSellId"));
            Map<String, String> m = refusals(u, sell);
            refuse(!m.isEmpty(), String.join("，", m.values()));
            JsonObject a = one("addresses", "userId", s(u, "userId"));
            refuse(a == null || empty(r.p("province")), "请先设置您的收货地址");
            JsonObject o = a.deepCopy();
            put(o, "receiveId", seq(), "goodsSellId", l(sell, "goodsSellId"), "orderNumber", number("B"),
                    "receiveStatusCode", "0", "provinceId", r.p("province"),
                    "cityId", empty(r.p("city")) ? "" : r.p("city"),
                    "postage", postage(goods(s(sell, "goodsId")), r.p("province")),
                    "specification", r.p("specification"), "at", now());
            insert("receives", o);
            return ok("orderNumber", o.get("orderNumber"));
        });
        on("/freeApp/lingkeOrderApp", r -> {
            JsonObject u = me(r), sell = sell(r.p("goodsSellId")), o = one("receives", "orderNumber", r.p("orderNumber"));
            if (o == null || !s(u, "userId").equals(s(o, "userId")) || !String.valueOf(r.p("goodsSellId")).equals(s(o, "goodsSellId")) || !"0".equals(s(o, "receiveStatusCode")))
                return fail("订单不存在");
            refuse(d(o, "postage") > 0 && empty(r.p("transactionNum")), "请先支付邮费");
            Map<String, String> m = refusals(u, sell);
            refuse(!m.isEmpty(), String.join("，", m.values()));
            JsonObject g = goods(s(sell, "goodsId"));
            sell.addProperty("sellNum", l(sell, "sellNum") + 1);
            put(o, "receiveStatusCode", "1", "at", now(), "payRef", r.p("transactionNum"));
            if (!"0".equals(s(g, "coolPeriod"))) u.addProperty("coolUntil", now() + l(g, "coolPeriod") * HOUR);
            message(s(u, "userId"), "领取成功", "您已成功领取" + s(g, "goodsName") + "，我们将尽快为您发货。", "2", s(o, "receiveId"));
            JsonObject t = one("coupons", "couponId", s(g, "couponId"));
            return cannotGive(u, t) == null ? ok("userCouponIds", s(give(u, t), "userCouponId")) : ok();
        });
        on("/couponApp/getCouponDetail", r -> {
            JsonArray a = new JsonArray();
            for (String id : String.valueOf(r.p("userCouponIds")).split(",")) {
                JsonObject c = one("userCoupons", "userCouponId", id.trim());
                refuse(c == null, "优惠券不存在");
                a.add(couponInfo(coupon(c), c));
            }
            return ok("userCouponList", a);
        });
        on("/userApp/freeOrder", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : newestFirst(where("receives", "userId", r.p("userId"))))
                if (!"0".equals(s(o, "receiveStatusCode")) && (empty(r.p("statusCode")) || r.p("statusCode").equals(s(o, "receiveStatusCode")))) l.add(orderInfo(o));
            return user(r.p("userId")) == null ? fail("请先登录") : okPage(arr(page(l, r, 0)));
        });
        on("/orderApp/orderDetail", r -> {
            JsonObject o = one("receives", "receiveId", r.p("receiveId")), t = one("loots", "receiveId", r.p("receiveId"));
            if (t == null) return o == null ? fail("订单不存在") : ok("orderDetail", orderInfo(o));
            // a new-buy participation: its numbers, paid partly from the balance (par) and partly online
            o = put(orderInfo(t), "orderNumber", s(t, "transactionNum"), "lootCount", String.valueOf(t.getAsJsonArray("codes").size()),
                    "totalMoney", String.format("%.2f", d(t, "payCoin") + d(t, "payMoney")), "par", String.format("%.2f", d(t, "payCoin")),
                    "payMoney", String.format("%.2f", d(t, "payMoney")), "payCoin", String.format("%.2f", d(t, "payCoin")),
                    "payMethodCodeName", d(t, "payMoney") > 0 ? "在线支付" : "余额支付");
            return ok("orderDetail", o);
        });
        on("/expressApp/findExpressTrace", r -> {
            JsonObject o = empty(r.p("expressNumber")) ? null : one("receives", "logisticsNO", r.p("expressNumber").trim());
            refuse(o == null, "未查到该快递单号的物流信息");
            String[] steps = {"快递员已揽件", "快件运输中", "快件正在派送", "已签收，感谢使用" + s(o, "expressName")};
            JsonArray a = new JsonArray();
            for (int i = 0; i < steps.length; i++) {
                long t = l(o, "ship") + i * 10 * HOUR;
                if (t > now() || i == 3 && !"3".equals(s(o, "receiveStatusCode"))) break;
                a.add(put(new JsonObject(), "time", date(t), "context", steps[i]));
            }
            JsonArray newest = new JsonArray();
            for (int i = a.size() - 1; i >= 0; i--) newest.add(a.get(i));
            return ok("list", newest, "expressName", o.get("expressName"), "expressNumber", o.get("logisticsNO"));
        });
        on("/couponApp/useCoolCoupon", r -> {
            JsonObject u = me(r), c = one("userCoupons", "userCouponId", r.p("userCouponId"));
            refuse(c == null || !s(u, "userId").equals(s(c, "userId")) || !"3".equals(s(coupon(c), "typeCode")), "该冷却券不存在");
            refuse(!"1".equals(s(c, "statusCode")), "该冷却券已不可用");
            c.addProperty("statusCode", "2");
            u.addProperty("coolUntil", Math.max(now(), l(u, "coolUntil") - l(coupon(c), "par") * 60000));
            return ok("coolCountDown", String.valueOf(cool(u)));
        });
        on("/userApp/loadUserCoupon", r -> {
            me(r);
            String st = empty(r.p("statusCode")) ? "1" : r.p("statusCode");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("userCoupons", "userId", r.p("userId")))
                if (st.equals(s(c, "statusCode")) && (empty(r.p("type")) || r.p("type").equals(s(coupon(c), "typeCode")))) l.add(couponInfo(coupon(c), c));
            return okPage(arr(page(l, r, 0)));
        });

        // new-buy periods
        on("/newGoodApp/loadNewGoods", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : list("sells"))
                if (!free(goods(s(x, "goodsId"))) && ("4".equals(r.p("type")) != "1".equals(status(x)))) l.add(x);
            if ("1".equals(r.p("type"))) l.sort((a, b) -> Double.compare(d(b, "sellNum") / d(b, "total"), d(a, "sellNum") / d(a, "total")));
            else l.sort((a, b) -> Long.compare(l(b, "start"), l(a, "start")));
            return ok("list", products(page(l, r, 1), r.p("userId")));
        });
        on("/newGoodApp/findNewGoodsDetail", r -> {
            JsonObject g = goods(r.p("goodsId"));
            refuse(g == null || free(g), "该商品不存在");
            JsonObject cur = current(g), sell = empty(r.p("goodsSellId")) ? cur : sell(r.p("goodsSellId"));
            refuse(sell == null || !s(g, "goodsId").equals(s(sell, "goodsId")), "该期不存在");
            JsonObject p = product(sell, r.p("userId")), w = winner(sell), d = new JsonObject();
            for (String k : new String[]{"goodsSellId", "goodsName", "goodsSrc", "periodsNum", "price", "total", "sellNum", "statusCode", "nickName", "lootCount", "winningNum", "announceTime", "announceTimeCount"})
                d.add(k, p.get(k));
            put(d, "headSrc", w == null ? "" : empty(s(w, "headSrc")) ? "~/img/head.png" : s(w, "headSrc"),
                    "userNumber", w == null ? "" : s(w, "userNumber"));
            JsonArray codes = new JsonArray();
            if (user(r.p("userId")) != null) for (String c : codesOf(sell, r.p("userId"))) codes.add(c);
            return ok("goodsSellDetail", d, "lootNumList", codes,
                    "newPeriodsNum", sell != cur && "1".equals(status(cur)) ? s(cur, "periodsNum") : "",
                    "userAttentionCount", p.get("isAttention"));
        });
        on("/receiveApp/record", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : newestFirst(where("loots", "goodsSellId", r.p("goodsSellId")))) {
                JsonObject u = user(s(t, "userId")), a = one("addresses", "userId", s(t, "userId")), o = new JsonObject();
                put(o, "cityId", a == null ? "" : s(a, "cityId"), "headSrc", s(u, "headSrc"),
                        "nickName", s(u, "nickName"), "provinceId", a == null ? "" : s(a, "provinceId"),
                        "receiveDate", date(l(t, "at")), "lootCount", String.valueOf(t.getAsJsonArray("codes").size()),
                        "ip", s(t, "ip"));
                l.add(o);
            }
            return ok("list", arr(page(l, r, 1)));
        });
        on("/newGoodApp/calculateDetail", r -> {
            // value B is 0 (no lottery), so expect names the period; the number shows once announced
            JsonObject sell = sell(r.p("goodsSellId"));
            refuse(sell == null || free(goods(s(sell, "goodsId"))), "该期不存在");
            long a = 0;
            JsonArray list = new JsonArray();
            for (JsonObject t : where("loots", "goodsSellId", s(sell, "goodsSellId"))) {
                a += hms(t);
                list.add(put(new JsonObject(), "createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(l(t, "at"))),
                        "recordNumber", String.valueOf(hms(t)), "memberName", s(user(s(t, "userId")), "nickName")));
            }
            return ok("valueA", String.valueOf(a), "valueB", "0", "expect", s(sell, "periodsNum"),
                    "winningNum", winner(sell) == null ? "" : s(sell, "winningNum"), "list", list);
        });
        on("/orderApp/getOrderNum", r -> ok("num", (number("2".equals(r.p("type")) ? "N" : "B"))));
        on("/newGoodApp/saveNewGoodsOrder", r -> {
            JsonObject u = me(r), sell = sell(r.p("goodsSellId"));
            refuse(sell == null || free(goods(s(sell, "goodsId"))) || !"1".equals(status(sell)), "本期已结束");
            int n = (int) Double.parseDouble(String.valueOf(r.p("tNum")));
            double coins = empty(r.p("pC")) ? 0 : Double.parseDouble(r.p("pC")), money = empty(r.p("pM")) ? 0 : Double.parseDouble(r.p("pM"));
            long sold = l(sell, "sellNum");
            refuse(n < 1 || sold + n > l(sell, "total"), "剩余人次不足");
            refuse(coins > d(u, "balance"), "余额不足");
            refuse(coins + money + 1e-6 < n * d(goods(s(sell, "goodsId")), "price"), "支付金额不足");
            u.addProperty("balance", Math.round((d(u, "balance") - coins) * 100) / 100.0);
            JsonObject t = new JsonObject();
            JsonArray codes = new JsonArray();
            for (long i = sold; i < sold + n; i++) codes.add(String.valueOf(10000001 + i));
            put(t, "receiveId", seq(), "receiveStatusCode", "1", "payCoin", coins, "payMoney", money,
                    "goodsSellId", l(sell, "goodsSellId"), "userId", s(u, "userId"), "codes", codes,
                    "transactionNum", empty(r.p("transactionNum")) ? number("N") : r.p("transactionNum"),
                    "ip", "127.0.0.1", "at", now());
            insert("loots", t);
            sell.addProperty("sellNum", sold + n);
            if (sold + n == l(sell, "total")) {
                sell.addProperty("announce", now() + ANNOUNCE_SECONDS * 1000L);
                JsonObject next = put(new JsonObject(), "goodsSellId", seq(), "goodsId", sell.get("goodsId"),
                        "periodsNum", l(sell, "periodsNum") + 1, "total", sell.get("total"), "sellNum", 0,
                        "start", now());
                insert("sells", next);
            }
            List<String> list = new ArrayList<>();
            for (JsonElement c : codes) list.add(c.getAsString());
            return ok("lootNums", String.join(",", list));
        });
        on("/userApp/newGoodsOrder", r -> {
            me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : newestFirst(where("loots", "userId", r.p("userId")))) {
                JsonObject sell = sell(s(t, "goodsSellId")), p = product(sell, r.p("userId")), w = winner(sell);
                if (!empty(r.p("statusCode")) && !r.p("statusCode").equals(s(p, "statusCode"))) continue;
                put(p, "lootCount", String.valueOf(t.getAsJsonArray("codes").size()),
                        "winLootCount", w == null ? "" : String.valueOf(codesOf(sell, s(w, "userId")).size()),
                        "winningUserId", w == null ? "" : s(w, "userId"), "orderNumber", s(t, "transactionNum"),
                        "receiveId", l(t, "receiveId"), "receiveStatusCode", s(t, "receiveStatusCode"));
                l.add(p);
            }
            return ok("list", arr(page(l, r, 0)));
        });

        // wallet, messages, posts
        on("/rechargeApp/findUserRecharge", r -> {
            me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : newestFirst(where("recharges", "userId", r.p("userId")))) {
                l.add(put(new JsonObject(), "transactionNum", c.get("transactionNum"), "createTime", date(l(c, "at")),
                        "money", c.get("money")));
            }
            return ok("list", arr(page(l, r, 0)));
        });
        on("/rechargeApp/saveUserRecharge", r -> {
            JsonObject u = me(r);
            double money = empty(r.p("money")) ? 0 : Double.parseDouble(r.p("money"));
            refuse(money <= 0, "请输入充值金额");
            refuse(empty(r.p("transactionNum")) || one("recharges", "payRef", r.p("transactionNum")) != null, "支付流水号无效");
            JsonObject c = put(new JsonObject(), "userId", s(u, "userId"), "transactionNum", number("R"), "payRef", r.p("transactionNum"),
                    "money", String.format("%.2f", money), "payMethodCode", r.p("payMethodCode"), "at", now());
            insert("recharges", c);
            u.addProperty("balance", Math.round((d(u, "balance") + money) * 100) / 100.0);
            return ok("transactionNum", c.get("transactionNum"), "money", c.get("money"), "balance", u.get("balance"));
        });
        on("/userApp/findUserMessagePage", r -> {
            me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : newestFirst(where("messages", "userId", r.p("userId")))) {
                JsonObject o = m.deepCopy();
                o.remove("at");
                o.addProperty("createTime", date(l(m, "at")));
                l.add(o);
            }
            return ok("list", arr(page(l, r, 1)));
        });
        on("/userApp/readUserMessage", r -> {
            me(r);
            for (JsonObject m : where("messages", "userId", r.p("userId")))
                if ("all".equals(r.p("messageId")) || s(m, "messageId").equals(r.p("messageId"))) m.addProperty("readStatus", "1");
            return ok();
        });
        on("/postsApp/showPosts", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newestFirst(list("posts"))) {
                if (!empty(r.p("goodsId")) && !r.p("goodsId").equals(s(x, "goodsId"))) continue;
                JsonObject u = user(s(x, "userId")), o = new JsonObject();
                put(o, "headSrc", u.get("headSrc"), "userName", u.get("nickName"),
                        "goodsName", goods(s(x, "goodsId")).get("goodsName"), "content", x.get("content"),
                        "createDate", date(l(x, "at")), "imgUrl1", x.get("imgUrl1"));
                l.add(o);
            }
            return okPage(arr(page(l, r, 1)));
        });
        on("/postsApp/savePostsForImgBase64", r -> {
            me(r);
            refuse(goods(r.p("goodsId")) == null, "该商品不存在");
            refuse(empty(r.p("content")) && r.all("files").isEmpty(), "请输入晒单内容");
            List<String> urls = new ArrayList<>();
            for (String f : r.all("files")) if (!empty(f)) urls.add(store(f));
            JsonObject x = put(new JsonObject(), "postId", seq(), "userId", r.p("userId"), "goodsId", Long.parseLong(r.p("goodsId")),
                    "content", r.p("content") == null ? "" : r.p("content"), "imgUrl1", String.join(",", urls),
                    "at", now());
            insert("posts", x);
            return ok();
        });
        on("/receiveApp/isReceiveByGoodsIdAndUserId", r -> {
            for (JsonObject o : where("receives", "userId", r.p("userId")))
                if ("123".contains(s(o, "receiveStatusCode")) && s(sell(s(o, "goodsSellId")), "goodsId").equals(r.p("goodsId"))) return ok();
            return fail("您还没有领取该商品，不能晒单");
        });
    }
}
