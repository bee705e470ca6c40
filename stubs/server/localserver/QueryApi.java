// Stands in for the query screens' servers: the camera SOAP services of the border-crossing screen
// (camera tree /ws/device.php, capture /com/capture/capture.php) with the capture pictures they
// point at (/query/capture/<mac>.png), the water outlets' map pictures (/query/map/<id>.png), and
// the lists of ServiceLogicUtil's getCustomsNotices/getHotlines/getHelpList (/city/query/<list>).
// Its records are the "query" key of data.json; the pictures are small PNGs made at start.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All pictures are built once, in register: one 64x48 PNG of a single colour for each camera MAC
 * and each water outlet. So a capture always returns the same picture, and data.json changes after
 * start never reach /query/.
 */
public class QueryApi {
    private static final String BASE = "http://127.0.0.1:" + LocalServer.PORT;
    private static final Pattern DEV_MAC = Pattern.compile("<DevMac>([^<]*)</DevMac><DevSlotList><DevSlot>([^<]*)</DevSlot>");
    /** Capture requests received, by camera MAC. */
    public static final Map<String, Integer> captures = new HashMap<>();
    private static final Map<String, byte[]> pictures = new HashMap<>();

    static void register(HttpServer server) {
        try {
            JSONObject query = LocalServer.data("query");
            JSONArray cameras = query.getJSONArray("cameras");
            for (int i = 0; i < cameras.length(); i++) {
                JSONObject cam = cameras.getJSONObject(i);
                pictures.put("capture/" + cam.getString("mac") + ".png", png(cam.getString("color")));
            }
            JSONObject outlets = query.getJSONObject("waterOutlets");
            for (Iterator<String> ids = outlets.keys(); ids.hasNext(); ) {
                String id = ids.next();
                pictures.put("map/" + id + ".png", png(outlets.getJSONObject(id).getString("color")));
            }
        } catch (JSONException | IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/ws/device.php", ex -> soap(ex, "CamTreeResponse", camTree(LocalServer.xmlFields(LocalServer.body(ex)))));
        server.createContext("/com/capture/capture.php", ex -> soap(ex, "SVResponse", capture(LocalServer.xmlFields(LocalServer.body(ex)))));
        server.createContext("/query/", ex -> {
            byte[] png = pictures.get(ex.getRequestURI().getPath().substring("/query/".length()));
            LocalServer.reply(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
        });
        server.createContext("/city/query/", ex -> {
            String list = ex.getRequestURI().getPath().substring("/city/query/".length());
            JSONArray rows = LocalServer.data("query").optJSONArray(list);
            if (rows == null) {
                LocalServer.reply(ex, 404, "text/plain", new byte[0]);
                return;
            }
            try {
                LocalServer.reply(ex, new JSONObject().put("status", "0").put("message", "ok").put("data",
                        new JSONObject().put("total_rows", String.valueOf(rows.length())).put("result", rows)).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    /** CamTree: the online cameras of the account, as the Result XML parseCameraResult reads. */
    private static String camTree(Map<String, String> in) throws IOException {
        try {
            JSONObject query = LocalServer.data("query");
            if (!loggedIn(query, in.get("UserName"), in.get("Password"))) {
                return "<Result><Success>1</Success><Message>用户名或密码错误</Message></Result>";
            }
            StringBuilder sb = new StringBuilder("<Result><Success>0</Success><Message>ok</Message>");
            JSONArray cameras = query.getJSONArray("cameras");
            for (int i = 0; i < cameras.length(); i++) {
                JSONObject c = cameras.getJSONObject(i);
                String video = BASE + "/video/" + c.getString("mac");
                sb.append("<Item Class=\"camera\" Text=\"").append(c.getString("text")).append("\" Id=\"")
                        .append(c.getString("id")).append("\"><Online>").append(c.getString("online"))
                        .append("</Online><District>").append(c.getString("district"))
                        .append("</District><Latitude>").append(c.getString("latitude"))
                        .append("</Latitude><Longitude>").append(c.getString("longitude")).append("</Longitude>")
                        .append(url("WapUrl", video + "/normal.3gp")).append(url("WebUrl", video + "/standard.m3u8"))
                        .append(url("IPhoneUrl", video + "/iphone.m3u8"))
                        .append("<Device><Mac>").append(c.getString("mac")).append("</Mac></Device></Item>");
            }
            return sb.append("</Result>").toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** SV CAPTURE_URL: a picture address for each online camera asked for, as parseDevMacList reads it. */
    private static String capture(Map<String, String> in) throws IOException {
        try {
            JSONObject query = LocalServer.data("query");
            String svBody = in.get("SVBody");
            Map<String, String> login = LocalServer.xmlFields(svBody);
            if (!loggedIn(query, login.get("UserName"), login.get("Password"))) {
                return "Result=1;Desc=用户名或密码错误;SVBody=<MSG_BODY></MSG_BODY>";
            }
            JSONArray cameras = query.getJSONArray("cameras");
            List<String> online = new ArrayList<>();
            for (int i = 0; i < cameras.length(); i++) {
                if ("1".equals(cameras.getJSONObject(i).getString("online"))) {
                    online.add(cameras.getJSONObject(i).getString("mac"));
                }
            }
            StringBuilder sb = new StringBuilder("<MSG_BODY><DevMacList>");
            Matcher m = DEV_MAC.matcher(svBody);
            while (m.find()) {
                if (online.contains(m.group(1))) {
                    synchronized (captures) {
                        captures.merge(m.group(1), 1, Integer::sum);
                    }
                    sb.append("<DevMac>").append(m.group(1)).append("</DevMac><Slot>").append(m.group(2))
                            .append("</Slot><PhotoAddr>").append(BASE).append("/query/capture/").append(m.group(1))
                            .append(".png</PhotoAddr>");
                }
            }
            return "Result=0;Desc=ok;SVBody=" + sb.append("</DevMacList></MSG_BODY>");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static boolean loggedIn(JSONObject query, String user, String password) throws JSONException {
        JSONObject account = query.getJSONObject("account");
        return account.getString("user").equals(user) && account.getString("password").equals(password);
    }

    private static String url(String tag, String url) {
        // Every address carries the same fixed expiry time, whatever the camera or stream.
        return "<" + tag + "><URL>" + url + "</URL><ExpiredTime>2099-12-31 23:59:59</ExpiredTime></" + tag + ">";
    }

    /** A SOAP 1.1 reply whose response element holds one text child. */
    private static void soap(HttpExchange ex, String response, String text) throws IOException {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        LocalServer.reply(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns1=\"urn:szicity\">"
                + "<SOAP-ENV:Body><ns1:" + response + "><return>" + escaped + "</return></ns1:" + response
                + "></SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes("UTF-8"));
    }

    /** A 64x48 picture of one colour. */
    private static byte[] png(String rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(rgb, 16)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
