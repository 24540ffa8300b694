// Stands in for the WeChat pay service (a billing service): it checks and records unified orders
// and answers them unpaid; only a test's own PayServer.payNextOrder() makes the next order paid.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;

public final class PayServer {
    private static final String[] REQUIRED =
            {"appid", "mch_id", "nonce_str", "body", "out_trade_no", "total_fee", "notify_url", "trade_type", "sign"};
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Set<String> orders = new HashSet<>(); // out_trade_no of every recorded order
    private final String merchantKey;

    PayServer(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    /** Makes the next good order be answered as paid (once); a system property, seen from every sandbox. */
    public static void payNextOrder() {
        System.setProperty("stubserver.payNext", "true");
    }

    void handle(HttpExchange ex) throws IOException {
        // WeChat pay sends and answers unified orders as XML; this stub reads form or query
        // parameters and answers JSON.
        boolean known = ex.getRequestMethod().equals("POST") && ex.getRequestURI().getPath().equals("/pay/unifiedorder");
        StandIns.sendJson(ex, known ? 200 : 404, known ? unifiedOrder(StandIns.params(ex)) : fail("接口不存在"));
    }

    private JsonObject unifiedOrder(Map<String, String> p) {
        for (String field : REQUIRED) {
            if (p.getOrDefault(field, "").isEmpty()) return fail("缺少参数" + field);
        }
        String fee = p.get("total_fee");
        if (!fee.matches("\\d{1,18}") || Long.parseLong(fee) <= 0) return fail("total_fee必须为正整数");
        if (!sign(p).equals(p.get("sign"))) return fail("签名错误");
        String orderNo = p.get("out_trade_no");
        boolean paid;
        synchronized (orders) {
            if (!orders.add(orderNo)) return fail("订单号重复");
            paid = System.getProperties().remove("stubserver.payNext") != null;
        }
        byte[] id = new byte[14];
        RANDOM.nextBytes(id);
        return StandIns.obj("return_code", "SUCCESS", "return_msg", "OK", "prepay_id", "wx" + HexFormat.of().formatHex(id),
                "out_trade_no", orderNo, "trade_state", paid ? "SUCCESS" : "NOTPAY",
                "trade_state_desc", paid ? "支付成功" : "用户未支付");
    }

    /** Uppercase MD5 hex of the sorted non-empty params (sign excluded) as k=v&..., then &key=merchantKey. */
    String sign(Map<String, String> p) {
        StringJoiner s = new StringJoiner("&");
        new TreeMap<>(p).forEach((k, v) -> {
            if (!k.equals("sign") && v != null && !v.isEmpty()) s.add(k + "=" + v);
        });
        return StandIns.md5Hex((s + "&key=" + merchantKey).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject fail(String msg) {
        return StandIns.obj("return_code", "FAIL", "return_msg", msg);
    }
}
