/*
 * Runs one social insurance request in the background, chosen by the first execute argument: "1"
 * asks for a dynamic auth code and "2" logs in. onPreExecute shows the activity's progress dialog,
 * and doInBackground calls runRequest. runRequest records requestType, loginStarted and
 * errorMessage, then onPostExecute passes the result to handleResult, which reads those fields to
 * pick a toast. A login first checks the dynamic password. Only if that reply contains "|" does it
 * query account status, and the status code then decides success.
 */
package com.renleno.szicity.activity.query;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpException;

import com.renleno.szicity.view.insurance.InsuranceManager;

class LoginShebaoTask extends AsyncTask<String, Void, String> {

	final LoginShebaoActivity activity;
	/**
	 * Title shown on the progress dialog while the request runs.
	 */
	String title;

	/**
	 * Set from args[0] in runRequest and read in handleResult to choose which code table applies.
	 */
	String requestType = "";

	/**
	 * True only when the login reply was non-empty and contained "|". It switches handleResult
	 * from the login reply codes to the status query codes.
	 */
	boolean loginStarted = false;

	// "错误描述.."
	String errorMessage = "";

	public LoginShebaoTask(LoginShebaoActivity activity, String title) {
		super();
		this.activity = activity;
		this.title = title;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The title is set even when the dialog is already showing, so a reused dialog gets the
		// current label.
		activity.progressDialog.setTitle(title);
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}

	/**
	 * 根据请求类型执行网络请求（1：获取动态验证码，2：登录）
	 * 
	 * @param args
	 */
	protected String runRequest(String... args) {
		String resultValue = "";
		// At least one argument is required; an empty argument array throws here.
		requestType = args[0];
		// A value other than "1" or "2" returns "" and matches neither branch in handleResult,
		// which then only closes the progress dialog.
		if (args[0].equals("1")) {

			// 调用接口获取动态验证码
			try {
				// On HttpException or IOException, resultValue stays "" and errorMessage is set,
				// which handleResult shows ahead of any code.
				resultValue = InsuranceManager.getInstance(activity)
						.createDynamicPassword(activity.phoneNumber);
			} catch (HttpException e) {
				e.printStackTrace();
				errorMessage = "验证码获取失败";
			} catch (IOException e) {
				e.printStackTrace();
				errorMessage = "验证码获取失败";
			}
		} else if (args[0].equals("2")) {
			try {
				// 调用接口验证动态密码
				resultValue = InsuranceManager.getInstance(activity).login(
						activity.phoneNumber, activity.authCode);
				// A reply without "|", such as "100", is returned as is and decoded by the login
				// code table.
				if (!TextUtils.isEmpty(resultValue)
						&& resultValue.contains("|")) {
					loginStarted = true;
					// A status query that throws leaves an empty result, which handleResult shows as
					// 登录失败, not the login reply.
					resultValue = "";
					// 登录社保账号
					resultValue = InsuranceManager.getInstance(activity)
							.queryStatus(activity.identityId,
									activity.password, activity.phoneNumber);

					// The status query reply is logged before it is returned.
					Log.i("LoginShebaoActivity", "  登录结果：" + resultValue);

				}
			} catch (HttpException e) {
				e.printStackTrace();
				errorMessage = "登录失败";
			} catch (IOException e) {
				e.printStackTrace();
				errorMessage = "登录失败";
			} catch (Exception e) {
				e.printStackTrace();
				errorMessage = "登录失败";
			}
		}

		return resultValue;
	}

	@Override
	protected String doInBackground(String... params) {
		// Runs off the UI thread. All UI work waits for handleResult on the main thread.
		return runRequest(params);
	}

	/**
	 * 根据请求类型处理请求结果，并用toast提示用户
	 * 
	 * @param result
	 */
	protected void handleResult(String result) {
		// Closes the progress dialog first, whichever result follows.
		super.onPostExecute(result);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (requestType.equals("1")) {
			// 获取验证码结果
			if (!TextUtils.isEmpty(errorMessage)) {
				activity.showToast(errorMessage);
			} else {
				if (!TextUtils.isEmpty(result)) {
					// The 200 check uses contains, so any reply holding "200" counts as sent and
					// sets authCodeSent. The other codes must match exactly.
					if (result.contains("200")) {
						activity.showToast("获取成功");
						activity.authCodeSent = true;
					} else if (result.equals("401")) {
						activity.showToast("参数不全");
					} else if (result.equals("402")) {
						activity.showToast("ip不在认证列表 ");
					} else if (result.equals("405")) {
						activity.showToast("手机号码格式不正确");
					} else if (result.equals("406")) {
						activity.showToast("Auth认证错误");
					} else if (result.equals("407")) {
						activity.showToast("您操作过于频繁，请过半个小时再试");
					} else {
						activity.showToast("系统繁忙，请稍后再试 ");
					}
				} else {
					activity.showToast("获取动态码失败");
				}
			}
		} else if (requestType.equals("2")) {
			// 登录结果
			// 登录请求
			if (!loginStarted) {
				// 表明出错了
				if (result.equals("401")) {
					activity.showToast("验证动态密码    参数不全");
				} else if (result.equals("402")) {
					activity.showToast("验证动态密码  ip不在认证列表");
				} else if (result.equals("406")) {
					activity.showToast("验证动态密码  Auth认证错误");
				} else if (result.equals("100")) {
					activity.showToast("验证动态密码  密码错误，请重新输入");
				} else if (result.equals("101")) {
					activity.showToast("深圳无线城市,只支持深圳移动号码登录,请确认您是否为深圳移动号码");
				} else if (result.equals("102")) {
					activity.showToast("您的服务密码过于简单,暂不能通过密码登陆网站,为了保障客户的权益,建议您尽快修改或重置服务密码");
				} else if (result.equals("103")) {
					activity.showToast("该手机号码今天已经连续3次密码验证错误");
				} else if (result.equals("104")) {
					activity.showToast("抱歉!目前服务密码登录人数较多,请用动态密码进行登录");
				} else if (result.equals("105")) {
					activity.showToast("手机号码长度不正确,请输入正确的手机号码");
				} else if (result.equals("107")) {
					activity.showToast("您不能用G3信息机号码进行登录");
				} else if (result.equals("108")) {
					activity.showToast("动态密码过期,请重新申请");
				} else {
					activity.showToast("系统繁忙,请稍后再试");
				}
			} else {
				if (!TextUtils.isEmpty(result)) {
					// Status "0" records the login, saves the credentials with or without the
					// password depending on the checkbox, sets the static loginInProgress flag and
					// closes the screen.
					if (result.equals("0")) {
						// 等于0 表明调用成功,跳转
						errorMessage = "登录成功";
						com.lantaro.sdk.AccountStore.recordLogin(
								activity,
								activity.phoneEdit.getText().toString());
						if (activity.rememberCheckBox.isChecked()) {
							// 记住密码
							activity.saveLoginInfo(true);
						} else {
							// 不记住密码
							activity.saveLoginInfo(false);
						}
						activity.showToast(errorMessage);
						// The static flag is set before finish so it is already true when the
						// activity closes.
						LoginShebaoActivity.loginInProgress = true;
						activity.finish();
					} else if (result.equals("1")) {
						errorMessage = "没有此用户";
						activity.showToast(errorMessage);
					} else if (result.equals("2")) {
						errorMessage = "密码不正确";
						activity.showToast(errorMessage);
					} else if (result.equals("3")) {
						errorMessage = "手机号不正确";
						activity.showToast(errorMessage);
					}
				} else {
					// An empty status result shows 登录失败 whether or not errorMessage was set.
					if (!TextUtils.isEmpty(errorMessage)) {
						errorMessage = "登录失败";
						activity.showToast(errorMessage);
					} else {
						activity.showToast("登录失败");
					}
				}
			}
		}

	}

	@Override
	protected void onPostExecute(String result) {
		// Delegates so the result handling lives in one method that can be overridden separately.
		handleResult(result);
	}
}
