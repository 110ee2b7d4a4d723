/*
 * String keys grouped by feature: server hosts and ports, login and user data, update checks,
 * avatars, notices, guides, game tips and sound. Most values equal their constant's name. A lookup
 * matches on the string value, not on the constant name, so two constants with equal values reach
 * the same entry.
 */
package com.velvitra.solitaire.constants;

public interface SpType {

    /**
     * Host and port are kept under separate keys. The match and world-cup sockets below use the
     * same pairing.
     */
    String INFO_SOCKET_HOST_KEY = "INFO_SOCKET_HOST_KEY";
    String INFO_SOCKET_PORT_KEY = "INFO_SOCKET_PORT_KEY";

    String TERM_OF_URL_KEY = "TERM_OF_URL_KEY";
    String CONFIG_HOST_KEY = "CONFIG_HOST_KEY";
    String INFO_HOST_KEY = "INFO_HOST_KEY";
    String INFO_PARTY_KEY = "INFO_PARTY_KEY";
    String MATCH_SOCKET_HOST_KEY = "MATCH_SOCKET_HOST_KEY";
    String MATCH_SOCKET_PORT_KEY = "MATCH_SOCKET_PORT_KEY";

    String WORLD_CUP_SOCKET_HOST_KEY = "WORLD_CUP_SOCKET_HOST_KEY";
    String WORLD_CUP_SOCKET_PORT_KEY = "WORLD_CUP_SOCKET_PORT_KEY";

    String PROTOCOL_PRIVACY_URL_KEY = "PROTOCOL_PRIVACY_URL_KEY";
    String AGREE_PROTOCOL_VERSION_KEY = "AGREE_PROTOCOL_VERSION_KEY";

    /**
     * key for trade
     */

    String TRADE_HOST_KEY = "TRADE_HOST_KEY";
    String TRADE_HOST_GAMES_KEY = "TRADE_HOST_GAMES_KEY";


    /**
     * Unlike most keys here, the value carries a prefix that the constant name lacks.
     * USER_INFO_KEY on the next line does the same.
     */
    String LOGIN_INFO_KEY = "GOALON_LOGIN_INFO_KEY";
    String USER_INFO_KEY = "GOALON_USER_INFO_KEY";

    String EVENT_CLICK = "EVENT_CLICK";
    String CODE = "CODE";


    String UPDATE_PACKET_VERSION_KEY = "UPDATE_PACKET_VERSION_KEY";
    String UPDATE_PACKET_MD5_KEY = "UPDATE_PACKET_MD5_KEY";
    String UPDATE_SOCKET_MATCH_KEY = "UPDATE_SOCKET_MATCH_KEY";

    /**
     * Holds the same string as UPDATE_SOCKET_MATCH_KEY, so both constants address one entry, and a
     * value written through either is read back through the other.
     */
    String UPDATE_SOCKET_SIMULATE_CUP_KEY = "UPDATE_SOCKET_MATCH_KEY";

    /**
     * key for saveAvatar
     */
    String SAVE_AVATAR = "SAVE_AVATAR";
    /**
     * key for save avatar  user info
     */
    String SAVE_USERINFO_UID = "SAVE_USERINFO_UID";

    /**
     * key for save avatar url
     */
    String AVATAR_URL = "AVATAR_URL";
    /**
     * key of last update hint day
     */
    String SAVE_LAST_HINT_UPDATE_DAY = "SAVE_LAST_HINT_UPDATE_DAY";
    /**
     * Last data show update time
     */
    String SAVE_LAST_SHOW_UPDATE_TIME = "SAVE_LAST_SHOW_UPDATE_TIME";
    /**
     * 登录方式 游客与其他
     */
    String LOGIN_TYPE_TOURIST = "LOGIN_TYPE_TOURIST";


    /**
     * 游客登录uid
     */
    String USER_INFO_TOURIST_UID_KEY = "USER_INFO_TOURIST_UID_KEY";

    String ADVERT_ID = "ADVERT_ID";


    String SUPER_LOTTO_LAST_SHOW_NEXT_ISSUE = "SUPER_LOTTO_LAST_SHOW_NEXT_ISSUE";
    String SUPER_5BALL_LAST_SHOW_NUMBERS_ISSUE = "SUPER_5BALL_LAST_SHOW_NUMBERS_ISSUE";

    String SUPER_SHOW_DELETE = "SUPER_SHOW_DELETE";



    /**************** 比赛版的key **************/
    String MAIN_INFO_DATA = "MAIN_INFO_DATA";
    /**
     * 上一次比赛列表的tab
     */
    String MATCH_LIST_LAST_TAB = "MATCH_LIST_LAST_TAB";
    /**
     * 上一次比赛投注的tab
     */
    String MATCH_BET_LAST_TAB = "MATCH_BET_LAST_TAB";
    /**
     * 上一次比赛投注的金额
     */
    String MATCH_BET_LAST_STAKE = "MATCH_BET_LAST_STAKE";

    String OPEN_COIN_DESCRIPTION_DIALOG = "OPEN_COIN_DESCRIPTION_DIALOG";


    /**
     * 是不是首次登陆
     */
    String FIRST_ACTIVE_APP = "FIRST_ACTIVE_APP";

    String LAST_ACCESS_TIME = "LAST_ACCESS_TIME";


    String FRAME_ID = "FRAME_ID";
    String FRAME_URL = "FRAME_URL";


    /**
     * A format template rather than a finished key, and the same holds for VIDEO_FILE_LENGTH. For
     * example, String.format(VIDEO_NEW_SHOW_TIME, "7") gives "VIDEO_NEW_SHOW_TIME_7", so each
     * filled-in value gets its own entry.
     */
    String VIDEO_NEW_SHOW_TIME = "VIDEO_NEW_SHOW_TIME_%s";
    String VIDEO_FILE_LENGTH = "VIDEO_FILE_LENGTH_%s";

    String PROTOCOL_DIALOG = "PROTOCOL_DIALOG";
    /**
     * 公告dialog 上一次显示时间
     */
    String NOTICE_DIALOG_LAST_DAY = "NOTICE_DIALOG_LAST_DAY";


    /**
     * 上一次显示的公告版本
     */
    String NOTICE_DIALOG_LAST_VERSION = "NOTICE_DIALOG_LAST_VERSION";

    // 首次上手教程
    String First_Guide = "First_Guide";
    /**
     * One key per guide, kept alongside First_Guide above.
     */
    String GUIDE_SUPER_5BALL = "GUIDE_SUPER_5BALL";
    String GUIDE_SUPER_CUP = "GUIDE_SUPER_CUP";
    String GUIDE_SUPER_PICK = "GUIDE_SUPER_PICK";
    String GUIDE_SUPER_LOTTO = "GUIDE_SUPER_LOTTO";
    String GUIDE_SCORE_MATCH = "GUIDE_SCORE_MATCH";

    String SUPER_PICK_DATA_INFO = "SUPER_PICK_DATA_INFO";
    String SUPER_PICK_TIPS_CLOSE_STRAIGHT = "SUPER_PICK_TIPS_CLOSE_STRAIGHT";  // 不再提醒 直选投注
    String SUPER_PICK_TIPS_CLOSE_3WAY = "SUPER_PICK_TIPS_CLOSE_3WAY";  // 不再提醒 组三投注
    String SUPER_PICK_TIPS_CLOSE_6WAY = "SUPER_PICK_TIPS_CLOSE_6WAY";  // 不再提醒 组六投注
    String SUPER_LOTTO_DATA_INFO = "SUPER_LOTTO_DATA_INFO";
    String SUPER_5BALL_DATA_INFO = "SUPER_5BALL_DATA_INFO";

    String COUNTRY = "COUNTRY";
    String SOUND = "SOUND";
    String MUSIC = "MUSIC";

    String SUPER_PICK_LAST_SEL_TAB = "SUPER_PICK_LAST_SEL_TAB";
    String SUPER_PICK_LAST_SHOW_NEXT_ISSUE = "SUPER_PICK_LAST_SHOW_NEXT_ISSUE";

}
