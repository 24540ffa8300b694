// Stands in for the sign-in services the login screens call: the NetEase SMS service (sendcode), the NetEase Yidun
// one-click check and WeChat's OAuth API (access_token, userinfo). State in memory; the one-time tokens and codes
// that a phone's quick login and the WeChat app hand over arrive as system properties, seen from every sandbox.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;

public final class SignInServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, String> smsApps, yidunApps, wechatApps; // each service's registered id -> secret
    private final Map<String, String[]> wechatTokens = new HashMap<>(); // access_token -> openid, nickname

    SignInServer(Map<String, String> smsApps, Map<String, String> yidunApps, Map<String, String> wechatApps) {
        this.smsApps = smsApps;
        this.yidunApps = yidunApps;
        this.wechatApps = wechatApps;
    }

    /**
     * What the WeChat app gets when its user agrees to sign in to appId: a one-time code (a test's own call, as it
     * plays the WeChat app).
     */
    public static String wechatCode(String appId, String user) {
        String code = random(16);
        System.setProperty("stubserver.wxcode." + code, appId + "\n" + user);
        return code;
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StandIns.params(ex);
        JsonObject answer = switch (ex.getRequestURI().getPath()) {
            case "/sms/sendcode.action" -> sendCode(ex, p);
            case "/v1/oneclick/check" -> oneClickCheck(p);
            case "/sns/oauth2/access_token" -> accessToken(p);
            case "/sns/userinfo" -> userInfo(p);
            default -> null;
        };
        StandIns.sendJson(ex, answer == null ? 404 : 200, answer == null ? fail(404, "接口不存在") : answer);
    }

    private JsonObject sendCode(HttpExchange ex, Map<String, String> p) {
        String secret = smsApps.get(String.valueOf(ex.getRequestHeaders().getFirst("AppKey")));
        String nonce = ex.getRequestHeaders().getFirst("Nonce"), curTime = ex.getRequestHeaders().getFirst("CurTime");
        if (secret == null || nonce == null || curTime == null) return fail(414, "参数错误");
        String checkSum = StandIns.hex("SHA-1", (secret + nonce + curTime).getBytes(StandardCharsets.UTF_8));
        if (!checkSum.equalsIgnoreCase(ex.getRequestHeaders().getFirst("CheckSum"))) return fail(401, "校验失败");
        String mobile = p.getOrDefault("mobile", ""), len = p.getOrDefault("codeLen", "");
        if (!mobile.matches("1\\d{10}")) return fail(414, "手机号码有误");
        if (!len.matches("[4-9]|10")) return fail(414, "codeLen错误");
        String code = random(Integer.parseInt(len));
        System.out.println("SMS to " + mobile + ": " + code); // the message the phone gets
        return StandIns.obj("code", 200, "msg", "ok", "obj", code);
    }

    private JsonObject oneClickCheck(Map<String, String> p) {
        String secret = yidunApps.get(p.getOrDefault("secretId", ""));
        if (secret == null) return fail(401, "secretId无效");
        StringBuilder signed = new StringBuilder();
        new TreeMap<>(p).forEach((k, v) -> signed.append(k.equals("signature") ? "" : k + v));
        String signature = StandIns.md5Hex((signed + secret).getBytes(StandardCharsets.UTF_8));
        if (!signature.equalsIgnoreCase(p.get("signature"))) return fail(401, "签名错误");
        // recorded by the phone's quick login when it issued the token
        Object phone = System.getProperties().remove("stubserver.oneclick." + p.get("token") + "." + p.get("accessToken"));
        return phone == null ? fail(412, "token无效或已使用")
                : StandIns.obj("code", 200, "msg", "ok", "data", StandIns.obj("phone", phone));
    }

    private JsonObject accessToken(Map<String, String> p) {
        String appId = p.getOrDefault("appid", "");
        if (!p.getOrDefault("secret", "").equals(wechatApps.get(appId))) return wechatError(1, "invalid appid or secret");
        Object grant = System.getProperties().remove("stubserver.wxcode." + p.get("code"));
        String[] appAndUser = grant == null ? null : grant.toString().split("\n", 2);
        if (appAndUser == null || !appAndUser[0].equals(appId)) return wechatError(2, "invalid code");
        String token = random(32), openid = "o" + StandIns.md5Hex((appId + "\n" + appAndUser[1]).getBytes(StandardCharsets.UTF_8));
        synchronized (wechatTokens) {
            wechatTokens.put(token, new String[]{openid, appAndUser[1]});
        }
        // WeChat also returns expires_in, refresh_token and scope; this stub returns only
        // access_token and openid.
        return StandIns.obj("access_token", token, "openid", openid);
    }

    private JsonObject userInfo(Map<String, String> p) {
        String[] user;
        synchronized (wechatTokens) {
            user = wechatTokens.get(p.getOrDefault("access_token", ""));
        }
        return user == null || !user[0].equals(p.get("openid")) ? wechatError(3, "invalid access_token or openid")
                : StandIns.obj("openid", user[0], "nickname", user[1]);
    }

    private static JsonObject fail(int code, String msg) {
        return StandIns.obj("code", code, "msg", msg);
    }

    /**
     * Errcodes 1 to 3 belong to this stub; WeChat uses its own codes, such as 40029 for an invalid
     * code.
     */
    private static JsonObject wechatError(int errcode, String errmsg) {
        return StandIns.obj("errcode", errcode, "errmsg", errmsg);
    }

    private static String random(int digits) {
        StringBuilder s = new StringBuilder();
        while (s.length() < digits) s.append(RANDOM.nextInt(10));
        return s.toString();
    }
}
