// Stands in for the app's server and for the Qiniu image store: java -cp gson.jar Backend.java <dataDir> [server.p12]
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.*;

public class Backend {
    static class Account { int id; String mobile, password, name, image, type, servicename, facilitator; Integer referrer; }
    static class Area { int id, level, parent; String adcode, name; }
    static class Category { String id, name, level, state; }
    static class Terminal { String id, name, status; int owner; }
    static class Trade { String out_trade_no, posid, money, time; int kind, day; }
    static class RedPacket { String id, out_trade_no, money; boolean claimed; }
    static class Kind { int first, second, label; String title, explain = ""; }
    static class Entry { String id, money, time; int owner, first, second, day; }
    static class Invitation { int id; String image, service_name, add_time, waiter_name, status; }
    static class Seed {
        List<Account> accounts; Map<String, Boolean> referred; List<Area> areas; List<Category> categories;
        List<Terminal> terminals; List<Trade> trades; List<RedPacket> redPackets; List<Kind> kinds; List<Entry> ledger;
        List<Invitation> invitations;
    }
    static class App { String url, clearCache; }
    static class Share { String link, title, descr, imageUrl; }
    static class Settings { String maintenance, helpUrl; Map<String, App> apps; Share share; }

    static class Fail extends RuntimeException {
        final int code; final Object body;
        Fail(int code, Object body) { super(null, null, false, false); this.code = code; this.body = body; }
    }

    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final String AK = "zhuanbei-ak", BUCKET = "zhuanbei", IMG = "http://static.appserver.example/upload/",
            RELOGIN = "登录已失效，请重新登录";
    static final byte[] SK = new byte[20];
    static Path dir;
    static Seed d;
    static int seq = 100000;
    static final Map<String, Account> sessions = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, byte[]> store = new HashMap<>();
    static final Map<String, Map<String, String>> applications = new HashMap<>();
    // the request being handled; one thread serves both servers
    static HttpExchange x;
    static Map<String, String> p;
    static byte[] body;
    static Settings st;
    static Account cur;

    public static void main(String[] args) throws Exception {
        dir = Paths.get(args[0]).toAbsolutePath();
        d = G.fromJson(Files.readString(dir.resolve("seed.json")), Seed.class);
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("images"))) {
            for (Path f : ds) store.put(f.getFileName().toString(), Files.readAllBytes(f));
        }
        RND.nextBytes(SK);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args.length > 1 ? args[1] : dir.resolveSibling("server.p12").toString())) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String bind = System.getProperty("bind", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(bind, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        var one = Executors.newSingleThreadExecutor();
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", Backend::handle);
            s.setExecutor(one);
            s.start();
        }
        System.out.println("Backend listening on " + bind + ":80 and :443");
    }

    static void handle(HttpExchange ex) throws IOException {
        x = ex;
        int code = 200;
        Object r;
        try {
            st = G.fromJson(Files.readString(dir.resolve("settings.json")), Settings.class);
            if (!st.maintenance.isEmpty()) {
                // header values go out byte by byte: send the UTF-8 bytes, which okhttp reads back as UTF-8
                x.getResponseHeaders().add("SysMsg", new String(st.maintenance.getBytes(UTF_8), ISO_8859_1));
                throw new Fail(502, failBody(st.maintenance));
            }
            String host = x.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "").toLowerCase();
            String url = (x instanceof HttpsExchange ? "https://" : "http://") + host + x.getRequestURI().getRawPath();
            body = x.getRequestBody().readAllBytes();
            p = new HashMap<>();
            form(x.getRequestURI().getRawQuery());
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || !ct.startsWith("multipart/")) form(new String(body, UTF_8));
            String tok = x.getRequestHeaders().getFirst("token");
            String cookie = x.getRequestHeaders().getFirst("Cookie");
            cur = sessions.get(tok != null ? tok : cookie == null ? "" : cookie.replaceFirst(".*SESSION=([^;]*).*", "$1"));
            if (tok != null) user();
            if (url.startsWith(IMG)) {
                byte[] b = store.get(url.substring(IMG.length()));
                if (b == null) throw new Fail(404, m("msg", "not found"));
                send(200, b, "image/" + (b[0] == (byte) 0x89 ? "png" : "jpeg"));
                return;
            }
            r = route(url);
        } catch (Fail f) {
            code = f.code;
            r = f.body;
        } catch (Exception e) {
            code = 500;
            r = m("msg", e.toString());
        }
        send(code, G.toJson(r).getBytes(UTF_8), "application/json; charset=utf-8");
    }

    static Object route(String url) throws Exception {
        return switch (url) {
            case "https://api.example/api/v1/checkAndroidVersion" -> version();
            case "https://api.example/zanbei/api/v1/mobile/user/login", "https://api.example/api/v1/mobile/user/login" -> login();
            case "https://api.appserver.example/zanbei/api/v1/mobile/user/sendSms" -> sendSms();
            case "https://api.appserver.example/zanbei/api/v1/mobile/user/register" -> register();
            case "https://api.appserver.example/zanbei/api/v1/mobile/user/bindingRecommend" -> bindingRecommend();
            case "https://api.example/api/v1/mobile/user/saveUser",
                    "https://api.appserver.example/zanbei/api/v1/mobile/user/saveUser" -> saveUser();
            case "https://api.example/api/v1/mobile/user/appShare", "https://api.example/zanbei/api/v1/mobile/user/appShare" -> appShare();
            case "https://api.example/zanbei/api/v1/mobile/alipay/tradeQuery" -> tradeQuery();
            case "https://api.example/zanbei/api/v1/mobile/redpacket/getRedPacket" -> getRedPacket();
            case "https://api.merchant.example/app/api/v1/mobile/business/auth" -> auth();
            case "https://api.merchant.example/app/api/v1/mobile/waiter/waiterDetail" -> ok(invitation());
            case "https://api.merchant.example/app/api/v1/mobile/waiter/updateStatus" -> updateStatus();
            case "https://api.example/app/api/v1/mobile/business/getCategoryList" -> ok(d.categories.stream()
                    .filter(c -> c.level.equals(p("level")) && c.state.equals(p("state"))).toList());
            case "https://api.example/app/api/v1/mobile/business/initArea" -> m("status", "OK", "message", d.areas.stream()
                    .filter(a -> p("level").equals("" + a.level) && p("parent_id").equals(a.parent == 0 ? "" : "" + a.parent)).toList());
            case "https://api.example/app/api/v1/mobile/business/uploadAuth" -> uploadAuth();
            case "http://web.example/merchant/apply" -> Optional.ofNullable(applications.get(p("id"))).orElseThrow(() -> fail("申请不存在"));
            case "https://backend.example/app/api/v1/mobile/business/getUploadTokenAndKey" -> uploadToken();
            case "https://api.example/service/api/v1/mobile/serviceprovider/isFacilitator" -> isFacilitator();
            case "https://api.example/service/api/v1/mobile/pos/getPosNumber" -> posNumber();
            case "https://api-server.example/zanbei/api/v1/mobile/user/getUserInfo" -> userInfo();
            case "https://api-server.example/zanbei/api/v1//mobile/variables/getHelpUrl" -> ok(m("value", st.helpUrl));
            case "https://api-server.example/zanbei/api/v1/mobile/pos/paymentDetails" -> paymentDetails();
            case "https://api.example/api/v1/mobile/accounttrade/selectAccountTradeList" -> accountList();
            case "https://api.appserver.example/zanbei/api/v1/mobile/accounttrade/selectAccountTradeDetailNew" -> accountDetail();
            case "https://uc.qbox.me/v2/query" -> zone();
            case "http://upload.qiniup.com/", "http://up.qiniup.com/" -> upload();
            case "https://uplog.qbox.me/log/3" -> m();
            default -> throw new Fail(404, m("msg", "not found"));
        };
    }

    static Object version() {
        App a = st.apps.get(p("appid"));
        if (a == null) throw new Fail(500, m("msg", "未知的应用"));
        return a;
    }

    static Object login() {
        Account a = account(p("userCode"));
        if (a == null) throw fail("账号不存在");
        if (!a.password.equals(p("password"))) throw fail("密码错误");
        open(a).forEach((k, v) -> x.getResponseHeaders().add(k, "" + v));
        return m("status", "SUCCESS", "msg", "登录成功");
    }

    static Object sendSms() throws IOException {
        String mobile = p("mobile");
        if (!mobile.matches("\\d{11}")) throw fail("请输入正确的手机号码");
        if (account(mobile) != null) throw fail("该手机号已注册");
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(mobile, code);
        Files.writeString(dir.resolve("sms-outbox.txt"), mobile + " " + code + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return ok(m("msg", "验证码已发送"));
    }

    static Object register() {
        String mobile = p("mobile");
        if (!p("code").equals(codes.get(mobile))) throw fail("验证码错误");
        if (p("password").isEmpty()) throw fail("请输入密码");
        if (account(mobile) != null) throw fail("该手机号已注册");
        codes.remove(mobile);
        Account a = new Account();
        a.id = seq++;
        a.mobile = a.name = mobile;
        a.password = p("password");
        a.type = a.facilitator = "0";
        d.accounts.add(a);
        Map<String, Object> s = open(a);
        s.put("recommend", d.referred.containsKey(mobile));
        s.put("push_show", d.referred.getOrDefault(mobile, false));
        return ok(s);
    }

    static Object bindingRecommend() {
        Account u = user(), r = d.accounts.stream().filter(a -> p("recommend_id").equals("" + a.id)).findFirst().orElse(null);
        if (r == null || r == u) throw fail("推荐人不存在");
        if (u.referrer != null) throw fail("已绑定推荐人");
        u.referrer = r.id;
        return ok(m("msg", "绑定成功"));
    }

    static Object saveUser() {
        Account u = user();
        switch (p("changeType")) {
            case "name" -> {
                if (p("name").isBlank()) throw fail("请输入姓名");
                u.name = p("name");
            }
            case "mobile" -> {
                Account o = account(p("mobile"));
                if (!p("mobile").matches("\\d{11}")) throw fail("请输入正确的手机号码");
                if (o != null && o != u) throw fail("该手机号已被使用");
                u.mobile = p("mobile");
            }
            case "password" -> {
                if (!u.password.equals(p("oldPassword"))) throw fail("旧密码错误");
                if (p("newPassword").isEmpty()) throw fail("新密码不能为空");
                if (!p("newPassword").equals(p("checkNewPassword"))) throw fail("两次输入的新密码不一致");
                u.password = p("newPassword");
            }
            default -> throw fail("未知的修改类型");
        }
        return ok(m("msg", "修改成功"));
    }

    static Object userInfo() {
        Account u = user(), sp = u.referrer == null ? null : d.accounts.stream().filter(a -> a.id == u.referrer).findFirst().get();
        return m("status", "SUCCESS", "code", "0", "data", m("image", u.image, "name", u.name, "servicename", u.servicename,
                "sp_name", sp == null ? "" : sp.name, "sp_mobile", sp == null ? "" : sp.mobile));
    }

    static Object appShare() {
        Account u = user();
        return ok(m("webpageUrl", st.share.link + u.id, "title", st.share.title, "descr", st.share.descr, "imageUrl", st.share.imageUrl));
    }

    static Object isFacilitator() {
        String f = user().facilitator;
        if (!f.equals("1") && !f.equals("2")) throw fail("您还不够资格成为服务商");
        return ok(m("isFacilitator", f));
    }

    static Object posNumber() {
        Account u = user();
        int all = 0, idle = 0;
        for (Terminal t : d.terminals) {
            if (t.owner != u.id) continue;
            all++;
            if (t.status.equals("0")) idle++;
        }
        return ok(m("data", m("pos_total_num", all, "pos_unactivite_num", idle, "pos_use_num", all - idle)));
    }

    static Object paymentDetails() {
        Account u = user();
        String posid = p("posid"), type = p("type");
        Terminal only = terminal(posid);
        if (!posid.isEmpty() && (only == null || only.owner != u.id)) throw fail("终端不存在");
        TreeMap<Integer, double[]> days = new TreeMap<>(Comparator.reverseOrder());
        for (Trade t : d.trades) {
            Terminal term = terminal(t.posid);
            if (term.owner != u.id || !posid.isEmpty() && !posid.equals(t.posid) || !type.equals("0") && !type.equals("" + t.kind)) continue;
            double[] s = days.computeIfAbsent(t.day, k -> new double[2]);
            s[0] += Double.parseDouble(t.money);
            s[1]++;
        }
        List<Object> chart = new ArrayList<>(), rows = new ArrayList<>();
        for (int i = -29; i <= 0; i++) {
            double[] s = days.getOrDefault(i, new double[2]);
            chart.add(m("week", date(i).substring(5), "numOne", String.format(Locale.ROOT, "%.2f", s[0])));
        }
        days.forEach((k, s) -> rows.add(m("week", date(k), "numOne", String.format(Locale.ROOT, "%.2f", s[0]), "count", "" + (int) s[1])));
        int from = Math.min(num(p("index"), 0), rows.size()), to = Math.min(from + num(p("limit"), 5), rows.size());
        return ok(m("index", "" + to, "tradeDay", chart, "tradeDayNotNull", rows.subList(from, to)));
    }

    static Object tradeQuery() {
        Trade t = trade(user(), p("out_trade_no"));
        if (t == null) throw fail("交易不存在");
        RedPacket rp = d.redPackets.stream().filter(r -> r.out_trade_no.equals(t.out_trade_no) && !r.claimed).findFirst().orElse(null);
        return ok(m("trade", m("money", t.money, "pos_name", terminal(t.posid).name, "type", kind(1, t.kind).title,
                "createtime", date(t.day) + " " + t.time, "tradeno", t.out_trade_no, "pos_no", t.posid,
                "redPacketId", rp == null ? null : rp.id, "redPacketMoney", rp == null ? null : rp.money)));
    }

    static Object getRedPacket() {
        Account u = user();
        RedPacket rp = d.redPackets.stream().filter(r -> r.id.equals(p("id")) && trade(u, r.out_trade_no) != null)
                .findFirst().orElseThrow(() -> fail("红包不存在"));
        if (rp.claimed) throw fail("红包已领取");
        rp.claimed = true;
        Entry e = new Entry();
        e.id = "" + seq++;
        e.owner = u.id;
        e.first = 1;
        e.second = 3;
        e.money = "+" + rp.money;
        e.time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        d.ledger.add(e);
        return ok(m("msg", "领取成功"));
    }

    static Object auth() {
        Terminal t = terminal(p("posid"));
        if (t == null) throw fail("终端不存在");
        return ok(m("authUrl", "http://web.example/client/index.html#/pos/auth?posid=" + t.id + "&nonce=" + hex(8)));
    }

    static Invitation invitation() {
        return d.invitations.stream().filter(i -> p("id").equals("" + i.id)).findFirst().orElseThrow(() -> fail("邀请不存在"));
    }

    static Object updateStatus() {
        Invitation i = invitation();
        if (!i.status.equals("0")) throw fail("该邀请已处理或已失效");
        if (!p("status").equals("1") && !p("status").equals("-2")) throw fail("状态错误");
        i.status = p("status");
        return ok(m("msg", "操作成功"));
    }

    static Object uploadAuth() {
        String[] need = {"address", "地区", "category", "行业分类", "mobile", "联系电话", "licence", "营业执照", "main_image", "门头照"};
        for (int i = 0; i < need.length; i += 2)
            if (p(need[i]).isBlank() || p(need[i]).equals("null")) throw fail("缺少" + need[i + 1] + "(" + need[i] + ")");
        for (String c : p("address").split(","))
            if (d.areas.stream().noneMatch(a -> a.adcode.equals(c))) throw fail("地区不存在");
        if (d.categories.stream().noneMatch(c -> c.id.equals(p("category")))) throw fail("行业分类不存在");
        String id = "" + seq++;
        applications.put(id, new TreeMap<>(p));
        return ok(m("url", "http://web.example/merchant/apply?id=" + id));
    }

    static Object uploadToken() throws Exception {
        user();
        String key = hex(16) + ".jpg";
        String policy = b64(G.toJson(m("scope", BUCKET + ":" + key, "deadline", Instant.now().getEpochSecond() + 3600)).getBytes(UTF_8));
        return ok(m("key", key, "token", AK + ":" + sign(policy) + ":" + policy, "url", IMG));
    }

    static Object accountList() {
        Account u = user();
        String month = p("monthStr"), status = p("account_status"), after = p("nextIndexs");
        Map<String, List<Object>> months = new LinkedHashMap<>();
        d.ledger.stream()
                .filter(e -> e.owner == u.id && (month.isEmpty() || date(e.day).startsWith(month))
                        && (status.isEmpty() || status.equals("0") || status.equals("" + kind(e.first, e.second).label)))
                .sorted(Comparator.comparing((Entry e) -> date(e.day) + e.time).reversed())
                .dropWhile(e -> !after.isEmpty() && !e.id.equals(after)).skip(after.isEmpty() ? 0 : 1)
                .limit(num(p("limit"), 10))
                .forEach(e -> months.computeIfAbsent(date(e.day).substring(0, 7), k -> new ArrayList<>()).add(m("id", e.id,
                        "account_first_type", "" + e.first, "account_second_type", "" + e.second,
                        "title", kind(e.first, e.second).title, "money", e.money, "create_time", date(e.day) + " " + e.time)));
        List<Object> list = new ArrayList<>();
        months.forEach((k, v) -> list.add(m("monthStr", k, "accountList", v)));
        return ok(m("list", list));
    }

    static Object accountDetail() {
        Account u = user();
        Entry e = d.ledger.stream().filter(l -> l.owner == u.id && l.id.equals(p("id")) && p("type").equals("" + l.first))
                .findFirst().orElseThrow(() -> fail("账目不存在"));
        Kind k = kind(e.first, e.second);
        return ok(m("accountTrade", m("title_image", IMG + "ledger.png", "title_money", e.money, "title_describe", k.title,
                "key_list", List.of(List.of(row("类型", k.title, k.explain), row("金额", e.money + "元", "")),
                        List.of(row("时间", date(e.day) + " " + e.time, ""), row("流水号", e.id, ""))))));
    }

    static Object zone() {
        if (!AK.equals(p("ak")) || !BUCKET.equals(p("bucket"))) throw new Fail(400, m("error", "no such bucket"));
        Map<String, Object> hosts = m("main", List.of("upload.qiniup.com"), "backup", List.of("up.qiniup.com"));
        return m("ttl", 86400, "up", m("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts));
    }

    static Object upload() throws Exception {
        Map<String, String> f = new HashMap<>();
        String all = new String(body, ISO_8859_1);
        String boundary = x.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            f.put(part.substring(0, h).replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1"), part.substring(h + 4, part.length() - 2));
        }
        String key = new String(f.getOrDefault("key", "").getBytes(ISO_8859_1), UTF_8);
        String[] t = f.getOrDefault("token", "").split(":");
        Map<?, ?> policy = t.length == 3 && t[0].equals(AK) && t[1].equals(sign(t[2]))
                ? G.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), UTF_8), Map.class) : null;
        if (policy == null || ((Number) policy.get("deadline")).longValue() < Instant.now().getEpochSecond()
                || !(BUCKET + ":" + key).equals(policy.get("scope"))) throw new Fail(401, m("error", "bad token"));
        byte[] file = f.getOrDefault("file", "").getBytes(ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(file);
        if (f.containsKey("crc32") && !f.get("crc32").equals("" + crc.getValue())) throw new Fail(406, m("error", "crc32 not match"));
        store.put(key, file);
        // The hash here is the URL-safe Base64 of the plain SHA-1 of the file, unlike Qiniu, whose
        // hash for a small file puts a 0x16 byte in front of the SHA-1.
        return m("hash", b64(MessageDigest.getInstance("SHA-1").digest(file)), "key", key);
    }

    static Account user() {
        if (cur == null) throw new Fail(200, m("status", "FAIL", "code", "40014", "msg", RELOGIN, "data", m("msg", RELOGIN)));
        return cur;
    }

    static Map<String, Object> open(Account a) {
        String token = hex(16);
        sessions.put(token, a);
        x.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/; HttpOnly");
        return m("token", token, "timestamp", "" + System.currentTimeMillis(), "type", a.type, "clientDigest", hex(16));
    }

    static Account account(String mobile) {
        return d.accounts.stream().filter(a -> a.mobile.equals(mobile)).findFirst().orElse(null);
    }

    static Terminal terminal(String id) {
        return d.terminals.stream().filter(t -> t.id.equals(id)).findFirst().orElse(null);
    }

    static Trade trade(Account u, String no) {
        return d.trades.stream().filter(t -> t.out_trade_no.equals(no) && terminal(t.posid).owner == u.id).findFirst().orElse(null);
    }

    static Kind kind(int first, int second) {
        return d.kinds.stream().filter(k -> k.first == first && k.second == second).findFirst().get();
    }

    static Map<String, Object> row(String key, String value, String explain) {
        return m("key", key, "value", value, "str_list", explain);
    }

    static String date(int day) {
        return LocalDate.now().plusDays(day).toString();
    }

    static Map<String, Object> ok(Object data) {
        return m("status", "SUCCESS", "data", data);
    }

    static Map<String, Object> failBody(String msg) {
        return m("status", "FAIL", "msg", msg, "data", m("msg", msg));
    }

    static Fail fail(String msg) {
        return new Fail(200, failBody(msg));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String p(String k) {
        return p.getOrDefault(k, "");
    }

    static int num(String s, int dflt) {
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : dflt;
    }

    static void form(String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SK, "HmacSHA1"));
        return b64(mac.doFinal(data.getBytes(UTF_8)));
    }

    static void send(int code, byte[] b, String type) throws IOException {
        x.getResponseHeaders().add("Content-Type", type);
        x.getResponseHeaders().add("X-Reqid", hex(8));
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }
}
