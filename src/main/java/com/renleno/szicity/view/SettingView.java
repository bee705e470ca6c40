/*
 * Settings screen built as a LinearLayout that inflates a list and handles its item clicks itself.
 * Each position opens something different: 0 logs out through a confirm dialog when logged in,
 * otherwise it starts a page animation with LogoutAction; 1 shows the about dialog with the
 * version; 2 checks for updates when the network is available; 3 and 4 show the notice and help
 * texts; 6 shows the exit dialog. setTitle and setContent build the title and body views the
 * dialogs use, so they run before each builder.
 */
package com.renleno.szicity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.adapter.SettingAdapter;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.util.UpdateManager;
import com.renleno.szicity.view.util.DialogUtil;

/*
 * 设置View
 */
public class SettingView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	/*
	 * “关于”布局
	 */
	private View aboutView;
	/**
	 * Created lazily on the first update check and then reused; setStop forwards to it only once
	 * it exists.
	 */
	private UpdateManager updater;
	private TextView versionText;
	private View titleView;
	/* 弹出框标题文字 */
	private TextView titleText;
	/**
	 * Has to be an Activity, and a BaseActivity for position 0 when logged out, because
	 * onItemClick casts it. LogoutAction and LogoutClickListener also read it.
	 */
	Context context;
	/*
	 * 设置列表布局
	 */
	private View contentView;
	/**
	 * Package-visible so LogoutClickListener can replace its adapter after logout.
	 */
	ListView settingList;
	/* 菜单条适配器 */
	SettingAdapter settingAdapter;

	public SettingView(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.szicity_setting_layout, null);
		settingList = (ListView) contentView
				.findViewById(R.id.id_setting_list_view);
		/*
		 * 设置菜单条点击的响应事件。
		 */
		settingList.setOnItemClickListener(this);
		settingAdapter = new SettingAdapter(this.context);
		settingList.setAdapter(settingAdapter);

		this.addView(contentView);
	}

	/**
	 * Replaces aboutView with a fresh about layout whose version text shows message; position 0
	 * uses it to carry the logout question.
	 */
	private void setContent(String message) {

		aboutView = LayoutInflater.from(context).inflate(
				R.layout.setting_about_layout, null);
		versionText = (TextView) aboutView
				.findViewById(R.id.setting_about_tv_version);
		versionText.setText(message);
	}

	/**
	 * Inflates a new title view on every call, because a view that already sits in an earlier
	 * dialog's hierarchy cannot be added to another dialog.
	 */
	private void setTitle(String title) {
		titleView = LayoutInflater.from(context).inflate(
				R.layout.alertdialog_title_layout, null);
		titleText = (TextView) titleView
				.findViewById(R.id.setting_alertdialog_title);
		titleText.setText(title);
	}

	/*
	 * 当item被点击时的响应事件
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView view, View v, int position, long id) {
		// Positions follow the adapter's row order; position 5 and any other unlisted position do
		// nothing.
		switch (position) {
		case 1:
			setTitle("");
			aboutView = LayoutInflater.from(context).inflate(
					R.layout.setting_about_layout, null);
			((TextView) aboutView
					.findViewById(R.id.setting_about_tv_line_one))
					.setVisibility(View.VISIBLE);
			((TextView) aboutView
					.findViewById(R.id.setting_about_tv_line_two))
					.setVisibility(View.VISIBLE);

			versionText = (TextView) aboutView
					.findViewById(R.id.setting_about_tv_version);
			// The about dialog inflates its own layout here instead of calling setContent, because
			// it also needs the two extra text lines made visible.
			versionText.setText(DialogUtil.getVersion(context)
					+ "");

			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setView(aboutView);
			b.setCustomTitle(titleView).setPositiveButton(
					"", null);
			b.create().show();
			break;
		case 2:
			// With no network available, the update check is skipped and a message is shown
			// instead.
			if (DialogUtil.isNetworkAvailable()) {
				if (updater == null) {
					updater = new UpdateManager(context);
				}
				updater.checkUpdate();
			} else {
				DialogUtil.showMessage(context,
						"", true);
				break;
			}
			break;
		case 3:

			setTitle("");
			new AlertDialog.Builder(context)
					.setCustomTitle(titleView)
					.setMessage(R.string.setting_lega_notices)
					.setPositiveButton("", null).create().show();
			break;
		case 4:

			setTitle("");
			new AlertDialog.Builder(context).setCustomTitle(titleView)
					.setMessage(R.string.setting_help)
					.setPositiveButton("", null).create().show();
			break;
		case 6:
			// The cast requires context to be an Activity.
			Dialog exitDialog = SessionUtils.createExitDialog(
					(Activity) context);
			exitDialog.show();

			break;
		case 0:
			// When logged in, the user confirms first and LogoutClickListener performs the logout
			// on the positive button. When not logged in, LogoutAction is handed to the host
			// BaseActivity's startPageAnimation.
			if (SzicityApplication.isLoggedIn) {
				setTitle("");
				// Must run together with setTitle before the builder, which takes both titleView
				// and aboutView.
				setContent("您是否确定注销?");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setCustomTitle(titleView)
						.setView(aboutView);

				builder.setPositiveButton(
						"",
						new LogoutClickListener(
								this)).setNegativeButton(
						"", null).create().show();
			} else {

				((BaseActivity) context)
						.startPageAnimation(new LogoutAction(this));
			}

			break;
		}
	}

	/**
	 * Passes the flag to the update manager's forced-update setting; it has no effect before the
	 * first update check creates the manager.
	 */
	public void setStop(boolean stop) {
		if (updater != null) {
			updater.setForceUpdate(stop);
		}
	}
}
