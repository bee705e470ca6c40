/*
 * Updates the YiHaoTong page from messages. It tracks whether social insurance, housing fund,
 * family pay and mobile gas are bound and writes that into static fields of YiHaoTongActivity,
 * which YiHaoTongClickListener reads to pick dialog modes. Balance views are filled from
 * SessionUtils caches or by the tasks it starts. Code 999 resets the static items list and starts
 * a BindListTask given activity.messageHandler, and code 0 loads the BINDLIST model from message
 * data into items. The account number fields are overwritten by each 1900, 2001, 10000 or 10010
 * message and are read only within the case that set them.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renleno.szicity.R;
import com.renleno.szicity.model.ComprehensiveModel;
import com.renleno.szicity.net.task.BindListTask;
import com.renleno.szicity.task.FundInfoTask;
import com.renleno.szicity.task.ShebaoBindTask;
import com.renleno.szicity.task.UtilityBindTask;
import com.renleno.szicity.util.SessionUtils;

import java.util.ArrayList;

class YiHaoTongHandler extends Handler
{
	//内部指针
	final YiHaoTongActivity activity;
	//数据
	private Bundle bundle;
	//公积金账号
	private String brandedCard;
	//身份证号码
	private String idCard;
	//社保编号
	private String shebaoNum;
	//天然气编号
	private String ranqiNum;
	//电力编号
	private String gongdianNum;
	//水费编号
	private String waterNum;
	//公积金查询任务
	private FundInfoTask fundInfoTask;
	//社保绑定任务
	private ShebaoBindTask shebaoTask;
	
	YiHaoTongHandler(YiHaoTongActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Each case works on the page through activity, and codes with no case only reach
		// super.handleMessage.
		switch(msg.what)
		{
			//绑定关系查询执行完毕
			case 0:
			{
				//清理之前的缓存数据
				YiHaoTongActivity.items.clear();
				// items becomes the history of the ComprehensiveModel stored under "BINDLIST",
				// cast to a raw ArrayList. A missing key or another type makes the casts or the
				// call throw.
				YiHaoTongActivity.items = (ArrayList) ((ComprehensiveModel)msg.getData().get("BINDLIST")).getHistory();
				
				// Only emptiness matters: one or more entries switch the calculator label to the
				// view text, and none switch it to the unbound text.
				if(YiHaoTongActivity.items.size() > 0)
				{
					activity.familyToolsCalcView.setText("查看绑定");
				}
				else
				{
					activity.familyToolsCalcView.setText("未绑定,点击绑定");
				}
				
				break;
			}
			//开启绑定关系的查询任务
			case 999:
			{
				// A fresh list is set before the task starts so a later code 0 has a non-null list
				// to clear.
				YiHaoTongActivity.items = new ArrayList<>();
				
				(new BindListTask(activity, activity, activity.messageHandler)).execute();
				
				break;
			}
			//读取绑定信息
			case 1900:
			{
				//取数据
				bundle = msg.getData();
				// A key absent from the bundle yields null, and only null counts as not bound in
				// the checks below; an empty string counts as bound.
				brandedCard = bundle.getString("branded_card");
				idCard = bundle.getString("id_card");
				shebaoNum = bundle.getString("shebao_num");
				ranqiNum = bundle.getString("ranqi_num");
				gongdianNum = bundle.getString("gongdian_num");
				waterNum = bundle.getString("water_num");
				
				//三个缴费号都为空,则视为未绑定便民缴费
				if(ranqiNum == null
				&& gongdianNum == null
				&& waterNum == null)
				{
					if(ranqiNum == null
					&& gongdianNum == null
					&& waterNum == null)
					{
						//设置为"绑定信息"状态
						(activity.familyPayBandView).setText(R.string.yht_band_info);
						
						// 15, 16 and 17 are the family pay states that YiHaoTongClickListener
						// reads: 15 opens the bind dialog, and 16 and 17 open the check dialog.
						YiHaoTongActivity.payItemCode = 15;
						
						activity.waterBillAmountView.setText("0");
						activity.powerBillAmountView.setText("0");
						activity.gasBillAmountView.setText("0");
					}
				}
				else
				{
					// All three numbers present gives 16, and one or two present gives 17. E.g.
					// with only water_num set, the state is 17, the water amount comes from the
					// cache, and the power and gas amounts keep their text.
					if(ranqiNum != null
					&& gongdianNum != null
					&& waterNum != null)
					{
						//设置为"查询绑定"状态
						(activity.familyPayBandView).setText(R.string.yht_checkbind);
						
						YiHaoTongActivity.payItemCode = 16;
					}
					else
					{
						//设置为"查询绑定"状态
						(activity.familyPayBandView).setText(R.string.yht_checkbind);
						
						YiHaoTongActivity.payItemCode = 17;
					}
					
					if(waterNum != null)
					{
						//显示水费
						String amount = SessionUtils.getWaterFee();
						// A null or empty cached fee shows "0". The same fallback is used below
						// for power, gas, the insurance amounts and the fund balance.
						activity.waterBillAmountView.setText(amount != null
																&& !"".equals(amount) ? amount + "" : "0");
					}
					
					if(gongdianNum != null)
					{
						//显示电费
						String amount = SessionUtils.getPowerFee();
						activity.powerBillAmountView.setText(amount != null
																&& !"".equals(amount) ? amount + "" : "0");
					}
					
					if(ranqiNum != null)
					{
						//显示燃气费
						String amount = SessionUtils.getGasFee();
						activity.gasBillAmountView.setText(amount != null
															&& !"".equals(amount) ? amount + "" : "0");
					}
				}
				
				//查看社保绑定情况
				if(shebaoNum != null)
				{
					Log.d(activity.logTag, "shebao_num:" + shebaoNum);
					
					//设置绑定状态
					(activity.socialInsuranceBandView).setText(R.string.yht_checkbind);
					
					//标记为"查询绑定"状态
					YiHaoTongActivity.socialInsuranceUnbound = false;
					
					// Amounts are filled only when SessionUtils has an insurance map. Without one,
					// the three views keep their old text even though the state switches to bound.
					if (null != SessionUtils
							.getInsuranceMap()) {
						// Keys are used exactly as spelled, and each value is cast to String.
						String insuranceAccountName = (String) SessionUtils
								.getInsuranceMap().get(
										"socialinsurace");
						// 医保
						String medicalAccountName = (String) SessionUtils
								.getInsuranceMap().get(
										"doctorinsurance");
						// 老保
						String oldAccountName = (String) SessionUtils
								.getInsuranceMap().get(
										"oldinsurance");

						// 养老保险
						activity.socialInsuranceAmountView
								.setText(insuranceAccountName != null
										&& !"".equals(insuranceAccountName) ? insuranceAccountName
										+ ""
										: "0");
						// 医疗保险
						activity.doctorInsuranceAmountView
								.setText(medicalAccountName != null
										&& !"".equals(medicalAccountName) ? medicalAccountName
										+ ""
										: "0");
						// 老年保险
						activity.oldInsuranceAmountView
								.setText(oldAccountName != null
										&& !"".equals(oldAccountName) ? oldAccountName
										+ ""
										: "0");
					}
				}
				else
				{
					//标记为非"查询绑定"状态
					YiHaoTongActivity.socialInsuranceUnbound = true;
					
					//设置绑定状态
					(activity.socialInsuranceBandView).setText(R.string.yht_band_info);
					
					//重置账户余额
					activity.socialInsuranceAmountView.setText("0");
					activity.doctorInsuranceAmountView.setText("0");
					activity.oldInsuranceAmountView.setText("0");
				}
				
				//查询公积金绑定情况
				if(brandedCard != null
				&& idCard != null)
				{
					Log.d(activity.logTag, "braded_card:" + brandedCard);
					Log.d(activity.logTag, "id_card:" + idCard);
					
					(activity.houseFundBandView).setText(R.string.yht_checkbind);
					
					//标记为"查询绑定"状态
					YiHaoTongActivity.houseFundUnbound = false;
					
					//读取缓存中的公积金账户余额
					String sum = SessionUtils.getFundBalance();
					// Bound needs both branded_card and id_card non-null. The balance comes from
					// the SessionUtils cache, and no query is started.
					activity.houseFundAmountView.setText(sum != null
														&& !"".equals(sum) ? sum + "" : "0");
				}
				else
				{
					//标记为非"查询绑定"状态
					YiHaoTongActivity.houseFundUnbound = true;
					
					(activity.houseFundBandView).setText(R.string.yht_band_info);
					
					// Either number missing resets the fund to unbound with a zero balance.
					activity.houseFundAmountView.setText("0");
				}
				
				break;
			}
			//重新读取便民缴费绑定信息
			case 2001:
			{
				// Unlike 1900, these come from saved preferences, and not bound means the empty
				// string: a null value is not equal to "" and so counts as a bound number.
				ranqiNum = SessionUtils.getPreferenceString(activity, "ranqi_number");
				gongdianNum = SessionUtils.getPreferenceString(activity, "gongdian_number");
				waterNum = SessionUtils.getPreferenceString(activity, "water_number");
				
				//判断是否绑定了便民缴费
				if("".equals(ranqiNum)
				&& "".equals(gongdianNum)
				&& "".equals(waterNum))
				{
					//设置为"绑定信息"状态
					(activity.familyPayBandView).setText(R.string.yht_band_info);
					
					// This break skips the UtilityBindTask, so no balances are fetched and the
					// three amount views keep their current text.
					YiHaoTongActivity.payItemCode = 15;
					
					//不再查询账号信息
					break;
				}
				else
				{
					// Mirrors case 1900: some but not all empty gives 17, and none empty gives 16.
					if("".equals(ranqiNum)
					|| "".equals(gongdianNum)
					|| "".equals(waterNum))
					{
						//设置为"查询绑定"状态
						(activity.familyPayBandView).setText(R.string.yht_checkbind);
						
						YiHaoTongActivity.payItemCode = 17;
					}
					else
					{
						//设置为"查询绑定"状态
						(activity.familyPayBandView).setText(R.string.yht_checkbind);
						
						YiHaoTongActivity.payItemCode = 16;
					}
				}
				
				//直接获取账户余额
				new UtilityBindTask(activity, waterNum, gongdianNum, ranqiNum, activity.waterBillAmountView, activity.powerBillAmountView, activity.gasBillAmountView).execute();
				
				break;
			}
			//社保已绑定
			case 10000:
			{
				//设置绑定状态
				(activity.socialInsuranceBandView).setText(R.string.yht_checkbind);
				
				//标记为"查询绑定"状态
				YiHaoTongActivity.socialInsuranceUnbound = false;
				
				//取出回调的数据
				shebaoNum = msg.getData().getString("shebao_number");
				
				//直接获取账户余额
				shebaoTask = new ShebaoBindTask(activity, shebaoNum, activity.socialInsuranceAmountView, activity.doctorInsuranceAmountView, activity.oldInsuranceAmountView);
				// The number is read under "shebao_number", a different key from the "shebao_num"
				// used in 1900, and the task gets the three insurance amount views.
				shebaoTask.execute();
				// The field is cleared as soon as execute returns, so shebaoTask stays null
				// between messages.
				shebaoTask = null;
				
				break;
			}
			//公积金已绑定
			case 10010:
			{
				(activity.houseFundBandView).setText(R.string.yht_checkbind);
				
				//标记为"查询绑定"状态
				YiHaoTongActivity.houseFundUnbound = false;
				
				//取数据
				bundle = msg.getData();
				
				//从返回的数据取得账户,身份证号码
				brandedCard = bundle.getString("branded_card");
				Log.d(activity.logTag, "braded_card:" + brandedCard);
				
				idCard = bundle.getString("id_card");
				Log.d(activity.logTag, "id_card:" + idCard);
				
				// The fund task gets houseFundAmountView and null for the layout. idCard and
				// brandedCard come straight from this message's bundle, without a null check.
				fundInfoTask = new FundInfoTask(activity, null, idCard, brandedCard, activity.houseFundAmountView, null);
				fundInfoTask.execute();
				fundInfoTask = null;
				
				break;
			}
			//根据标识位更新便民缴费状态
			case 10012:
			{
				// Flags 3, 4 and 5 match the power, gas and water amounts, as the resets below
				// show. None set gives 15, and any set gives 17; this case never sets 16.
				if(!SessionUtils.isFlagSet(3)
				&& !SessionUtils.isFlagSet(4)
				&& !SessionUtils.isFlagSet(5))
				{
					YiHaoTongActivity.payItemCode = 15;
					
					//所有标识位都未设置, 显示绑定信息
					activity.familyPayBandView.setText(R.string.yht_band_info);
				}
				else if(SessionUtils.isFlagSet(3)
					|| SessionUtils.isFlagSet(4)
					|| SessionUtils.isFlagSet(5))
				{
					YiHaoTongActivity.payItemCode = 17;
					
					activity.familyPayBandView.setText(R.string.yht_checkbind);
				}
				
				// Only amounts whose flag is clear are zeroed, and the others keep their current
				// text.
				if(!SessionUtils.isFlagSet(3))
				{
					activity.powerBillAmountView.setText("0");
				}
				
				if(!SessionUtils.isFlagSet(4))
				{
					activity.gasBillAmountView.setText("0");
				}
				
				if(!SessionUtils.isFlagSet(5))
				{
					activity.waterBillAmountView.setText("0");
				}
				
				break;
			}
			//公积金重置为未绑定
			case 10014:
			{
				//重置查询绑定信息
				(activity.houseFundBandView).setText(R.string.yht_band_info);
				
				// Only the label, the amount and the flag change; brandedCard and idCard keep
				// their last values.
				activity.houseFundAmountView.setText("0");
				
				//标记为非"查询绑定"状态
				YiHaoTongActivity.houseFundUnbound = true;
				
				break;
			}
			//社保重置为未绑定
			case 10015:
			{
				//重置查询绑定信息
				(activity.socialInsuranceBandView).setText(R.string.yht_band_info);
				
				//标记为非"查询绑定"状态
				YiHaoTongActivity.socialInsuranceUnbound = true;
				
				//重置账户余额
				activity.socialInsuranceAmountView.setText("0");
				activity.doctorInsuranceAmountView.setText("0");
				activity.oldInsuranceAmountView.setText("0");
				
				break;
			}
			//移动燃气已绑定
			case 10016:
			{
				//标记为查询绑定状态
				YiHaoTongActivity.mobileGasUnbound = false;
				
				//转换并显示文本
				activity.mobileGasBandView.setText(R.string.yht_checkbind);
				
				break;
			}
			//移动燃气未绑定
			case 10017:
			{
				//标记为非"查询绑定"状态
				YiHaoTongActivity.mobileGasUnbound = true;
				
				//转换并显示文本
				activity.mobileGasBandView.setText(R.string.yht_band_info);
				
				break;
			}
		}
		
		// Every code, handled or not, also reaches the base Handler.
		super.handleMessage(msg);
	}
}
