// Stands in for the housing-fund services of the city service API that only the fund screen calls
// (paths /city/fundBalance, /city/fundProblems, /city/fundWeibo). Its records are the "fund" key of
// data.json: fund accounts by number, the common-problem list and the weibo posts.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundApi {

    static void register(HttpServer server) {
        for (String service : new String[] {"fundBalance", "fundProblems", "fundWeibo"}) {
            server.createContext("/city/" + service, ex -> {
                Map<String, String> in = LocalServer.form(ex);
                String reply;
                try {
                    reply = handle(service, in).toString();
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                LocalServer.reply(ex, reply);
            });
        }
    }

    private static JSONObject handle(String service, Map<String, String> in) throws JSONException {
        JSONObject fund = LocalServer.data("fund");
        switch (service) {
            case "fundBalance": {
                // {status, message:"ok", data:{szfund}} as parseSzfund reads it: the balance
                JSONArray accounts = fund.getJSONArray("accounts");
                for (int i = 0; i < accounts.length(); i++) {
                    JSONObject a = accounts.getJSONObject(i);
                    if (a.getString("number").equals(in.get("gjjNum"))) {
                        if (!a.getString("idCard").equalsIgnoreCase(in.get("idCard"))) {
                            return status("1", "身份证号与公积金帐号不符");
                        }
                        return status("0", "ok").put("data", new JSONObject().put("szfund", a.getString("balance")));
                    }
                }
                return status("1", "公积金帐号不存在");
            }
            case "fundProblems": {
                // Pages of 10 rows: {data:{total_rows, result:[{title, content}]}} as parseNewsList reads it
                JSONArray all = fund.getJSONArray("problems");
                int offset = (Integer.parseInt(in.get("page")) - 1) * 10;
                JSONArray rows = new JSONArray();
                for (int i = offset; i < Math.min(all.length(), offset + 10); i++) {
                    rows.put(all.get(i));
                }
                return status("0", "ok").put("data", new JSONObject()
                        .put("total_rows", String.valueOf(all.length())).put("result", rows));
            }
            default:
                // fundWeibo: {data:{result:[{text, time}]}} as parseTextTimeList reads it
                return status("0", "ok").put("data", new JSONObject().put("result", fund.getJSONArray("weibo")));
        }
    }

    private static JSONObject status(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }
}
