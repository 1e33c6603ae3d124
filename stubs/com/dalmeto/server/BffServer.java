// Stand-in for the SDK's server (the bff backend, not rebuilt): a small HTTP server on 127.0.0.1.
package com.dalmeto.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the SDK's server (the bff backend), which is not rebuilt. It listens on 127.0.0.1
 * at the port of the config's server_url, checks each call's sign (HMAC-MD5 with the app key),
 * decrypts its "data" with the config's aes key, and answers {code, info, data} from that input.
 * Each part adds the calls it makes to CALLS.
 */
public final class BffServer {
    /** The app's config, as the SDK core loads it; the server's are in the PSDKNetwork entry of PSDKNetwork. */
    public static final String SETTINGS = "src/main/assets/xsdk/config.json";
    /** The legacy server's client config (the fields its callers read), read at each call. */
    public static final String CLIENT_CONFIG = "stubs/com/dalmeto/server/client_config.json";

    private static final Map<String, Function<Map<String, Object>, Object>> CALLS = new LinkedHashMap<>();

    /** The legacy server's guests (account to password) and third-party binds (openid to guest account). */
    private static final Map<String, String> GUESTS = new ConcurrentHashMap<>();
    private static final Map<String, String> BOUND = new ConcurrentHashMap<>();
    /** The email accounts (email to password), the codes sent (email and type to code), the refresh tokens issued (to the
     * account: its email, or its account type and openid), the third-party accounts made (nid). */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<List<String>, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> REFRESH = new ConcurrentHashMap<>();
    private static final java.util.Set<String> THIRD = ConcurrentHashMap.newKeySet();
    /** The operations entries claimed: entry, openid, zone and role. */
    private static final java.util.Set<List<String>> CLAIMED = ConcurrentHashMap.newKeySet();

    static {
        // com.dalmeto.sdk.discord.xsdk.ClientConfig
        CALLS.put("/v1/accessories/init", in -> Map.of("config", Map.of("discord",
                Map.of("enable", true, "appid", String.valueOf(in.get("app_id")), "buttons", new Object[0]))));
        CALLS.put("/v1/user/3rd/oauth/refresh", in -> Map.of("oauth",
                Map.of("access_token", "access-" + in.get("nid") + "-" + in.get("token"))));
        // com.dalmeto.push.firebase.supplement.PushTokenApi: the push token bound to the signed-in user
        CALLS.put("/v1/user/device/bind", in -> Map.of("nid", in.get("nid"), "deviceid", in.get("deviceid")));
        // com.dalmeto.bfflogin.api.LoginServiceManager: the account calls; an email account is "email-<address>". No mail
        // goes out: a code sent is printed ("mail to EMAIL: code NNNNNN"); it is made from the email's hash, so a script
        // can hold it. A register takes the code sent for "register" and a new email (else 1007, the register screen's
        // email-exists code), a password reset the one sent for "password"; a code is used once. A fast login takes a
        // refresh token this server issued (else 1013, the fast login page's expired token).
        CALLS.put("/v1/user/login/password", in -> {
            if (!String.valueOf(in.get("password")).equals(ACCOUNTS.get(String.valueOf(in.get("email"))))) throw new Risk(-1, "wrong email or password", null);
            return account(in);
        });
        CALLS.put("/v1/user/register/email", in -> {
            String email = String.valueOf(in.get("email"));
            if (!CODES.remove(List.of(email, "register"), in.get("code"))) throw new Risk(-1, "wrong code", null);
            if (ACCOUNTS.putIfAbsent(email, String.valueOf(in.get("password"))) != null) throw new Risk(1007, "email already registered", null);
            Map<String, Object> account = new LinkedHashMap<>(account(in));
            account.put("isNew", 1);
            return account;
        });
        CALLS.put("/v1/user/code/send", in -> {
            String email = String.valueOf(in.get("email")), code = String.format("%06d", Math.floorMod(email.hashCode(), 1_000_000));
            CODES.put(List.of(email, String.valueOf(in.get("type"))), code);
            System.out.println("  mail to " + email + ": code " + code);
            return Map.of("email", email, "type", in.get("type"));
        });
        CALLS.put("/v1/user/password/reset", in -> {
            String email = String.valueOf(in.get("email"));
            if (!CODES.remove(List.of(email, "password"), in.get("code"))) throw new Risk(-1, "wrong code", null);
            if (ACCOUNTS.replace(email, String.valueOf(in.get("password"))) == null) throw new Risk(-1, "no such account", null);
            return null; // no data
        });
        CALLS.put("/v1/user/login/fast", in -> {
            Map<String, Object> account = REFRESH.get(String.valueOf(in.get("refresh_token")));
            if (account == null) throw new Risk(1013, "refresh token not issued here", null);
            return account(account);
        });
        // a third-party login (account_type, openid and the sign-in's token): the account "tp<type>-<openid>", made at its
        // first login (isNew 1)
        CALLS.put("/v1/user/login/third", in -> {
            if (String.valueOf(in.getOrDefault("openid", "")).isEmpty() || String.valueOf(in.getOrDefault("token", "")).isEmpty()) {
                throw new Risk(-1, "no third-party openid or token", null);
            }
            Map<String, Object> account = new LinkedHashMap<>(account(Map.of("account_type", in.get("account_type"), "openid", in.get("openid"))));
            account.put("isNew", THIRD.add((String) account.get("nid")) ? 1 : 0);
            return account;
        });
        CALLS.put("/v1/user/subscribe/email", in -> Map.of("subscribe", in.get("subscribe")));
        // gamelib.utils.risk (subscribeMessageInit): the long connection's receipt of the signed-in user (DuplexServer)
        CALLS.put("/v1/user/comet/acquire", in -> DuplexServer.receipt(String.valueOf(in.get("nid"))));
        // com.dalmeto.bffpay.api.BffPayManager: the pay calls. A Play product (channel_product_id) is sold through the
        // store alone; another product takes the web checkout. An order ("order-<n>") is kept with its account, product
        // and money until it is delivered. Youth limits (ages under 18): 50 at once, 200 a month.
        CALLS.put("/v1/pay/precheck", in -> in.get("channel_product_id") != null ? Map.of("chargeConfigs", List.of(Map.of("charge_type", "48")))
                : Map.of("chargeConfigs", List.of(Map.of("charge_type", "60")), "charge_webview", BffServer.config.get("server_url") + "pay/checkout?product_id=" + in.get("product_id")));
        CALLS.put("/v1/pay/order/create", BffServer::createOrder);
        CALLS.put("/v1/pay/charge/check", in -> youth(in.get("nid"), in.get("age"), in.get("preMoney"), "authStatus"));
        CALLS.put("/v1/pay/trade/status", in -> status(order(in.get("trade_no"))));
        CALLS.put("/v1/pay/delivery/notify", in -> {
            Map<String, Object> order = order(in.get("orderId"));
            order.put("status", 1);
            return status(order);
        });
        // com.beltador.gamelib.model.api.ChargeApi (the legacy server, unsigned, answered {ret, msg, ...}): a charge reported
        CALLS.put("/youth/charge/report", in -> {
            Map<String, Object> answer = new LinkedHashMap<>(Map.of("ret", 0, "msg", "success"));
            answer.putAll(youth(in.get("nid"), in.get("age"), in.get("premoney"), "authstatus"));
            return answer;
        });
        // com.dalmeto.sdk.oss (OssApi): an upload credential for the file named, then the upload itself,
        // a multipart post to the address given, answered 204 with the file's version id
        CALLS.put("/v1/oss/acquire", in -> "realname".equals(in.get("category")) ? risk(in) : "kicked".equals(in.get("category")) ? kick() : Map.of(
                "url", BffServer.config.get("server_url") + "oss/" + in.get("channel_id") + "/" + in.get("file_name"),
                "address", BffServer.config.get("server_url") + "oss/put",
                "params", Map.of("key", in.get("channel_id") + "/" + in.get("file_name"),
                        "Expires", String.valueOf((long) Double.parseDouble(String.valueOf(in.get("time"))) + 3600)),
                "add_header", Map.of(), "enable_version", true));
        CALLS.put("/oss/put", in -> Map.of("x-oss-version-id", "v" + in.get("size")));
        // com.dalmeto.sdk.risk: an upload of real-name papers (category "realname") first asks for the face
        // check (risk code 2201, vendor aliyun), one of category "kicked" logs the account out (2210);
        // the check's calls at the risk server (the config's PSDKRisk)
        CALLS.put("/risk/v1/face/init", in -> Map.of("options", Map.of("face_verify_title", "Face check",
                "face_verify_subtitle", "Confirm it is you", "face_verify_agreement",
                new Object[]{Map.of("title", "Face policy", "url", BffServer.config.get("server_url") + "policy")})));
        CALLS.put("/risk/v1/face/realinfo", in -> Map.of("youth_msg",
                Map.of("realname", "name of " + in.get("nid"), "realid", "id of " + in.get("nid"), "authstatus", 1)));
        CALLS.put("/risk/v1/face/aliyun/init", in -> Map.of("vendor", "aliyun", "code", "0",
                "service", Map.of("certify_id", "cert-" + in.get("nid"))));
        CALLS.put("/risk/v1/face/aliyun/verify", in -> Map.of("certify_id", in.get("certify_id")));
        // com.dalmeto.sdk.pigeon.PigeonClient (config service, answered {ret, msg, data}): the age policy of the path's
        // region, one entry for this app's game region (-1, none set) in the US and Brazil, for ages from its age_rating
        CALLS.put("/v1/config/age_policy/usa", in -> List.of(Map.of("extra", Map.of("region_id", "-1",
                "country_codes", List.of("US", "BR"), "status", 1, "age_rating", 18, "google_play_rule",
                Map.of("intercept_status", List.of(), "enable_unauthorized", 0, "enable_age_min", 1, "enable_store_api_error", 1)))));
        // com.dalmeto.operations (OperationsNetApi): an entry (entry_scene_code) is claimed once by a role (openid, zone_id,
        // roleid); its claim answers the entry, a second claim code 1001
        CALLS.put("/v1/user/resource_entry", in -> {
            List<String> claim = List.of(String.valueOf(in.get("entry_scene_code")), String.valueOf(in.get("openid")),
                    String.valueOf(in.get("zone_id")), String.valueOf(in.get("roleid")));
            if (!CLAIMED.add(claim)) throw new Risk(1001, "entry already claimed", null);
            return Map.of("entry_scene_code", claim.get(0), "openid", claim.get(1), "zone_id", claim.get(2), "roleid", claim.get(3));
        });
        // com.beltador.gamelib.model.api.UserApi: the legacy account server (unsigned form posts, answered {ret, msg, ...}):
        // this device's guest ("guest-<deviceid>", its password made at its first login), a third-party account (openid)
        // bound to the guest and unbound, and the guest a third-party account is bound to (the takeover)
        CALLS.put("/user/guest/login", BffServer::guestLogin);
        CALLS.put("/user/guest/bind/tp", in -> onGuest(in, account -> account.equals(BOUND.computeIfAbsent((String) in.get("openid"), openid -> account))
                ? legacy(0, "success", "account", account) : legacy(-1, "bound to another account")));
        CALLS.put("/user/guest/unbind/tp", in -> onGuest(in, account -> BOUND.remove(in.get("openid"), account)
                ? legacy(0, "success") : legacy(-1, "not bound")));
        CALLS.put("/user/tp/takeover/check", in -> onBound(in, guest -> legacy(0, "success", "nid", guest)));
        CALLS.put("/user/tp/takeover", in -> onBound(in, guest -> legacy(0, "success", "account", guest, "password", GUESTS.get(guest))));
        // com.beltador.gamelib.model.api.ConfigApi: the legacy server's client config, from the settings file CLIENT_CONFIG
        CALLS.put("/client/config", in -> {
            try {
                return legacy(0, "success", "config", new Gson().fromJson(Files.readString(Paths.get(CLIENT_CONFIG)), Map.class));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /** A legacy answer: ret, msg and the given fields. */
    private static Map<String, Object> legacy(int ret, String msg, Object... fields) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", ret);
        answer.put("msg", msg);
        for (int i = 0; i < fields.length; i += 2) answer.put((String) fields[i], fields[i + 1]);
        return answer;
    }

    /** A call on the guest account the input's third-party account (openid) is bound to; with none, an error. */
    private static Object onBound(Map<String, Object> in, Function<String, Object> call) {
        String guest = BOUND.get(String.valueOf(in.get("openid")));
        return guest != null ? call.apply(guest) : legacy(-1, "none account");
    }

    /** The stored guest if its password matches; with none stored, this device's guest (made at its first login). */
    private static Object guestLogin(Map<String, Object> in) {
        String account = (String) in.get("account");
        boolean made = false;
        if (account.isEmpty()) {
            account = "guest-" + in.get("deviceid");
            made = GUESTS.putIfAbsent(account, UUID.randomUUID().toString()) == null;
        } else if (!in.get("password").equals(GUESTS.get(account))) {
            return legacy(-1, "wrong guest account or password");
        }
        return legacy(0, "success", "nid", account, "token", "token-" + account, "refresh_token", "refresh-" + account,
                "accounttype", 3, "isguest", 1, "isnew", made ? 1 : 0, "account", account, "password", GUESTS.get(account));
    }

    /** A call on the guest the input names, once its password is checked; a bind names a third-party account. */
    private static Object onGuest(Map<String, Object> in, Function<String, Object> call) {
        String account = (String) in.get("account");
        if (account.isEmpty() || !in.get("password").equals(GUESTS.get(account))) return legacy(-1, "wrong guest account or password");
        return in.get("openid") == null ? legacy(-1, "no third-party account") : call.apply(account);
    }

    /** A call answered with a risk code instead of its data. */
    static final class Risk extends RuntimeException {
        final int code;
        final Object data;

        Risk(int code, String info, Object data) {
            super(info);
            this.code = code;
            this.data = data;
        }
    }

    /** The code sent for the email and type that is not used yet (the mail its user reads), or null. */
    public static String code(String email, String type) {
        return CODES.get(List.of(email, type));
    }

    /** The account the input names (an email, or an account type and openid; its nid, token and name made from them) with a new refresh token. */
    private static Map<String, Object> account(Map<String, Object> in) {
        String email = String.valueOf(in.get("email"));
        String refresh = "refresh-" + UUID.randomUUID();
        if (in.get("openid") != null) {
            REFRESH.put(refresh, in);
            String nid = "tp" + (int) number(in.get("account_type")) + "-" + in.get("openid");
            return Map.of("nid", nid, "token", "token-" + nid, "refreshToken", refresh, "accountType", (int) number(in.get("account_type")));
        }
        REFRESH.put(refresh, Map.of("email", email));
        return Map.of("nid", "email-" + email, "token", "token-" + email, "refreshToken", refresh,
                "accountType", 2, "email", email, "extra", "{\"userName\":\"" + email + "\"}");
    }

    /** The risk control logs the account out (risk code 2210). */
    private static Object kick() {
        throw new Risk(2210, "logged out by the risk control", null);
    }

    private static Object risk(Map<String, Object> in) {
        throw new Risk(2201, "face check", Map.of("vendor", "aliyun", "nid", String.valueOf(in.get("nid")), "token", String.valueOf(in.get("token"))));
    }

    private static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger();

    /** A new order for the product and money, unless it goes past the account's youth limits (code 1318). */
    private static Object createOrder(Map<String, Object> in) {
        Map<String, Object> limits = youth(in.get("nid"), in.get("age"), in.get("money"), "authStatus");
        if (limits.get("limit").equals(1)) { // answered with its code, as a risk is
            throw new Risk(1318, "Recharge exceeds the limit", Map.of("youthCharge", limits));
        }
        String id = "order-" + NEXT_ORDER.incrementAndGet();
        ORDERS.put(id, new ConcurrentHashMap<>(Map.of("nid", String.valueOf(in.get("nid")), "productId", String.valueOf(in.get("productId")),
                "money", number(in.get("money")), "status", 0)));
        return Map.of("orderInfo", Map.of("orderId", id, "channelOrderId", id, "accntId", String.valueOf(in.get("nid")),
                "sign", hex(md5((id + in.get("money")).getBytes(StandardCharsets.UTF_8))), "orderExtra", "{}",
                "payNotifyUrl", config.get("server_url") + "pay/notify"));
    }

    /** The id of the order made last (for tests: the game gets none with an unpaid buy). */
    public static String lastOrderId() {
        return "order-" + NEXT_ORDER.get();
    }

    /** An order this server made; another is an error. */
    private static Map<String, Object> order(Object id) {
        Map<String, Object> order = ORDERS.get(String.valueOf(id));
        if (order == null) throw new Risk(-1, "no such order: " + id, null);
        return order;
    }

    private static Object status(Map<String, Object> order) {
        return Map.of("status", order.get("status"), "desc", (order.get("status").equals(1) ? "delivered " : "created ") + order.get("productId"));
    }

    /** The youth limits of an account (its delivered orders) for a charge of the money, at the age given. */
    private static Map<String, Object> youth(Object nid, Object age, Object money, String authStatusName) {
        int years = (int) number(age);
        double charge = number(money);
        int paid = (int) ORDERS.values().stream().filter(o -> o.get("nid").equals(String.valueOf(nid)) && o.get("status").equals(1))
                .mapToDouble(o -> (double) o.get("money")).sum();
        boolean minor = years > 0 && years < 18;
        Map<String, Object> limits = new LinkedHashMap<>();
        limits.put("age", years);
        limits.put("limit", minor && (charge > 50 || paid + charge > 200) ? 1 : 0);
        limits.put("onceMoneyLimit", minor ? 50 : 0);
        limits.put("dayMoney", paid);
        limits.put("monthMoney", paid);
        limits.put("monthRemainMoney", minor ? Math.max(0, 200 - paid) : 0);
        limits.put(authStatusName, 1);
        return limits;
    }

    private static double number(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : Double.parseDouble(String.valueOf(value));
    }

    private static HttpServer server;
    private static Map<String, Object> config;

    /**
     * The running servers' stop (this one's and the socket server's), kept where every test sandbox of this JVM
     * (each loads its own BffServer) sees it.
     */
    private static final String RUNNING = "com.dalmeto.server.BffServer.stop";
    private static final Runnable STOP = () -> {
        server.stop(0);
        try {
            DuplexServer.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    };

    /**
     * Starts the server (and the socket server) from the app's settings, once; the servers of another test sandbox
     * of this JVM are stopped, so that this sandbox's answer its calls (and keep the codes its tests read). A server
     * of another process on the port is kept.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start() throws IOException {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == STOP) return;
        if (running != null) ((Runnable) running).run();
        Map<String, Object> settings = new Gson().fromJson(Files.readString(Paths.get(SETTINGS)), Map.class);
        for (Map<String, Object> entry : (List<Map<String, Object>>) ((Map<String, Object>) settings.get("PSDKNetwork")).get("sdk_list")) {
            if ("PSDKNetwork".equals(entry.get("sdk_id"))) config = (Map<String, Object>) entry.get("extra");
            if ("PSDKSocket".equals(entry.get("sdk_id"))) DuplexServer.start((String) ((Map<String, Object>) entry.get("extra")).get("server_url"));
        }
        URI url = URI.create((String) config.get("server_url"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", BffServer::handle);
        server.start();
        System.getProperties().put(RUNNING, STOP);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean upload = type != null && type.startsWith("multipart/");
        Map<String, String> params = new TreeMap<>(form(query));
        if (!upload) params.putAll(form(body));
        Function<Map<String, Object>, Object> call = CALLS.get(exchange.getRequestURI().getPath());
        Map<String, Object> answer = new LinkedHashMap<>();
        if (call == null) {
            reply(exchange, 404, "no such call");
            return;
        }
        if (upload) { // an upload: not signed; its headers answer
            if (!body.contains("name=\"file\"")) {
                reply(exchange, 400, "no file");
                return;
            }
            ((Map<?, ?>) call.apply(Map.of("size", body.length()))).forEach((k, v) -> exchange.getResponseHeaders().set(String.valueOf(k), String.valueOf(v)));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        if (params.containsKey("sig")) { // a config service call: ret/msg/data, sig md5(app key + timestamp)
            boolean signed = String.valueOf(config.get("app_id")).equals(params.get("clientid")) && params.get("sig").equals(
                    hex(md5((config.get("app_key") + params.get("timestamp")).getBytes(StandardCharsets.UTF_8))));
            answer.put("ret", signed ? 0 : -1);
            answer.put("msg", signed ? "ok" : "sig mismatch");
            answer.put("data", signed ? call.apply(new TreeMap<>(params)) : null);
            reply(exchange, 200, new Gson().toJson(answer));
            return;
        }
        if (!params.containsKey("sign")) { // a legacy SDK call (UserApi): unsigned
            reply(exchange, 200, new Gson().toJson(call.apply(new TreeMap<>(params))));
            return;
        }
        try {
            Map<String, Object> input = check(params);
            answer.put("code", 0);
            answer.put("info", "ok");
            answer.put("data", call.apply(input));
        } catch (Risk e) {
            answer.put("code", e.code);
            answer.put("info", e.getMessage());
            answer.put("data", e.data);
        } catch (SecurityException e) {
            answer.put("code", -1);
            answer.put("info", e.getMessage());
        }
        reply(exchange, 200, new Gson().toJson(answer));
    }

    /** Checks the sign and returns the call's input: the clear params and the decrypted data. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> check(Map<String, String> params) {
        String sign = params.remove("sign");
        String data = params.remove("data");
        if (!String.valueOf(config.get("app_id")).equals(params.get("app_id"))) {
            throw new SecurityException("unknown app_id");
        }
        String signed = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        if (!hex(hmacMd5(signed, (String) config.get("app_key"))).equals(sign)) {
            throw new SecurityException("sign mismatch");
        }
        Map<String, Object> input = new TreeMap<>(params);
        if (data != null) {
            try {
                input.putAll(new Gson().fromJson(decrypt(data, params.get("app_id"), params.get("timestamp")), Map.class));
            } catch (Exception e) {
                throw new SecurityException("data not decrypted");
            }
        }
        return input;
    }

    /** AES/CBC/PKCS5Padding, key md5(aes key + app id + timestamp), iv the aes key's first 16 bytes. */
    private static String decrypt(String data, String appId, String timestamp) throws Exception {
        String aesKey = (String) config.get("aes_key");
        String key = hex(MessageDigest.getInstance("MD5").digest((aesKey + appId + timestamp).getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOf(aesKey.getBytes(StandardCharsets.UTF_8), 16)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmacMd5(String message, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new TreeMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
