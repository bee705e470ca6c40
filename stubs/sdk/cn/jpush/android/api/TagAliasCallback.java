/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), which no Maven registry serves:
 * the callback that JPushInterface.setAliasAndTags answers.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
