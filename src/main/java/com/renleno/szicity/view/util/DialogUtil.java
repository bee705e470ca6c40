/*
 * Static helpers used across screens for toasts, the login redirect, the dial prompt, a loading
 * dialog, ID and pass-number checks, number masking, a 4-digit captcha and ListView sizing. Many
 * public names are aliases that forward to a single implementation. For example, showNotice,
 * showTipDialog and showErrorDialog all reach showTip and then navigate, and the masking variants
 * all reach formatText and then mask. The only shared state is lastLoading, which remembers the
 * most recently created progress dialog so dismissLoading can close it, and one Random used for
 * the codes.
 */
package com.renleno.szicity.view.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lantaro.sdk.UsageStatsThread;
import com.renleno.szicity.LoginActivity;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.util.DeviceInfo;
import com.renleno.szicity.util.IdCardValidator;

import java.util.Random;

/**
 * Dialogs, prompts, login navigation, number masking and input checks shared by the screens.
 */
public class DialogUtil {

	/** Intent extra that carries the login source code to LoginActivity. */
	public static final String SOURCE_TYPE = "sourceType";

	/**
	 * Holds only the latest dialog built by createProgressDialog. Creating another one replaces
	 * this reference, so dismissLoading can no longer reach the earlier dialog.
	 */
	private static Dialog lastLoading;

	private static final Random random = new Random();

	// ---- prompts ----

	public static void showMessage(Context context, String msg, boolean longTime) {
		// longTime chooses LENGTH_LONG. Otherwise the toast uses LENGTH_SHORT.
		Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showTip(Activity activity, String msg, boolean longTime) {
		showMessage(activity, msg, longTime);
	}

	public static void showToast(Activity activity, String msg, boolean longTime) {
		showMessage(activity, msg, longTime);
	}

	/** Tells the user to log in first and opens the login page for the given source. */
	public static void showTip(Activity activity, int sourceType) {
		// The toast is shown first and the login page is opened right after it. The toast is tied
		// to the application's toast queue, so it stays visible over the new page.
		showMessage(activity, "请先登录", false);
		navigate(activity, sourceType);
	}

	public static void showNotice(Activity activity, int sourceType) {
		showTip(activity, sourceType);
	}

	public static void showTipDialog(Activity activity, int sourceType) {
		showTip(activity, sourceType);
	}

	public static void showErrorDialog(Activity activity, int sourceType) {
		showTip(activity, sourceType);
	}

	// ---- login page ----

	public static void navigate(Context context, int sourceType) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(SOURCE_TYPE, sourceType);
		// Starting an activity from a context that is not an Activity, such as the application
		// context, requires FLAG_ACTIVITY_NEW_TASK. An Activity context starts the login page in
		// its own task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openLoginPage(Activity activity, int sourceType) {
		navigate(activity, sourceType);
	}

	public static void openPage(Context context, int sourceType) {
		navigate(context, sourceType);
	}

	// ---- phone calls ----

	public static void callPhone(Activity activity, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in. The user still places the
		// call, so no call permission is involved.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/** Asks whether to call the number and dials it on confirmation. */
	public static void showCallDialog(final Activity activity, final String phone) {
		// Only the positive button dials. A null listener on the negative button just dismisses
		// the dialog.
		new AlertDialog.Builder(activity).setMessage("是否拨打 " + phone + " ?")
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callPhone(activity, phone);
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void showMessageDialog(Activity activity, String phone) {
		showCallDialog(activity, phone);
	}

	// ---- loading dialogs ----

	public static Dialog createProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// The dialog cannot be cancelled, so the back key does not close it. The caller must
		// dismiss it, directly or through dismissLoading.
		dialog.setCancelable(false);
		// The dialog is recorded but not shown here. The caller is responsible for calling show().
		lastLoading = dialog;
		return dialog;
	}

	public static Dialog createLoadingDialog(Context context, String msg) {
		return createProgressDialog(context, msg);
	}

	public static Dialog createLoadingDialog(Context context) {
		return createProgressDialog(context, "正在加载...");
	}

	public static void dismissLoading() {
		// The isShowing check makes the call a no-op when there is no dialog, or when it was never
		// shown or is already closed.
		if (lastLoading != null && lastLoading.isShowing()) {
			lastLoading.dismiss();
		}
	}

	// ---- checks ----

	public static boolean isValidIdCard(String id) {
		// Only a result code of 0 counts as valid. Every other code returned by the validator is
		// treated as invalid.
		return IdCardValidator.validateIdCard(id) == 0;
	}

	public static boolean isValidIdNumber(String id) {
		return isValidIdCard(id);
	}

	/** 港澳通行证: C or W, then a letter or digit, then 7 digits. */
	public static boolean isValidPassNumber(String number) {
		// The input is trimmed and upper-cased before matching, and matches needs the whole string
		// to fit. For example, " w12345678 " becomes "W12345678", which is W, then 1, then
		// 2345678, and so it passes.
		return number != null && number.trim().toUpperCase().matches("[CW][A-Z0-9]\\d{7}");
	}

	public static boolean isNetworkAvailable() {
		// The check always uses the application instance, not a caller's context.
		return UsageStatsThread.hasNetworkConnection(SzicityApplication.instance);
	}

	public static String getVersion(Context context) {
		return new DeviceInfo(context).getAppVersion();
	}

	// ---- masking: the length stays, the middle turns into "*" ----

	private static String mask(String s, int head, int tail) {
		// Null or empty input gives an empty string, so callers can display the result without a
		// null check.
		if (s == null || s.length() == 0) {
			return "";
		}
		// When the string is too short to keep both ends, head and tail both fall back to a
		// quarter of the length. For example, "12345" with 3 and 4: 5 <= 7, so head = tail = 1,
		// which gives "1***5".
		if (s.length() <= head + tail) {
			head = s.length() / 4;
			tail = s.length() / 4;
		}
		StringBuilder sb = new StringBuilder(s.substring(0, head));
		// One star is added for each hidden character, so the output always has the same length as
		// the input.
		for (int i = head; i < s.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(s.substring(s.length() - tail)).toString();
	}

	/** 138****1234 */
	public static String maskPhone(String phone) {
		// For an 11-digit number such as "13812341234", the first 3 and last 4 characters are
		// kept: "138" + "****" + "1234".
		return mask(phone, 3, 4);
	}

	public static String formatPhone(String phone) {
		return maskPhone(phone);
	}

	/** Any number shown in a bind field: first and last quarter kept. */
	public static String formatText(String text) {
		// With a quarter kept at each end, "123456789012" (length 12) keeps 3 and 3 and gives
		// "123******012". Any text shorter than 4 characters turns into all stars, for example
		// "abc" becomes "***".
		return text == null ? "" : mask(text, text.length() / 4, text.length() / 4);
	}

	public static String formatNumber(String number) {
		return formatText(number);
	}

	public static String formatShebaoNumber(String number) {
		return formatText(number);
	}

	public static String maskNumber(String number) {
		return formatText(number);
	}

	public static String maskValue(String value) {
		return formatText(value);
	}

	// ---- captcha ----

	/** A 4-digit code. */
	public static int randomCode() {
		// nextInt(9000) returns 0 to 8999, so the result ranges from 1000 to 9999 and always has 4
		// digits.
		return 1000 + random.nextInt(9000);
	}

	/** "1234" becomes "1 2 3 4". */
	public static String formatCode(String code) {
		// An empty code gives an empty string. Spaces go only between characters, never at the
		// ends.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(code.charAt(i));
		}
		return sb.toString();
	}

	public static int generateSecurityCode() {
		return randomCode();
	}

	public static String formatSecurityCode(String code) {
		return formatCode(code);
	}

	// ---- list views inside scroll views ----

	/** Makes the list as tall as all its rows, for a ListView inside a ScrollView. */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter there is nothing to measure, and the height is left unchanged.
		if (adapter == null) {
			return;
		}
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated fresh with no convertView. measure(0, 0) passes UNSPECIFIED
			// specs, so every row reports its own natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// A list that is not yet attached to a parent has no layout params, so nothing is changed.
		if (params == null) {
			return;
		}
		// Dividers sit only between rows, so there are count − 1 of them. For example, 3 rows of
		// 50 px with a 2 px divider give 150 + 4 = 154. The max keeps an empty list at 0.
		params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		setListViewHeight(listView);
	}

	public static void adjustListView(ListView listView) {
		setListViewHeight(listView);
	}
}
