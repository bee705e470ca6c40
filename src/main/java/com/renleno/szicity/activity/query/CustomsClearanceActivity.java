/*
 * Shows camera images and notices for four border checkpoints, plus a hotline button. onCreate
 * fills the camera list with four named placeholder models and wires the image and video click
 * listeners. It also gives one videoMap to both the adapter and a BitmapHandler, so fetched images
 * can reach the rows. loadData then either uses the lists cached on SzicityApplication when they
 * are non-empty or starts tasks to fetch them. Tapping a notice opens its detail page through
 * startPageAnimation.
 */
package com.renleno.szicity.activity.query;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.adapter.CustomsStateAdapter;
import com.renleno.szicity.adapter.NoticeListAdapter;
import com.renleno.szicity.model.CustomsCamTreeModel;
import com.renleno.szicity.model.TitleAndContentModel;
import com.renleno.szicity.net.task.CamImageTask;
import com.renleno.szicity.net.task.CamListTask;
import com.renleno.szicity.net.task.NoticeListTask;
import com.renleno.szicity.share.SharePopup;
import com.renleno.szicity.util.BitmapHandler;
import com.renleno.szicity.view.ImagePreviewDialog;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：    香港通关视频
 */
public class CustomsClearanceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 返回首页按钮
     */
    private TextView homeButton;
    /**
     * Camera list; its height is recomputed with setListViewHeight after each content change made
     * in this class.
     */
    ListView stateList;
    private ListView noticeList;
    /**
     * Comes from a separately inflated customs_state_item layout that is not added to this screen,
     * and is passed to the image tasks.
     */
    private ProgressBar progressBar;



    private Button phoneButton;
    ImagePreviewDialog previewDialog;
    /** Left null: the preview dialog then opens the video address itself. */
    View.OnClickListener previewListener;

    /**
     * Starts with the four placeholder rows. loadData either replaces them with the cached list or
     * hands the adapter to CamListTask.
     */
    CustomsStateAdapter camAdapter = null;
    private NoticeListAdapter noticeAdapter = null;

    SharePopup sharePopup;

    /**
     * One map instance is given to camAdapter.setBitmaps and to the BitmapHandler constructor.
     */
    HashMap videoMap = null ;
    private BitmapHandler bitmapHandler = null;

    @Override
    public void onClick(View view) {
        // Only phoneButton uses this activity as its click listener; the title bar buttons use
        // CustomsToolbarClickListener.
        if(view.equals(phoneButton)){
            DialogUtil.showMessageDialog(CustomsClearanceActivity.this, getResources().getString(R.string.kouan_phone_number));
        }
    }

    /**
     * 加载所有数据
     */
    private void loadData() {
        // 通知列表
        if(SzicityApplication.customsNoticeList!=null&&!SzicityApplication.customsNoticeList.isEmpty()){
            // Cached notices are shown at once, with no notice request.
            noticeAdapter.setItems(SzicityApplication.customsNoticeList);
            noticeAdapter.notifyDataSetChanged();
            DialogUtil.setListViewHeight(noticeList);
        }else{
            // A null or empty cache both lead to a fresh notice fetch through NoticeListTask,
            // which is given the list and adapter.
            NoticeListTask task=new NoticeListTask(CustomsClearanceActivity.this, noticeList, noticeAdapter);
            task.execute();
        }

        // 检查缓存图片列表
        if(SzicityApplication.customsCameraList!=null&&!SzicityApplication.customsCameraList.isEmpty()){
            // Even with cached camera entries, CamImageTask still runs to load their images
            // through bitmapHandler.
            camAdapter.setItems(SzicityApplication.customsCameraList);
            camAdapter.notifyDataSetChanged();
            DialogUtil.setListViewHeight(stateList);
            CamImageTask task=new CamImageTask(CustomsClearanceActivity.this,SzicityApplication.customsCameraList
                    , bitmapHandler, progressBar);
            task.execute();
        }else{
            // 获取所有摄像头数据
            CamListTask task=new CamListTask(CustomsClearanceActivity.this, stateList, camAdapter, bitmapHandler, progressBar);
            task.execute();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customs_clearance_layout);
        
        //标题栏中部的text
        TextView bottomCenterText = (TextView)findViewById(R.id.public_secondpage_title_tv);
        bottomCenterText.setText("香港通关视频");
        //标题栏左边的按钮
        homeButton = (TextView)findViewById(R.id.public_secondpage_title_btn_home);
        homeButton.setOnClickListener(new CustomsToolbarClickListener(CustomsClearanceActivity.this));
        //标题栏右边的按钮(分享)
        findViewById(R.id.share_img).setVisibility(View.VISIBLE);
        // A second CustomsToolbarClickListener instance serves the share icon, made visible on the
        // line above.
        findViewById(R.id.share_img).setOnClickListener(new CustomsToolbarClickListener(CustomsClearanceActivity.this));

        stateList = (ListView)findViewById(R.id.customs_state_list);
        noticeList = (ListView)findViewById(R.id.customs_notice_list);
        View view = LayoutInflater.from(this).inflate(R.layout.customs_state_item, null);
        progressBar = (ProgressBar)view.findViewById(R.id.customs_image_progressbar);
        
        phoneButton = (Button) findViewById(R.id.customs_message_phone_bt);
        phoneButton.setOnClickListener(this);
        sharePopup =new SharePopup(this);


        // Four models that carry only checkpoint names give the list four rows before loadData
        // runs.
        ArrayList sampleList = new ArrayList<CustomsCamTreeModel>();
        CustomsCamTreeModel model0 = new CustomsCamTreeModel();
        model0.setVideoName("深圳湾口岸");
        sampleList.add(model0);
        CustomsCamTreeModel model1 = new CustomsCamTreeModel();
        model1.setVideoName("皇岗口岸");
        sampleList.add(model1);
        CustomsCamTreeModel model2 = new CustomsCamTreeModel();
        model2.setVideoName("福田口岸");
        sampleList.add(model2);
        CustomsCamTreeModel model3 = new CustomsCamTreeModel();
        model3.setVideoName("罗湖口岸");
        sampleList.add(model3);

        camAdapter = new CustomsStateAdapter(CustomsClearanceActivity.this, sampleList);
        camAdapter.setImageClickListener(new ImageClickListener(CustomsClearanceActivity.this));
        camAdapter.setVideoClickListener(new CustomsVideoClickListener(CustomsClearanceActivity.this));
        camAdapter.setAltVideoClickListener(new CustomsAltVideoClickListener(CustomsClearanceActivity.this));
        stateList.setAdapter(camAdapter);
        // The map must be created before setBitmaps and the BitmapHandler constructor receive it,
        // or both would get null.
        videoMap = new HashMap<String, String>();
        camAdapter.setBitmaps(videoMap);

        bitmapHandler = new BitmapHandler(videoMap, camAdapter);
        DialogUtil.setListViewHeight(stateList);


        // 通告列表设置空数据adapter
        ArrayList noticeSample = new ArrayList();
        noticeAdapter = new NoticeListAdapter(this, noticeSample);
        noticeList.setAdapter(noticeAdapter);
        DialogUtil.setListViewHeight(noticeList);
        noticeList.setOnItemClickListener(this);


        // Runs last, because loadData uses noticeAdapter, camAdapter, bitmapHandler and
        // progressBar, which are all set above.
        loadData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 通告列表
        TitleAndContentModel model = (TitleAndContentModel) noticeAdapter.getItem(position);
        if(model!=null) {
            CustomsClearanceChildLauncher customsClearanceChildLauncher=new CustomsClearanceChildLauncher(this,model);
            super.startPageAnimation(customsClearanceChildLauncher);
        }

    }
}
