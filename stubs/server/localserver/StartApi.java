// Stands in for the servers of the app's start: login by service password or by SMS
// dynamic password (it sends the dynamic passwords and checks them), the users' bills, the
// service names of the home and order pages, the ads and their pictures and pages, the version
// check and APK download, the client registration, and the web pages the app opens.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dynamic passwords, wrong-try counts and registrations are held only in memory. They are shared
 * through one lock on smsCodes, which is also taken for wrongTries, and reset empties both maps.
 */
public class StartApi {
    private static final String BASE = "http://127.0.0.1:" + LocalServer.PORT;
    /** dynamic passwords sent, by phone: {code, time sent} */
    private static final Map<String, long[]> smsCodes = new HashMap<>();
    /** wrong service passwords in a row, by phone */
    private static final Map<String, Integer> wrongTries = new HashMap<>();
    /** "phone|deviceId" of every client registration */
    public static final List<String> registrations = new ArrayList<>();
    private static final Random random = new Random();

    static void register(HttpServer server) {
        server.createContext("/city/login", ex -> json(ex, () -> {
            Map<String, String> f = LocalServer.form(ex);
            return loginReply(passwordLogin(f.get("phone"), f.get("password")));
        }));
        server.createContext("/city/dynamicPassword", ex -> json(ex, () -> {
            String phone = LocalServer.form(ex).get("phone");
            return new JSONObject().put("status", "0").put("message", sendSms(phone));
        }));
        server.createContext("/city/dynamicLogin", ex -> json(ex, () -> {
            Map<String, String> f = LocalServer.form(ex);
            return loginReply(dynamicLogin(f.get("phone"), f.get("dynamicPassword")));
        }));
        server.createContext("/city/userBills", ex -> json(ex, () -> new JSONObject().put("status", "0")
                .put("message", "ok").put("data", new JSONObject().put("result", bills(LocalServer.form(ex).get("phone"))))));
        server.createContext("/city/commonData", ex -> json(ex, () -> {
            String type = LocalServer.xmlFields(LocalServer.body(ex)).get("requestType");
            JSONArray items = start().getJSONObject("commonData").optJSONArray(type);
            if (items == null) {
                return new JSONObject().put("status", "1").put("message", "no such type").put("data", new JSONArray());
            }
            return new JSONObject().put("status", "0").put("message", "ok").put("data", items);
        }));
        server.createContext("/city/adList", ex -> json(ex, () -> {
            JSONArray ads = new JSONArray();
            JSONArray all = start().getJSONArray("ads");
            for (int i = 0; i < all.length(); i++) {
                JSONObject ad = new JSONObject(all.getJSONObject(i).toString());
                ad.remove("page");
                ads.put(ad.put("pic", BASE + ad.getString("pic")));
            }
            return new JSONObject().put("resultCode", "0").put("resultMsg", "ok").put("ads", ads);
        }));
        server.createContext("/city/adUrl", ex -> json(ex, () -> {
            JSONObject ad = ad(LocalServer.form(ex).get("id"));
            if (ad == null) {
                return new JSONObject().put("resultCode", "1").put("resultMsg", "no such ad");
            }
            return new JSONObject().put("resultCode", "0").put("resultMsg", "ok").put("url", BASE + ad.getString("page"));
        }));
        server.createContext("/city/version", ex -> json(ex, () -> {
            JSONObject v = start().getJSONObject("version");
            String client = LocalServer.form(ex).get("versionCode");
            if (client != null && Long.parseLong(v.getString("versionCode")) > Long.parseLong(client)) {
                return new JSONObject().put("status", "1").put("validurl", BASE + "/update/" + v.getString("apk"))
                        .put("message", v.getString("notes"));
            }
            return new JSONObject().put("status", "0").put("validurl", "").put("message", "已是最新版本");
        }));
        server.createContext("/city/clientRegister", ex -> json(ex, () -> {
            Map<String, String> f = LocalServer.form(ex);
            synchronized (registrations) {
                registrations.add(f.get("phone") + "|" + f.get("deviceId"));
            }
            return new JSONObject().put("status", "0").put("message", "ok");
        }));
        server.createContext("/update/", ex -> {
            String apk = start().optJSONObject("version").optString("apk");
            if (!ex.getRequestURI().getPath().equals("/update/" + apk)) {
                LocalServer.reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // The download is 64 KB of pseudo-random bytes from seed 7. It is the same on every
            // request and is not a valid APK, since an APK is a ZIP archive. Only the status, the
            // content type and the length can be checked.
            byte[] bytes = new byte[64 * 1024];
            new Random(7).nextBytes(bytes);
            LocalServer.reply(ex, 200, "application/vnd.android.package-archive", bytes);
        });
        server.createContext("/ad/", ex -> {
            String id = ex.getRequestURI().getPath().replaceAll("^/ad/(\\w+)\\.png$", "$1");
            if (ad(id) == null) {
                LocalServer.reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Every known ad id gets the same 48x80 picture of one colour. The ad record only
            // decides whether the reply is 404.
            BufferedImage image = new BufferedImage(48, 80, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 80; y++) {
                    image.setRGB(x, y, 0xE04020);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            LocalServer.reply(ex, 200, "image/png", out.toByteArray());
        });
        server.createContext("/web/", ex -> {
            String path = ex.getRequestURI().getPath();
            String title = path.equals("/web/gaokao") ? "高考查询" : path.equals("/web/nanshan_crj") ? "南山出入境预约"
                    : path.equals("/web/recommend") ? "推荐应用" : path.startsWith("/web/ad/") ? "广告详情" : null;
            if (title == null) {
                LocalServer.reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Each known page holds only its title, as both the title and a heading.
            LocalServer.reply(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The dynamic password last sent to this phone, or null. */
    public static String smsCode(String phone) {
        synchronized (smsCodes) {
            long[] sent = smsCodes.get(phone);
            return sent == null ? null : String.format("%06d", sent[0]);
        }
    }

    /** Forgets the dynamic passwords and wrong tries. */
    public static void reset() {
        synchronized (smsCodes) {
            smsCodes.clear();
            wrongTries.clear();
        }
    }

    private static String passwordLogin(String phone, String password) throws JSONException {
        if (phone == null || !phone.matches("\\d{11}")) {
            return "105";
        }
        JSONObject user = users().optJSONObject(phone);
        if (user == null) {
            return "101";
        }
        synchronized (smsCodes) {
            int tries = wrongTries.getOrDefault(phone, 0);
            if (tries >= 3) {
                return "103";
            }
            if (!user.getString("password").equals(password)) {
                wrongTries.put(phone, tries + 1);
                return tries + 1 >= 3 ? "103" : "100";
            }
            wrongTries.remove(phone);
        }
        return user.getString("uid") + "|" + UUID.randomUUID().toString().replace("-", "");
    }

    private static String sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "405";
        }
        synchronized (smsCodes) {
            long[] sent = smsCodes.get(phone);
            if (sent != null && System.currentTimeMillis() - sent[1] < 60_000) {
                return "407";
            }
            // No message is sent. The six-digit code is only stored with its send time, and
            // smsCode reads it back.
            smsCodes.put(phone, new long[] { random.nextInt(1_000_000), System.currentTimeMillis() });
        }
        return "200|300";
    }

    private static String dynamicLogin(String phone, String code) throws JSONException {
        if (phone == null || !phone.matches("\\d{11}")) {
            return "105";
        }
        synchronized (smsCodes) {
            long[] sent = smsCodes.get(phone);
            if (sent == null || System.currentTimeMillis() - sent[1] > 300_000) {
                return "108";
            }
            if (!String.format("%06d", sent[0]).equals(code)) {
                return "100";
            }
            smsCodes.remove(phone);
        }
        JSONObject user = users().optJSONObject(phone);
        String uid = user == null ? "2" + phone : user.getString("uid");
        return uid + "|" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The phone's charge, and the current balance or fee of each number the phone has bound (CityApi):
     * 社保 as ShebaoBindTask totals it, 公积金 as FundApi, 供电/燃气/水务 as BindApi gives them.
     */
    private static JSONObject bills(String phone) throws JSONException {
        Map<String, String> bound;
        synchronized (CityApi.class) {
            bound = new HashMap<>(CityApi.bound(phone));
        }
        JSONObject user = users().optJSONObject(phone);
        JSONObject bills = new JSONObject().putOpt("phoneCharge", user == null ? null : user.getString("phoneCharge"));
        JSONObject shebao = CityApi.find(LocalServer.data("city").getJSONArray("shebao"), "pdcode", bound.get("1"));
        if (shebao != null) {
            bills.put("shebao", new JSONObject().put("pdcode", bound.get("1"))
                    .put("socialinsurance", new BigDecimal(shebao.getString("babal"))
                            .add(new BigDecimal(shebao.getString("ppyue"))).toPlainString())
                    .put("doctorinsurance", shebao.getString("babal")).put("oldinsurance", shebao.getString("ppyue")));
        }
        JSONObject fund = CityApi.find(LocalServer.data("fund").getJSONArray("accounts"), "number", bound.get("4"));
        bills.putOpt("housingFund", fund == null ? null : fund.getString("balance"));
        JSONObject fees = LocalServer.data("bind").getJSONObject("fees");
        String[][] types = {{"2", "powerFee"}, {"3", "gasFee"}, {"5", "waterFee"}};
        for (String[] type : types) {
            if (bound.get(type[0]) != null) {
                bills.put(type[1], fees.getJSONObject(bound.get(type[0])).getString("money"));
            }
        }
        return bills;
    }

    /** The login reply: the state (uid|token or an error code) as the status of the message object. */
    private static JSONObject loginReply(String state) throws JSONException {
        return new JSONObject().put("status", "0").put("message", new JSONObject().put("status", state));
    }

    private static JSONObject ad(String id) {
        JSONArray ads = start().optJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            if (ads.optJSONObject(i).optString("id").equals(id)) {
                return ads.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject users() throws JSONException {
        return start().getJSONObject("users");
    }

    private static JSONObject start() {
        return LocalServer.data("start");
    }

    interface Reply {
        JSONObject get() throws IOException, JSONException;
    }

    private static void json(HttpExchange ex, Reply reply) throws IOException {
        try {
            LocalServer.reply(ex, reply.get().toString());
        } catch (JSONException e) {
            LocalServer.reply(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
