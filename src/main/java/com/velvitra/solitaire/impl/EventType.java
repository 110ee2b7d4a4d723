/*
 * Names the events passed between screens as plain string constants, which an interface makes
 * implicitly public, static and final. Matching is by string value, so senders and receivers must
 * both use these constants rather than literals. Each value is distinct.
 */
package com.velvitra.solitaire.impl;

public interface EventType {
    String RESTART_CHECK_VERSION = "RESTART_CHECK_VERSION";
    String FORCIBLY_UPDATE_VERSION = "FORCIBLY_UPDATE_VERSION";
    String VERSION_CHECK_SUCCESS = "VERSION_CHECK_SUCCESS";
    String LOGIN_STATE_INVALID = "LOGIN_STATE_INVALID";
    /**
     * Some values are lower case while others are upper case. Matching is case-sensitive, so the
     * value, not the constant name, is what identifies the event.
     */
    String MISSION_RED_POINT_EVENT = "mission_red_point_event";
    String AGAIN_OPEN_GAME = "AGAIN_OPEN_GAME";
    String FEEDBACK_HISTORY_READ_EVENT = "FEEDBACK_HISTORY_READ_EVENT";
    String FILL_INVITE_CODE_SUCCESS = "FILL_INVITE_CODE_SUCCESS";
    String NOTICE_AWARD_EVENT = "NOTICE_AWARD_EVENT";
    String APP_INSTALL_UNINSTALL_EVENT = "APP_INSTALL_UNINSTALL_EVENT";
    String PROMOTION_FINISH_EVENT = "PROMOTION_FINISH_EVENT";
    /**
     * The value omits the "_EVENT" ending the constant's name carries, so a literal built from the
     * name would not match.
     */
    String PROMOTION_COUNT_DOW_TIME_EVENT = "PROMOTION_COUNT_DOW_TIME";
    String SUPER_PICK_CHOOSE_NUMS_EVENT = "SUPER_PICK_CHOOSE_NUMS_EVENT";
    String SUPER_LOTTO_CAN_PLAY = "SUPER_LOTTO_CAN_PLAY";
    String SUPER_LOTTO_COUNT_DOWN_TIME_END = "SUPER_LOTTO_COUNT_DOWN_TIME_END";
    String SUPER_LOTTO_REMOVE_BTN = "SUPER_LOTTO_REMOVE_BTN";
    String SUPER_LOTTO_LUCKY_DIP = "SUPER_LOTTO_LUCKY_DIP";
    String MISSION_TASKS_READ_EVENT = "MISSION_TASKS_READ_EVENT";
    String MISSION_DAILY_READ_EVENT = "MISSION_DAILY_READ_EVENT";
    String JUMP_STORE = "JUMP_STORE";
    String RESET_MAIN_REFRESH_INFO_TIME = "RESET_MAIN_REFRESH_INFO_TIME";
    String GUIDE_LOTTO_SUCCESS_EVENT = "GUIDE_LOTTO_SUCCESS_EVENT";
    String GUIDE_CUP_EVENT = "GUIDE_CUP_EVENT";
    String GUIDE_SUCCESS_EVENT = "GUIDE_SUCCESS_EVENT";
    String UPDATE_MAIN_COINS_EVENT = "UPDATE_MAIN_COINS_EVENT";
    String PAYTM_RECHARGE_EVENT = "PAYTM_RECHARGE_EVENT";
    String SWITCH_LANGUAGE_EVENT = "SWITCH_LANGUAGE_EVENT";
    /**
     * This value differs from UPDATE_USER_INFO_EVENT below, so the two constants name separate
     * events that are not interchangeable.
     */
    String UPDATE_USERINFO_EVENT = "UPDATE_USERINFO_EVENT";
    String BUY_HEAD_IMAGE_EVENT = "buy_head_image_event";
    String CHANGE_ADDRESS_EVENT = "change_address_event";
    String UPDATE_HEAD_IMAGE_EVENT = "update_head_image_event";
    String UPDATE_BALANCE_EVENT = "UPDATE_BALANCE_EVENT";
    String EXCHANGE_SHARE_EVENT = "exchange_share_event";
    String INVITE_RECORD_EVENT = "invite_record_event";
    String EDIT_ADDRESS_EVENT = "edit_address_event";
    String ADD_WITHDRAW_NEW_CARD = "ADD_WITHDRAW_NEW_CARD";
    String EDIT_ADDRESS_SUCCESS_EVENT = "edit_address_success_event";
    String UPDATE_USER_INFO_EVENT = "update_user_info_event";
    String UPDATE_USER_INFO_SUCCESS_EVENT = "update_user_info_success_event";
    String UPDATE_FRAME_EVENT = "update_frame_event";
    String SET_FRAME_EVENT = "set_frame_event";
    String INVITE_FRIENDS_EVENT = "invite_friends_event";
}
