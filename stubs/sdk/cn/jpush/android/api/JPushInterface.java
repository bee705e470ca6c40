/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), which no Maven registry serves.
 * It talks to no push service: it records the alias and tags the app registers and answers the
 * callback with success (code 0). A custom message reaches the app as the push service sends it,
 * a broadcast with ACTION_MESSAGE_RECEIVED, EXTRA_MESSAGE and EXTRA_EXTRA.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** What was registered: the last alias and every tag. */
    public static String alias;
    public static final Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            // Tags pile up across calls and the callback runs at once with 0; JPush replaces
            // earlier tags and answers asynchronously.
            JPushInterface.tags.addAll(tags);
        }
        callback.gotResult(0, alias, tags);
    }
}
