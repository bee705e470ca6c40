/*
 * Turns messages into updates of the accumulation fund screen held in activity. Codes 1 to 5 hide
 * one section each and uncheck its box, and 31, 47, 63 and 79 store paging controllers taken from
 * msg.obj. Codes 1900, 10010 and 10014 switch the fund account between bound and unbound, filling
 * or clearing the ID and account fields and the isUnbound flag. Every message first replaces
 * activity.savedState with its data bundle, which the 1900 and 10010 branches then read. Any other
 * code only reaches the base Handler.
 */
package com.renleno.szicity.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.task.FundInfoTask;
import com.renleno.szicity.task.MoreInfosController;
import com.renleno.szicity.view.util.DialogUtil;

class AccumulationFundHandler extends Handler
{
	//内部指针
	final AccumulationFundActivity activity;
	
	AccumulationFundHandler(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// This runs before the switch for every code, so savedState always holds the bundle of the
		// latest message; Message.getData returns an empty Bundle when the message carries none.
		activity.savedState = msg.getData();
		
		switch(msg.what)
		{
			//收起对应的布局并取消选中
			case 1:
			{
				activity.lawInfoLayout.setVisibility(View.GONE);
				activity.lawInfoCheckBox.setChecked(false);
				break;
			}
			case 2:
			{
				activity.newsLayout.setVisibility(View.GONE);
				activity.newsCheckBox.setChecked(false);
				break;
			}
			case 3:
			{
				activity.noticeLayout.setVisibility(View.GONE);
				activity.noticeCheckBox.setChecked(false);
				break;
			}
			case 4:
			{
				activity.problemLayout.setVisibility(View.GONE);
				activity.problemCheckBox.setChecked(false);
				break;
			}
			case 5:
			{
				activity.weiboLayout.setVisibility(View.GONE);
				activity.weiboCheckBox.setChecked(false);
				break;
			}
			//保存各列表的分页控制器
			case 31:
			{
				// Codes 31, 47, 63 and 79 carry a MoreInfosController in msg.obj. The controllers
				// from 47, 63 and 79 feed the paging resets in the news, notice and problem switches.
				activity.lawInfoPager = (MoreInfosController) msg.obj;
				break;
			}
			case 47:
			{
				activity.newsPager = (MoreInfosController) msg.obj;
				break;
			}
			case 63:
			{
				activity.noticePager = (MoreInfosController) msg.obj;
				break;
			}
			case 79:
			{
				activity.problemPager = (MoreInfosController) msg.obj;
				break;
			}
			//查询公积金账号的返回信息
			case 1900:
			{
				//从返回的数据取得账户,身份证号码
				activity.gjjNumber = activity.savedState.getString("branded_card");
				activity.idCard = activity.savedState.getString("id_card");
				
				// Bound needs both values non-null and non-empty; e.g. branded_card present but
				// id_card missing takes the else branch, which clears both fields and sets
				// isUnbound.
				if(activity.gjjNumber != null && !"".equals(activity.gjjNumber)
				&& activity.idCard != null && !"".equals(activity.idCard))
				{
					//改变绑定按钮的显示内容
					(activity.bindStatusTextView).setText(R.string.yht_checkbind);
					//自动填充绑定的账户和身份证号码
					(activity.idEditText).setText(DialogUtil.maskNumber(activity.idCard));
					(activity.accountEditText).setText(DialogUtil.maskNumber(activity.gjjNumber));
					
					//隐藏查询绑定结果
					activity.resultLayout.setVisibility(View.GONE);
					
					activity.isUnbound = false;
				}
				else
				{
					activity.idEditText.setText("");
					activity.accountEditText.setText("");
					
					//隐藏查询绑定结果
					activity.resultLayout.setVisibility(View.GONE);
					(activity.bindStatusTextView).setText(R.string.yht_band_info);
					
					activity.isUnbound = true;
				}
				
				break;
			}
			//公积金已绑定
			case 10010:
			{
				//从返回的数据取得账户,身份证号码
				activity.gjjNumber = activity.savedState.getString("branded_card");
				// Unlike 1900, this branch does not test the values: whatever the bundle holds is
				// masked into the fields and passed unmasked to the FundInfoTask below.
				activity.idCard = activity.savedState.getString("id_card");
				
				//改变绑定按钮的显示内容
				(activity.bindStatusTextView).setText(R.string.yht_checkbind);
				//自动填充绑定的账户和身份证号码
				(activity.idEditText).setText(DialogUtil.maskNumber(activity.idCard));
				(activity.accountEditText).setText(DialogUtil.maskNumber(activity.gjjNumber));
				
				// The task gets null where QueryClickListener passes resultTextView and
				// resultLayout.
				activity.isUnbound = false;
				
				(new FundInfoTask(activity, null, activity.idCard, activity.gjjNumber, null, null)).execute();
				
				break;
			}
			//重置为未绑定
			case 10014:
			{
				//重置绑定信息
				(activity.bindStatusTextView).setText(R.string.yht_band_info);
				
				// Only the label, the flag and the two fields are reset; gjjNumber, idCard and
				// savedState keep their values.
				activity.isUnbound = true;
				
				//数据清理
				activity.idEditText.setText("");
				activity.accountEditText.setText("");
				
				break;
			}
		}
		
		// Handled or not, every code is also passed on to the base Handler.
		super.handleMessage(msg);
	}
}
