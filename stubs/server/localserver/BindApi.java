// Stands in for the 一号通 services that only the bindings area calls (paths /city/<service>):
// the fee of a bound power/gas/water number, opening the mobile gas service, and the list of bound
// HK/Macau passes. Its records are the "bind" key of data.json; what the app opens or binds is kept
// in memory, per phone number.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindApi {
    /** phone → bound passes, each with the keys ResponseParser.parsePersonList reads (TXZH, SFZH, ...). */
    private static final Map<String, List<JSONObject>> passports = new HashMap<>();
    /** phone → gas card number of the opened mobile gas service. */
    public static final Map<String, String> gasServices = new HashMap<>();

    static void register(HttpServer server) {
        for (String service : new String[] {"utilityFee", "openGasService", "bindList", "unbindPassport"}) {
            server.createContext("/city/" + service, ex -> {
                Map<String, String> in = LocalServer.form(ex);
                String reply;
                try {
                    synchronized (BindApi.class) {
                        reply = handle(service, in).toString();
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                LocalServer.reply(ex, reply);
            });
        }
    }

    /** The passes bound to the phone (also where the pass-binding service adds them). */
    public static synchronized List<JSONObject> passports(String phone) {
        return passports.computeIfAbsent(phone, p -> new ArrayList<>());
    }

    private static JSONObject handle(String service, Map<String, String> in) throws JSONException {
        String phone = in.get("phone");
        if (!"utilityFee".equals(service) && (phone == null || !phone.matches("1\\d{10}"))) {
            return result("1", "手机号码格式不正确", "400");
        }
        switch (service) {
            case "utilityFee": {
                // {data:{result:{WaterMoney, OweFeeTotalMoney}}} as parseWaterFee reads it
                JSONObject fee = LocalServer.data("bind").getJSONObject("fees").optJSONObject(in.get("number"));
                if (fee == null || !fee.getString("type").equals(in.get("type"))) {
                    return result("1", "编号不存在", "404");
                }
                return result("0", "ok", new JSONObject().put("WaterMoney", fee.getString("money"))
                        .put("OweFeeTotalMoney", fee.getString("owe")));
            }
            case "openGasService": {
                String card = in.get("gasCardNo");
                JSONArray cards = LocalServer.data("city").getJSONArray("gas");
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject c = cards.getJSONObject(i);
                    if (c.getString("number").equals(card)) {
                        if (!c.getString("idCard").equals(in.get("idCard"))) {
                            return result("1", "身份证号与燃气卡不符", "400");
                        }
                        gasServices.put(phone, card);
                        return result("0", "手机订气服务已开通", "200");
                    }
                }
                return result("1", "燃气卡号不存在", "404");
            }
            case "bindList":
                return result("0", "ok", new JSONArray(passports(phone)));
            case "unbindPassport": {
                List<JSONObject> list = passports(phone);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getString("TXZH").equals(in.get("passNo"))) {
                        list.remove(i);
                        return result("0", "解除绑定成功", "200");
                    }
                }
                return result("1", "该通行证未绑定", "404");
            }
            default:
                throw new JSONException(service);
        }
    }

    /** {status, message, data:{result}} as parseResult reads it. */
    private static JSONObject result(String status, String message, Object result) throws JSONException {
        return new JSONObject().put("status", status).put("message", message)
                .put("data", new JSONObject().put("result", result));
    }
}
