// Stands in for the social-insurance servers: the city API's child, lost-card, fund-category and
// hotline services (/city/childInsurance, lostCard, insuranceCategories, hotlines) and the
// social-insurance site of com.renleno.szicity.view.insurance.InsuranceManager (/shebao/...:
// SMS codes, login, person info, medical bills, contributions, dynamic password).
// Its records are the "insurance" key of data.json; sent codes and lost cards are kept in memory.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceApi {
    /** phone → the SMS code last sent to it. */
    private static final Map<String, String> sentCodes = new HashMap<>();
    /** Computer numbers reported lost. */
    public static final List<String> lostCards = new ArrayList<>();
    private static final Random random = new Random();

    static void register(HttpServer server) {
        for (String service : new String[] {"childInsurance", "lostCard", "insuranceCategories", "hotlines"}) {
            server.createContext("/city/" + service, ex -> answer(ex, service,
                    LocalServer.xmlFields(LocalServer.body(ex))));
        }
        server.createContext("/shebao/", ex -> answer(ex,
                ex.getRequestURI().getPath().substring("/shebao/".length()), LocalServer.form(ex)));
    }

    /** The SMS code last sent to the phone, or null. */
    public static synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    private static void answer(HttpExchange ex, String service, Map<String, String> in) throws IOException {
        Object reply;
        try {
            synchronized (InsuranceApi.class) {
                reply = handle(service, in);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (reply == null) {
            LocalServer.reply(ex, 404, "text/plain", new byte[0]);
        } else {
            LocalServer.reply(ex, reply.toString());
        }
    }

    private static Object handle(String service, Map<String, String> in) throws JSONException {
        JSONObject data = LocalServer.data("insurance");
        switch (service) {
            case "childInsurance": {
                JSONObject child = find(data.getJSONArray("children"), "grhm18", in.get("childrenCode"));
                if (child == null || !in.get("custodianCode").equals(child.getString("guardianId"))) {
                    return status("1", "没有查到该儿童及监护人的参保信息");
                }
                JSONObject reply = new JSONObject(child.toString()).put("status", "0").put("message", "ok");
                reply.remove("guardianId");
                return reply;
            }
            case "lostCard": {
                String pdcode = in.get("pdcode");
                JSONObject person = find(data.getJSONArray("persons"), "pdcode", pdcode);
                if (person == null || !person.getString("idCard").equalsIgnoreCase(in.get("idcard"))) {
                    return status("1", "电脑号与身份证号不符");
                }
                if (lostCards.contains(pdcode)) {
                    return status("1", "该社保卡已挂失");
                }
                lostCards.add(pdcode);
                return status("0", "社保卡挂失成功").put("pdcode", pdcode).put("idcard", in.get("idcard"));
            }
            case "insuranceCategories": {
                JSONObject reply = status("0", "ok");
                JSONObject categories = data.getJSONObject("categories");
                for (String type : new String[] {"养老", "失业", "工伤", "生育", "医疗"}) {
                    reply.put("data_" + type, categories.getJSONArray(type));
                }
                return reply;
            }
            case "hotlines":
                return status("0", "ok").put("data", data.getJSONArray("hotlines"));
            case "dynamicPassword": {
                String phone = in.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return "405";
                }
                // Unlike a real SMS service, this sends nothing to the phone. The six-digit code
                // is only kept in sentCodes, where login compares it with authCode and tests read
                // it through sentCode.
                sentCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return "200";
            }
            case "login": {
                String code = sentCodes.get(in.get("phone"));
                if (code == null) {
                    return "108";
                }
                return code.equals(in.get("authCode")) ? "0|" + Integer.toHexString(code.hashCode()) : "100";
            }
            case "status": {
                JSONObject user = find(data.getJSONArray("siteUsers"), "idCard", in.get("idCard"));
                if (user == null) {
                    return "1";
                }
                if (!user.getString("password").equals(in.get("password"))) {
                    return "2";
                }
                return user.getString("phone").equals(in.get("phone")) ? "0" : "3";
            }
            default:
                return site(data, service, in);
        }
    }

    /** The site's queries for a logged-in user: idCard, password and phone must match. */
    private static JSONObject site(JSONObject data, String service, Map<String, String> in) throws JSONException {
        JSONObject user = find(data.getJSONArray("siteUsers"), "idCard", in.get("idCard"));
        if (user == null || !user.getString("password").equals(in.get("password"))
                || !user.getString("phone").equals(in.get("phone"))) {
            return status("1", "用户名或密码错误");
        }
        switch (service) {
            case "personInfo":
                return status("0", "ok").put("data", user.getJSONObject("person"));
            case "medicalBills":
                return status("0", "ok").put("data", user.getJSONArray("medicalBills"));
            case "payments":
                return status("0", "ok").put("data", payments(user.getJSONObject("contributions"), in.get("type")));
            case "authCode": {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return status("0", "动态密码获取成功")
                        .put("sAuthCode", String.format("%06d", random.nextInt(1000000)))
                        .put("sPeriod", format.format(new Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
            }
            default:
                return null;
        }
    }

    /** One row a month from "from" to "to" (yyyy-MM; the type's own, else the user's), newest first: sYear
     * "yyyy - MM", sUnitPay, sPerPay. */
    private static JSONArray payments(JSONObject contributions, String type) throws JSONException {
        JSONObject pay = contributions.optJSONObject(type);
        JSONArray rows = new JSONArray();
        if (pay == null) {
            return rows;
        }
        String[] from = pay.optString("from", contributions.getString("from")).split("-");
        String[] to = pay.optString("to", contributions.getString("to")).split("-");
        int first = Integer.parseInt(from[0]) * 12 + Integer.parseInt(from[1]) - 1;
        for (int m = Integer.parseInt(to[0]) * 12 + Integer.parseInt(to[1]) - 1; m >= first; m--) {
            rows.put(new JSONObject().put("sYear", String.format("%d - %02d", m / 12, m % 12 + 1))
                    .put("sUnitPay", pay.getString("unit")).put("sPerPay", pay.optString("personal")));
        }
        return rows;
    }

    private static JSONObject find(JSONArray records, String key, String value) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            if (r.getString(key).equals(value)) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }
}
