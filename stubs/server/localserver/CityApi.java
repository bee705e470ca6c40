// Stands in for the city service API that com.renleno.szicity.network.ServiceLogicUtil calls
// (paths /city/<service>): binds per phone, news/policy lists, health points, EMS, gas booking.
// Its records are the "city" key of data.json; what the app binds or orders is kept in memory.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityApi {
    /** Binding types of /city/bind and /city/cancelBinding: 1 社保, 2 供电, 3 燃气, 4 公积金, 5 水务. */
    private static final String[] RECORDS = {null, "shebao", "power", "gas", "fund", "water"};
    private static final String[] NAMES = {null, "社保电脑号", "供电户号", "燃气户号", "公积金帐号", "水务户号"};
    private static final int[][] LENGTHS = {null, {7, 9}, {8}, {10}, {11}, {8}};

    /** phone → type ("1".."5", "idCard" for the fund's ID card) → bound number. */
    private static final Map<String, Map<String, String>> bindings = new HashMap<>();
    /** Mails ordered through /city/emsOrder, by mail code. */
    private static final Map<String, JSONObject> newMails = new HashMap<>();
    /** Gas orders by card number (the last one is shown), and deleted cards. */
    private static final Map<String, JSONObject> gasOrders = new HashMap<>();
    private static final List<String> deletedCards = new ArrayList<>();
    private static final List<String> shares = new ArrayList<>();
    /** The share records (recordBusinessShare): business code, phone and content. */
    public static final List<JSONObject> businessShares = new ArrayList<>();
    private static int sequence = 1000;

    static void register(HttpServer server) {
        server.createContext("/city/", ex -> {
            String service = ex.getRequestURI().getPath().substring("/city/".length());
            if (service.equals("avatar.png")) {
                LocalServer.reply(ex, 200, "image/png",
                        Files.readAllBytes(new File("stubs/server/localserver/avatar.png").toPath()));
                return;
            }
            Map<String, String> in = "POST".equals(ex.getRequestMethod())
                    ? LocalServer.xmlFields(LocalServer.body(ex)) : LocalServer.form(ex);
            JSONObject reply;
            try {
                synchronized (CityApi.class) {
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
        });
    }

    private static JSONObject handle(String service, Map<String, String> in) throws JSONException {
        JSONObject city = LocalServer.data("city");
        String phone = in.get("phone");
        switch (service) {
            case "utilityBill": {
                String code = in.get("queryCode");
                // digits that aren't a phone number are a water account number (view.QueryDialog, 水费查询): its
                // bill from the fees of BindApi
                if (code.matches("\\d+") && !isPhone(code)) {
                    JSONObject water = LocalServer.data("bind").getJSONObject("fees").optJSONObject(code);
                    if (water == null || !"5".equals(water.getString("type"))) {
                        return status("1", "水务户号不存在");
                    }
                    return result("0", "ok", "水务户号" + code + "：本期水费" + water.getString("money")
                            + "元，欠费" + water.getString("owe") + "元");
                }
                if (!isPhone(code)) {
                    return status("1", "手机号码格式不正确");
                }
                JSONObject user = city.getJSONObject("users").optJSONObject(code);
                if (user == null) {
                    return status("1", "该号码未注册");
                }
                return result("0", "ok", user.getString("nickname") + "|" + user.getString("avatar"));
            }
            case "policies":
            case "news":
            case "notices":
            case "serviceCenters":
                return status("0", "ok").put("data", city.getJSONObject("insurance").getJSONArray(service));
            case "otherInfo": {
                JSONObject insurance = city.getJSONObject("insurance");
                return status("0", "ok").put("data_鉴定", insurance.getJSONArray("assessment"))
                        .put("data_征收", insurance.getJSONArray("collection"));
            }
            case "healthPoints": {
                String keyword = in.get("keyword");
                JSONArray points = city.getJSONObject("insurance").getJSONArray("healthPoints");
                JSONArray found = new JSONArray();
                for (int i = 0; i < points.length(); i++) {
                    JSONObject p = points.getJSONObject(i);
                    if (p.getString("name").contains(keyword) || p.getString("address").contains(keyword)) {
                        found.put(p);
                    }
                }
                return status("0", found.length() + "条").put("data", found);
            }
            case "accountInfo": {
                JSONObject account = find(city.getJSONArray("shebao"), "pdcode", in.get("pdcode"));
                if (account == null) {
                    return status("1", "电脑号不存在");
                }
                return new JSONObject(account.toString()).put("status", "0").put("message", "ok");
            }
            case "bind":
                return bind(city, phone, in.get("type"), in.get("number"), in.get("idCard"));
            case "bindState": {
                if (!isPhone(phone)) {
                    return status("1", "手机号码格式不正确");
                }
                Map<String, String> bound = bound(phone);
                JSONObject r = new JSONObject()
                        .put("biansb", new JSONObject().put("shebao_number", text(bound.get("1"))))
                        .put("biangd", new JSONObject().put("gongdian_number", text(bound.get("2"))))
                        .put("bianrq", new JSONObject().put("ranqi_number", text(bound.get("3"))))
                        .put("bianzfgjj", new JSONObject().put("gjj_num", text(bound.get("4")))
                                .put("id_card", text(bound.get("idCard"))))
                        .put("biansw", new JSONObject().put("water_number", text(bound.get("5"))));
                return status("0", "ok").put("data", new JSONObject().put("result", r));
            }
            case "cancelBinding": {
                String type = in.get("type");
                if (!isPhone(phone)) {
                    return result("1", "手机号码格式不正确", "400");
                }
                if (bound(phone).remove(type) == null) {
                    return result("1", "该业务未绑定", "404");
                }
                if ("4".equals(type)) {
                    bound(phone).remove("idCard");
                }
                return result("0", "取消绑定成功", "200");
            }
            case "cancelGasService": {
                if (!isPhone(phone)) {
                    return result("1", "手机号码格式不正确", "400");
                }
                // the gas service opened for this phone (BindApi openGasService, OrderApi gasBookingOpen)
                synchronized (BindApi.class) {
                    if (!in.get("gasCardNo").equals(BindApi.gasServices.get(phone))) {
                        return result("1", "该燃气卡未开通订气服务", "404");
                    }
                    BindApi.gasServices.remove(phone);
                }
                return result("0", "已取消订气服务", "200");
            }
            case "fundPolicies":
            case "fundNews":
            case "fundNotices": {
                // Pages are 10 rows; the last page asks for the remaining rows only.
                JSONArray all = city.getJSONObject("fundLists").getJSONArray(service);
                int offset = (Integer.parseInt(in.get("page")) - 1) * 10;
                int end = Math.min(all.length(), offset + Integer.parseInt(in.get("rows")));
                JSONArray rows = new JSONArray();
                for (int i = offset; i < end; i++) {
                    rows.put(all.get(i));
                }
                return status("0", "ok").put("data", new JSONObject()
                        .put("total_rows", String.valueOf(all.length())).put("result", rows));
            }
            case "emsInfo": {
                JSONObject mail = mail(city, in.get("trackNo"));
                if (mail == null) {
                    return inner("0", "status", "0", "未查到该邮件信息");
                }
                return inner("0", "status", "1", mail);
            }
            case "emsOrder": {
                if (!isPhone(phone)) {
                    return status("1", "手机号码格式不正确");
                }
                for (String key : new String[] {"fromName", "fromPhone", "fromAddress", "goodsInfo", "toName",
                        "toPhone", "toAddress"}) {
                    if (in.get(key) == null || in.get(key).trim().isEmpty()) {
                        return inner("0", "status", "0", "寄件信息不完整");
                    }
                }
                String code = "EA" + (100000000 + ++sequence) + "CN";
                newMails.put(code, new JSONObject().put("mailcode", code).put("mail_status", "已下单")
                        .put("mail_adder", in.get("fromAddress")).put("mail_date", today()));
                return inner("0", "status", "1", code);
            }
            case "emsRegister": {
                JSONObject mail = mail(city, in.get("trackNo"));
                if (mail == null) {
                    return status("1", "运单号不存在");
                }
                return inner("0", "status", "1", "登记成功，邮件状态：" + mail.getString("mail_status"));
            }
            case "share": {
                if (!isPhone(phone)) {
                    return status("1", "手机号码格式不正确");
                }
                JSONArray sent = new JSONArray();
                for (String to : in.get("phones").split(",")) {
                    if (!isPhone(to.trim())) {
                        return status("1", "号码有误：" + to);
                    }
                    sent.put(new JSONObject().put("name", to.trim()).put("content", "已发送"));
                }
                shares.add(phone + ":" + in.get("phones"));
                return status("0", "分享成功").put("data", sent);
            }
            case "gasPayment": {
                // SubmitBookingTask sends the gas card as deviceId and the ID card as cardNumber
                String card = in.get("deviceId");
                JSONObject gas = gasCard(city, card);
                if (gas == null) {
                    return status("1", "燃气卡号不存在");
                }
                if (!gas.getString("idCard").equalsIgnoreCase(in.get("cardNumber"))) {
                    return status("1", "身份证号码与燃气卡不符");
                }
                int count = Integer.parseInt(in.get("count"));
                if (count <= 0) {
                    return inner("0", "is_success", "0", "订气数量有误");
                }
                String serNo = "Q" + ++sequence;
                gasOrders.put(card, new JSONObject().put("CanisterCount", String.valueOf(count))
                        .put("SendTime", in.get("time")).put("SerNo", serNo).put("gas_Status", "已受理")
                        .put("Address", gas.getString("address"))
                        .put("TotalFee", String.valueOf(count * city.getInt("gasPrice"))));
                return inner("0", "is_success", "1", "预订成功，订单号：" + serNo);
            }
            case "gasInfo": {
                if (gasCard(city, in.get("cardNumber")) == null) {
                    return status("1", "燃气卡号不存在");
                }
                JSONObject order = gasOrders.get(in.get("cardNumber"));
                // no order yet: the card's address (the booking form shows it), and "no order record"
                return order == null ? result("0", "该燃气卡暂无订气记录", new JSONObject().put("is_success", "0")
                        .put("return_str", new JSONObject().put("Address",
                                gasCard(city, in.get("cardNumber")).getString("address"))))
                        : inner("0", "is_success", "1", order);
            }
            case "gasEmailBill":
            case "deleteGasCard": {
                String card = in.get("cardNumber");
                if (gasCard(city, card) == null) {
                    return status("1", "燃气卡号不存在");
                }
                if (service.equals("deleteGasCard")) {
                    deletedCards.add(card);
                    gasOrders.remove(card);
                    return result("0", "删除成功", "200");
                }
                return result("0", "电子账单申请成功", "200");
            }
            case "electricityEmailBill":
            case "electricityInfo": {
                if (!contains(city.getJSONArray("power"), in.get("cardNumber"))) {
                    return status("1", "供电户号不存在");
                }
                if (service.equals("electricityInfo")) {
                    JSONObject fee = LocalServer.data("bind").getJSONObject("fees").getJSONObject(in.get("cardNumber"));
                    return result("0", "ok", "本期电费" + fee.getString("money") + "元，欠费" + fee.getString("owe") + "元");
                }
                return result("0", "电子账单申请成功", "200");
            }
            case "businessShare":
                businessShares.add(new JSONObject().put("code", in.get("code")).put("phone", phone)
                        .put("content", in.get("content")));
                return status("0", "ok");
            case "logout":
                return isPhone(phone) ? status("0", "ok") : status("1", "手机号码格式不正确");
            default:
                return null;
        }
    }

    /** Binds the number of this type to the phone, if the number is well-formed and on record. */
    private static JSONObject bind(JSONObject city, String phone, String type, String number, String idCard)
            throws JSONException {
        if (!isPhone(phone)) {
            return result("1", "手机号码格式不正确", "400");
        }
        int t = Integer.parseInt(type);
        boolean lengthOk = false;
        for (int length : LENGTHS[t]) {
            lengthOk |= number.length() == length;
        }
        if (!lengthOk || (t == 4 && idCard.length() != 15 && idCard.length() != 18)) {
            return result("1", NAMES[t] + "长度不正确", "400");
        }
        JSONArray records = city.getJSONArray(RECORDS[t]);
        boolean known;
        if (t == 1) {
            known = find(records, "pdcode", number) != null;
        } else if (t == 3) {
            known = gasCard(city, number) != null;
        } else if (t == 4) {
            JSONObject fund = find(records, "number", number);
            known = fund != null && fund.getString("idCard").equals(idCard);
        } else {
            known = contains(records, number);
        }
        if (!known) {
            return result("1", NAMES[t] + "不存在", "404");
        }
        bound(phone).put(type, number);
        if (t == 4) {
            bound(phone).put("idCard", idCard);
        }
        return result("0", "绑定成功", "200");
    }

    /** What is bound for the phone: type ("1".."5", "idCard") → number. */
    public static synchronized Map<String, String> bound(String phone) {
        return bindings.computeIfAbsent(phone, p -> new HashMap<>());
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static JSONObject gasCard(JSONObject city, String card) throws JSONException {
        return deletedCards.contains(card) ? null : find(city.getJSONArray("gas"), "number", card);
    }

    private static JSONObject mail(JSONObject city, String code) throws JSONException {
        JSONObject mail = find(city.getJSONArray("mails"), "mailcode", code);
        return mail != null ? mail : newMails.get(code);
    }

    static JSONObject find(JSONArray records, String key, String value) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString(key).equals(value)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray records, String value) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            if (records.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** {status, message, data:{result}} as parseResult reads it. */
    private static JSONObject result(String status, String message, Object result) throws JSONException {
        return status(status, message).put("data", new JSONObject().put("result", result));
    }

    /** {status, message:"ok", data:{result:{flagKey, return_str}}} as parseReturnInfo/parseMailInfo... read it. */
    private static JSONObject inner(String status, String flagKey, String flag, Object returnStr)
            throws JSONException {
        return result(status, "ok", new JSONObject().put(flagKey, flag).put("return_str", returnStr));
    }
}
