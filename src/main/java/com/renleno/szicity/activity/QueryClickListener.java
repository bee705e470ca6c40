/*
 * Checks the ID number, fund account and verification code typed on the fund screen, then shows an
 * error dialog, shows the cached balance, or starts a FundInfoTask. The checks run in a fixed
 * order: empty fields, account length 11, ID length 15 or 18, code match, masked input, then ID
 * validity. The first failure shows its message and returns. On the two success paths the shown
 * code is replaced before the result appears.
 */
package com.renleno.szicity.activity;

import android.util.Log;
import android.view.View;

import com.renleno.szicity.task.FundInfoTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

class QueryClickListener implements View.OnClickListener
{
	//内部指针
	final AccumulationFundActivity activity;

	QueryClickListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		//获取用户输入信息
		String id_name = activity.idEditText.getText().toString().trim();
		String id_number = activity.accountEditText.getText().toString().trim();
		String user_security_code = activity.securityCodeEditText.getText().toString().trim();
		String security_code = activity.securityCodeTextView.getText().toString().trim();
		
		//去掉显示的验证码中的空格
		if(security_code.contains(" "))
		{
			// Spaces in the shown code are removed, e.g. "12 34" becomes "1234", so it can be
			// compared with the four typed characters.
			security_code = security_code.replace(" ", "").trim();
		}
		
		//身份证号,公积金编号,验证码不能为空
		if("".equals(id_name))
		{
			//弹出提示界面
			DialogUtil.showMessage(activity, "身份证号不能为空!", false);
			
			return;
		}
		else if("".equals(id_number))
		{
			//弹出提示界面
			DialogUtil.showMessage(activity, "公积金号不能为空!", false);
		
			return;
		}
		else if("".equals(user_security_code))
		{
			//弹出提示界面
			DialogUtil.showMessage(activity, "验证码不能为空!", false);
		
			return;
		}
		
		//公积金编号
		if(id_number.length() != 11)
		{
			//弹出提示界面
			DialogUtil.showMessage(activity, "输入的公积金帐号有误", false);
			
			// The length test counts characters only; digits are not checked here.
			return;
		}
		
		//判断身份证号码的位数
		if(id_name.length() != 15
		&& id_name.length() != 18)
		{
			//弹出提示界面
			DialogUtil.showMessage(activity, "您输入的身份证位数有误", false);
			
			return;
		}
		
		//验证码判断
		if(user_security_code.length() != 4
		|| !user_security_code.equals(security_code))
		{
			Log.d("AccumulationFundActivity", "security_code:" + (user_security_code) + ",texview_code:" + security_code);
			
			//弹出提示界面
			DialogUtil.showMessage(activity, "您输入的验证码有误", false);
			
			// Reached when the typed code is not exactly four characters or differs from the shown
			// code; e.g. typed "1234" passes against a shown "12 34".
			return;
		}
		//账户已经过掩码处理
		else if(id_number.contains("*")
		|| id_name.contains("*"))
		{
			//更换一个验证码
			activity.securityCodeTextView.setText(DialogUtil.formatCode(DialogUtil.randomCode()+""));
			
			//显示缓存的查询结果
			activity.resultTextView.setText(SessionUtils.getFundBalance());
			activity.resultLayout.setVisibility(View.VISIBLE);
			
			// Returning here skips isValidIdCard and the query, so input with a '*' that passed
			// the length checks shows the SessionUtils cached balance instead.
			return;
		}
		
		//校验身份证号码
		if(!DialogUtil.isValidIdCard(id_name))
		{
			//弹出提示界面
			DialogUtil.showMessage(activity, "错误的身份证号", false);
			
			return;
		}
		
		//先更换一个验证码
		activity.securityCodeTextView.setText(DialogUtil.formatCode(DialogUtil.randomCode() + ""));
		
		//设置可见性
		activity.resultLayout.setVisibility(View.GONE);
		
		//执行公积金查询
		activity.fundInfoTask = new FundInfoTask(activity, null, id_name, id_number, activity.resultTextView, activity.resultLayout);
		// resultLayout was hidden just above, so no earlier result stays on screen while this new
		// query runs.
		activity.fundInfoTask.execute();
		// The field is cleared as soon as execute returns, so activity.fundInfoTask keeps no
		// reference between clicks.
		activity.fundInfoTask = null;
	}
}
