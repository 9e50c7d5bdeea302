/*
 * Holds shared constants: intent extra keys and actions, request and result codes, and numeric
 * codes for network type, main view state, video window actions and receive mode. It also holds
 * timing values, crash upload settings and fixed sizes. Every member is a compile-time constant
 * except screenNums, which is a mutable array.
 */
package com.drabefen.fastmeetingcloud.util;

public class Constant {

    /**
     * 连接参数传递
     */
    public static final String INTENT_LINK_TYPE = "linkType";

    /**
     * These link extra keys are distinct strings from the ThirdLoginConstant keys, so the two sets
     * do not collide in one bundle.
     */
    public static final String INTENT_LINK_ROOMID = "linkRoomId";

    public static final String INTENT_LINK_ROOMPWD = "linkRoomPwd";

    public static final String INTENT_LINK_SERVER = "linkServer";

    public static final String INTENT_LINK_USERNAME = "linkUserName";

    public static final String INTENT_LINK_USERPWD = "linkUserPwd";

    public static final String INTENT_ACTION_LINK_MODE = "INTENT_ACTION_LINK_MODE";


    /**
     * The actions and extra keys share the exc_ prefix, but each string is distinct.
     */
    public static final String INTENT_ACTION_EXC_ACCOUNT = "exc_action_accout";

    public static final String INTENT_ACTION_EXC_ROOMID = "exc_action_roomid";

    public static final String INTENT_EXC_PASSWORD = "exc_password";

    public static final String INTENT_EXC_ROOMID = "exc_roomid";

    public static final String INTENT_EXC_USERNAME = "exc_username";


    public static final String INTENT_APP_ACTION = "intent_app_action";
    /**
     * "username" and "password" are lowercase and so differ from the "userName" and "userPwd" keys
     * read in StartTheMiddleTierActivity; bundle lookups are case-sensitive, so one key will not
     * find a value stored under the other.
     */
    public static final String INTENT_APP_USERNAME = "username";
    public static final String INTENT_APP_PASSWORD = "password";


    public static final String BROADCAST_INTENT_ENTER_MEETING = "BROADCAST_INTENT_ENTER_MEETING";

    public static final String BROADCAST_INTENT_USER_DATA_CHANGE = "BROADCAST_INTENT_USER_DATA_CHANGE";

    public static final String INTENT_NAME_DOC = "fileItem";

    public static final String INTENT_ACTION_ROOM_LIST = "INTENT_ACTION_ROOM_LIST";

    /**
     * 账号密码登录
     */
    public static final String INTENT_ACCOUNT_AND_PASSWORD_LOGING = "INTENT_ACCOUNT_AND_PASSWORD_LOGING";


    public static final String INTENT_EXTRA_LOGIN_TYPE = "INTENT_EXTRA_LOGIN_TYPE";

    public static final String INTENT_EXTRA_ACCOUNT_LOGING_USERNAME = "INTENT_EXTRA_ACCOUNT_LOGING_USERNAME";

    public static final String INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD = "INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD";

    /**
     * tryout的Intent
     */
    public static final String INTENT_ACTION_TRYOUT_MEETING = "INTENT_ACTION_TRYOUT_MEETING";

    /**
     * 预览页面加入会议的Intent
     */
    public static final String INTENT_ACTION_ROOM_LIST_JOIN_MEETING = "INTENT_ACTION_ROOM_LIST_JOIN_MEETING";


    /**
     * 扫一扫登录加入会议
     */
    public static final String INTENT_ACTION_JOIN_MEETING = "INTENT_ACTION_JOIN_MEETING";

    /**
     * 用于标记扫一扫登录之前的账号密码
     */
    public static final String INTENT_ACTION_ACCOUNT = "accountAction";

    /**
     * 用于标记重复登录之前的房间号密码擦亮
     */
    public static final String INTENT_ACTION_ROOM = "roomAction";

    /**
     * 输入密码远程入会 账号密码入会
     */
    public static final String INTENT_INPUTPWD_ACCOUNT = "pwdInAccout";

    public static final String INTENT_INPUTPWD_ROOMID = "pwdInRoomId";


    public static final String INTENT_CREATER_ROOM = "INTENT_CREATER_ROOM";

    public static final String INTENT_EDIT_ROOM = "INTENT_EDIT_ROOM";

    /**
     * Mode codes 1 and 2 tell creating a room from editing one; any other value matches neither.
     */
    public static final int CREATE_ROOM = 1;

    public static final int EDIT_ROOM = 2;

    /**
     * 选择成员
     */
    public static final String INTENT_NAME_USER_SELECET = "userSelect";

    /**
     * Result codes 201 and 202 stay clear of RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_CODE_SELECTED_USER = 201;

    public static final int RESULT_CODE_CANCLE_USER = 202;

    public static final String INTENT_CHAT_PUB = "isRoomPubChat";
    public static final String INTENT_CHAT_P2P = "isRoomP2PChat";

    //搜索房间入会之时
    public static final String INTENT_ACTION_SEARCH_ROOM = "INTENT_ACTION_SEARCH_ROOM";

    /**
     * Within this group, codes 1 to 4 and the 5 below are distinct, but CREATE_ROOM and NET_NONE
     * reuse the same numbers, so a handler must know which group a code came from.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_DOCMENT_BY_ITEM = 3;
    public static final int SELECT_WB_SMALL = 4;

    public static final int SELECT_WHITE_ITEM_CANCLE = 5;

    /**
     * Network type codes start at 1, so 0 matches no type.
     */
    public static final int NET_NONE = 1;
    public static final int NET_WIFI = 2;
    public static final int NET_MOBILE = 3;
    public static final int NET_OTHER = 4;

    public static final String INTENT_USER_ID = "userId";
    public static final String INTENT_LOCAL_USERID = "localUserId";
    /**
     * "userName" is the same string as ThirdLoginConstant.BUNDLE_USERNAME, so both constants
     * address one extra.
     */
    public static final String INTENT_USER_NAME = "userName";

    /**
     * state MainMeeting view content
     */
    public static final int STATE_MAIN_VIDEO = 1;
    public static final int STATE_MAIN_WHITE = 2;
    public static final int STATE_MAIN_SHARE = 3;
    public static final int STATE_MAIN_UNRECEIVE_VIDEO = 4;

    /**
     * define video wnd flag
     */
    public static final int WND_VIDEO_ALL_FULL = 1;
    public static final int WND_VIDEO_ALL_EXIT = 2;
    public static final int WND_VIDEO_SINGLE_FULL = 3;
    public static final int WND_VIDEO_SINGLE_EXIT = 4;
    public static final int WND_VIDEO_SWITCH = 5;

    /**
     * define the default count of scollerview
     */
    public static final int VIDEO_DEFALUT_SCOLLER_COUNT = 3;

    /**
     * define the default count of the video per screen
     */
    public static final int VIDEO_DEFAULT = 4;
	
	/** Intent传递ID号*/
	public static final int RESOUCE_TYPE_SHARESCREEN = 0x01;
	/**
	 * The resource types are written in hex but equal the decimals 1, 2 and 3.
	 */
	public static final int RESOUCE_TYPE_LOCALVIDEO = 0x02;
	public static final int RESOUCE_TYPE_WHITEBROAD = 0x03;

    public static final String INTENT_QQ_WX_LOGIN = "INTENT_QQ_WX_LOGIN";


    /**
     * define the video receive model
     */
    public static final int VIDEO_RECEIVE_WIFI_ONLY = 1;
    public static final int VIDEO_RECEIVE_WIFI_DATA = 2;
    /**
     * Receive mode 0 is declared last but is the lowest value; 1 and 2 are the other modes.
     */
    public static final int VIDEO_RECEIVE_NULL = 0;

    /**
     * 120 * 1000 is 120000 and the step 10 * 1000 is 10000, so a full check spans 12 steps.
     */
    public static final int HST_CHECK_ALLTIME = 120 * 1000;

    public static final int HST_CHECK_STEPTIME = 10 * 1000;

    /**
     * 60000 over a 10000 step gives 6 steps.
     */
    public static final int TOOL_CHECK_ALLTIME = 60 * 1000;

    public static final int TOOL_CHECK_STEPTIME = 10 * 1000;


    public static final String FTP_SERVER = "ftp.vendor.example";

    /**
     * The crash directory reaches CrashUploadParam through HstApplication; the feedback directory
     * is kept separate.
     */
    public static final String FTP_CRASH_DIR = "android/crash";

    public static final String FTP_ANDROID_FEEDBACK_DIR = "android/manual";

    public static final String FTP_USERNAME = "FTP_USERNAME_PLACEHOLDER";

    public static final String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

    /**
     * Report file name passed along with the crash upload settings.
     */
    public static final String FTP_REPORT_NAME = "Report.xml";


    /**
     * 用于标志8.0的枚举值
     */
    public static final int SDK_ANDROID_8_0=26;



    /**
     * 隐私协议的URL
     */
    public static final String URL_PRIVACY="http://www.vendor.example/Privacy.html";

    /**
     * 320 by 240 is a 4:3 size of 76800 pixels.
     */
    public static final int SIZE_WIDTH = 320;
    public static final int SIZE_HEIGHT = 240;

    public static final int MAX_HIS_RECODR = 5;
    /**
     * Request code 100 pairs with response code 101.
     */
    public static final int ACTIVITY_REQUEST_PWD = 100;
    public static final int ACTIVITY_RESPONCE_PWD = 101;


    /**
     * Eleven ascending counts stored as bytes, which hold at most 127; the array is public and not
     * final, so any caller can change its entries or replace the array.
     */
    public static byte[] screenNums = new byte[]{1, 2, 4, 6, 9, 12, 16, 25, 36, 49, 64};

}
