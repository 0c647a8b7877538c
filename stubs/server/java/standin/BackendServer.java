/*
 * Stand-in for the app's backend (the server at Constants.WEBSITE2) and for its SMS service, which cannot be had
 * here. A small working server on this machine only (127.0.0.1), built on the JDK's HTTP server and Gson: the
 * catalogue comes from seed.json beside this folder, everything else is state in memory that the requests change.
 * Verification codes are printed and kept for lastCode. Images come from img/ and from uploads.
 * Start alone: mvn -B -q test-compile exec:java -Dexec.mainClass=standin.BackendServer -Dexec.classpathScope=test -Dexec.args=8090
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Path DIR = Paths.get(System.getProperty("standin.dir", "stubs/server"));
    static final long HOUR = 3600000L;

    interface Handler { JsonObject handle(Req r) throws Exception; }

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
                reply = h == null ? fail("no such path: " + path) : h.handle(r);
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

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("msg", "");
        return o;
    }

    static JsonObject ok(String key, JsonElement v) {
        JsonObject o = ok();
        o.add(key, v);
        return o;
    }

    static JsonObject okPage(JsonArray rows) {
        JsonObject p = new JsonObject();
        p.add("resultList", rows);
        return ok("page", p);
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "fail");
        o.addProperty("msg", msg);
        return o;
    }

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
        o.addProperty("brAtCount", String.valueOf(follows(s(u, "userId"), "1").size()));
        o.addProperty("goAtCount", String.valueOf(follows(s(u, "userId"), "2").size()));
        o.add("user", a);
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

    List<JsonObject> currents(String typeCode) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : where("goods", "typeCode", typeCode)) if (current(g) != null) l.add(current(g));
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
        p.addProperty("goodsId", l(g, "goodsId"));
        p.addProperty("brandId", l(g, "brandId"));
        p.addProperty("brandName", s(b, "brandName"));
        p.addProperty("brandImgSrc", s(b, "imgSrc"));
        p.addProperty("brandTypeCode", s(b, "brandTypeCode"));
        p.addProperty("goodsSellId", s(sell, "goodsSellId"));
        p.addProperty("periodsNum", s(sell, "periodsNum"));
        p.addProperty("total", String.valueOf(total));
        p.addProperty("sellNum", String.valueOf(sold));
        p.addProperty("quantity", total - sold);
        p.addProperty("compPercent", String.valueOf(total == 0 ? 0 : Math.round(sold * 1000.0 / total) / 10.0));
        p.addProperty("statusCode", st);
        p.addProperty("goodsStatusCode", "2");
        p.addProperty("shelvesStatus", "2");
        p.addProperty("startTime", date(l(sell, "start")));
        p.addProperty("endTime", sell.has("end") ? date(l(sell, "end")) : "");
        long count = "1".equals(st) && sell.has("end") ? l(sell, "end") - now() : "3".equals(st) && free(g) ? l(sell, "start") - now() : 0;
        p.addProperty("countDown", String.valueOf(Math.max(0, count / 1000)));
        p.addProperty("endTimeCountDown", String.valueOf(Math.max(0, count / 1000)));
        JsonObject u = user(userId);
        p.addProperty("coolCountDown", String.valueOf(u == null || "0".equals(s(g, "coolPeriod")) ? 0 : cool(u)));
        p.addProperty("isAttention", follows(userId, "2", l(g, "goodsId")) ? "1" : "0");
        if (!free(g)) {
            JsonObject w = winner(sell);
            p.addProperty("nickName", w == null ? "" : s(w, "nickName"));
            p.addProperty("winningNum", w == null ? "" : s(sell, "winningNum"));
            p.addProperty("lootCount", w == null ? "0" : String.valueOf(codesOf(sell, s(w, "userId")).size()));
            p.addProperty("announceTime", sell.has("announce") ? date(l(sell, "announce")) : "");
            p.addProperty("announceTimeCount", String.valueOf("3".equals(st) ? (l(sell, "announce") - now()) / 1000 : 0));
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
     * period's records: value A is the sum of the record times as HHmmssSSS, the number is 10000001 + A mod total.
     */
    JsonObject winner(JsonObject sell) {
        if (!"2".equals(status(sell))) return null;
        if (!sell.has("winningNum")) {
            long a = 0;
            for (JsonObject t : where("loots", "goodsSellId", s(sell, "goodsSellId")))
                a += Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(new Date(l(t, "at"))));
            String num = String.valueOf(10000001 + a % Math.max(1, l(sell, "total")));
            sell.addProperty("winningNum", num);
            for (JsonObject t : where("loots", "goodsSellId", s(sell, "goodsSellId")))
                for (JsonElement c : t.getAsJsonArray("codes")) if (num.equals(c.getAsString())) sell.addProperty("winnerId", s(t, "userId"));
        }
        return user(s(sell, "winnerId"));
    }

    // ---------------------------------------------------------------- routes

    void on(String path, Handler h) { routes.put(path, h); }

    void routes() {
        // users
        on("/userApp/sendVerificationCode", r -> {
            String m = r.p("account");
            if (m == null || !m.trim().matches("1\\d{10}")) return fail("请输入正确的手机号码");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(m.trim(), code);
            codeTimes.put(m.trim(), now());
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
            if (m == null || !m.matches("1\\d{10}")) return fail("请输入正确的手机号码");
            if (!codeOk(m, r.p("code"))) return fail("验证码错误");
            if (pwd == null || pwd.length() < 6) return fail("密码至少6位");
            if (byMobile(m) != null || one("users", "userName", m) != null) return fail("该手机号已注册");
            if (!empty(email) && one("users", "email", email) != null) return fail("该邮箱已注册");
            JsonObject u = new JsonObject();
            String id = String.valueOf(seq());
            u.addProperty("userId", id);
            u.addProperty("userName", m);
            u.addProperty("nickName", "领友" + m.substring(7));
            u.addProperty("mobilePhone", m);
            u.addProperty("email", empty(email) ? "" : email);
            u.addProperty("userNumber", "10" + id);
            u.addProperty("headSrc", "");
            u.addProperty("userGradeName", "普通会员");
            u.addProperty("coolPeriod", 24);
            u.addProperty("balance", 0.0);
            u.addProperty("isCheckPhoneCode", "1");
            u.addProperty("password", pwd);
            u.addProperty("credit", 80);
            u.addProperty("coolUntil", 0);
            db.getAsJsonArray("users").add(u);
            codes.remove(m);
            return userBean(u);
        });
        on("/userApp/findPwdCheckVerificationCode", r -> {
            JsonObject u = byMobile(r.p("mobilePhone"));
            if (u == null) return fail("该手机号未注册");
            if (!codeOk(r.p("mobilePhone").trim(), r.p("code"))) return fail("验证码错误");
            pwdResets.add(s(u, "userId"));
            JsonObject o = ok();
            o.addProperty("userId", s(u, "userId"));
            return o;
        });
        on("/userApp/updateAppUser", r -> {
            JsonObject u = user(r.p("userId"));
            if (u == null || !pwdResets.contains(s(u, "userId"))) return fail("请先验证手机号");
            if (r.p("password") == null || r.p("password").length() < 6) return fail("密码至少6位");
            u.addProperty("password", r.p("password"));
            pwdResets.remove(s(u, "userId"));
            return ok();
        });
        on("/userApp/updatePassword", r -> {
            JsonObject u = user(r.p("userId"));
            if (u == null) return fail("请先登录");
            if (!String.valueOf(r.p("oldPassword")).equals(s(u, "password"))) return fail("原密码错误");
            if (r.p("newPassword") == null || r.p("newPassword").length() < 6) return fail("密码至少6位");
            u.addProperty("password", r.p("newPassword"));
            return ok();
        });
        on("/userApp/bindUserMobilePhone", r -> {
            JsonObject u = user(r.p("userId")), other = byMobile(r.p("mobilePhone"));
            if (u == null) return fail("用户不存在");
            if (!codeOk(String.valueOf(r.p("mobilePhone")).trim(), r.p("code"))) return fail("验证码错误");
            if (other != null && other != u) return fail("该手机号已被绑定");
            u.addProperty("mobilePhone", r.p("mobilePhone").trim());
            u.addProperty("isCheckPhoneCode", "1");
            return ok();
        });
        on("/userApp/updateAppUserForAdro", r -> {
            JsonObject u = user(r.p("userId"));
            if (u == null) return fail("用户不存在");
            if (!empty(r.p("nickName"))) u.addProperty("nickName", r.p("nickName").trim());
            if (!empty(r.p("file"))) u.addProperty("headSrc", store(r.p("file")));
            return ok();
        });
        on("/userApp/loadUserMessage", r -> {
            JsonObject u = user(r.p("userId"));
            return u == null ? fail("用户不存在") : userBean(u);
        });
        on("/userApp/getUserMessageCount", r -> {
            if (user(r.p("userId")) == null) return fail("用户不存在");
            int n = 0;
            for (JsonObject m : where("messages", "userId", r.p("userId"))) if ("0".equals(s(m, "readStatus"))) n++;
            JsonObject o = ok();
            o.addProperty("messageCount", String.valueOf(n));
            return o;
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
            for (JsonObject b : page(list("brands"), r, 1)) {
                JsonObject c = new JsonObject();
                c.add("brandId", b.get("brandId"));
                c.add("brandName", b.get("brandName"));
                c.add("imgSrc", b.get("imgSrc"));
                if (a.size() < 9) a.add(c);
            }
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
            n.addProperty("startTime", date(l(n, "start")));
            n.addProperty("endTime", date(l(n, "end")));
            n.addProperty("createTime", date(l(n, "start")));
            n.remove("start"); n.remove("end");
            return ok("notice", valid ? n : null);
        });
        on("/bailingApp/findNewAppVersionInfo", r -> {
            JsonObject v = db.getAsJsonObject("version");
            if (empty(r.p("versionCode")) || Integer.parseInt(r.p("versionCode").trim()) >= l(v, "versionCode")) return fail("已是最新版本");
            JsonObject o = ok();
            o.add("versionUrl", v.get("versionUrl"));
            o.add("versionMessage", v.get("versionMessage"));
            return o;
        });
    }
}
