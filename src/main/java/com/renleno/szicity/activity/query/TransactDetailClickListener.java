/*
 * Click dispatcher for TransactDetailActivity, switched on the clicked view id. The back button
 * cancels the refresh timer, clears the static isShowing flag and finishes. Tabs 1 and 3 show
 * their tab, fill it once from InsuranceManager's cache and may start a GeneralTask whose
 * TransactLoadCallback writes results back into the activity. Tab 4 asks its view for data, and
 * the clear button shows a logout confirmation whose positive button runs UnbindDialogListener.
 */
package com.renleno.szicity.activity.query;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.net.GeneralTask;
import com.renleno.szicity.view.insurance.InsuranceManager;

class TransactDetailClickListener implements View.OnClickListener {
    final TransactDetailActivity activity;

    TransactDetailClickListener(TransactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The timer is cancelled only if one exists, and isShowing is reset so
            // TransactDetailHandler can set it true again on a later message 155.
            case R.id.imageview_title_nomal_left:
                if (activity.refreshTimer != null) {
                    activity.refreshTimer.cancel();
                }
                TransactDetailActivity.isShowing = false;
                activity.finish();
                break;
            
            case R.id.relativelayout_transact_scroll_1:
                activity.showTab(1);
                
                // The cached base info is read and shown only on the first visit; after that
                // baseInfoLoaded stops later taps from rereading the cache.
                if (!activity.baseInfoLoaded) {
                    activity.infoCache = InsuranceManager.getInstance(activity)
                            .loadCachedInfo("参保人基本信息");
                    activity.baseInfoView.setData(activity.infoCache);
                    activity.baseInfoLoaded = true;
                }
                
                // While hasBaseInfo is false, a request starts at once if there is no task yet, or
                // only after the previous task reaches FINISHED, so a pending or running task
                // blocks a duplicate. When hasBaseInfo is true, the else branch starts a fresh
                // request on every tap whatever the old task's state.
                if (!activity.hasBaseInfo) {
                    if (activity.infoTask != null) {
                        if (activity.infoTask.getStatus() == AsyncTask.Status.FINISHED) {
                            if (activity.infoCache == null) {
                                // The last GeneralTask argument is true when no info was cached
                                // and false when a cache exists. Tab type 1 makes
                                // TransactLoadCallback apply the PersonInfo result to
                                // baseInfoView.
                                activity.infoTask = new GeneralTask(
                                        activity, new TransactLoadCallback(activity,
                                                1, activity.baseInfoView
                                                        .getProgressBar()),
                                        true);
                            } else {
                                activity.infoTask = new GeneralTask(
                                        activity, new TransactLoadCallback(activity,
                                                1, activity.baseInfoView
                                                        .getProgressBar()),
                                        false);
                            }
                            // Request arguments in order: the code "10", then the saved
                            // identiny_id, password and phone_number preference values.
                            activity.infoTask.execute(new String[] {
                                    "10",
                                    activity.prefUtil.getString("identiny_id"),
                                    activity.prefUtil.getString("password"),
                                    activity.prefUtil.getString("phone_number")
                            });
                        }
                    } else {
                        if (activity.infoCache == null) {
                            activity.infoTask = new GeneralTask(
                                    activity, new TransactLoadCallback(activity,
                                            1, activity.baseInfoView
                                                    .getProgressBar()),
                                    true);
                        } else {
                            activity.infoTask = new GeneralTask(
                                    activity, new TransactLoadCallback(activity,
                                            1, activity.baseInfoView
                                                    .getProgressBar()),
                                    false);
                        }
                        activity.infoTask.execute(new String[] {
                                "10", activity.prefUtil.getString("identiny_id"),
                                activity.prefUtil.getString("password"), activity.prefUtil.getString("phone_number")
                        });
                    }
                } else {
                    if (activity.infoCache == null) {
                        activity.infoTask = new GeneralTask(
                                activity, new TransactLoadCallback(activity,
                                        1, activity.baseInfoView.getProgressBar()),
                                true);
                    } else {
                        activity.infoTask = new GeneralTask(
                                activity, new TransactLoadCallback(activity,
                                        1, activity.baseInfoView.getProgressBar()),
                                false);
                    }
                    activity.infoTask.execute(new String[] {
                            "10", activity.prefUtil.getString("identiny_id"),
                            activity.prefUtil.getString("password"), activity.prefUtil.getString("phone_number")
                    });
                }
                break;
            // Tab 3 follows the same pattern with listTask, socialView and code "12", but it has
            // no branch for a true flag.
            case R.id.relativelayout_transact_scroll_3:
                activity.showTab(3);
                // The medical bills list is read from cache only on the first visit to this tab.
                if (!activity.socialInfoLoaded) {
                    activity.listData = InsuranceManager.getInstance(activity)
                            .getMedicalBillsFromCache();
                    activity.socialView.setData(activity.listData);
                    activity.socialInfoLoaded = true;
                }
                
                // loadingSocialInfo is set true by TransactLoadCallback once a non-null list
                // arrives; after that, taps on tab 3 only show the view and send no request.
                if (!activity.loadingSocialInfo) {
                    if (activity.listTask != null) {
                        if (activity.listTask.getStatus() == AsyncTask.Status.FINISHED) {
                            // As in tab 1, a null cached list selects true for the GeneralTask
                            // flag, and a cached list selects false.
                            if (activity.listData == null) {
                                activity.listTask = new GeneralTask(activity, new TransactLoadCallback(
                                        activity, 3, activity.socialView.getProgressBar()),
                                        true);
                            } else {
                                activity.listTask = new GeneralTask(activity, new TransactLoadCallback(
                                        activity, 3, activity.socialView.getProgressBar()),
                                        false);
                            }
                            // The arguments are "12" followed by the same three preference values
                            // as tab 1.
                            activity.listTask.execute(new String[] {
                                    "12", activity.prefUtil.getString("identiny_id"),
                                    activity.prefUtil.getString("password"),
                                    activity.prefUtil.getString("phone_number")
                            });
                        }
                    } else {
                        if (activity.listData == null) {
                            activity.listTask = new GeneralTask(activity, new TransactLoadCallback(
                                    activity, 3, activity.socialView.getProgressBar()),
                                    true);
                        } else {
                            activity.listTask = new GeneralTask(activity, new TransactLoadCallback(
                                    activity, 3, activity.socialView.getProgressBar()),
                                    false);
                        }
                        activity.listTask.execute(new String[] {
                                "12", activity.prefUtil.getString("identiny_id"),
                                activity.prefUtil.getString("password"), activity.prefUtil.getString("phone_number")
                        });
                    }
                }
                break;
            // Tab 4 leaves loading to detailView.requestData and calls it on every tap.
            case R.id.relativelayout_transact_scroll_4:
                activity.showTab(4);
                activity.detailView.requestData();
                break;
            case R.id.clear_btn:
                // 注销确认对话框
                activity.showTitleDialog("提示");
                activity.showVersionView("您是否确定注销?");
                // The dialog attaches the activity's dialogTitleView and aboutView after the two
                // calls above. The negative button has no listener, so it only dismisses the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCustomTitle(activity.dialogTitleView)
                        .setView(activity.aboutView);
                builder.setPositiveButton("确定", new UnbindDialogListener(this))
                        .setNegativeButton("取消", null).create().show();
                break;

            default:
                break;
        }
    }
}
