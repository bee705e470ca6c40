// Stands in for the order services of the city service API (paths /city/<service>): HK/Macau pass
// binding and endorsement by mail, opening the bottled-gas ordering service, and the Nanshan
// household-registration appointment page (/nanshan/hjyy.html). Its records are the "order" key of
// data.json; the sign requests are kept in memory per phone, the bound passes in BindApi.passports
// and the opened gas services in BindApi.gasServices.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each /city/<service> request is handled under a lock on this class, so the sequence counter and
 * the sign lists change one request at a time. Binding a pass and opening gas service also lock
 * BindApi. Sign requests live only in memory: a restart loses them, and numbering starts again at
 * QZ10001.
 */
public class OrderApi {
    /** The pass keys of a bound pass, as ResponseParser.parsePersonList reads them. */
    private static final String[] PASS_KEYS = {"TXZH", "TXZYXQ", "SFZH", "CSRQ", "SQR_XM", "DWQC", "SJHM",
            "SJR_DZ", "SQQWD", "SFMGRY", "HKSZD"};
    /** phone → sign requests (the pass keys plus QZLX sign type, email and the request number). */
    private static final Map<String, List<JSONObject>> signs = new HashMap<>();
    private static int sequence = 0;

    static void register(HttpServer server) {
        for (String service : new String[] {"bindPassport", "signPassport", "gasBookingOpen"}) {
            server.createContext("/city/" + service, ex -> {
                Map<String, String> in = LocalServer.form(ex);
                String reply;
                try {
                    synchronized (OrderApi.class) {
                        reply = handle(service, in).toString();
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                LocalServer.reply(ex, reply);
            });
        }
        server.createContext("/nanshan/hjyy.html", ex -> {
            JSONObject page = LocalServer.data("order").optJSONObject("nanshan");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(page.optString("title")).append("</title></head><body><h3>")
                    .append(page.optString("title")).append("</h3><ul>");
            JSONArray offices = page.optJSONArray("offices");
            for (int i = 0; i < offices.length(); i++) {
                JSONObject o = offices.optJSONObject(i);
                html.append("<li>").append(o.optString("name")).append(" <a href=\"tel:").append(o.optString("phone"))
                        .append("\">").append(o.optString("phone")).append("</a></li>");
            }
            html.append("</ul></body></html>");
            LocalServer.reply(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The sign requests made from this phone. */
    public static synchronized List<JSONObject> signs(String phone) {
        return signs.computeIfAbsent(phone, p -> new ArrayList<>());
    }

    private static JSONObject handle(String service, Map<String, String> in) throws JSONException {
        String phone = in.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return status("1", "手机号码格式不正确");
        }
        switch (service) {
            case "bindPassport": synchronized (BindApi.class) {
                List<JSONObject> bound = BindApi.passports(phone);
                for (JSONObject p : bound) {
                    if (p.getString("TXZH").equals(in.get("TXZH"))) {
                        return inner("0", "该通行证已绑定");
                    }
                }
                if (bound.size() >= 3) {
                    return inner("0", "最多可绑定3个港澳通行证申请人信息");
                }
                JSONObject pass = pass(in).put("mobile", phone);
                bound.add(pass);
                return inner("1", "绑定成功：" + in.get("SQR_XM") + "（" + in.get("TXZH") + "）");
            }
            case "signPassport": {
                if (!in.get("TXZH").matches("[CW][A-Z0-9]\\d{7}")) {
                    return inner("0", "通行证号码有误");
                }
                for (JSONObject s : signs(phone)) {
                    if (s.getString("TXZH").equals(in.get("TXZH"))) {
                        return inner("0", "该通行证已有办理中的签注申请，受理号：" + s.getString("number"));
                    }
                }
                String number = "QZ" + (10000 + ++sequence);
                signs(phone).add(pass(in).put("QZLX", in.get("QZLX")).put("email", in.get("email"))
                        .put("number", number));
                return inner("1", "签注申请已受理，受理号：" + number);
            }
            case "gasBookingOpen": {
                JSONArray cards = LocalServer.data("city").getJSONArray("gas");
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject c = cards.getJSONObject(i);
                    if (c.getString("number").equals(in.get("cardNumber"))) {
                        if (!c.getString("idCard").equals(in.get("idNumber"))) {
                            return inner("0", "身份证号与燃气卡不符");
                        }
                        synchronized (BindApi.class) {
                            BindApi.gasServices.put(phone, c.getString("number"));
                        }
                        return inner("1", "订气服务开通成功");
                    }
                }
                return inner("0", "燃气卡号不存在");
            }
            default:
                throw new JSONException(service);
        }
    }

    private static JSONObject pass(Map<String, String> in) throws JSONException {
        JSONObject pass = new JSONObject();
        for (String key : PASS_KEYS) {
            pass.put(key, in.get(key) == null ? "" : in.get(key));
        }
        return pass;
    }

    private static JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** {status:"0", data:{result:{is_success, return_str}}} as ResponseParser.parseReturnInfo reads it. */
    private static JSONObject inner(String isSuccess, String returnStr) throws JSONException {
        return status("0", "ok").put("data", new JSONObject().put("result",
                new JSONObject().put("is_success", isSuccess).put("return_str", returnStr)));
    }
}
