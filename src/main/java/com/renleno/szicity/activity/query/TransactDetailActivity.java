/*
 * Shows the details of one insured person as pages in a ViewFlipper: base info, medical bills and
 * payment details. The starting page comes from an Intent extra. Page 1 and page 3 are filled from
 * InsuranceManager's cache, and a GeneralTask is started only when that cache is empty. showTab
 * records the current tab and asks showPage for the matching view. showContentPage picks a slide
 * direction by comparing the new page number with the last one, and adds each view to the flipper
 * the first time it is shown. A repeating timer is started on load and cancelled on back or
 * destroy.
 */
package com.renleno.szicity.activity.query;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.renleno.szicity.R;
import com.renleno.szicity.net.GeneralTask;
import com.renleno.szicity.util.PreferenceStore;
import com.renleno.szicity.view.insurance.InsuranceManager;
import com.renleno.szicity.view.insurance.PersonInfo;
import com.renleno.szicity.view.transact.PersonInfoView;
import com.renleno.szicity.view.transact.MedicalExpenseView;
import com.renleno.szicity.view.transact.PaymentDetailView;

import java.util.ArrayList;
import java.util.Timer;

public class TransactDetailActivity extends Activity
{
	private TextView normalTitleText;
	GeneralTask infoTask;
	GeneralTask listTask;
	PreferenceStore prefUtil;
	private TextView versionText;
	private TextView scroll3Text;
	private TextView scroll4Text;
	private Button clearButton;
	private ImageView leftButton;
	private RelativeLayout scroll1Layout;
	private LinearLayout scroll3Layout;
	private LinearLayout scroll4Layout;
	private RelativeLayout middleLayout;
	private LinearLayout scrollContainer;
	
	View dialogTitleView;
	View aboutView;
	private TextView dialogTitleText;
	private ViewFlipper flipper;
	/**
	 * Page number last shown by the flipper; showContentPage compares against it to pick the slide
	 * direction.
	 */
	private int flipperPage;

	/**
	 * Tab currently shown; showTab returns early when asked for this same tab again.
	 */
	private int currentTab;
	private int initialTab = 1;
	
	boolean baseInfoLoaded;
	boolean hasBaseInfo = false;
	boolean loadingBaseInfo = false;
	private boolean baseInfoRequested = false;
	boolean socialInfoLoaded;
	private boolean hasSocialInfo = false;
	boolean loadingSocialInfo = false;
	private boolean socialInfoRequested = false;
	private boolean socialInfoDelayed = false;
	
	PersonInfoView baseInfoView;
	MedicalExpenseView socialView;
	PaymentDetailView detailView;
	Timer refreshTimer;
	ArrayList listData;
	private int pendingTab = 0;
	
	/**
	 * Cached base info for page 1; null means nothing was cached and a network request was
	 * started.
	 */
	PersonInfo infoCache = null;
	private PersonInfo listCache = null;
	private int screenWidth = 0;
	/**
	 * Static flag; the back key clears it.
	 */
	static boolean isShowing = false;
	
	Handler handler = new TransactDetailHandler(this);

	/**
	 * Gives a tab's text the title-scroll color and a transparent background. The layout argument
	 * is not touched.
	 */
	private void highlightTab(LinearLayout layout, TextView text){

		text.setTextColor(getResources().getColor(R.color.color_title_scroll));
		text.setBackgroundResource(R.color.color_transparent);
	}
	
	/**
	 * Only inflates the dialog title view and sets its text into dialogTitleView; it does not show
	 * any dialog.
	 */
	void showTitleDialog(String titleText)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		dialogTitleView= inflater.inflate(R.layout.alertdialog_title_layout, null);
		dialogTitleText=(TextView)dialogTitleView.findViewById(R.id.setting_alertdialog_title);
		dialogTitleText.setText(titleText);
	}

	private void initViews(){
		normalTitleText = (TextView)findViewById(R.id.text_title_nomal);
		leftButton=(ImageView)findViewById(R.id.imageview_title_nomal_left);

		flipper = (ViewFlipper)findViewById(R.id.viewflipper_transact_detail);
		
		baseInfoView = new PersonInfoView(this,null);
		socialView = new MedicalExpenseView(this,null);
		detailView = new PaymentDetailView(this,null);
		
		scroll1Layout=(RelativeLayout)findViewById(R.id.relativelayout_transact_scroll_1);
		scroll3Layout=(LinearLayout)findViewById(R.id.relativelayout_transact_scroll_3);
		scroll4Layout=(LinearLayout)findViewById(R.id.relativelayout_transact_scroll_4);
		
		middleLayout=(RelativeLayout)findViewById(R.id.transact_middle);
		scrollContainer=(LinearLayout)findViewById(R.id.transact_scrollview_linearlayout);
		scroll3Text=(TextView)findViewById(R.id.text_transact_scroll_3);
		scroll4Text=(TextView)findViewById(R.id.text_transact_scroll_4);
		
		prefUtil = PreferenceStore.init(this);
	}

	private View.OnClickListener tabClickListener = new TransactDetailClickListener(this);

	/**
	 * 显示选择的按钮,同时把背景置为以选中
	 */
	void showTab(int index)
	{
		if(currentTab == index)
			return;

		currentTab = index;
		showPage(index);

		switch (index)
		{
		case 3:
			scroll3Layout.setSelected(true);
			scroll4Layout.setSelected(false);
			Log.e("============================","3");
			break;
		case 4:
			scroll3Layout.setSelected(false);
			scroll4Layout.setSelected(true);
			Log.e("============================","4");
			break;
		case 1:
			highlightTab(scroll3Layout,scroll3Text);
			highlightTab(scroll4Layout,scroll4Text);
			Log.e("============================","1");
			break;
		case 2:
			highlightTab(scroll3Layout,scroll3Text);
			highlightTab(scroll4Layout,scroll4Text);
			Log.e("============================","2");
			break;
		
		case 5:
			highlightTab(scroll3Layout,scroll3Text);
			highlightTab(scroll4Layout,scroll4Text);
			Log.e("============================","5");
			break;
		case 6:
			highlightTab(scroll3Layout,scroll3Text);
			highlightTab(scroll4Layout,scroll4Text);
			Log.e("============================","6");
			break;
		default:
			highlightTab(scroll3Layout,scroll3Text);
			highlightTab(scroll4Layout,scroll4Text);
			Log.e("============================","7");
			break;
			
		}
	}

	void showVersionView(String version)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		aboutView=inflater.inflate(R.layout.setting_about_layout, null);
		versionText=(TextView)aboutView.findViewById(R.id.setting_about_tv_version);
		versionText.setText(version);
	}

	/**
	 * Reads the starting page (default 1), fills it from cache or starts a request, shows the tab,
	 * then starts the refresh timer.
	 */
	private void loadData()
	{
		Log.i("TransactDetailActivity", "initData----------------");
		normalTitleText.setText("");

		int index=1;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			index = bundle.getInt("EXTRA_TRANSACT_DETAIL_INDEX");
			initialTab = index;
		}
		// -1 matches no tab, so the first showTab call cannot hit the early return.
		currentTab = -1;
		// Setting flipperPage to the starting page means the first showContentPage sees the same
		// number and sets no slide animation. For example, starting at 3 gives 3 == 3.
		flipperPage = index;
		
		if(index == 1){
			infoCache = InsuranceManager.getInstance(this).loadCachedInfo("参保人基本信息");
			// The view gets the cache result even when it is null; the request started below then
			// supplies the data.
			baseInfoView.setData(infoCache);
			if(infoCache == null)
			{
				infoTask = new GeneralTask(this, new TransactLoadCallback(this, 1, baseInfoView.getProgressBar()), true);
				// Request arguments are a request code ("10" here, "12" for bills) followed by the
				// stored identity id, password and phone number.
				infoTask.execute(new String[]{"10", prefUtil.getString("identiny_id"), prefUtil.getString("password"), prefUtil.getString("phone_number")});
				baseInfoRequested = true;
			}
			baseInfoLoaded = true;
		}
		if(index == 3){
			
			listData= InsuranceManager.getInstance(this).getMedicalBillsFromCache();
			socialView.setData(listData);
			
			if (listData==null)
			{
				listTask = new GeneralTask(this, new TransactLoadCallback(this, 3, socialView.getProgressBar()), true);
				String[] s = new String[]{"12", prefUtil.getString("identiny_id"), prefUtil.getString("password"), prefUtil.getString("phone_number")};
				listTask.execute(s);
				socialInfoDelayed = true;
			}
			
			socialInfoLoaded = true;
			
		}else if (index == 4)
			detailView.requestData();
		
		
		showTab(index);
		refreshTimer = new Timer();
		// The first tick comes after 200 ms, then one every 1000 ms until the timer is cancelled.
		refreshTimer.schedule(new TransactTimerTask(this), 200L, 1000L);
	}

	final void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	private void bindClickListeners()
	{
		leftButton.setOnClickListener(tabClickListener);
		scroll3Layout.setOnClickListener(tabClickListener);
		scroll4Layout.setOnClickListener(tabClickListener);
	}
	
	/**
	 * Maps page 3 to the bills view, page 4 to the payment detail view, and every other number to
	 * the base info view.
	 */
	public void showPage(int item){
		View focus = null;
		switch (item)
		{
			case 3:
				focus = socialView;
				break;
			case 4:
				focus = detailView;
				break;
			case 1:
				focus = baseInfoView;
				break;
			default:
				focus = baseInfoView;
		}

		showContentPage(focus, item);
	}

	/**
	 * Going to a lower page number slides in from the left, and a higher one from the right. For
	 * example, moving from 3 to 1 uses outtoright and infromleft. An equal number leaves the
	 * previous animations in place. A view not yet in the flipper is added and shown.
	 */
	public void showContentPage(View newView, int item){

		Log.e("showContentPage", "index="+item+"  flipperPage="+flipperPage);
		flipper.clearAnimation();
		
		if(newView != null)
		{
			if(item != 0)
			{
				if (item < flipperPage) {
					flipper.setOutAnimation(this, R.anim.outtoright);
					flipper.setInAnimation(this, R.anim.infromleft);
				} else if(item > flipperPage) {
					flipper.setOutAnimation(this, R.anim.outtoleft);
					flipper.setInAnimation(this, R.anim.infromright);
				}
			}
			this.flipperPage = item; 
			int index = flipper.indexOfChild(newView);
			if(index != -1)
			{
				// Page 0 always uses the slide-in-from-left animation, whatever the previous page
				// was.
				if(flipperPage == 0)
				{
					flipper.setOutAnimation(this, R.anim.outtoright);
					flipper.setInAnimation(this, R.anim.infromleft);
				}
				flipper.setDisplayedChild(index);
			}
			else
			{
				flipper.addView(newView);
				flipper.setDisplayedChild(flipper.indexOfChild(newView));
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.view_transact_detail);
        
        DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The clear button shares the tab click listener with the title and tab views.
        clearButton=(Button)findViewById(R.id.clear_btn);
        
        
        clearButton.setOnClickListener(tabClickListener);
        
        screenWidth = metric.widthPixels;
        
    	// Views must be bound before listeners are attached and before loadData uses them.
    	initViews();
    	bindClickListeners();
		loadData();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// The back key cancels the timer before finishing, so no tick runs against a closed
    	// screen; the event is consumed.
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		if (refreshTimer != null)
    			refreshTimer.cancel();
    		isShowing = false;
    		finish();
    		return true;
     	} 
    	else 
    	{
    		return super.onKeyDown(keyCode, event);
    	}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Forwards pause to AccountStore; paired with the call in onResume.
		com.lantaro.sdk.AccountStore.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.lantaro.sdk.AccountStore.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer again when the screen is destroyed without the back key.
		if (refreshTimer != null)
			refreshTimer.cancel();
	}
    
}
