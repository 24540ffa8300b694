// Stands in for the app's own API server: accounts and VIP state (kept in memory), VIP prices,
// the template catalogue and the template/cover files (read from the data folder).
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

final class ApiServer {
    private static final class User { // Gson writes these fields in this order, never the transient pwd
        String username, nickName, loginType;
        int isVip;
        String vipType = "", vipAvailableDays = "", orderNo = "";
        transient String pwd;
    }

    private final Map<String, User> users = new HashMap<>();
    private final Path files;
    private final JsonArray templates, prices;

    ApiServer(Path data) throws IOException {
        files = data.resolve("files").normalize();
        templates = JsonParser.parseString(Files.readString(data.resolve("templates.json"))).getAsJsonArray();
        prices = JsonParser.parseString(Files.readString(data.resolve("vip_prices.json"))).getAsJsonArray();
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring(7));
            return;
        }
        Map<String, String> p = StandIns.params(ex);
        String fileBase = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/"; // points back here
        JsonObject answer = switch (path) {
            case "/api/doRegister", "/api/dologin", "/api/changePassword", "/api/delAccount", "/api/updateVip" ->
                    account(path.substring(5), p);
            case "/api/queryVipPriceByKey" -> prices(p);
            case "/api/templateList" -> templateList(p, fileBase);
            case "/api/templateDownUrl" -> templateDownUrl(p, fileBase);
            default -> null;
        };
        StandIns.sendJson(ex, answer == null ? 404 : 200, answer == null ? result(404, "接口不存在", null) : answer);
    }

    private static String arg(Map<String, String> p, String name) {
        return p.getOrDefault(name, "").trim();
    }

    private static JsonObject result(int code, String msg, Object obj) {
        return StandIns.obj("code", code, "msg", msg, "obj", obj);
    }

    private synchronized JsonObject account(String action, Map<String, String> p) {
        String name = arg(p, "username");
        User u = users.get(name);
        if (action.equals("doRegister")) {
            if (name.isEmpty() || arg(p, "pwd").isEmpty()) return result(2, "参数错误", null);
            if (u != null) return result(1, "账号已存在", null);
            u = new User();
            u.username = name;
            u.pwd = arg(p, "pwd");
            u.loginType = arg(p, "loginType");
            u.nickName = arg(p, "nickName").isEmpty() ? name : arg(p, "nickName");
            users.put(name, u);
            return result(200, "注册成功", u);
        }
        String pwd = arg(p, action.equals("delAccount") ? "password" : action.equals("updateVip") ? "psw" : "pwd");
        if (u == null) return result(3, "账号不存在", null);
        if (!u.pwd.equals(pwd)) return result(4, "密码错误", null);
        if (action.equals("delAccount")) {
            users.remove(name);
            return result(200, "注销成功", null);
        }
        if (action.equals("changePassword")) {
            if (arg(p, "newPwd").isEmpty()) return result(2, "参数错误", null);
            u.pwd = arg(p, "newPwd");
            return result(200, "修改成功", u);
        }
        if (action.equals("dologin")) return result(200, "登录成功", u);
        JsonObject price = find(prices, "vipType", arg(p, "vipType")); // it says how many days the VIP lasts
        if (price == null) return result(2, "参数错误", null);
        u.isVip = 1;
        u.vipType = arg(p, "vipType");
        u.vipAvailableDays = str(price, "days");
        u.orderNo = arg(p, "orderNo");
        return result(200, "开通成功", u);
    }

    private static String str(JsonElement record, String field) {
        return record.getAsJsonObject().get(field).getAsString();
    }

    private static JsonObject find(JsonArray records, String field, String value) {
        for (JsonElement e : records) if (str(e, field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject prices(Map<String, String> p) {
        if (arg(p, "key").isEmpty()) return result(2, "参数错误", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : prices) { // vipType and days are for updateVip
            JsonObject price = e.getAsJsonObject().deepCopy();
            price.remove("vipType");
            price.remove("days");
            list.add(price);
        }
        return result(200, "ok", list);
    }

    private static String encode(String fileName) {
        return URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private JsonObject templateList(Map<String, String> p, String fileBase) {
        int page = arg(p, "page").matches("\\d{1,9}") ? Integer.parseInt(arg(p, "page")) : 0;
        if (page < 1) return StandIns.obj("stateCode", 400, "msg", "页码错误");
        String category = arg(p, "categoryItemId"); // none given: all categories
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement t : templates) {
            if (!category.isEmpty() && !category.equals(str(t, "categoryItemId"))) continue;
            if (index++ < (page - 1) * 10 || list.size() == 10) continue;
            JsonObject item = t.getAsJsonObject().deepCopy(); // the record, with the cover file name made a URL
            item.remove("file");
            item.add("cover", StandIns.obj("imgUrl", fileBase + encode(str(t, "cover"))));
            list.add(item);
        }
        return StandIns.obj("stateCode", 200, "msg", "ok", "data", list);
    }

    private JsonObject templateDownUrl(Map<String, String> p, String fileBase) {
        JsonObject t = find(templates, "id", arg(p, "id"));
        return t == null ? StandIns.obj("stateCode", "404", "msg", "模板不存在")
                : StandIns.obj("stateCode", "200", "data", StandIns.obj("downAddr", fileBase + encode(str(t, "file"))));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name).normalize();
        if (name.startsWith(".") || !files.equals(f.getParent()) || !Files.isRegularFile(f)) { // no sub-paths
            StandIns.sendJson(ex, 404, result(404, "文件不存在", null));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".xlsx")
                ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : "application/octet-stream";
        StandIns.send(ex, 200, type, Files.readAllBytes(f));
    }
}
