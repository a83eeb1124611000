/*
 * Stand-in for the SDK's game server, which can't be had here, and for the channel's role-report
 * server (https://role.channel.example/api.php). One file, JDK classes only.
 *
 * Run alone:   java stubs/server/KxyxStubServer.java
 * In-process:  KxyxStubServer.start()   (idempotent; tests and the example call it)
 *
 * HTTP on 127.0.0.1:8086 (BaseUrl http://127.0.0.1:8086/ + the paths of HttpConstants): every call
 * is a POST of form fields (UTF-8); the answer is {"status":1,"info":..,"data":..,"count":..} or
 * {"status":0,"info":"<message>"}. HTTPS on 127.0.0.1:443 for role.channel.example, with a
 * self-signed certificate made at start with keytool; start() installs it as the JVM's default
 * SSLContext, and the JVM points the name at this machine with
 * -Djdk.net.hosts.file=stubs/server/hosts.
 *
 * Everything is kept in memory and every answer is computed from what was sent and what is held.
 * Orders are created unpaid and balances start at 0: only test code sets an order paid or a
 * balance above 0, through the members below.
 *
 * Test API (all public static):
 *   start()                     starts both servers once; throws IllegalStateException when a port can't be bound
 *   games                       known game ids ("1001")
 *   certification               is_certification answered by init ("1")
 *   notices                     the notices (two by default); empty -> notice list fails with "暂无公告"
 *   codes                       phone -> last SMS code sent (removed once used)
 *   account(username)           an account: password (MD5), nickname, mobile, coin, back_coin, messages,
 *                               claimed (card_id of claimed gift bags) ... settable
 *   orders                      order_sn -> Order (status "0" unpaid, "1" paid, "2" failed; settable)
 *   launches, activations, inits, roleReports, chatReports, realNames
 *                               the params of each recorded call; the channel role report also holds the
 *                               m and a of its URL
 */
package kxyx.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class KxyxStubServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8086;
    public static final int HTTPS_PORT = 443;
    public static final String CHANNEL_HOST = "role.channel.example";

    public static final Set<String> games = ConcurrentHashMap.newKeySet();
    public static volatile String certification = "1";
    public static final List<Notice> notices = new CopyOnWriteArrayList<>();
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> launches = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> activations = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> inits = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> chatReports = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> realNames = new CopyOnWriteArrayList<>();

    static {
        games.add("1001");
        notices.add(new Notice("1", "开服公告", "<html><body><h3>开服公告</h3><p>新服今日10:00开启，欢迎各位玩家。</p></body></html>"));
        notices.add(new Notice("2", "充值优惠", "<html><body><h3>充值优惠</h3><p>活动期间首次充值即送礼券。</p></body></html>"));
    }

    /** The account with this user name, or null. */
    public static Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    public static final class Account {
        public final String username;
        public volatile String password;       // MD5
        public volatile String nickname;
        public volatile String headImg = "";
        public volatile String mobile;          // null when none
        public volatile String coin = "0";      // 平台币
        public volatile String back_coin = "0"; // 礼券
        public volatile String realName = "";
        public volatile String identityno = "";
        public final List<Message> messages = new CopyOnWriteArrayList<>();
        public final Set<String> claimed = ConcurrentHashMap.newKeySet(); // card_id of claimed gift bags
        final List<Coupon> coupons = new ArrayList<>();
        final Map<String, String> cardNos = new LinkedHashMap<>();        // card_id -> card_no
        volatile boolean everBound;

        Account(String username, String password) {
            this.username = username;
            this.password = password;
            this.nickname = username;
        }
    }

    public static final class Message {
        public final String id, title, content, sendTime;
        public volatile boolean read;

        public Message(String title, String content) {
            this.id = String.valueOf(SEQ.incrementAndGet());
            this.title = title;
            this.content = content;
            this.sendTime = now();
        }
    }

    public static final class Order {
        // amount: what is to be paid (total_fee lowered by the coupon discountId); totalFee: as sent
        public final String orderSn, username, amount, totalFee, payWay, payBankName, createTime, discountId;
        public volatile String status = "0";
        final long seq = SEQ.incrementAndGet();

        Order(String orderSn, String username, String amount, String totalFee, String payWay, String payBankName, String discountId) {
            this.orderSn = orderSn;
            this.username = username;
            this.amount = amount;
            this.totalFee = totalFee;
            this.payWay = payWay;
            this.payBankName = payBankName;
            this.createTime = now();
            this.discountId = discountId;
        }
    }

    public static final class Notice {
        public final String id, title, content;

        public Notice(String id, String title, String content) {
            this.id = id;
            this.title = title;
            this.content = content;
        }
    }

    static final class Coupon {
        final String id = String.valueOf(SEQ.incrementAndGet());
        final String name, endTime;
        final BigDecimal money, min;
        boolean used;

        Coupon(String name, int money, int min) {
            this.name = name;
            this.money = BigDecimal.valueOf(money);
            this.min = BigDecimal.valueOf(min);
            this.endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L));
        }
    }

    /** A failure answer: {"status":0,"info":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message, null, false, false);
        }
    }

    // 礼包：id, 名称, 说明, 是否可领取
    private static final String[][] GIFT_BAGS = {
            {"101", "新手礼包", "金币x1000、体力x50", "1"},
            {"102", "绑定手机礼包", "钻石x100、经验卡x2", "1"},
            {"103", "周年庆礼包", "周年庆开启后可领取", "0"},
    };
    private static final String AGREEMENT = "用户注册服务协议\n\n一、用户在注册前应仔细阅读本协议。\n"
            + "二、用户应妥善保管账号和密码，因保管不善造成的损失由用户自行承担。\n"
            + "三、用户不得利用账号从事违法违规活动。\n四、本协议的解释权归平台所有。";
    private static final String CANCEL_MARK = "xmrk.abc123";
    private static final String DONE_MARK = "xmrk.abc456";

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, String> wechatUsers = new ConcurrentHashMap<>(); // unionid -> username
    private static final AtomicLong SEQ = new AtomicLong(1000);
    private static final Random RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();
    private static boolean started;

    private KxyxStubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /**
     * Starts the game server (http://127.0.0.1:8086/) and the channel's report server
     * (https://role.channel.example/ on 127.0.0.1:443) once, and makes the JVM trust the latter.
     * Later calls do nothing. Threads are daemons, so a test JVM can end while they run.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        final Object[] result = new Object[1];
        // 在守护线程中启动，服务线程随之为守护线程
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = startServers();
                } catch (Throwable e) {
                    result[0] = e;
                }
            }
        }, "kxyx-stub-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("[stub-server] start interrupted", e);
        }
        if (result[0] instanceof RuntimeException) {
            throw (RuntimeException) result[0];
        }
        if (result[0] instanceof Throwable) {
            throw new IllegalStateException("[stub-server] start failed: " + result[0], (Throwable) result[0]);
        }
        SSLContext ctx = (SSLContext) result[0];
        SSLContext.setDefault(ctx);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
        started = true;
        System.out.println("[stub-server] game server at http://" + HOST + ":" + PORT + "/");
        System.out.println("[stub-server] channel report server at https://" + CHANNEL_HOST + "/ (" + HOST + ":" + HTTPS_PORT + ")");
    }

    private static SSLContext startServers() throws Exception {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("[stub-server] cannot bind " + HOST + ":" + PORT + " for the game server: " + e, e);
        }
        SSLContext ctx;
        HttpsServer https;
        try {
            ctx = makeSslContext();
            https = HttpsServer.create(new InetSocketAddress(HOST, HTTPS_PORT), 0);
        } catch (Exception e) {
            http.stop(0);
            throw new IllegalStateException("[stub-server] cannot serve https://" + CHANNEL_HOST + " on " + HOST + ":"
                    + HTTPS_PORT + " (port in use, or binding 443 needs root / net.ipv4.ip_unprivileged_port_start <= 443): " + e, e);
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread th = new Thread(r, "kxyx-stub");
                th.setDaemon(true);
                return th;
            }));
            s.start();
        }
        return ctx;
    }

    // 用 keytool 生成 role.channel.example 的自签名证书
    private static SSLContext makeSslContext() throws Exception {
        File dir = Files.createTempDirectory("kxyx-stub").toFile();
        File ks = new File(dir, "stub-tls.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", ks.getPath(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-keypass", "changeit", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=" + CHANNEL_HOST, "-ext", "SAN=dns:" + CHANNEL_HOST, "-validity", "30")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            k.load(in, "changeit".toCharArray());
        }
        ks.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(k);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    // ---------------------------------------------------------------- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = HOST + ":" + PORT;
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Map<String, String> p = params(ex);
            // 443 只提供渠道的角色上报
            if ((ex instanceof HttpsExchange) != path.equals("api.php")) {
                throw new Fail("接口不存在");
            }
            synchronized (LOCK) {
                if (path.startsWith("page/")) {
                    type = "text/html; charset=utf-8";
                    body = page(path, p, host);
                } else {
                    body = route(path, p, host);
                }
            }
        } catch (Fail f) {
            body = fail(f.getMessage());
            if ("接口不存在".equals(f.getMessage())) {
                code = 404;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = fail("服务器错误");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // 查询串和表单字段，UTF-8
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        parseForm(buf.toString(StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String route(String path, Map<String, String> p, String host) {
        switch (path) {
            case "sdk/init":
                inits.add(p);
                checkGame(p);
                return ok("初始化成功", obj("is_certification", certification), null);
            case "sdk/launch":
                launches.add(p);
                return ok("ok", null, null);
            case "sdk/bytedance_active":
                activations.add(p);
                return ok("激活成功", null, null);
            case "notice/list":
                return noticeList(p);
            case "notice/detail":
                for (Notice n : notices) {
                    if (n.id.equals(p.get("id"))) {
                        return ok("ok", obj("id", n.id, "title", n.title, "content", n.content), null);
                    }
                }
                throw new Fail("公告不存在");
            case "user/login":
                return login(p);
            case "user/register":
                return register(p);
            case "user/try_play":
                return tryPlay();
            case "user/register_by_phone":
                return registerByPhone(p);
            case "user/check_bind_phone": {
                Account a = find(p.get("username"));
                if (a == null) {
                    throw new Fail("用户不存在");
                }
                if (a.mobile == null) {
                    throw new Fail("该用户未绑定手机");
                }
                return ok("ok", a.mobile, null);
            }
            case "user/send_code":
                return sendCode(p);
            case "user/reset_password":
                return resetPassword(p);
            case "user/bind_phone":
                return bindPhone(p);
            case "user/agreement":
                return ok("ok", obj("agreement", AGREEMENT), null);
            case "service/contact":
                return ok("ok", obj("qq", "800012345", "tel", "4000000000", "wechat", "kxyx_kefu"), null);
            case "report/upgrade":
            case "api.php":
                roleReports.add(p);
                checkGame(p);
                return ok("ok", obj("err", 0, "errmsg", "上报成功"), null);
            case "report/chat":
                chatReports.add(p);
                checkGame(p);
                return ok("ok", obj("err", 0, "errmsg", "上报成功"), null);
            default:
                return routeWithToken(path, p, host);
        }
    }

    // 需要登录的接口：username + password(MD5) 须与账号相符
    private static String routeWithToken(String path, Map<String, String> p, String host) {
        if (!path.startsWith("user/") && !path.startsWith("message/") && !path.startsWith("gift/") && !path.startsWith("pay/")) {
            throw new Fail("接口不存在");
        }
        Account a = auth(p, false);
        switch (path) {
            case "user/info":
                return ok("ok", obj("username", a.username, "nickname", a.nickname, "head_img", a.headImg,
                        "mobile", a.mobile == null ? "null" : a.mobile, "back_coin", a.back_coin, "coin", a.coin,
                        "message", a.messages.stream().anyMatch(m -> !m.read) ? "1" : "0", "status", "1"), null);
            case "user/real_name": {
                String name = p.getOrDefault("real_name", "").trim();
                String id = p.getOrDefault("identity_no", "");
                if (name.isEmpty()) {
                    throw new Fail("请输入真实姓名");
                }
                if (!id.matches("^(\\d{15}|\\d{17}[\\dXx])$")) {
                    throw new Fail("身份证号码格式错误");
                }
                a.realName = name;
                a.identityno = id;
                realNames.add(p);
                return ok("实名认证成功", null, null);
            }
            case "user/change_password": {
                String newPwd = p.getOrDefault("new_pwd", "");
                if (!a.password.equals(p.get("old_pwd"))) {
                    throw new Fail("原密码错误");
                }
                if (newPwd.isEmpty()) {
                    throw new Fail("请输入新密码");
                }
                if (!newPwd.equals(p.get("re_pwd"))) {
                    throw new Fail("两次输入密码不一致");
                }
                a.password = newPwd;
                return ok("修改成功", null, null);
            }
            case "user/change_nickname": {
                String nickname = p.getOrDefault("nickname", "").trim();
                if (nickname.isEmpty()) {
                    throw new Fail("昵称不能为空");
                }
                a.nickname = nickname;
                return ok("修改成功", obj("nickname", nickname), null);
            }
            case "message/list": {
                if (a.messages.isEmpty()) {
                    throw new Fail("暂无消息");
                }
                List<Object> rows = new ArrayList<>();
                for (Message m : pageOf(a.messages, p)) {
                    rows.add(obj("message_id", m.id, "title", m.title, "send_time", m.sendTime, "is_read", m.read ? "1" : "0"));
                }
                return ok("ok", rows, String.valueOf(a.messages.size()));
            }
            case "message/detail":
                for (Message m : a.messages) {
                    if (m.id.equals(p.get("message_id"))) {
                        m.read = true;
                        return ok("ok", obj("message_id", m.id, "title", m.title, "content", m.content,
                                "send_time", m.sendTime, "is_read", "1"), null);
                    }
                }
                throw new Fail("消息不存在");
            case "gift/list": {
                checkGame(p);
                List<Object> rows = new ArrayList<>();
                for (String[] g : pageOf(Arrays.asList(GIFT_BAGS), p)) {
                    boolean open = "1".equals(g[3]);
                    rows.add(obj("card_id", open ? g[0] : "", "card_no", open ? a.cardNos.get(g[0]) : "", "card_type_id", g[0],
                            "game_id", p.get("game_id"), "game_name", "游戏" + p.get("game_id"), "name", g[1], "pic_url", "", "type_desc", g[2]));
                }
                return ok("ok", rows, String.valueOf(GIFT_BAGS.length));
            }
            case "gift/get": {
                String cardNo = a.cardNos.get(p.getOrDefault("card_id", ""));
                if (cardNo == null) {
                    throw new Fail("礼包暂不可领取");
                }
                a.claimed.add(p.get("card_id"));
                return ok("领取成功", obj("card_no", cardNo), null);
            }
            case "pay/coupon": {
                BigDecimal total = money(p.get("total_fee"));
                List<Object> rows = new ArrayList<>();
                for (Coupon c : a.coupons) {
                    if (!c.used && total.compareTo(c.min) >= 0) {
                        rows.add(obj("discount_id", c.id, "discount_info", "满" + fmt(c.min) + "减" + fmt(c.money),
                                "after_money", fmt(after(total, c)), "name", c.name, "money", fmt(c.money),
                                "use_condition", "满" + fmt(c.min) + "元可用", "end_time", c.endTime));
                    }
                }
                return ok("ok", rows, String.valueOf(rows.size()));
            }
            case "pay/alipay": {
                Order o = newOrder(a, p, "alipay", "支付宝", null);
                String params = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                        + o.orderSn + "&total_amount=" + o.amount + "&subject=" + p.getOrDefault("goods", "充值");
                return ok("下单成功", obj("android_params", params, "out_trade_no", o.orderSn), null);
            }
            case "pay/wechat_native": {
                Order o = newOrder(a, p, "wechat", "微信", null);
                String appid = "wx0000stub00000000", partnerid = "1900000109", prepayid = "wx" + digits(28);
                String noncestr = md5(o.orderSn + RANDOM.nextLong()), timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String sign = md5("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + partnerid
                        + "&prepayid=" + prepayid + "&timestamp=" + timestamp + "&key=kxyxstubkey").toUpperCase();
                return ok("下单成功", obj("appid", appid, "noncestr", noncestr, "package", "Sign=WXPay", "prepayid", prepayid,
                        "partnerid", partnerid, "timestamp", timestamp, "ordersn", o.orderSn, "sign", sign), null);
            }
            case "pay/wechat_h5": {
                Order o = newOrder(a, p, "wechat_h5", "微信", null);
                return ok("下单成功", obj("jump_url", "http://" + host + "/page/wechat?order_sn=" + o.orderSn,
                        "out_trade_no", o.orderSn), null);
            }
            case "pay/union": {
                Order o = newOrder(a, p, "union", "银联", null);
                return ok("下单成功", obj("pay_url", "http://" + host + "/page/union?order_sn=" + o.orderSn,
                        "order_sn", o.orderSn), null);
            }
            case "pay/order_state": {
                Order o = orders.get(p.getOrDefault("order_sn", ""));
                if (o == null || !o.username.equals(a.username)) {
                    throw new Fail("订单不存在");
                }
                return ok("ok", obj("status", o.status, "total_fee", o.amount, "order_sn", o.orderSn, "create_time", o.createTime), null);
            }
            case "pay/platform":
                newOrder(a, p, "platform", "平台币", "coin");
                return ok("支付成功", null, null);
            case "pay/cash_coupon":
                newOrder(a, p, "cash_coupon", "礼券", "back_coin");
                return ok("支付成功", null, null);
            case "pay/records": {
                List<Order> paid = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.username.equals(a.username) && "1".equals(o.status)) {
                        paid.add(o);
                    }
                }
                if (paid.isEmpty()) {
                    throw new Fail("暂无充值记录");
                }
                paid.sort((x, y) -> Long.compare(y.seq, x.seq));
                List<Object> rows = new ArrayList<>();
                for (Order o : pageOf(paid, p)) {
                    rows.add(obj("username", o.username, "pay_bank_name", o.payBankName, "money", new BigDecimal(o.amount),
                            "create_time", o.createTime, "order_sn", o.orderSn));
                }
                return ok("ok", rows, String.valueOf(paid.size()));
            }
            default:
                throw new Fail("接口不存在");
        }
    }

    // ---------------------------------------------------------------- 账号

    private static String noticeList(Map<String, String> p) {
        checkGame(p);
        if (notices.isEmpty()) {
            throw new Fail("暂无公告");
        }
        List<Object> rows = new ArrayList<>();
        for (Notice n : notices) {
            rows.add(obj("id", n.id, "title", n.title));
        }
        return ok("ok", rows, String.valueOf(rows.size()));
    }

    private static String login(Map<String, String> p) {
        String password = p.getOrDefault("password", "");
        if ("wx".equals(p.get("reg_type"))) {
            String unionid = p.getOrDefault("platform_unionid", "");
            if (unionid.isEmpty()) {
                throw new Fail("微信授权失败");
            }
            boolean register = false;
            String name = wechatUsers.get(unionid);
            if (name == null) {
                Account a = newAccount(newName("wx"), password);
                String nickname = p.getOrDefault("platform_nickname", "");
                if (!nickname.isEmpty()) {
                    a.nickname = nickname;
                }
                wechatUsers.put(unionid, a.username);
                name = a.username;
                register = true;
            }
            Account a = accounts.get(name);
            if (!a.password.equals(password)) {
                throw new Fail("账号或密码错误");
            }
            Map<String, Object> data = userData(a);
            data.put("is_register", register ? "1" : "0");
            return ok("登录成功", data, null);
        }
        Account a = find(p.get("username"));
        if (a == null || !a.password.equals(password)) {
            throw new Fail("账号或密码错误");
        }
        return ok("登录成功", userData(a), null);
    }

    private static String register(Map<String, String> p) {
        String username = p.getOrDefault("username", "");
        if (!username.matches("^[A-Za-z][A-Za-z0-9_]{5,19}$")) {
            throw new Fail("用户名格式错误");
        }
        if (p.getOrDefault("password", "").isEmpty()) {
            throw new Fail("请输入密码");
        }
        if (accounts.containsKey(username)) {
            throw new Fail("用户名已存在");
        }
        return ok("注册成功", userData(newAccount(username, p.get("password"))), null);
    }

    // 试玩：新建游客账号，返回明文密码
    private static String tryPlay() {
        String plain = chars(8, "abcdefghijkmnpqrstuvwxyz23456789");
        Account a = newAccount(newName("kx"), md5(plain));
        a.nickname = "游客" + a.username.substring(a.username.length() - 4);
        Map<String, Object> data = userData(a);
        data.put("password", plain);
        return ok("试玩账号创建成功", data, null);
    }

    private static String registerByPhone(Map<String, String> p) {
        String mobile = phone(p);
        if (p.getOrDefault("password", "").isEmpty()) {
            throw new Fail("请输入密码");
        }
        if (find(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        checkCode(mobile, p);
        Account a = newAccount(mobile, p.get("password"));
        a.mobile = mobile;
        a.everBound = true;
        Map<String, Object> data = userData(a);
        data.put("mobilephone", mobile);
        return ok("注册成功", data, null);
    }

    // 验证码：1 绑定手机，2 找回密码，3 手机注册
    private static String sendCode(Map<String, String> p) {
        String mobile = phone(p);
        Account owner = byMobile(mobile);
        switch (p.getOrDefault("code_type", "")) {
            case "1":
                if (owner != null) {
                    throw new Fail("该手机号已被绑定");
                }
                break;
            case "2":
                if (owner == null) {
                    throw new Fail("该手机号未绑定账号");
                }
                break;
            case "3":
                if (owner != null || accounts.containsKey(mobile)) {
                    throw new Fail("该手机号已注册");
                }
                break;
            default:
                throw new Fail("验证码类型错误");
        }
        String code = digits(6);
        codes.put(mobile, code);
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null, null);
    }

    private static String resetPassword(Map<String, String> p) {
        String mobile = phone(p);
        Account a = byMobile(mobile);
        if (a == null) {
            throw new Fail("该手机号未绑定账号");
        }
        if (p.getOrDefault("password", "").isEmpty()) {
            throw new Fail("请输入新密码");
        }
        checkCode(mobile, p);
        a.password = p.get("password");
        return ok("密码重置成功", null, null);
    }

    // 绑定手机：已保存的登录，或试玩账号的用户名和明文密码；首次绑定送礼包卡号
    private static String bindPhone(Map<String, String> p) {
        Account a = auth(p, true);
        String mobile = phone(p);
        Account owner = byMobile(mobile);
        if (owner != null && owner != a) {
            throw new Fail("该手机号已被绑定");
        }
        checkCode(mobile, p);
        String cardNo = a.everBound ? "" : "KX" + digits(12);
        a.mobile = mobile;
        a.everBound = true;
        return ok("绑定成功", obj("card_no", cardNo, "mobile", mobile), null);
    }

    private static Account newAccount(String username, String password) {
        Account a = new Account(username, password);
        a.messages.add(new Message("欢迎加入", "欢迎来到游戏，祝您游戏愉快！"));
        a.messages.add(new Message("新人福利", "新人礼包已发放，请到礼包中心领取。"));
        a.messages.add(new Message("账号安全提醒", "请绑定手机号，以便找回密码、保护账号安全。"));
        a.coupons.add(new Coupon("新人优惠券", 1, 6));
        a.coupons.add(new Coupon("满减优惠券", 5, 30));
        for (String[] g : GIFT_BAGS) {
            if ("1".equals(g[3])) {
                a.cardNos.put(g[0], "GB" + digits(10));
            }
        }
        accounts.put(username, a);
        return a;
    }

    private static Map<String, Object> userData(Account a) {
        return obj("username", a.username, "nickname", a.nickname, "head_img", a.headImg,
                "mobile", a.mobile == null ? "null" : a.mobile, "identityno", a.identityno);
    }

    private static String newName(String prefix) {
        String name;
        do {
            name = prefix + digits(8);
        } while (accounts.containsKey(name));
        return name;
    }

    /** The account named, or the one bound to this phone. */
    private static Account find(String name) {
        Account a = account(name);
        return a != null ? a : byMobile(name);
    }

    private static Account byMobile(String mobile) {
        return accounts.values().stream().filter(a -> a.mobile != null && a.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private static Account auth(Map<String, String> p, boolean plainToo) {
        Account a = account(p.get("username"));
        String pw = p.getOrDefault("password", "");
        if (a == null || !(a.password.equals(pw) || plainToo && a.password.equals(md5(pw)))) {
            throw new Fail("请先登录");
        }
        return a;
    }

    private static String phone(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            throw new Fail("请输入正确的手机号");
        }
        return mobile;
    }

    private static void checkCode(String mobile, Map<String, String> p) {
        String code = codes.get(mobile);
        if (code == null || !code.equals(p.get("captcha"))) {
            throw new Fail("验证码错误");
        }
        codes.remove(mobile);
    }

    private static void checkGame(Map<String, String> p) {
        if (!games.contains(p.getOrDefault("game_id", ""))) {
            throw new Fail("游戏不存在");
        }
    }

    // ---------------------------------------------------------------- 订单

    /**
     * Creates an order of the amount sent, lowered by the chosen coupon. With a balance
     * ("coin" or "back_coin") it is paid from it at once, or fails with "余额不足".
     */
    private static Order newOrder(Account a, Map<String, String> p, String payWay, String bankName, String balance) {
        BigDecimal total = money(p.get("total_fee"));
        BigDecimal amount = total;
        String discountId = p.getOrDefault("discount_id", "");
        Coupon coupon = null;
        if (!discountId.isEmpty()) {
            for (Coupon c : a.coupons) {
                if (c.id.equals(discountId) && !c.used && total.compareTo(c.min) >= 0) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw new Fail("优惠券不可用");
            }
            amount = after(total, coupon);
        }
        String sn;
        do {
            sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(6);
        } while (orders.containsKey(sn));
        Order o = new Order(sn, a.username, fmt(amount), fmt(total), payWay, bankName, discountId);
        if (balance != null) {
            BigDecimal have = new BigDecimal("coin".equals(balance) ? a.coin : a.back_coin);
            if (have.compareTo(amount) < 0) {
                throw new Fail("余额不足");
            }
            String left = fmt(have.subtract(amount));
            if ("coin".equals(balance)) {
                a.coin = left;
            } else {
                a.back_coin = left;
            }
            o.status = "1";
            if (coupon != null) {
                coupon.used = true;
            }
        }
        orders.put(sn, o);
        return o;
    }

    private static BigDecimal money(String s) {
        try {
            BigDecimal m = new BigDecimal(s == null ? "" : s.trim());
            if (m.signum() > 0) {
                return m;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("金额错误");
    }

    private static BigDecimal after(BigDecimal total, Coupon c) {
        return total.subtract(c.money).max(BigDecimal.ZERO);
    }

    private static String fmt(BigDecimal m) {
        return m.signum() == 0 ? "0" : m.stripTrailingZeros().toPlainString();
    }

    // 支付页：银联页（取消 / 完成两个链接）与微信H5页（完成链接）
    private static String page(String path, Map<String, String> p, String host) {
        Order o = orders.get(p.getOrDefault("order_sn", ""));
        String back = "http://" + host + "/page/return?order_sn=" + (o == null ? "" : o.orderSn) + "&mark=";
        switch (path) {
            case "page/union": {
                Account a = account(p.get("username"));
                if (a == null || !a.password.equals(p.get("password"))) {
                    return html("银联支付", "<p>请先登录</p>");
                }
                if (o == null || !o.username.equals(a.username)) {
                    return html("银联支付", "<p>订单不存在</p>");
                }
                return html("银联支付", "<p>订单号：" + o.orderSn + "</p><p>金额：￥" + o.amount + "</p>"
                        + "<p><a id=\"done\" href=\"" + back + DONE_MARK + "\">完成支付</a></p>"
                        + "<p><a id=\"cancel\" href=\"" + back + CANCEL_MARK + "\">取消支付</a></p>");
            }
            case "page/wechat":
                if (o == null) {
                    return html("微信支付", "<p>订单不存在</p>");
                }
                return html("微信支付", "<p>订单号：" + o.orderSn + "</p><p>金额：￥" + o.amount + "</p>"
                        + "<p><a id=\"done\" href=\"" + back + DONE_MARK + "\">已完成支付</a></p>");
            case "page/return":
                return html("支付", "<p>" + (o == null ? "订单不存在" : "1".equals(o.status) ? "支付成功" : "待付款") + "</p>");
            default:
                throw new Fail("接口不存在");
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- 工具

    // 第 pageno 页，每页10条
    private static <T> List<T> pageOf(List<T> all, Map<String, String> p) {
        int pageNo;
        try {
            pageNo = Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1").trim()));
        } catch (NumberFormatException e) {
            pageNo = 1;
        }
        int from = Math.min(all.size(), (pageNo - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    private static String digits(int n) {
        return chars(n, "0123456789");
    }

    private static String chars(int n, String from) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(from.charAt(RANDOM.nextInt(from.length())));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String ok(String info, Object data, String count) {
        Map<String, Object> m = obj("status", 1, "info", info);
        if (data != null) {
            m.put("data", data);
        }
        if (count != null) {
            m.put("count", count);
        }
        return json(m);
    }

    private static String fail(String info) {
        return json(obj("status", 0, "info", info));
    }

    // 极简 JSON 输出：Map、Collection、String、Number、Boolean、null
    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof BigDecimal) {
            sb.append(((BigDecimal) v).toPlainString());
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
