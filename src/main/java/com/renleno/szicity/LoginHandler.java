/*
 * Runs the login screen's response handling: it turns login and dynamic-password results into
 * dialogs, saved session data and navigation. Every message first dismisses the loading dialog,
 * then msg.obj is read as a ResponseModel and msg.what picks the branch. 153 and 256 are login
 * results, 258 is the dynamic-password request result and 273 is a request failure. The handler
 * reads LoginActivity's phoneNumber, password, host, sourceType and checkboxes, so these must
 * already be set when the response arrives.
 */
package com.renleno.szicity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lantaro.sdk.AccountStore;
import com.renleno.szicity.activity.YiHaoTongActivity;
import com.renleno.szicity.activity.order.BottledBookingGasActivity;
import com.renleno.szicity.activity.order.PassportSignActivity;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.net.ClientRegisterRunnable;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginHandler extends Handler {

    final LoginActivity loginActivity;

    LoginHandler(LoginActivity context) {

        loginActivity = context;
    }

    /**
     * 处理消息
     */
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // The loading dialog may be null if none was shown. When present, it is dismissed for
        // every message type, including 273.
        if (loginActivity.loadingDialog != null) {
            loginActivity.loadingDialog.dismiss();
        }

        // The cast runs for every message, so obj must be a ResponseModel or null.
        ResponseModel rpModel = (ResponseModel) msg.obj;

        // 153: 服务密码登录, 256: 动态密码登录
        if (what == 153 || what == 256) {

            // A null response on a login message shows nothing at all.
            if (rpModel != null) {
                // All three start empty, so a JSON parse failure leaves uid and token blank and
                // the flow drops into the status-code checks below.
                String uid = "";
                String token = "";
                String state = "";
                try {

                    String msgResult = rpModel.getMessage();
                    Log.i(loginActivity.tag, "msg received");
                    JSONTokener jsonTokener = new JSONTokener(msgResult);
                    // nextValue must yield a JSONObject. Any other JSON value raises a
                    // ClassCastException, which the generic catch absorbs.
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    if (jsonObject != null) state = jsonObject.getString("status");

                    // status 格式为 "uid|token"
                    String[] states = state.split("\\|");
                    // For example, "abc|xyz" gives uid "abc" and token "xyz". An error status such
                    // as "100" has no separator, so uid becomes "100" and token stays "".
                    uid = states[0];

                    if (states.length > 1) token = states[1];
                    else token = "";

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs both parts non-empty. Error codes therefore always fail here and
                // are matched against the whole status string below.
                if (!uid.equals("") && !token.equals("")) {
                    DialogUtil.showMessage(loginActivity, "登录成功!", true);
                    // requireNonNull throws if host is null, and it does so before any session
                    // data is written.
                    new Thread(new ClientRegisterRunnable(Objects.requireNonNull(loginActivity.host), loginActivity, loginActivity.phoneNumber)).start();
                    SzicityApplication.isLoggedIn = true;
                    SessionUtils.setBindStateSynced(false);
                    SessionUtils.putString(loginActivity, "UID", uid);
                    SessionUtils.putString(loginActivity, "TOKEN", token);
                    SessionUtils.putString(loginActivity, "PHONE", loginActivity.phoneNumber);
                    SessionUtils.putString(loginActivity, "TYPE", "1");
                    if (what == 153) {
                        // 只在记住密码或自动登录（UserInfoTask 用它登录）时保存服务密码
                        SessionUtils.putString(loginActivity, "PWD", loginActivity.savePasswordCheckBox.isChecked()
                                || loginActivity.autoLoginCheckBox.isChecked() ? loginActivity.password : "");
                        // Both flags are rewritten on every service-password login, so unticking a
                        // box clears a value saved as true earlier.
                        if (loginActivity.autoLoginCheckBox.isChecked()) {
                            SessionUtils.putBoolean(loginActivity, "AUTOLOGIN", true);
                        } else {
                            SessionUtils.putBoolean(loginActivity, "AUTOLOGIN", false);
                        }
                        if (loginActivity.savePasswordCheckBox.isChecked()) {
                            SessionUtils.putBoolean(loginActivity, "SAVEPASSWORD", true);
                        } else {
                            SessionUtils.putBoolean(loginActivity, "SAVEPASSWORD", false);
                        }
                        Log.d(loginActivity.tag, "服务密码登陆,事件上传");
                    } else {

                        Log.d(loginActivity.tag, "动态密码登陆,事件上传");
                    }

                    // Recorded for both login types.
                    AccountStore.recordLogin(loginActivity, loginActivity.phoneNumber);

                    // sourceType picks the follow-up screen. 7 and 71 both open
                    // PassportSignActivity, with type 1 and 2 respectively. 100 only sets
                    // RESULT_OK for the caller, and any other value opens nothing.
                    if (loginActivity.sourceType == 7) {
                        Intent intent = new Intent(loginActivity, PassportSignActivity.class)
                                .putExtra("type", 1);

                        loginActivity.startActivity(intent);
                    }
                    else if (loginActivity.sourceType == 1) {
                        Intent intent = new Intent(loginActivity, YiHaoTongActivity.class);
                        loginActivity.startActivity(intent);
                    }

                    else if (loginActivity.sourceType == 71) {
                        Intent intent = new Intent(loginActivity, PassportSignActivity.class)
                                .putExtra("type", 2);

                        loginActivity.startActivity(intent);
                    }
                    else if (loginActivity.sourceType == 520) {
                        Intent intent = new Intent(loginActivity, BottledBookingGasActivity.class);
                        loginActivity.startActivity(intent);
                    }
                    else if (loginActivity.sourceType == 100) {
                        loginActivity.setResult(Activity.RESULT_OK);
                    }

                    // Reached after every successful login, after the next screen has been
                    // started.
                    loginActivity.finish();
                } else if (state.equals("401")) {
                    System.out.println("参数不全========");
                    DialogUtil.showMessage(loginActivity, "参数不全", true);
                } else if (state.equals("402")) {
                    DialogUtil.showMessage(loginActivity, "ip不在认证列表", true);
                } else if (state.equals("406")) {
                    DialogUtil.showMessage(loginActivity, "Auth认证错误", true);
                } else if (state.equals("100")) {
                    DialogUtil.showMessage(loginActivity, "密码错误,请重新输入", true);
                } else if (state.equals("101")) {
                    DialogUtil.showMessage(loginActivity, "深圳无线城市,只支持深圳移动号码登录,请确认您是否为深圳移动号码", true);
                } else if (state.equals("102")) {
                    DialogUtil.showMessage(loginActivity, "您的服务密码过于简单,暂不能通过密码登陆网站,为了保障客户的权益,建议您尽快修改或重置服务密码", true);
                } else if (state.equals("103")) {
                    DialogUtil.showMessage(loginActivity, "该手机号码今天已经连续3次密码验证错误", true);
                } else if (state.equals("104")) {
                    DialogUtil.showMessage(loginActivity, "抱歉!目前服务密码登录人数较多,请用动态密码进行登录", true);
                } else if (state.equals("105")) {
                    DialogUtil.showMessage(loginActivity, "手机号码长度不正确,请输入正确的手机号码", true);
                } else if (state.equals("107")) {
                    DialogUtil.showMessage(loginActivity, "您不能用G3信息机号码进行登录", true);
                } else if (state.equals("108")) {
                    DialogUtil.showMessage(loginActivity, "动态密码过期,请重新申请", true);
                    // Status 108 also clears the stored preferences, unlike the other codes.
                    SessionUtils.clearPreferences(loginActivity);
                } else {
                    DialogUtil.showMessage(loginActivity, "系统繁忙,请稍后再试", true);
                }
            }
        } else if (what == 258) {
            // This response is a plain "code|..." string, not JSON. Only the part before the first
            // "|" is compared with "200", so "200|x" counts as sent. 405 and 407 are compared
            // against the whole message.
            String state = rpModel.getMessage();
            String[] states = state.split("\\|");
            if (states[0].equals("200")) {
                DialogUtil.showMessage(loginActivity, "动态密码已发送！", true);
            } else if (state.equals("405")) {
                DialogUtil.showMessage(loginActivity, "手机号码格式不正确", true);
            } else if (state.equals("407")) {
                DialogUtil.showMessage(loginActivity, "您操作过于频繁，请过半个小时再试", true);
            } else {
                DialogUtil.showMessage(loginActivity, "系统繁忙,请稍后再试", true);
            }

        } else if (what == 273) {
            DialogUtil.showMessage(loginActivity, "对不起,请求失败", false);
        }
    }
}
