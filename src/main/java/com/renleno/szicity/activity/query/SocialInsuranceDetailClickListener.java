/*
 * Handles clicks on the social insurance query page, choosing the action by view id. ID and
 * computer numbers are checked before query tasks start. The same listener reruns the health point
 * search, opens the transact detail pages, and sends binding to a dialog or the login flow.
 * Category labels load SzicityApplication record lists into the shared insurance and other
 * adapters and pagers. When a check fails, DialogUtil shows a message and the case breaks out
 * without starting a task. All state lives on the activity or in SzicityApplication static lists.
 */
package com.renleno.szicity.activity.query;

import android.util.Log;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.ChildAndAdultQueryTask;
import com.renleno.szicity.task.HealthPointLoadTask;
import com.renleno.szicity.task.LostInsuranceQueryTask;
import com.renleno.szicity.task.PersonalInsuranceQueryTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

/** 
 * @ClassName:  SocialInsuranceDetailClickListener 
 * @Description: 查询详情页面点击监听
 */
class SocialInsuranceDetailClickListener implements View.OnClickListener {

	final SocialInsuranceActivity activity;
	
	/**
	 * @param activity 查询详情页面
	 */
	SocialInsuranceDetailClickListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.social_insurance_detail_child_find_button:
			//儿童及法定监护人信息
			String identifyNumber = activity.childIdEditText.getText().toString().trim();
			String tutelageIdentifyNumber = activity.childTutelageIdEditText.getText().toString().trim();
			// Both IDs must be non-empty. Otherwise only the generic message is shown.
			if ((!"".equals(identifyNumber)) && (!"".equals(tutelageIdentifyNumber))) {
				// Checks run in a fixed order: child length, child validity, adult length, then
				// adult validity. For example, a 17-character child ID stops at the first check
				// and shows the wrong-digit-count message.
				int number = identifyNumber.length();
				if ((number != 15) && (number != 18)) {
					DialogUtil.showMessage(activity, 
							"您输入的儿童身份证位数有误", false);
					break;
				}
				boolean b = DialogUtil.isValidIdNumber(identifyNumber);
				if (!b) {
					DialogUtil.showMessage(activity, 
							"您输入的儿童身份证号错误", false);
					break;
				} 
	
				int tutelageNumber = tutelageIdentifyNumber.length();
				if ((tutelageNumber != 15) && (tutelageNumber != 18)) {
					DialogUtil.showMessage(activity, 
							"您输入的成人身份证位数有误", false);
					break;
				}
				boolean b2 = DialogUtil.isValidIdNumber(tutelageIdentifyNumber);
				if (!b2) {
					DialogUtil.showMessage(activity, 
							"您输入的成人身份证号错误", false);
					break;
				}
			
				// The constructor takes the guardian ID before the child ID, the reverse of the
				// order the fields were read.
				ChildAndAdultQueryTask childTask = new ChildAndAdultQueryTask(activity, 
						tutelageIdentifyNumber, identifyNumber);
				childTask.setResultViews(activity.childCompuNumberTextView, activity.childNameTextView, activity.childIdTextView, activity.familyAddressTextView, activity.hujiAddressTextView, activity.guardianOneTextView, activity.guardianTwoTextView);
				childTask.setResultLayout(null, activity.childFindInfoLayout);
				// An empty Void array is the same as calling execute with no arguments.
				childTask.execute(new Void[0]);
			} else {
				DialogUtil.showMessage(activity, 
						"请正确输入要查询的信息", false);
			}
			break;
		case R.id.social_insurance_detail_losed_find_button:
			//挂失信息查询
			String lose = activity.losedIdNumEditText.getText().toString().trim();
			String computerNumber = activity.losedComputerIdEditText.getText().toString().trim();
			// Only the ID number is checked for length and validity. The computer number only has
			// to be non-empty.
			if (!"".equals(lose)&&!"".equals(computerNumber)){
			int number2 = lose.length();
			if ((number2 == 15) || (number2 == 18)) {
			} else {
				DialogUtil.showMessage(activity, 
						"您输入的身份证位数有误", false);
				break;
			}
			boolean b3 = DialogUtil.isValidIdNumber(lose);
			if (!b3) {
				DialogUtil.showMessage(activity, 
						"您输入的身份证号错误", false);
				break;
			}
			
			// The computer number is passed before the ID number.
			LostInsuranceQueryTask task = new LostInsuranceQueryTask(activity, computerNumber, lose);
			task.execute();
			}else {
				DialogUtil.showMessage(activity, 
						"请输入要挂失的社保信息", false);
			} 
			break;
		case R.id.social_insurance_detail_shekang_search_button:
			//附近社康查询
		    String searchKey = activity.shekangSearchConditionEditText.getText().toString();
		    if (searchKey.equals("")){
		    	DialogUtil.showMessage(activity, 
						"请输入搜索关键字", false);
		    }else{
		    	// The shown list, SzicityApplication.shekangPointInfoList and shekangPointPager are
		    	// cleared only when the list has entries. The adapter is then rebound so the old
		    	// results disappear before the new search.
		    	if (activity.shekangPointList.size()>0) { 	
					activity.shekangPointList.clear();
					SzicityApplication.shekangPointInfoList.clear();
					activity.shekangPointPager.hideFooter();
			    }
			    // The adapter is rebound to the list even when nothing was cleared, so the view
			    // always shows the current content of shekangPointList.
			    activity.shekangPointAdapter.setItems(activity.shekangPointList);
				activity.shekangPointAdapter.notifyDataSetChanged();
				activity.shekangPointListView.setAdapter(activity.shekangPointAdapter);
				DialogUtil.setListViewHeight(activity.shekangPointListView);
				
				// Each search starts a new HealthPointLoadTask with the raw key. The task gets the
				// same list and handler as the 深圳 checkbox load.
				activity.shekangPointTask = new HealthPointLoadTask(activity, activity.shekangPointListView, activity.shekangPointAdapter, activity.shekangPointList, activity.bindHandler, 1);
				activity.shekangPointTask.execute(searchKey);
				activity.shekangPointTask = null;
		    }
			break;
		case R.id.social_insurance_detail_ybxfmx_button:
			//医保消费明细
			activity.openTransactDetail(3);
			break;
		case R.id.social_insurance_detail_sbjfxm_button:
			//社保缴费项目
			activity.openTransactDetail(4);
			break;
		case R.id.social_insurance_detail_ault_find_button:
			//成人查询
			String shebaoNumber=activity.computerEditText.getText().toString().trim();
			if ("".equals(shebaoNumber)){
				DialogUtil.showMessage(activity, 
						"请正确输入要查询的信息", false);
			} else {
				// The length test runs before the masked-value test, so the entered text must be 7
				// or 9 characters even when it contains "*". For example, 8 characters shows the
				// error and puts focus back on the field.
				int nameLength = shebaoNumber.length();
				if ((nameLength != 9 && nameLength != 7)) {
					DialogUtil.showMessage(activity, 
							"输入的电脑号有误", false);
					activity.computerEditText.requestFocus();
				} else {
					// A "*" in the field means the stored activity.shebaoNumber is used. The
					// results then come from SessionUtils.getInsuranceMap instead of a new query.
					// If that map is null, nothing is filled and the result layout keeps its
					// current visibility.
					if(shebaoNumber.contains("*")){
						shebaoNumber=activity.shebaoNumber;
						activity.publicCompuNumberTextView.setText(activity.shebaoNumber);
						if(SessionUtils.getInsuranceMap()!=null){
							activity.publicStatusTextView.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdstcd"));
							activity.publicYanglaoTextView.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdedst"));
							activity.publicMedicTextView.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdmest"));
							activity.publicInjuryTextView.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdidst"));
							activity.publicUnemployedTextView.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdlbst"));
							activity.publicMedicBalanceTextView.setText((CharSequence) SessionUtils.getInsuranceMap().get("doctorinsurance"));
							activity.publicYanglaoBalanceTextView.setText((CharSequence) SessionUtils.getInsuranceMap().get("oldinsurance"));
							activity.publicFindInfoLayout.setVisibility(View.VISIBLE);
						}
					}else{
					    // The result layout is hidden before the query, and the task shows it again.
					    activity.publicFindInfoLayout.setVisibility(View.GONE);
					PersonalInsuranceQueryTask task=new PersonalInsuranceQueryTask(activity, shebaoNumber, null);
					task.setResultViews(activity.publicCompuNumberTextView, activity.publicStatusTextView, activity.publicYanglaoTextView, activity.publicMedicTextView, activity.publicInjuryTextView, activity.publicUnemployedTextView, activity.publicMedicBalanceTextView, activity.publicYanglaoBalanceTextView);
					task.setResultLayout(null, activity.publicFindInfoLayout);
					task.execute(new Void[0]);
					}
				}
			}
			break;
		case R.id.social_insurance_detail_bunded_textview:
			// For logged-in users, the same dialog layout opens in mode 1 when already bound and
			// mode 2 otherwise. The else-if is the exact complement, so exactly one dialog opens.
			if (SzicityApplication.isLoggedIn){
				
				if (activity.isBound) {
					BindAlertDialog dialog1=new BindAlertDialog(activity, activity, R.layout.bind_shebao_alertdialog, 1,activity.bindHandler);
					dialog1.setMode(1);
					dialog1.show();
				} else if(!activity.isBound) {
					BindAlertDialog dialog2=new BindAlertDialog(activity, activity, R.layout.bind_shebao_alertdialog, 1,activity.bindHandler);
					dialog2.setMode(2);
					dialog2.show();
				}
			}else{
				
				// Logged-out users get the page animation, after which DetailClickPageCallback
				// opens the login page.
				activity.startPageAnimation(new DetailClickPageCallback(this));
				
			}
			break;
		case R.id.social_insurance_detail_insurance_shengyu_textview:
			//公共信息-生育
			activity.insuranceList = SzicityApplication.maternityRecordList;
			if (activity.insuranceList.size() > 0) {
				// The pager gets the full category list before the adapter is rebound and the
				// ListView height is recalculated. Any earlier collapse reset is replaced by this
				// data.
				activity.insurancePager.setTotalData(activity.insuranceList);
				activity.insuranceAdapter.setItems(activity.insuranceList);
				activity.insuranceAdapter.notifyDataSetChanged();
				activity.insuranceListView.setAdapter(activity.insuranceAdapter);
				DialogUtil.setListViewHeight(activity.insuranceListView);
			} else {
				DialogUtil.showMessage(activity, "对不起,查看分类信息请先展开该项请求数据！", 
						false);
			}
			break;
		case R.id.social_insurance_detail_insurance_yanglao_textview:				
			//公共信息-养老
			activity.insuranceList = SzicityApplication.pensionRecordList;
			if (activity.insuranceList.size() > 0) {
				activity.insurancePager.setTotalData(activity.insuranceList);
				// This case and the three below give the adapter SzicityApplication.insuranceList,
				// while the request gets the category list.
				activity.insuranceAdapter.setItems(SzicityApplication.insuranceList);
				activity.insuranceAdapter.notifyDataSetChanged();
				activity.insuranceListView.setAdapter(activity.insuranceAdapter);
				DialogUtil.setListViewHeight(activity.insuranceListView);
			} else {
				DialogUtil.showMessage(activity, "对不起,查看分类信息请先展开该项请求数据！", 
						false);
			}
			break;
		case R.id.social_insurance_detail_insurance_unemployed_textview:
			//公共信息-失业
			activity.insuranceList = SzicityApplication.unemploymentRecordList;
			if (activity.insuranceList.size() > 0) {
				activity.insurancePager.setTotalData(activity.insuranceList);
				activity.insuranceAdapter.setItems(SzicityApplication.insuranceList);
				activity.insuranceAdapter.notifyDataSetChanged();
				activity.insuranceListView.setAdapter(activity.insuranceAdapter);
				DialogUtil.setListViewHeight(activity.insuranceListView);
			} else {
				DialogUtil.showMessage(activity, "对不起,查看分类信息请先展开该项请求数据！",
						false);
			}
			break;
		case R.id.social_insurance_detail_insurance_injury_textview:
			//公共信息-工伤
			activity.insuranceList = SzicityApplication.injuryRecordList;
			if (activity.insuranceList.size() > 0) {
				activity.insurancePager.setTotalData(activity.insuranceList);
				activity.insuranceAdapter.setItems(SzicityApplication.insuranceList);
				activity.insuranceAdapter.notifyDataSetChanged();
				activity.insuranceListView.setAdapter(activity.insuranceAdapter);
				DialogUtil.setListViewHeight(activity.insuranceListView);
			} else {
				DialogUtil.showMessage(activity, "对不起,查看分类信息请先展开该项请求数据！",
						false);
			}
			break;
		case R.id.social_insurance_detail_insurance_medical_textview:	
			//公共信息-医疗
			activity.insuranceList = SzicityApplication.medicalRecordList;
			if (activity.insuranceList.size() > 0) {
				activity.insurancePager.setTotalData(activity.insuranceList);
				activity.insuranceAdapter.setItems(SzicityApplication.insuranceList);
				activity.insuranceAdapter.notifyDataSetChanged();
				activity.insuranceListView.setAdapter(activity.insuranceAdapter);
				DialogUtil.setListViewHeight(activity.insuranceListView);
			} else {
				DialogUtil.showMessage(activity, "对不起,查看分类信息请先展开该项请求数据！",
						false);
			}
			break;
		case R.id.social_insurance_detail_other_identify_textview:
			//其他信息-认定
			activity.otherInsuranceList = SzicityApplication.otherDetailList;
			if (activity.otherInsuranceList.size() > 0) { 
				// otherPager may be null. If it is, only the request update is skipped and
				// the list is still shown.
				if (activity.otherPager!=null) {
					activity.otherPager.setTotalData(activity.otherInsuranceList);
				}
				activity.otherAdapter.setItems(activity.otherInsuranceList);
				activity.otherAdapter.notifyDataSetChanged();
				activity.otherListView.setAdapter(activity.otherAdapter);
				DialogUtil.setListViewHeight(activity.otherListView);
			} else {
				DialogUtil.showMessage(activity, "对不起,查看分类信息请先展开该项请求数据！",
						false);
			}
			break;
		case R.id.social_insurance_detail_other_impose_textview:
			//其他信息-征收
			activity.otherInsuranceList = SzicityApplication.otherRecordList;
			if (activity.otherInsuranceList.size() > 0) { 
				if (activity.otherPager!=null) {
					activity.otherPager.setTotalData(activity.otherInsuranceList);
					Log.d("SocialInsuranceActivity", "征收，socialInsuranceOtherInfoModels");
				}
				// The adapter is given SzicityApplication.otherInsuranceList, not the otherRecordList
				// checked above.
				activity.otherAdapter.setItems(SzicityApplication.otherInsuranceList);
				activity.otherAdapter.notifyDataSetChanged();
				activity.otherListView.setAdapter(activity.otherAdapter);
				DialogUtil.setListViewHeight(activity.otherListView);
			} else {
				DialogUtil.showMessage(activity, "对不起,查看分类信息请先展开该项请求数据！",
						false);
			}
			break;
		default:
			break;
		}
	}
}
