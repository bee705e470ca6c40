// Stands in for the statistics server of com.lantaro.sdk.UsageStatsThread (sendToServer):
// counts the messages it receives, by MsgType, and their events, by EventName, and answers with the log counts it checks.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StatsApi {
    private static final Pattern TYPE = Pattern.compile("\"MsgType\":\"(\\w+)\"");
    private static final Pattern EVENT = Pattern.compile("\"EventName\":\"([^\"]*)\"");
    private static final Map<String, Integer> counts = new HashMap<>();
    private static final Map<String, Integer> eventNames = new HashMap<>();

    static void register(HttpServer server) {
        server.createContext("/sdk/sdk_jk_2.php", ex -> {
            String body = LocalServer.body(ex);
            int basic = 0, newUser = 0, events = 0, errors = 0;
            Matcher m = TYPE.matcher(body);
            while (m.find()) {
                String type = m.group(1);
                if (type.equals("BASIC")) {
                    basic++;
                } else if (type.equals("NEWUSER")) {
                    newUser++;
                } else if (type.equals("ERROR")) {
                    errors++;
                }
                synchronized (counts) {
                    counts.merge(type, 1, Integer::sum);
                }
            }
            // each EVENT message carries its events in EventMsg
            Matcher e = EVENT.matcher(body);
            while (e.find()) {
                events++;
                synchronized (counts) {
                    eventNames.merge(e.group(1), 1, Integer::sum);
                }
            }
            LocalServer.reply(ex, "{lanunchlog:" + basic + ",newuserlog:" + newUser + ",eventlog:" + events
                    + ",errorlog:" + errors + "}");
        });
    }

    /** How many messages of this MsgType (BASIC, NEWUSER, EVENT, ERROR) were received. */
    public static int count(String type) {
        synchronized (counts) {
            return counts.getOrDefault(type, 0);
        }
    }

    /** How many events of this EventName were received. */
    public static int eventCount(String name) {
        synchronized (counts) {
            return eventNames.getOrDefault(name, 0);
        }
    }
}
