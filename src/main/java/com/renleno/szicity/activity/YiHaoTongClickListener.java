/*
 * Dispatches clicks on the YiHaoTong page by view id. The home button finishes the activity. Each
 * of the four bind entries checks SzicityApplication.isLoggedIn on every click. When logged in, it
 * builds a BindAlertDialog with its own layout and type number and opens it in mode 1 or 2, chosen
 * from the static unbound flags or payItemCode that YiHaoTongHandler sets. When logged out, it
 * hands a matching callback to startPageAnimation. The calculator entry starts
 * PassportSignActivity with type 2 when logged in and otherwise navigates with 71.
 */
package com.renleno.szicity.activity;

import android.content.Intent;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.order.PassportSignActivity;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 一号通页面的点击事件监听器
 */

public class YiHaoTongClickListener implements View.OnClickListener
{
	//内部指针
	final YiHaoTongActivity activity;
	
	public YiHaoTongClickListener(YiHaoTongActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		// Ids not listed here match no case, and the click does nothing.
		switch (arg0.getId())
		{
			//对应"返回主页面"
			case R.id.public_secondpage_title_btn_home:
			{
				//快捷返回主页面
				activity.finish();
				
				break;
			}
			//社保查询绑定
			case R.id.yihaotong_social_insurance_band_tv:
			{
				// A new dialog is built on every click and stored in activity.alertDialog,
				// replacing any earlier one. Both branches use layout bind_shebao_alertdialog and
				// type 1 and differ only in mode. socialInsuranceUnbound is a boolean, so exactly
				// one branch runs.
				if(SzicityApplication.isLoggedIn)
				{
					//准备绑定信息
					if(YiHaoTongActivity.socialInsuranceUnbound)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_shebao_alertdialog, 1, activity.messageHandler);
						//设置为绑定模式
						activity.alertDialog.setMode(1);
						//启动对话框
						activity.alertDialog.show();
					}
					//查询绑定
					else if(!YiHaoTongActivity.socialInsuranceUnbound)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_shebao_alertdialog, 1, activity.messageHandler);
						//设置为查询模式
						activity.alertDialog.setMode(2);
						//启动对话框
						activity.alertDialog.show();
					}
				}
				else
				{
					//未登录:执行页面动画后回调
					activity.startPageAnimation(new SocialBindCallback(this));
				}
				
				break;
			}
			//移动燃气绑定
			case R.id.yihaotong_mobile_gas_band_tv:
			{
				// Same pattern with bind_ordegas_alertdialog and type 5; YiHaoTongHandler sets
				// mobileGasUnbound to false on code 10016 and to true on 10017.
				if(SzicityApplication.isLoggedIn)
				{
					//绑定信息
					if(YiHaoTongActivity.mobileGasUnbound == true)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_ordegas_alertdialog, 5, activity.messageHandler);
						//设置为绑定模式
						activity.alertDialog.setMode(1);
						//启动对话框
						activity.alertDialog.show();
					}
					//查询绑定
					else if(YiHaoTongActivity.mobileGasUnbound == false)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_ordegas_alertdialog, 5, activity.messageHandler);
						//设置为查询模式
						activity.alertDialog.setMode(2);
						//启动对话框
						activity.alertDialog.show();
					}
				}
				else
				{
					//未登录:执行页面动画后回调
					activity.startPageAnimation(new GasBindCallback(this));
				}
				
				break;
			}
			//公积金绑定
			case R.id.yihaotong_hous_funds_band_tv:
			{
				// houseFundUnbound is set false by handler code 10010 or by 1900 with both
				// branded_card and id_card present, which gives mode 2 here. It is set true by
				// 10014 or by 1900 without both, which gives mode 1.
				if(SzicityApplication.isLoggedIn)
				{
					//准备绑定信息
					if(YiHaoTongActivity.houseFundUnbound)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_housefund_alertdialog, 2, activity.messageHandler);
						//设置为绑定模式
						activity.alertDialog.setMode(1);
						//启动对话框
						activity.alertDialog.show();
					}
					//查询绑定
					else if(!YiHaoTongActivity.houseFundUnbound)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_housefund_alertdialog, 2, activity.messageHandler);
						//设置为查询模式
						activity.alertDialog.setMode(2);
						//启动对话框
						activity.alertDialog.show();
					}
				}
				else
				{
					//未登录:执行页面动画后回调
					activity.startPageAnimation(new HouseFundBindCallback(this));
				}
				
				break;
			}
			//便民绑定
			case R.id.yihaotong_family_pay_band_tv:
			{
				// payItemCode 15 opens bind mode and 16 and 17 both open check mode; any other
				// value opens no dialog. The handler sets 15 when no pay number is bound, 16 when
				// all three are and 17 when some are.
				if(SzicityApplication.isLoggedIn)
				{
					//根据绑定状态码选择对话框模式
					if(YiHaoTongActivity.payItemCode == 15)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_family_pay_alertdialog, 3, activity.messageHandler);
						//设置为绑定模式
						activity.alertDialog.setMode(1);
						//启动对话框
						activity.alertDialog.show();
					}
					//查询绑定
					else if(YiHaoTongActivity.payItemCode == 16)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_family_pay_alertdialog, 3, activity.messageHandler);
						//设置为查询模式
						activity.alertDialog.setMode(2);
						//启动对话框
						activity.alertDialog.show();
					}
					else if(YiHaoTongActivity.payItemCode == 17)
					{
						//构建Dialog, 先生成一份对话框
						activity.alertDialog = new BindAlertDialog(activity, activity, R.layout.bind_family_pay_alertdialog, 3, activity.messageHandler);
						//设置为查询模式
						activity.alertDialog.setMode(2);
						//启动对话框
						activity.alertDialog.show();
					}
				}
				else
				{
					//未登录:执行页面动画后回调
					activity.startPageAnimation(new FamilyPayBindCallback(this));
				}
				
				break;
			}
			//便民计算器
			case R.id.yihaotong_family_tools_jisuan_tv:
			{
				// Unlike the bind entries, being logged out here runs no page animation and
				// navigates directly with 71.
				if(SzicityApplication.isLoggedIn)
				{
					// The 2 is passed as an int extra under the key "type".
					Intent intent = new Intent(activity, PassportSignActivity.class).putExtra("type", 2);
					
					activity.startActivity(intent);
				}
				else
				{
					DialogUtil.navigate(activity, 71);
				}
				
				break;
			}
		}
	}
}
