/*
 * Gathers app-wide values in one class: decode-mode codes, preference and intent keys, Handler
 * message codes, player state codes, file suffixes, device type ids, ports and the subtitle
 * charset tables. Static final fields with primitive or String values are compile-time constants,
 * so javac copies their values into each reading class, and those classes must be rebuilt after a
 * change. The non-final fields, such as screen and bitmap sizes, the selected device index, the
 * search loop time and the ports, are shared mutable state that any class can overwrite at
 * runtime. Numeric codes repeat across groups, so a value only has meaning within the group it is
 * read in.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

/**
 * 常量
 */
public class Constant {

    /**
     * 视频解码方式, 基准值 ,默认解码方式(自适应):0
     */
    public static final int DECODE_SELFADAPTATION = 0;

    /**
     * 软解方式：1
     */
    public static final int DECODE_SOFTWARE = 1;

    /**
     * 硬解方式：2
     */
    public static final int DECODE_HARDWARE = 2;

    /**
     * As a compile-time constant its value is fixed into each class that tests it when that class
     * is compiled, so switching it needs a full rebuild.
     */
    public static final boolean DEBUG = false;

    /**
     * At runtime this holds the nine characters backslash, slash, colon, asterisk, question mark,
     * quote, <, > and |, spaced apart except between the quote and <; the Java escapes make the
     * backslash and quote single characters.
     */
    public static final String FILENAME_LIMIT = "\\ / : * ? \"< > |"; //文件名称限制

    /**
     * Not final, so both default to 0 until some code assigns them.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    /**
     * Mutable defaults of 640 by 480 with scaling off; any class may change them and every reader
     * then sees the new value.
     */
    public static int BITMAP_WIDTH = 640;
    public static int BITMAP_HEIGHT = 480;
    public static boolean BITMAP_IS_SCALE = false;

    public static final String LWRATIO_VALUE = "lwratio_value";
    public static final String LWRATIO = "lwratio";

    public static final String DECODE_MODE = "decode_mode";

    /**
     * The products are computed in int and then widened to long: 1920*1080 = 2,073,600, 1280*720 =
     * 921,600 and 720*480 = 345,600, all well inside int range, so nothing overflows before
     * widening.
     */
    public static final long RESOLUTON_1080P = 1920*1080;
    public static final long RESOLUTON_720P = 1280*720;
    public static final long RESOLUTON_480P = 720*480;

    public static final long RECORD_DEAFAULT_TIME = 5000;

    /**
     * Labelled as 10 seconds, so 10000 is in milliseconds.
     */
    public static final long BACKWARD_DEAFAULT_TIME = 10000; // 10秒

    public static final int DEFAULT_RCURRENTTIME = 10000;

    public static final int MAX_NO_MOVE_TIME = 2;

    public static final int BAIDU_DURETION = 1000;

    /**
     * Non-final, unlike the other timings, so it can be changed at runtime and is read anew on
     * each use.
     */
    public static int SEARCH_DEVICE_LOOP_TIME = 5000;

    /**
     * Shared mutable index of the chosen device, starting at 0.
     */
    public static int CURRENT_SELECT_DEVICE = 0;

    // 调试信息开关
    public static final String LOGCAT_SWITCH = "LOGCAT_SWITCH";

    public static String CONNECT_WIFI_PASSWORD = "";//WIFI密码
    public static String CONNECT_WIFI_KEY1 = "Godness";
    public static String CONNECT_WIFI_KEY2 = "wisdom";
    public static String CONNECT_WIFI_KEY3 = "GT3";
    public static String CONNECT_WIFI_KEY4 = "GT5";

    public static String DLNA_TYPE = "DLNA_TYPE";

    //连接
    public static String WIFI_CAMERA_PORT = "10004";

    public static String PHOTO_VIEW_COMPARE = "PHOTO_VIEW_COMPARE";

    /**
     * Save suffixes include the leading dot and the photo one is upper case, so a case-sensitive
     * comparison with ".jpg" would not match it.
     */
    public static String SAVE_PHOTO_SUFFIX = ".JPG"; // 图片保存的后缀
    public static String SAVE_PDF_SUFFIX = ".pdf"; // pdf保存的后缀格式
    public static String SAVE_VIDEO_SUFFIX = ".mp4"; // 视频的格式

    public static String SAVE_VIDEO_SUFFIX_AVI = ".avi"; // 视频保存的后缀
    public static String SAVE_VIDEO_SUFFIX_MOV = ".mov"; // 视频保存的后缀

    public static String DEVICE_OR_LOCAL = "DEVICE_OR_LOCAL"; // 是否是设备还是本地录像

    /**
     * Device type ids run from 1 to 4; none of them uses 0.
     */
    public static final int FCZ_DEVICE_TYPE = 1; //可视耳镜
    public static final int HTY_DEVICE_TYPE = 2; //元华体
    public static final int XBQ_DEVICE_TYPE = 3; //旋臂钳
    public static final int ES_DEVICE_TYPE = 4; //便携式内窥镜

    //WIFI模组使用
    public static int WIFILAN_DEVICE_PORT = 80;

    public static final String CANNOT_GET_SSID = "CANNOT_GET_SSID";//WIFI无法连接时，显示的名称

    /**
     * DISMISS_DIALOG shares 16 with VIDEO_SETSUBTITLE_AUDIO, so a handler that receives both
     * groups cannot tell them apart by value alone.
     */
    public static final int DISMISS_DIALOG = 16; //SEEK消失
    public static final int DISMISS_DIALOG_AUTO = 48; //SEEK消失
    public static final int DISMISS_DELAY = 5000;
    public static final int SEEK_DIALOG = 32; //SEEK出现

    /**
     * IGNORE and OVERLAY_CONTROL are both 0, and OVERLAY_TOPTOOLBAR and SUCTION_TIPS_IS_START are
     * both 1, so these values need their group to mean anything.
     */
    public static final int IGNORE = 0;
    public static final int OVERLAY_CONTROL = 0;
    public static final int OVERLAY_TOPTOOLBAR = 1;
    public static final int SUCTION_TIPS_IS_START = 1;

    //handler消息
    public static final int HANDLER_MSG_DISPLAY_CURRENT_PLAY_TIME = 11; //WIFI查询当前时间
    public static final int HANDLER_MSG_SOFT_UPDATE_UI = 12;


    /**
     * These work types use the same numbers 1 and 2 as DECODE_SOFTWARE and DECODE_HARDWARE.
     */
    public static final int THREAD_WORK_TYPE_SOFTWARE_PLAYER = 1;//软解视频播放信息
    public static final int THREAD_WORK_TYPE_HARDWARE_PLAYER = 2;//硬解视频播放信息


    public static final int SAVE_SUBTITLE_AND_REPLAY = 19; //字幕和视频补偿

    /**
     * Entries are lower case without a dot, unlike the SAVE_ suffixes.
     */
    public static final String[] SYSTEM_SUPPORT_VIDEO_FORMATS = {"mp4", "3gp"};//系统支持的视频格式

    public static final String PLAYER_URL = "play_url";

    /**
     * Held as the String "5000", not an int, so callers get it in text form and must parse it for
     * arithmetic.
     */
    public static final String VIDEO_NETWORKCACHING = "5000";


    public static final int THRESHOLD_VALUE = 80;

    /**
     * Each value equals its constant's name except FIRST_SHOW_GUIDE_ACNE_NEEDLE, whose value ends
     * in mixed-case "Acne_Needle", so lookups must use the constant rather than a retyped name.
     */
    public static final String FIRST_SHOW_GUIDE_ES_TAG = "FIRST_SHOW_GUIDE_ES_TAG";
    public static final String FIRST_SHOW_GUIDE_XQB_TAG = "FIRST_SHOW_GUIDE_XQB_TAG";
    public static final String FIRST_SHOW_GUIDE_ACNE_NEEDLE = "FIRST_SHOW_GUIDE_Acne_Needle";
    public static final String FIRST_SHOW_GUIDE_WIFI_BLACK_INSTRUMENT = "FIRST_SHOW_GUIDE_WIFI_BLACK_INSTRUMENT";
    public static final String FIRST_SHOW_GUIDE_CABLE_BLACK_INSTRUMENT = "FIRST_SHOW_GUIDE_CABLE_BLACK_INSTRUMENT";

    /**
     * VIDEO_HARDWARE_IOMX and VIDEO_PLAY_COMPLETION are both 4, and VIDEO_FRAMESKIP and
     * VIDEO_DEINTERLACE reuse 6 and 7 from VIDEO_NEXT and VIDEO_PREVIOUS, so a Java switch over
     * these can hold only one case label per value.
     */
    public static final int VIDEO_PLAY = 0;//视频播放
    public static final int VIDEO_PAUSE = 1;//视频暂停
    public static final int VIDEO_BACKWARD = 2;//视频退回
    public static final int VIDEO_FORWARD = 3;//视频前进
    public static final int VIDEO_HARDWARE_IOMX = 4;
    public static final int VIDEO_PLAY_COMPLETION = 4; //视频播放结束
    public static final int VIDEO_PLAY_ERROR = 5;//视频播放异常
    public static final int VIDEO_NEXT = 6;//视频下一个
    public static final int VIDEO_PREVIOUS = 7;//视频上一个
    public static final int VIDEO_SHOW_LOADING_PROGRESS = 8;//视频在线状态信息展示
    public static final int VIDEO_SHOW_LOADING_VIEW = 9;//视频在线状态信息展示
    public static final int VIDEO_REPLAYVIDEO = 100;


    public static final int VIDEO_SIZE = 101;

    public static String SUBTITLE_ENCOEDED_KEY = "SUBTITLE_ENCOEDED_KEY";
    public static final int VIDEO_UPDATA_CHANGESCREENSIZE_BTN = 15;//视频页面横竖屏
    public static final int VIDEO_SETSUBTITLE_AUDIO = 16;//视频页面是否设置字幕、音频
    public static final int VIDEO_SHOW_DEVICE_SETSUBTITLE_DIALOG = 17;//是否设备上选择字幕或音频
    public static final int VIDEO_SHOW_DEVICE_ADD_SUBTITLE = 18;//正在加载字幕
    public static final int VIDEO_DELAY_HIDE_BUFFER_CIRCLE = 14;//延时隐藏缓冲框
    public static final int VIDEO_RAMDOM = 13;//封面图片随机
    public static final int VIDEO_DEINTERLACE = 7;
    public static final int VIDEO_FRAMESKIP = 6;

    public static String TRANSFER_IS_UPLOAD = "TRANSFER_IS_UPLOAD";//视频是否在上传
    /**
     * Mutable flags with starting defaults; every class sees the last value written.
     */
    public static boolean IS_VERIFY_PASSWORD= true;//视频是否上传需要验证密码
    public static boolean CAMERASHOW_IS_SCREEN = false;
    public static boolean IS_WIFI_CAMERA = true;

    /**
     * Parallel to videoPlaySubtitleEncodedsTitle: both hold 41 entries matched by position, so
     * index 4 is GB18030 with the title "Universal Chinese (GB18030)"; adding or removing an entry
     * means doing the same at the same index in the other array.
     */
    public static String[] videoPlaySubtitleEncodeds = {"UTF-8","UTF-16","UTF-16BE","UTF-16LE","GB18030","ISO-8859-15","Windows-1252","IBM850",
            "ISO-8859-2","Windows-1250","ISO-8859-3","ISO-8859-10","Windows-1251","KOI8-R","KOI8-U","ISO-8859-6","Windows-1256","ISO-8859-7","Windows-1253","ISO-8859-8",
            "Windows-1255","ISO-8859-9","Windows-1254","ISO-8859-11","Windows-874","ISO-8859-13","Windows-1257","ISO-8859-14","ISO-8859-16","ISO-2022-CN-EXT",
            "EUC-CN","ISO-2022-JP-2","EUC-JP","Shift_JIS","CP949","ISO-2022-KR","Big5","ISO-2022-TW"
            ,"Big5-HKSCS","VISCII","Windows-1258"};//字幕编码格式

    /**
     * Only the labels live here; the charset name for a label is the entry at the same index in
     * videoPlaySubtitleEncodeds.
     */
    public static String[] videoPlaySubtitleEncodedsTitle = {"Universal (UTF-8)","Universal (UTF-16)","Universal (big endian UTF-16)","Universal (little endian UTF-16)",
            "Universal Chinese (GB18030)","Western European (Latin-9)","Western European (Windows-1252)","Western European (IBM 00850)",
            "Eastern European (Latin-2)","Eastern European (Windows-1250)","Esperanto (Latin-3)","Nordic (Latin-6)","Cyrillic (Windows-1251)",
            "Russian (KOI8-R)","Ukrainian (KOI8-U)","Arabic (ISO 8859-6)","Arabic (Windows-1256)","Greek (ISO 8859-7)","Greek (Windows-1253)",
            "Hebrew (ISO 8859-8)","Hebrew (Windows-1255)","Turkish (ISO 8859-9)","Turkish (Windows-1254)","Thai (TIS 620-2533/ISO 8859-11)",
            "Thai (Windows-874)","Baltic (Latin-7)","Baltic (Windows-1257)","Celtic (Latin-8)","South-Eastern European (Latin-10)",
            "Simplified Chinese (ISO-2022-CN-EXT)","Simplified Chinese Unix (EUC-CN)","Japanese (7-bits JIS/ISO-2022-JP-2)","Japanese Unix (EUC-JP)",
            "Japanese (Shift JIS)","Korean (EUC-KR/CP949)","Korean (ISO-2022-KR)","Traditional Chinese (Big5)","Traditional Chinese Unix (EUC-TW)"
            ,"Hong-Kong Supplementary (HKSCS)","Vietnamese (VISCII)","Vietnamese (Windows-1258)"};//字幕编码格式名称

    public static final String SMB_HEAD = "smb://";
    public static final String SMB_COLON = ":";
    public static final String SMB_CHAR = "@";

    /**
     * Non-final key whose value is the text "CURRENT_PATH" itself, not a file path.
     */
    public static String CURRENT_PATH = "CURRENT_PATH"; //当前保存的Path路径，作为刷新的依据

}
