/*
 * Holds the app-wide constants: the backend API base, service type names, keys for login, share
 * and IM SDKs, WebView page addresses inside the bundled dist/index.html with hash routes, chat
 * sender types, custom IM message codes, the shared-preferences file name, and object-storage
 * locations.
 */
package com.tencent.liteav.login;

public class URLConstan {

    /**
     * Ends with a slash, so relative API paths are appended directly.
     */
    public static final String BASE_URL = "http://backend.example:8085/api/";
    public static final String SERVICE_TYPE_MEDIATE = "mediate";
    public static final String SERVICE_TYPE_SERVICE = "service";
    public static final String WECHART_APPID = "";
    public static final String WECHART_SECRIT = "";
    public static final String QQ_APPID = "";
    public static final String QQ_APP_KEY = "";
    public static final String UM_appkey = "";
    public static final String SINA_WEIBO_KEY = "";
    public static final String SINA_WEIBO_SECRETKEY = "";
    public static final String SINA_WEIBO_CALLBACK = "https://api.weibo.com/oauth2/default.html";
    public static final String WEB_HOME_URL = "file:///android_asset/dist/index.html";
    /**
     * Ends right after the hash so a route can be appended, e.g. adding mine gives the same string
     * as HOMEPAGER_MINE_URL.
     */
    public static final String HOMEPAGER_BASE_URL = "file:///android_asset/dist/index.html#/";
    public static final String HOMEPAGER_HOMEPAGE_URL = "file:///android_asset/dist/index.html#/lawyerHomePage";
    public static final String HOMEPAGER_MINE_URL = "file:///android_asset/dist/index.html#/mine";
    public static final String HOMEPAGER_STUDY_URL = "file:///android_asset/dist/index.html#/studyPage";
    public static final String HOMEPAGER_SERVICE_URL = "file:///android_asset/dist/index.html#/service";
    /**
     * Both contract pages end with mediationId= so the caller appends the mediation id.
     */
    public static final String LIVE_ROOM_AGREEMENT = "file:///android_asset/dist/index.html#/contractDoc?type=Agreement&source=app&mediationId=";
    public static final String LIVE_ROOM_RECORD = "file:///android_asset/dist/index.html#/contractDoc?type=Record&source=app&mediationId=";
    public static final String NOTICE_MESSAGE = "file:///android_asset/dist/index.html#/noticeMessage?announcementType=NotificationInfo&source=app&title=通知消息";
    public static final String SYSTEM_MESSAGE = "file:///android_asset/dist/index.html#/noticeMessage?announcementType=SystemInfo&source=app&title=系统消息";

    /**
     * Ends in a space, so TAG + token gives a value in the Bearer scheme form.
     */
    public static final String TAG = "Bearer ";
    public static final String IM_SECRETKEY = "";

    public static final String IM_MESSAGE_INVITED = "IM_MESSAGE_INVITED";
    public static final int IM_SdkId = 0;
    // 聊天种类
    public static final String USER_SEND = "User";
    public static final String ATTORNEY_SEND = "Attorney";
    // IM消息的处理
    public static final int CUSTOM_MEDIATIOR = 10;
    public static final int CUSTOM_LAWYER = 11;
    public static final int IM_GOUP_UPDATE_NICK_NAME = 12;
    public static final int IM_GOUP_ADD_MEMBERS = 13;
    public static final int IM_MESSAGE_CLEAR_ALL = 14;

    public static final String SHARE_NAME_DEF = "Android_Mediatio"; //sharedPreferences文件夹名称
    public static final String LAWYER_FIRM = "file:///android_asset/dist/index.html#/lawyerLawDoc?source=app";
    public static final String SERVICE_XIEYI = "file:///android_asset/dist/index.html#/serviceAgreement?source=app";
    public static final String MEASURES_FOR_THE_ADMINISTRATION_OF_LAW_FIRMS = "file:///android_asset/dist/index.html#/measuresForAdministrationOfLawFirms?source=app";
    public static final String YINSI_XIEYI = "file:///android_asset/dist/index.html#/privacyAgreement?source=app";
    /**
     * Objects in the bucket named by OSS_IMAGE_BUCKET are addressed by appending their key after
     * this slash.
     */
    public static final String OSS_SUCCESS_IMG = "https://media-bucket.example/";
    /**
     * Region endpoint used together with OSS_IMAGE_BUCKET.
     */
    public static final String OSS_IMAGE_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    public static final String OSS_IMAGE_BUCKET = "media-bucket";
}
