/*
 * Process-wide Application object holding app state as public static fields that other classes
 * read and write directly. For example, LoginHandler sets isLoggedIn and AdClickListener reads
 * preferences through instance. onCreate publishes instance and appContext, initializes JPush with
 * debug mode off, then queues tag and alias registration as messages to mainHandler. The
 * MSG_SET_TAGS and MSG_SET_ALIAS codes tell the two messages apart, and each carries the tag set
 * or alias as its obj.
 */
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

    /**
     * This stays null until onCreate runs, so static users must run after the application has been
     * created.
     */
    public static SzicityApplication instance;

    /**
     * These raw-typed lists start empty and accept any element, so readers must cast what they
     * take out.
     */
    public static ArrayList fundLawInfoItems = new ArrayList();
    public static List fundLawInfoAllItems = new ArrayList();
    public static ArrayList fundNewsItems = new ArrayList();
    public static List fundNewsAllItems = new ArrayList();
    public static ArrayList fundNoticeItems = new ArrayList();
    public static List fundNoticeAllItems = new ArrayList();
    public static ArrayList fundProblemItems = new ArrayList();
    public static List fundProblemAllItems = new ArrayList();
    public static ArrayList fundWeiboItems = new ArrayList();
    public static List fundWeiboAllItems = new ArrayList();
    public static ArrayList insuranceList = new ArrayList();
    public static List addressList = new ArrayList();
    public static ArrayList injuryRecordList = new ArrayList();
    public static ArrayList pensionRecordList = new ArrayList();
    public static ArrayList unemploymentRecordList = new ArrayList();
    public static ArrayList medicalRecordList = new ArrayList();
    public static ArrayList maternityRecordList = new ArrayList();
    public static ArrayList otherInsuranceList = new ArrayList();
    public static List tabViewList = new ArrayList();
    public static ArrayList otherDetailList = new ArrayList();
    public static ArrayList otherRecordList = new ArrayList();
    public static ArrayList shekangPointList = new ArrayList();
    public static List shekangPointInfoList = new ArrayList();
    public static ArrayList newsList = new ArrayList();
    public static List deviceList = new ArrayList();
    public static ArrayList lawList = new ArrayList();
    public static List categoryList = new ArrayList();
    public static ArrayList noticeList = new ArrayList();

    public static List tagList = new ArrayList();

    public static ArrayList serviceCenterList = new ArrayList();
    public static List itemList = new ArrayList();
    public static ArrayList contactList = new ArrayList();
    public static ArrayList resultList = new ArrayList();
    /** 社保查询：各栏目从服务器取得的全部条目 */
    public static ArrayList newsInfoList = new ArrayList();
    public static ArrayList lawInfoList = new ArrayList();
    public static ArrayList noticeInfoList = new ArrayList();
    public static ArrayList otherInfoList = new ArrayList();
    public static ArrayList serviceCenterInfoList = new ArrayList();
    public static ArrayList insuranceCacheList = new ArrayList();
    /**
     * These three start null rather than empty, unlike most of the lists above, so readers must
     * check them before use.
     */
    public static HashMap configMap = null;
    public static ArrayList customsNoticeList = null;
    public static ArrayList customsCameraList = null;

    public static boolean shebaoBound = false;
    public static boolean housingFundBound = false;
    public static boolean waterBound = false;
    public static boolean powerBound = false;

    public static boolean gasBound = false;

    public static boolean isRefreshing = false;
    public static boolean isConnected = false;
    public static boolean appFlag = false;

    public static HashMap insuranceMap = null;

    public static String housingFund = "";
    public static String powerFee = "";
    public static String gasFee = "";
    public static String waterFee = "";
    public static String appKey = "";
    public static String imei = "";
    public static String macAddress = "";
    public static String ipAddress = "";
    public static String userName = "";
    public static String nickname = "";
    public static String avatarUrl = "";

    public static String lotteryUid = "";
    public static String lotteryToken = "";


    /**
     * 是否登陆
     */
    public static boolean isLoggedIn = false;
    public static ArrayList tempList = null;
    public static String bottledGasIdCard = "";
    public static String bottledGasCardNumber = "";
    /**
     * The bind state defaults to "-1", not "".
     */
    public static String bottledGasBindState = "-1";
    public static String phoneNumber = "";
    public static String password = "";

    public static boolean isUpdateDownloaded = false;

    public static String updateMessage = "";
    public static Context appContext;

    /** 话费, shown on the home page */
    public static String phoneCharge = "";
    public static String versionCode = "201111";
    public static int networkType = 0;

    /**
     * These keep 800 and 480 until some other code assigns them.
     */
    public static int screenWidth = 800;

    public static int screenHeight = 480;

    /**
     * 载入标签，遇到无效标签则放弃设置
     */
    private void loadTags() {

        String tag = PushUtils.getAppKey(this);
        // The tag names are taken from the comma-separated app key string.
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<>();
        for (String sTagItme : sArray) {
            // This is all or nothing: one invalid name returns before anything is sent, so no tags
            // are set at all.
            if (!PushUtils.isValidName(sTagItme)) {
                return;
            }
            // LinkedHashSet drops duplicates and keeps first-seen order, so "a,b,a" yields {a, b}.
            tagSet.add(sTagItme);
        }

        mainHandler.sendMessage(mainHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * 载入别名
     */
    private void loadAlias() {

        String alias = PushUtils.getDeviceId(this, "");
        // The alias is sent only if valid. Otherwise no alias message is queued.
        if (PushUtils.isValidName(alias)) {
            mainHandler.sendMessage(mainHandler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    /**
     * Field initializers run while the object is constructed, before onCreate. mainHandler and
     * both callbacks therefore exist by the time loadTags and loadAlias use them, even though they
     * are declared after those methods.
     */
    final Handler mainHandler = new AliasTagHandler(this);
    static final int MSG_SET_ALIAS = 1001;
    static final int MSG_SET_TAGS = 1002;
    final TagAliasCallback aliasCallback = new AliasCallback(this);
    final TagAliasCallback tagCallback = new TagCallback(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned first, so anything called later during or after onCreate can reach
        // it.
        instance = this;
        appContext = getApplicationContext();

        //初始化
        JPushInterface.setDebugMode(false);
        // JPush is initialized before tags and alias are queued, so registration messages only
        // follow initialization.
        JPushInterface.init(this);
        loadTags();
        loadAlias();

    }


}
