package com.renleno.szicity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.renleno.szicity.jg.PushUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SzicityApplication extends Application {

    public static SzicityApplication instance;

    public static ArrayList cityList = new ArrayList();
    public static List districtList = new ArrayList();
    public static ArrayList streetList = new ArrayList();
    public static List communityList = new ArrayList();
    public static ArrayList buildingList = new ArrayList();
    public static List roomList = new ArrayList();
    public static ArrayList serviceList = new ArrayList();
    public static List orderList = new ArrayList();
    public static ArrayList payList = new ArrayList();
    public static List noticeList = new ArrayList();
    public static ArrayList messageList = new ArrayList();
    public static List addressList = new ArrayList();
    public static ArrayList historyList = new ArrayList();
    public static ArrayList favoriteList = new ArrayList();
    public static ArrayList cartList = new ArrayList();
    public static ArrayList couponList = new ArrayList();
    public static ArrayList adList = new ArrayList();
    public static ArrayList billList = new ArrayList();
    public static List tabViewList = new ArrayList();
    public static ArrayList gasList = new ArrayList();
    public static ArrayList waterList = new ArrayList();
    public static ArrayList electricList = new ArrayList();
    public static List phoneList = new ArrayList();
    public static ArrayList userList = new ArrayList();
    public static List deviceList = new ArrayList();
    public static ArrayList settingList = new ArrayList();
    public static List categoryList = new ArrayList();
    public static ArrayList sectionList = new ArrayList();

    public static List tagList = new ArrayList();

    public static ArrayList menuList = new ArrayList();
    public static List itemList = new ArrayList();
    public static ArrayList cacheList = new ArrayList();
    public static ArrayList resultList = new ArrayList();
    /** 社保查询：各栏目从服务器取得的全部条目 */
    public static ArrayList newsInfoList = new ArrayList();
    public static ArrayList lawInfoList = new ArrayList();
    public static ArrayList noticeInfoList = new ArrayList();
    public static ArrayList otherInfoList = new ArrayList();
    public static ArrayList serviceCenterInfoList = new ArrayList();
    public static ArrayList insuranceCacheList = new ArrayList();
    public static HashMap configMap = null;
    public static ArrayList pendingList = null;
    public static ArrayList selectedList = null;

    public static boolean isFirstLaunch = false;
    public static boolean isUpdateNeeded = false;
    public static boolean isNetworkReady = false;
    public static boolean isPushEnabled = false;

    public static boolean isDebugMode = false;

    public static boolean isRefreshing = false;
    public static boolean isConnected = false;
    public static boolean appFlag = false;

    public static HashMap settingsMap = null;

    public static String cityCode = "";
    public static String cityName = "";
    public static String serverUrl = "";
    public static String channelId = "";
    public static String appKey = "";
    public static String imei = "";
    public static String macAddress = "";
    public static String ipAddress = "";
    public static String userName = "";
    public static String nickname = "";
    public static String avatarUrl = "";

    public static String email = "";
    public static String homeAddress = "";


    /**
     * 是否登陆
     */
    public static boolean isLoggedIn = false;
    public static ArrayList tempList = null;
    public static String userId = "";
    public static String authToken = "";
    public static String lastSelectedId = "-1";
    public static String phoneNumber = "";
    public static String password = "";

    public static boolean isAutoLogin = false;

    public static String deviceToken = "";
    public static Context appContext;

    /** 话费, shown on the home page */
    public static String phoneCharge = "";
    public static String versionCode = "201111";
    public static int networkType = 0;

    public static int screenWidth = 800;

    public static int screenHeight = 480;

    /**
     * 载入标签，遇到无效标签则放弃设置
     */
    private void loadTags() {

        String tag = PushUtils.getAppKey(this);
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<>();
        for (String sTagItme : sArray) {
            if (!PushUtils.isValidName(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }

        mainHandler.sendMessage(mainHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * 载入别名
     */
    private void loadAlias() {

        String alias = PushUtils.getDeviceId(this, "");
        if (PushUtils.isValidName(alias)) {
            mainHandler.sendMessage(mainHandler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    final Handler mainHandler = new AliasTagHandler(this);
    static final int MSG_SET_ALIAS = 1001;
    static final int MSG_SET_TAGS = 1002;
    final TagAliasCallback aliasCallback = new AliasCallback(this);
    final TagAliasCallback tagCallback = new TagCallback(this);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        //初始化
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        loadTags();
        loadAlias();

    }


}
