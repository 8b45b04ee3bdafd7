/*
 * Stand-in for the app's HTTP API server (ApiServiceFactory's base URL and TokenManager's token
 * endpoint), which can't be had: every endpoint of the six library/data ApiService interfaces, the token
 * endpoint and /hj/order/logistics, answering {"infoMap":{"flag":"1","reason":..},"resultList":[..]}
 * from in-memory state seeded from seed.json beside this file. Also serves the seed's images as
 * small solid-colour PNGs (/img/..), its web pages (/web/..) and the update's download (/download/..).
 * Run on its own: java -cp target/test-classes:<test class path> stubserver.StubServer [port]
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    private static final ObjectMapper JSON = new ObjectMapper();
    /** TokenManager appends this to the signed pairs before taking the MD5. */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    /** Key of the pay parameters' signs (the pay services are not here to check them). */
    private static final String PAY_KEY = "stub-pay-key";
    /** mobile -> last code sent (the SMS gateway stand-in), shared by every server of this JVM. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final ObjectNode seed;
    private final Map<Integer, ObjectNode> shops = new LinkedHashMap<>(), series = new LinkedHashMap<>(),
            goods = new LinkedHashMap<>(), skus = new HashMap<>(), users = new LinkedHashMap<>();
    /** skuId -> its goods. */
    private final Map<Integer, ObjectNode> skuGoods = new HashMap<>();
    private final List<ObjectNode> orders = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextUserId, nextCartId, nextAddressId, nextOrderId;
    private final List<String> requests = new ArrayList<>();
    private final List<String> expiredTokens = new ArrayList<>();

    /**
     * Starts a server on 127.0.0.1 (port 0: a free one) with the seed stubs/server/stubserver/seed.json
     * under the working dir (the project's).
     */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer running at " + server.url());
    }

    /** The code last sent to this mobile by getCaptcha, or null. */
    public static String lastCaptcha(String mobile) {
        return CAPTCHAS.get(mobile);
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Marks the order paid, as a payment service would (nothing in the server does). */
    public synchronized boolean markPaid(String orderNo) {
        ObjectNode o = orderByNo(orderNo);
        if (o == null || o.path("payStatus").asInt() == 5) return false;
        o.put("payStatus", 4).put("deliveryStatus", 1);
        step(o, "已支付", "订单已支付，商家备货中", null);
        return true;
    }

    /** Sets the latest app version that checkAppVersion compares with. */
    public synchronized void setLatestVersion(String version) {
        ((ObjectNode) seed.get("latestVersion")).put("rsappVersion", version);
    }

    /** The API requests served so far, as "METHOD /path?query" (for tests). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** From now on answers resCode 401 (token expired) to requests that carry this access_token. */
    public synchronized void expireToken(String token) {
        expiredTokens.add(token);
    }

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = (ObjectNode) fill(JSON.readTree(new File("stubs/server/stubserver/seed.json")));
        index();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Makes the seed's server-relative paths absolute and its times ms. */
    private JsonNode fill(JsonNode n) {
        if (n.isTextual()) {
            String s = n.asText();
            if (s.startsWith("img/") || s.startsWith("web/") || s.startsWith("download/")) return TextNode.valueOf(url + s);
            if (s.startsWith("@host/")) return TextNode.valueOf(url.substring("http://".length()) + s.substring(6));
        } else if (n.isArray()) {
            for (int i = 0; i < n.size(); i++) ((ArrayNode) n).set(i, fill(n.get(i)));
        } else if (n.isObject()) {
            ObjectNode o = (ObjectNode) n;
            for (String key : names(o)) {
                JsonNode v = o.get(key);
                if ((key.equals("createTime") || key.equals("deliveryTime")) && v.isTextual()) o.put(key, parseTime(v.asText()));
                else o.set(key, fill(v));
            }
        }
        return n;
    }

    private void index() {
        for (JsonNode s : seed.get("shops")) shops.put(s.get("shopId").asInt(), (ObjectNode) s);
        for (JsonNode s : seed.get("series")) series.put(s.get("seriesId").asInt(), (ObjectNode) s);
        for (JsonNode g : seed.get("goods")) {
            goods.put(g.get("goodsId").asInt(), (ObjectNode) g);
            for (JsonNode sku : g.get("goodsSkuPrice")) {
                skus.put(sku.get("skuId").asInt(), (ObjectNode) sku);
                skuGoods.put(sku.get("skuId").asInt(), (ObjectNode) g);
            }
        }
        for (JsonNode u : seed.get("users")) {
            users.put(u.get("id").asInt(), (ObjectNode) u);
            nextUserId = Math.max(nextUserId, u.get("id").asInt());
            for (JsonNode a : u.get("addresses")) {
                nextAddressId = Math.max(nextAddressId, a.get("id").asInt());
                regionNames((ObjectNode) a);
            }
            for (JsonNode c : u.get("cart")) nextCartId = Math.max(nextCartId, c.get("cartId").asInt());
        }
        for (JsonNode o : seed.get("orders")) {
            ObjectNode order = (ObjectNode) o;
            ObjectNode user = users.get(order.get("userId").asInt());
            ObjectNode shop = shops.get(order.get("shopId").asInt());
            fillOrder(order, user, shop, address(user, order.get("addressId").asInt()), order.get("items"));
            ArrayNode steps = (ArrayNode) order.get("steps");
            order.set("steps", JSON.createArrayNode().add(stepNode("已下单", "订单已提交，等待商家确认", null, order.get("createTime").asLong())));
            if (steps != null) ((ArrayNode) order.get("steps")).addAll(steps);
            orders.add(order);
            nextOrderId = Math.max(nextOrderId, order.get("id").asInt());
        }
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/web/") && seed.path("pages").has(path.substring(5))) {
                send(ex, 200, "text/html;charset=UTF-8", seed.get("pages").get(path.substring(5)).asText().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/") && seed.get("latestVersion").get("rsappLink").asText().endsWith(path)) {
                send(ex, 200, "application/vnd.android.package-archive", ("stub apk " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                ObjectNode answer;
                synchronized (this) {
                    requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                    answer = expiredTokens.contains(ex.getRequestHeaders().getFirst("access_token"))
                            ? tokenExpired() : route(ex.getRequestMethod(), path, q, ex.getRequestHeaders().getFirst("userid"));
                }
                int code = answer == null ? 404 : 200;
                if (answer == null) answer = fail("接口不存在: " + ex.getRequestMethod() + " " + path);
                send(ex, code, "application/json;charset=UTF-8", JSON.writeValueAsBytes(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", JSON.writeValueAsBytes(fail("服务器错误: " + e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private ObjectNode route(String method, String path, Map<String, String> q, String headerUserId) {
        switch (method + " " + path) {
            case "GET /hj/banner/v2.0/homeBanner": return homeBanner();
            case "GET /hj/unit/list": return homeShops(q);
            case "GET /hj/config/checkAppVersion": return checkVersion(q);
            case "GET /hj/config/region/serverOpened": return list(ok(""), seed.get("regions"));
            case "POST /hj/user/getCaptcha": return captcha(q.get("mobile"));
            case "POST /hj/user/login": return login(q.get("mobile"), q.get("checkCode"));
            case "POST /hj/user/personalCenter": return personalCenter(user(q.get("userId")));
            case "GET /hj/user/userProtocol": return userProtocol();
            case "POST /hj/address/add": return saveAddress(user(q.get("userId")), null, q);
            case "POST /hj/address/update": return saveAddress(user(q.get("userId")), q.get("addressId"), q);
            case "POST /hj/address/delete": return deleteAddress(user(q.get("userId")), q.get("addressId"));
            case "POST /hj/shoppingCart/add": return cartAdd(user(q.get("userId")), q);
            case "POST /hj/shoppingCart/update": return cartUpdate(user(q.get("userId")), q);
            case "POST /hj/shoppingCart/delete": return cartDelete(user(q.get("userId")), q.get("cartId"));
            case "POST /hj/order/submit": return submitOrder(user(q.get("userId")), q);
            case "POST /hj/order/cancel": return cancelOrder(user(q.get("userId")), q.get("orderNo"));
            case "POST /hj/order/confirmReceipt": return confirmReceipt(user(q.get("userId")), q.get("orderNo"));
            case "POST /hj/order/appointmentDeliveryTime": return appointDelivery(user(q.get("userId")), q);
            case "POST /hj/order/afterSalesApplication": return afterSales(orderByNo(q.get("orderNo")));
            case "POST /hj/order/pay": return pay(orderByNo(q.get("orderNo")), intArg(q, "payType", 0));
            case "POST /hj/personal/orderShareInfos": return shareInfo(user(headerUserId));
            case "POST /hj/personal/withDrawCashAccount": return withdraw(user(q.get("userId")), q);
            case "GET /hj/personal/cashBackList": return cashBackList(user(q.get("userId")));
            case "GET /hj/order/list": return orderList(user(q.get("userId")), q);
            case "GET /hj/order/userOrderNumbers": return orderNumbers(user(q.get("userId")));
            case "GET /hj/order/orderPayInfo": return payInfo(orderById(q.get("orderId")));
            case "GET /merchant/order/orderDetail": return orderDetail(orderById(q.get("orderId")));
            case "GET /hj/order/logistics": return logistics(orderById(q.get("orderId")));
            default:
        }
        if (path.startsWith("/autho/api/getToken")) return token(q);
        String id = path.substring(path.lastIndexOf('/') + 1);
        switch (method + " " + path.substring(0, path.lastIndexOf('/'))) {
            case "GET /hj/goods/detail": return goodDetail(num(id), true);
            case "GET /hj/goods/sku": return goodDetail(num(id), false);
            case "GET /hj/shop/detail": return shopDetail(num(id), q);
            case "GET /hj/series/detail": return seriesDetail(num(id));
            case "GET /hj/shoppingCart/list": return cartList(user(id));
            case "GET /hj/address/list": return addressList(user(id));
            default: return null;
        }
    }

    // ---- answers ----

    private static ObjectNode answer(String flag, String reason) {
        ObjectNode a = JSON.createObjectNode();
        a.putObject("infoMap").put("flag", flag).put("reason", reason);
        return a;
    }

    private static ObjectNode ok(String reason) {
        return answer("1", reason);
    }

    private static ObjectNode fail(String reason) {
        return answer("0", reason);
    }

    private static ObjectNode tokenExpired() {
        ObjectNode a = fail("access_token 已过期");
        info(a).put("resCode", 401);
        return a;
    }

    private static ObjectNode info(ObjectNode a) {
        return (ObjectNode) a.get("infoMap");
    }

    private static ObjectNode list(ObjectNode a, JsonNode items) {
        a.putArray("resultList").addAll(items == null ? JSON.createArrayNode() : (ArrayNode) items.deepCopy());
        info(a).put("hasNextPage", false);
        return a;
    }

    /** resultList: page pageNo (from 1) of pageSize items; hasNextPage when more follow. */
    private static ObjectNode page(ObjectNode a, List<? extends JsonNode> all, Map<String, String> q) {
        int size = Math.max(1, intArg(q, "pageSize", 10)), from = (Math.max(1, intArg(q, "pageNo", 1)) - 1) * size;
        ArrayNode result = a.putArray("resultList");
        for (int i = from; i < Math.min(all.size(), from + size); i++) result.add(all.get(i));
        info(a).put("hasNextPage", from + size < all.size());
        return a;
    }

    // ---- home, shops, goods ----

    private ObjectNode homeBanner() {
        ObjectNode a = ok("");
        info(a).setAll((ObjectNode) seed.get("banners").deepCopy());
        return a;
    }

    private ObjectNode checkVersion(Map<String, String> q) {
        ObjectNode a = ok("");
        ObjectNode latest = seed.get("latestVersion").deepCopy();
        boolean newer = compareVersions(latest.get("rsappVersion").asText(), q.getOrDefault("appVersion", "0")) > 0;
        info(a).setAll(latest);
        info(a).put("hasUpdate", newer ? "y" : "n");
        return a;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** One feed unit per online shop: its first series with that series' goods, else its goods. */
    private ObjectNode homeShops(Map<String, String> q) {
        List<ObjectNode> units = new ArrayList<>();
        for (ObjectNode shop : shops.values()) {
            if (shop.path("offline").asBoolean()) continue;
            int shopId = shop.get("shopId").asInt();
            ObjectNode unit = JSON.createObjectNode().put("shopId", shopId).put("shopName", shop.get("shopName").asText());
            List<ObjectNode> shopSeries = seriesOf(shopId);
            ArrayNode list = unit.putArray("goodsList");
            if (shopSeries.isEmpty()) {
                for (ObjectNode g : goodsOf(shopId, 0)) if (list.size() < 3) list.add(homeGood(g));
            } else {
                ObjectNode s = shopSeries.get(0);
                unit.put("seriesId", s.get("seriesId").asInt()).put("seriesName", s.get("seriesName").asText())
                        .put("seriesCoverUrl", s.get("seriesCoverUrl").asText());
                for (ObjectNode g : goodsOf(shopId, s.get("seriesId").asInt())) if (list.size() < 3) list.add(homeGood(g));
            }
            units.add(unit);
        }
        return page(ok(""), units, q);
    }

    private List<ObjectNode> seriesOf(int shopId) {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode s : series.values()) if (s.get("shopId").asInt() == shopId) result.add(s);
        return result;
    }

    /** The online goods of a shop, or of one of its series when seriesId is not 0. */
    private List<ObjectNode> goodsOf(int shopId, int seriesId) {
        List<ObjectNode> result = new ArrayList<>();
        for (ObjectNode g : goods.values()) {
            if (g.path("offline").asBoolean() || g.get("shopId").asInt() != shopId) continue;
            if (seriesId == 0 || g.path("seriesId").asInt() == seriesId) result.add(g);
        }
        return result;
    }

    private static ObjectNode homeGood(ObjectNode g) {
        ObjectNode h = JSON.createObjectNode();
        for (String key : new String[]{"goodsId", "goodsName", "mainImage", "singlePrice", "goodsSpecAndValueList", "goodsSkuPrice"}) {
            if (g.has(key)) h.set(key, g.get(key).deepCopy());
        }
        return h;
    }

    private ObjectNode seriesNode(ObjectNode s) {
        ObjectNode n = JSON.createObjectNode().put("seriesId", s.get("seriesId").asInt()).put("seriesName", s.get("seriesName").asText())
                .put("seriesCoverUrl", s.get("seriesCoverUrl").asText());
        ArrayNode list = n.putArray("goodsList");
        for (ObjectNode g : goodsOf(s.get("shopId").asInt(), s.get("seriesId").asInt())) list.add(homeGood(g));
        return n;
    }

    private ObjectNode shopDetail(int shopId, Map<String, String> q) {
        ObjectNode shop = shops.get(shopId);
        if (shop == null) return list(fail("店铺不存在"), null);
        if (shop.path("offline").asBoolean()) return list(fail("该店铺已下线"), null);
        List<ObjectNode> all = new ArrayList<>();
        for (ObjectNode g : goodsOf(shopId, 0)) all.add(homeGood(g));
        ObjectNode a = page(ok(all.isEmpty() ? "暂无商品" : ""), all, q);
        ArrayNode seriesList = info(a).put("shopName", shop.get("shopName").asText()).putArray("seriesList");
        for (ObjectNode s : seriesOf(shopId)) seriesList.add(seriesNode(s));
        return a;
    }

    private ObjectNode seriesDetail(int seriesId) {
        ObjectNode s = series.get(seriesId);
        if (s == null || shops.get(s.get("shopId").asInt()).path("offline").asBoolean()) return list(fail("系列不存在"), null);
        return list(ok(""), seriesNode(s).get("goodsList"));
    }

    /** Goods detail (GoodDetailInfoMap) or, with full false, its specs and SKUs (GoodSkuInfoMap). */
    private ObjectNode goodDetail(int goodsId, boolean full) {
        ObjectNode g = goods.get(goodsId);
        if (g == null) return fail("商品不存在");
        if (g.path("offline").asBoolean()) return fail("该商品已下架");
        ObjectNode a = ok("");
        ObjectNode info = info(a);
        info.put("goodsId", goodsId).put("goodsName", g.get("goodsName").asText());
        info.set("goodsSpecAndValueList", g.has("goodsSpecAndValueList") ? g.get("goodsSpecAndValueList").deepCopy() : JSON.createArrayNode());
        info.set("goodsSkuPrice", g.get("goodsSkuPrice").deepCopy());
        if (!full) return a;
        info.put("singlePrice", g.get("singlePrice").asDouble()).put("marketPrice", g.path("marketPrice").asDouble());
        info.set("windowImageList", g.has("windowImageList") ? g.get("windowImageList").deepCopy() : JSON.createArrayNode().add(g.get("mainImage").asText()));
        info.set("detailImageList", g.has("detailImageList") ? g.get("detailImageList").deepCopy() : JSON.createArrayNode());
        info.set("goodsParamList", g.has("goodsParamList") ? g.get("goodsParamList").deepCopy() : JSON.createArrayNode());
        return a;
    }

    /** The chosen spec value names of a SKU, in spec order, e.g. "胡桃色/1.8米"; "" without specs. */
    private String specNames(ObjectNode g, ObjectNode sku) {
        StringBuilder sb = new StringBuilder();
        for (String id : sku.get("specValueIds").asText().split(",")) {
            for (JsonNode spec : g.path("goodsSpecAndValueList")) {
                for (JsonNode v : spec.get("specValueList")) {
                    if (v.get("specValueId").asText().equals(id)) sb.append(sb.length() > 0 ? "/" : "").append(v.get("specValueName").asText());
                }
            }
        }
        return sb.toString();
    }

    // ---- user, login ----

    private ObjectNode user(String id) {
        return id == null ? null : users.get(num(id));
    }

    private ObjectNode captcha(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1000000));
        CAPTCHAS.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private ObjectNode login(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(CAPTCHAS.get(mobile))) return fail("验证码错误");
        CAPTCHAS.remove(mobile);
        ObjectNode user = null;
        for (ObjectNode u : users.values()) if (u.get("mobile").asText().equals(mobile)) user = u;
        if (user == null) {
            user = JSON.createObjectNode().put("id", ++nextUserId).put("mobile", mobile).put("truename", "")
                    .put("headUrl", url + "img/avatar_" + nextUserId + ".png");
            user.putArray("coupons");
            user.putObject("cashBack").putArray("noWithdrawals");
            ((ObjectNode) user.get("cashBack")).putArray("withdrawals");
            user.putArray("addresses");
            user.putArray("cart");
            users.put(nextUserId, user);
        }
        user.put("dynamicCode", Long.toHexString(random.nextLong()));
        return userAnswer(ok("登录成功"), user);
    }

    /** infoMap.userInfo and cartCount (UserInfoMap), resultList [User]. */
    private ObjectNode userAnswer(ObjectNode a, ObjectNode user) {
        info(a).putObject("userInfo").put("id", user.get("id").asInt()).put("mobile", user.get("mobile").asText())
                .put("headUrl", user.get("headUrl").asText()).put("truename", user.get("truename").asText());
        info(a).put("cartCount", cartCount(user));
        a.putArray("resultList").addObject().put("user_id", user.get("id").asText()).put("mobile", user.get("mobile").asText())
                .put("truename", user.get("truename").asText()).put("user_head_url", user.get("headUrl").asText())
                .put("dynamic_code", user.path("dynamicCode").asText());
        return a;
    }

    /** Answers both getpersonalCenter (PersonalCenterInfoMap) and getUserPersonalMessage (UserInfoMap). */
    private ObjectNode personalCenter(ObjectNode user) {
        if (user == null) return fail("请先登录");
        ObjectNode a = userAnswer(ok(""), user);
        info(a).put("cashBackCounts", sum(user.get("cashBack").get("noWithdrawals"))).set("userCoupons", user.get("coupons").deepCopy());
        return a;
    }

    private ObjectNode userProtocol() {
        ObjectNode a = list(ok(""), null);
        info(a).putObject("userProtocol").put("descriptions", seed.get("userProtocol").asText());
        return a;
    }

    /** Issues a token when sign is the MD5 that TokenManager computes over the sent values. */
    private ObjectNode token(Map<String, String> q) {
        String signed = "access_system=" + q.get("access_system") + "&access_time=" + q.get("access_time")
                + "&primarykey=" + q.get("primarykey") + "&version=" + q.get("version") + SIGN_SALT;
        if (!md5(signed).equals(q.get("sign"))) return fail("签名错误");
        ObjectNode a = ok("");
        info(a).put("access_token", UUID.randomUUID().toString().replace("-", ""));
        return a;
    }

    // ---- addresses ----

    private static ObjectNode address(ObjectNode user, int id) {
        for (JsonNode a : user.get("addresses")) if (a.get("id").asInt() == id) return (ObjectNode) a;
        return null;
    }

    /**
     * Sets provincesName, cityName and districtName from the codes; false when they don't nest. A
     * city without districts takes district 0 and an empty name.
     */
    private boolean regionNames(ObjectNode address) {
        for (JsonNode p : seed.get("regions")) {
            if (p.get("value").asInt() != address.path("provinces").asInt()) continue;
            for (JsonNode c : p.get("children")) {
                if (c.get("value").asInt() != address.path("city").asInt()) continue;
                JsonNode none = JSON.createObjectNode().put("value", 0).put("label", "");
                for (JsonNode d : c.has("children") ? c.get("children") : JSON.createArrayNode().add(none)) {
                    if (d.get("value").asInt() != address.path("district").asInt()) continue;
                    address.put("provincesName", p.get("label").asText()).put("cityName", c.get("label").asText())
                            .put("districtName", d.get("label").asText());
                    return true;
                }
            }
        }
        return false;
    }

    private ObjectNode addressList(ObjectNode user) {
        if (user == null) return list(fail("请先登录"), null);
        return list(ok(""), user.get("addresses"));
    }

    private ObjectNode saveAddress(ObjectNode user, String addressId, Map<String, String> q) {
        if (user == null) return fail("请先登录");
        ObjectNode old = addressId == null ? null : address(user, num(addressId));
        if (addressId != null && old == null) return fail("地址不存在");
        for (String key : new String[]{"name", "mobile", "address"}) {
            if (q.getOrDefault(key, "").trim().isEmpty()) return fail("请填写完整的地址信息");
        }
        if (!q.get("mobile").matches("1\\d{10}")) return fail("请输入正确手机号");
        ObjectNode a = JSON.createObjectNode().put("id", old != null ? old.get("id").asInt() : nextAddressId + 1)
                .put("name", q.get("name")).put("mobile", q.get("mobile")).put("provinces", intArg(q, "provinces", 0))
                .put("city", intArg(q, "city", 0)).put("district", intArg(q, "district", 0));
        if (!regionNames(a)) return fail("请选择正确的地区");
        a.put("address", q.get("address"));
        if (old != null) {
            old.setAll(a);
            return ok("地址修改成功");
        }
        nextAddressId++;
        ((ArrayNode) user.get("addresses")).add(a);
        return ok("地址保存成功");
    }

    private ObjectNode deleteAddress(ObjectNode user, String addressId) {
        if (user == null) return fail("请先登录");
        ArrayNode list = (ArrayNode) user.get("addresses");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").asInt() == num(addressId)) {
                list.remove(i);
                return ok("地址删除成功");
            }
        }
        return fail("地址不存在");
    }

    // ---- cart ----

    private static int cartCount(ObjectNode user) {
        int count = 0;
        for (JsonNode c : user.get("cart")) count += c.get("count").asInt();
        return count;
    }

    private static ObjectNode cartRow(ObjectNode user, int cartId) {
        for (JsonNode c : user.get("cart")) if (c.get("cartId").asInt() == cartId) return (ObjectNode) c;
        return null;
    }

    /** The cart grouped by shop (ShopCart with ShopCartGood rows) and the default (first) address. */
    private ObjectNode cartList(ObjectNode user) {
        if (user == null) return list(fail("请先登录"), null);
        Map<Integer, ObjectNode> byShop = new LinkedHashMap<>();
        for (JsonNode c : user.get("cart")) {
            ObjectNode sku = skus.get(c.get("skuId").asInt());
            ObjectNode g = skuGoods.get(c.get("skuId").asInt());
            ObjectNode shop = shops.get(g.get("shopId").asInt());
            ObjectNode group = byShop.get(shop.get("shopId").asInt());
            if (group == null) {
                group = JSON.createObjectNode().put("shopId", shop.get("shopId").asInt()).put("shopName", shop.get("shopName").asText());
                group.putArray("goodsList");
                byShop.put(shop.get("shopId").asInt(), group);
            }
            ((ArrayNode) group.get("goodsList")).addObject().put("cartId", c.get("cartId").asInt()).put("goodsId", g.get("goodsId").asInt())
                    .put("skuId", sku.get("skuId").asInt()).put("count", c.get("count").asInt())
                    .put("single_price", sku.get("single_price").asDouble()).put("goods_name", g.get("goodsName").asText())
                    .put("mainImage", g.get("mainImage").asText()).put("specValueIds", sku.get("specValueIds").asText())
                    .put("specValueNames", specNames(g, sku));
        }
        ObjectNode a = list(ok(""), JSON.createArrayNode().addAll(byShop.values()));
        if (user.get("addresses").size() > 0) info(a).set("defaultAddress", user.get("addresses").get(0).deepCopy());
        return a;
    }

    private ObjectNode cartAdd(ObjectNode user, Map<String, String> q) {
        if (user == null) return fail("请先登录");
        int goodsId = intArg(q, "goodsId", 0), skuId = intArg(q, "skuId", 0), count = intArg(q, "addCount", 0);
        ObjectNode g = goods.get(goodsId);
        if (g == null || g.path("offline").asBoolean()) return fail("该商品已下架");
        if (skuGoods.get(skuId) != g) return fail("请选择商品属性");
        if (count < 1) return fail("商品数量不正确");
        for (JsonNode c : user.get("cart")) {
            if (c.get("skuId").asInt() == skuId) {
                ((ObjectNode) c).put("count", c.get("count").asInt() + count);
                return ok("加入购物车成功");
            }
        }
        ((ArrayNode) user.get("cart")).addObject().put("cartId", ++nextCartId).put("skuId", skuId).put("count", count);
        return ok("加入购物车成功");
    }

    private ObjectNode cartUpdate(ObjectNode user, Map<String, String> q) {
        if (user == null) return fail("请先登录");
        ObjectNode row = cartRow(user, intArg(q, "cartId", 0));
        if (row == null) return fail("购物车中没有该商品");
        if (intArg(q, "count", 0) < 1) return fail("商品数量不正确");
        row.put("count", intArg(q, "count", 0));
        return ok("");
    }

    private ObjectNode cartDelete(ObjectNode user, String cartId) {
        if (user == null) return fail("请先登录");
        ArrayNode cart = (ArrayNode) user.get("cart");
        for (int i = 0; i < cart.size(); i++) {
            if (cart.get(i).get("cartId").asInt() == num(cartId)) {
                cart.remove(i);
                return ok("删除成功");
            }
        }
        return fail("购物车中没有该商品");
    }

    // ---- orders ----

    private ObjectNode orderByNo(String orderNo) {
        for (ObjectNode o : orders) if (o.get("orderNo").asText().equals(orderNo)) return o;
        return null;
    }

    private ObjectNode orderById(String id) {
        for (ObjectNode o : orders) if (o.get("id").asInt() == num(id)) return o;
        return null;
    }

    private static boolean paid(ObjectNode o) {
        int s = o.get("payStatus").asInt();
        return s == 3 || s == 4;
    }

    /** Goods lines from [skuId, count] items, totals, consignee and shop fields. */
    private void fillOrder(ObjectNode o, ObjectNode user, ObjectNode shop, ObjectNode address, JsonNode items) {
        BigDecimal total = BigDecimal.ZERO;
        ArrayNode lines = o.putArray("orderGoods");
        for (JsonNode item : items) {
            ObjectNode sku = skus.get(item.get(0).asInt());
            ObjectNode g = skuGoods.get(sku.get("skuId").asInt());
            int count = item.get(1).asInt();
            lines.addObject().put("goodsId", g.get("goodsId").asInt()).put("skuId", sku.get("skuId").asInt())
                    .put("goodsName", g.get("goodsName").asText()).put("url", g.get("mainImage").asText())
                    .put("specInfo", specNames(g, sku)).put("singlePrice", sku.get("single_price").asDouble()).put("buyCount", count);
            total = total.add(sku.get("single_price").decimalValue().multiply(BigDecimal.valueOf(count)));
        }
        BigDecimal billing = o.has("billingAmount") ? o.get("billingAmount").decimalValue() : total;
        BigDecimal pay = billing.subtract(o.path("discountAmount").decimalValue()).subtract(o.path("couponDiscountAmount").decimalValue());
        BigDecimal earnest = o.path("payType").asInt() == 1 ? o.path("earnest").decimalValue() : BigDecimal.ZERO;
        o.put("orderTotalAmount", total.doubleValue()).put("billingAmount", billing.doubleValue())
                .put("paidAmount", (earnest.signum() > 0 ? earnest : pay).doubleValue())
                .put("finalAmount", (earnest.signum() > 0 ? pay.subtract(earnest) : BigDecimal.ZERO).doubleValue());
        o.put("userId", user.get("id").asInt()).put("userMobile", user.get("mobile").asText())
                .put("shopId", shop.get("shopId").asInt()).put("shopName", shop.get("shopName").asText())
                .put("readyCycle", shop.path("readyCycle").asInt(3)).put("addressId", address.get("id").asInt())
                .put("consigneeName", address.get("name").asText()).put("consigneeMobile", address.get("mobile").asLong())
                .put("consigneeAddress", address.get("provincesName").asText() + address.get("cityName").asText()
                        + address.get("districtName").asText() + address.get("address").asText());
        o.remove("items");
    }

    private static ObjectNode stepNode(String title, String detail, String highlight, long time) {
        ObjectNode s = JSON.createObjectNode().put("title", title).put("detail", detail).put("createTime", time);
        if (highlight != null) s.put("highlight", highlight);
        return s;
    }

    private static void step(ObjectNode o, String title, String detail, String highlight) {
        ((ArrayNode) o.get("steps")).add(stepNode(title, detail, highlight, System.currentTimeMillis()));
    }

    /** The order as Order / OrderDetail read it: without its logistics steps, with the server time. */
    private static ObjectNode orderOut(ObjectNode o) {
        ObjectNode out = o.deepCopy();
        out.remove("steps");
        out.put("sysTime", System.currentTimeMillis());
        return out;
    }

    /** Matches orderStatus of getOrderList: 1 to confirm, 2 to pay, 4 paid, 6 closed. */
    private static boolean statusMatches(ObjectNode o, int status) {
        int pay = o.get("payStatus").asInt();
        switch (status) {
            case 0: return true;
            case 4: return pay == 3 || pay == 4;
            case 6: return pay == 5;
            default: return pay == status;
        }
    }

    private ObjectNode orderList(ObjectNode user, Map<String, String> q) {
        if (user == null) return list(fail("请先登录"), null);
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode o : orders) {
            if (o.get("userId").asInt() == user.get("id").asInt() && statusMatches(o, intArg(q, "orderStatus", 0))) mine.add(orderOut(o));
        }
        mine.sort((x, y) -> Long.compare(y.get("createTime").asLong(), x.get("createTime").asLong()));
        return page(ok(""), mine, q);
    }

    private ObjectNode orderNumbers(ObjectNode user) {
        if (user == null) return fail("请先登录");
        int confirm = 0, pay = 0, paid = 0;
        for (ObjectNode o : orders) {
            if (o.get("userId").asInt() != user.get("id").asInt()) continue;
            if (statusMatches(o, 1)) confirm++;
            if (statusMatches(o, 2)) pay++;
            if (statusMatches(o, 4)) paid++;
        }
        ObjectNode a = ok("");
        info(a).put("waitingConfirmCounts", confirm).put("waitingPayCounts", pay).put("paidCounts", paid);
        return a;
    }

    private ObjectNode orderDetail(ObjectNode o) {
        if (o == null) return fail("订单不存在");
        ObjectNode a = ok("");
        info(a).set("orderDetail", orderOut(o));
        return a;
    }

    /** The order's steps, newest first, index 1 being the newest. */
    private ObjectNode logistics(ObjectNode o) {
        if (o == null) return list(fail("订单不存在"), null);
        ArrayNode result = JSON.createArrayNode();
        JsonNode steps = o.get("steps");
        for (int i = steps.size() - 1; i >= 0; i--) result.add(((ObjectNode) steps.get(i).deepCopy()).put("index", steps.size() - i));
        return list(ok(""), result);
    }

    /** A new order (to pay) from cart rows of one shop; unknown or foreign rows: resCode 101. */
    private ObjectNode submitOrder(ObjectNode user, Map<String, String> q) {
        if (user == null) return fail("请先登录");
        ObjectNode shop = shops.get(intArg(q, "shopId", 0));
        List<ObjectNode> rows = new ArrayList<>();
        for (String id : q.getOrDefault("cartIds", "").split(",")) {
            ObjectNode row = cartRow(user, num(id));
            ObjectNode g = row == null ? null : skuGoods.get(row.get("skuId").asInt());
            if (g == null || shop == null || g.get("shopId").asInt() != shop.get("shopId").asInt() || g.path("offline").asBoolean()) {
                ObjectNode a = fail("购物车商品已变化，请刷新购物车后重新下单");
                info(a).put("resCode", 101);
                return a;
            }
            rows.add(row);
        }
        ObjectNode address = address(user, intArg(q, "addressId", 0));
        if (address == null) return fail("请选择地址");
        ArrayNode items = JSON.createArrayNode();
        for (ObjectNode row : rows) items.add(JSON.createArrayNode().add(row.get("skuId").asInt()).add(row.get("count").asInt()));
        long now = System.currentTimeMillis();
        ObjectNode o = JSON.createObjectNode().put("id", ++nextOrderId)
                .put("orderNo", "HJ" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", nextOrderId))
                .put("payStatus", 2).put("deliveryStatus", 0).put("payType", 2).put("createTime", now)
                .put("orderRemark", q.getOrDefault("remark", ""));
        fillOrder(o, user, shop, address, items);
        o.putArray("steps").add(stepNode("已下单", "订单已提交，等待支付", null, now));
        orders.add(o);
        ArrayNode cart = (ArrayNode) user.get("cart");
        for (int i = cart.size() - 1; i >= 0; i--) if (rows.contains(cart.get(i))) cart.remove(i);
        ObjectNode a = ok("订单创建成功");
        info(a).put("needPay", Math.round(o.get("paidAmount").asDouble())).set("orderInfo", orderOut(o));
        return a;
    }

    private ObjectNode mine(ObjectNode user, String orderNo) {
        ObjectNode o = orderByNo(orderNo);
        return user == null || o == null || o.get("userId").asInt() != user.get("id").asInt() ? null : o;
    }

    private ObjectNode cancelOrder(ObjectNode user, String orderNo) {
        ObjectNode o = mine(user, orderNo);
        if (o == null) return fail("订单不存在");
        if (o.get("payStatus").asInt() != 1 && o.get("payStatus").asInt() != 2) return fail("订单当前状态不能取消");
        o.put("payStatus", 5);
        step(o, "已关闭", "订单已取消", null);
        return ok("订单取消成功");
    }

    private ObjectNode confirmReceipt(ObjectNode user, String orderNo) {
        ObjectNode o = mine(user, orderNo);
        if (o == null) return fail("订单不存在");
        int delivery = o.get("deliveryStatus").asInt();
        if (!paid(o) || delivery < 2 || delivery > 4) return fail("订单当前状态不能确认收货");
        o.put("deliveryStatus", 5);
        step(o, "已签收", "您已签收，感谢您的购买", null);
        return ok("确认收货成功");
    }

    private ObjectNode appointDelivery(ObjectNode user, Map<String, String> q) {
        ObjectNode o = mine(user, q.get("orderNo"));
        if (o == null) return fail("订单不存在");
        if (!paid(o) || o.get("deliveryStatus").asInt() < 1 || o.get("deliveryStatus").asInt() > 3) return fail("订单当前状态不能预约送货");
        long time = parseTime(q.getOrDefault("deliveryTime", ""));
        if (time <= 0) return fail("请选择正确的送货时间");
        o.put("deliveryTime", time).put("deliveryType", intArg(q, "deliveryType", 0));
        step(o, "已预约", "已预约送货时间 " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)), null);
        return ok("预约送货成功");
    }

    private ObjectNode afterSales(ObjectNode o) {
        if (o == null) return fail("订单不存在");
        if (!paid(o)) return fail("订单未支付，不能申请售后");
        ArrayNode list = o.has("orderAfterSales") ? (ArrayNode) o.get("orderAfterSales") : o.putArray("orderAfterSales");
        list.addObject().put("orderNo", o.get("orderNo").asText()).put("status", 1).put("createTime", System.currentTimeMillis());
        step(o, "售后申请", "已申请售后，客服将尽快与您联系", null);
        return ok("售后申请已提交");
    }

    /** The pay parameters of an order to pay: payType 2 Alipay's order string, 1 WeChat's PayReq fields. */
    private ObjectNode pay(ObjectNode o, int payType) {
        if (o == null) return fail("订单不存在");
        if (o.get("payStatus").asInt() != 2) return fail("订单当前状态不能支付");
        if (payType != 1 && payType != 2) return fail("不支持的支付方式");
        // a shop without a WeChat merchant account: the unified order fails, flag 1 with the reason and no wxParam
        if (payType == 1 && !shops.get(o.get("shopId").asInt()).path("wxPay").asBoolean(true)) return ok("该店铺暂未开通微信支付");
        String money = BigDecimal.valueOf(o.get("paidAmount").asDouble()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        long now = System.currentTimeMillis();
        ObjectNode a = ok("");
        a.putArray("resultList").addObject().put("orderId", o.get("id").asInt()).put("paidMoney", Double.parseDouble(money))
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.get("createTime").asLong())))
                .put("order_status", o.get("payStatus").asInt())
                .put("timeAfterOrderCreate", (int) ((now - o.get("createTime").asLong()) / 60000))
                .put("prerogativeAliPayNotifyUrl", url + "notify/alipay");
        if (payType == 2) {
            String biz = "{\"out_trade_no\":\"" + o.get("orderNo").asText() + "\",\"total_amount\":\"" + money
                    + "\",\"subject\":\"" + o.get("shopName").asText() + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // Alipay's app pay accepts only RSA or RSA2 signatures made with the merchant's
            // private key; this string uses sign_type MD5 over the content plus PAY_KEY, with a
            // fixed app_id, so the Alipay SDK would not accept it as a real order.
            String content = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&notify_url="
                    + url + "notify/alipay&sign_type=MD5&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)) + "&version=1.0";
            StringBuilder encoded = new StringBuilder();
            for (String pair : content.split("&")) {
                int eq = pair.indexOf('=');
                encoded.append(encoded.length() > 0 ? "&" : "").append(pair, 0, eq + 1).append(encode(pair.substring(eq + 1)));
            }
            info(a).put("aliParam", encoded + "&sign=" + md5(content + PAY_KEY));
        } else {
            // The appid and partnerid are fixed values and the prepayid is built locally from the
            // time and the order id; with WeChat Pay the prepay id comes back from its unified
            // order API, so these fields would not open a real payment.
            ObjectNode wx = JSON.createObjectNode().put("appid", "YOUR_WECHAT_APP_ID").put("noncestr", Long.toHexString(random.nextLong()))
                    .put("package", "Sign=WXPay").put("partnerid", "1230000109")
                    .put("prepayid", "wx" + now + o.get("id").asInt()).put("timestamp", String.valueOf(now / 1000));
            StringBuilder signed = new StringBuilder();
            for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                signed.append(key).append('=').append(wx.get(key).asText()).append('&');
            }
            info(a).set("wxParam", wx.put("sign", md5(signed + "key=" + PAY_KEY).toUpperCase()));
        }
        return a;
    }

    /** Success only for a paid order. */
    private ObjectNode payInfo(ObjectNode o) {
        if (o == null) return fail("订单不存在");
        if (!paid(o)) return fail("订单未支付");
        ObjectNode a = ok("订单已支付");
        info(a).putObject("orderPayInfo").put("orderId", o.get("id").asInt()).put("orderNo", o.get("orderNo").asText())
                .put("payStatus", o.get("payStatus").asInt());
        return a;
    }

    // ---- cash-back ----

    private static int sum(JsonNode records) {
        int total = 0;
        for (JsonNode r : records) total += r.get("amount").asInt();
        return total;
    }

    private ObjectNode cashBackList(ObjectNode user) {
        if (user == null) return list(fail("请先登录"), null);
        ObjectNode a = list(ok(""), user.get("cashBack").get("noWithdrawals"));
        info(a).setAll((ObjectNode) user.get("cashBack").deepCopy());
        return a;
    }

    /** Saves the withdrawal account (1 Alipay, 2 bank card) and pays out what is pending to it. */
    private ObjectNode withdraw(ObjectNode user, Map<String, String> q) {
        if (user == null) return fail("请先登录");
        int type = intArg(q, "type", 0);
        if (type != 1 && type != 2) return fail("请选择提现方式");
        if (q.getOrDefault("account", "").isEmpty() || q.getOrDefault("userName", "").isEmpty()
                || (type == 2 && q.getOrDefault("bankName", "").isEmpty())) return fail("请填写完整的提现账户");
        ArrayNode pending = (ArrayNode) user.get("cashBack").get("noWithdrawals");
        if (pending.size() == 0) return fail("暂无待领取的现金");
        user.putObject("account").put("type", type).put("userName", q.get("userName")).put("account", q.get("account"))
                .put("bankName", q.getOrDefault("bankName", ""));
        ((ArrayNode) user.get("cashBack").get("withdrawals")).addAll(pending);
        pending.removeAll();
        return ok("提现申请已提交");
    }

    private ObjectNode shareInfo(ObjectNode user) {
        if (user == null) return fail("请先登录");
        int shareable = 0;
        for (ObjectNode o : orders) if (o.get("userId").asInt() == user.get("id").asInt() && paid(o)) shareable++;
        ObjectNode a = ok("");
        info(a).put("cashBackCounts", sum(user.get("cashBack").get("noWithdrawals"))).put("shareOrderCount", shareable);
        return a;
    }

    // ---- helpers ----

    private static List<String> names(ObjectNode o) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = o.fieldNames(); it.hasNext(); ) names.add(it.next());
        return names;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int intArg(Map<String, String> q, String key, int def) {
        return q.containsKey(key) ? num(q.get(key)) : def;
    }

    /** ms of a time like 2025-03-01 10:20 (the seed's) or a day like 2025-03-01 (the app's delivery time); 0 when unreadable. */
    private static long parseTime(String s) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A 160x160 PNG of one colour picked from the name. */
    private synchronized byte[] png(String name) throws IOException {
        byte[] bytes = pngs.get(name);
        if (bytes == null) {
            BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
            for (int y = 0; y < 160; y++) for (int x = 0; x < 160; x++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            pngs.put(name, bytes = out.toByteArray());
        }
        return bytes;
    }
}
