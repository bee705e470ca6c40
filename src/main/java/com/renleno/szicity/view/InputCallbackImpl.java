/*
 * Receives fund query results for a QueryDialog. A loaded result is written into the dialog's
 * result field, and an empty result also shows a message on its host view. Errors are ignored.
 */
package com.renleno.szicity.view;


import com.renleno.szicity.task.FundInfoListener;
import com.renleno.szicity.view.util.DialogUtil;

/*
 * 查询输入框回调监听
 */
class InputCallbackImpl implements FundInfoListener {
	
	final QueryDialog owner;

	InputCallbackImpl(QueryDialog dialog) {
		owner = dialog;
	}

	/* 查询失败回调接口
	 * 
	 * @see com.renleno.szicity.task.FundInfoListener#onFundError()
	 */
	@Override
	public void onFundError() {
	}

	@Override
	public void onFundLoaded(String result) {
		owner.resultEdit.setText(result);
		if (result.equals("")) {
			DialogUtil.showMessage(owner.hostView ,"",false);
		}

	}

}
