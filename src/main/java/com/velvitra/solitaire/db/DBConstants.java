/*
 * Holds the database file name, the table and column names, and the CREATE TABLE statements for
 * two tables. The first table stores payment verification records keyed by purchase token, and the
 * second stores ad display counts keyed by ad id. DBUtils reads and writes the ad table through
 * these same names. Each create statement is assembled with String.format from the name constants,
 * so its placeholders must line up with the argument order.
 */
package com.velvitra.solitaire.db;

public class DBConstants {


    public static final String DB_NAME = "wordland.db";

    public static final String TABLE_TAB_Payment_Verifi_INFO = "tab_payment_verify_info";
    public static final String Payment_Verify_Info_PurchaseToken = "purchase_token";
    public static final String Payment_Verify_Info_Signature = "signature";
    public static final String Payment_Verify_Info_OriginalJson = "original_json";
    public static final String Payment_Verify_Info_Payment = "payment";
    public static final String Payment_Verify_Info_RechargeNo = "recharge_no";
    public static final String Payment_Verify_Info_Service_Verify = "service_verify";//服务端是否已经验证
    public static final String Payment_Verify_Info_Google_Consume = "google_consume";//Google 余额是否已经消耗，服务端是否增加逻辑
    public static final String Payment_Verify_Info_Number = "num";//验证次数
    public static final String Payment_Verify_Info_rechargeId = "recharge_id";//充值包id
    /**
     * Nine placeholders follow the table name, and the argument order decides each column's type:
     * purchase_token becomes the text primary key, payment an integer, the two flags boolean, and
     * num and recharge_id integers. Swapping two arguments would silently change column types.
     */
    public static final String Create_Tab_Payment_Verify_Info = String.format("create table %s(%s text primary key,%s text,%s text,%s integer,%s text,%s boolean,%s boolean,%s integer,%s integer);",
            TABLE_TAB_Payment_Verifi_INFO, Payment_Verify_Info_PurchaseToken, Payment_Verify_Info_Signature, Payment_Verify_Info_OriginalJson, Payment_Verify_Info_Payment, Payment_Verify_Info_RechargeNo, Payment_Verify_Info_Service_Verify, Payment_Verify_Info_Google_Consume, Payment_Verify_Info_Number, Payment_Verify_Info_rechargeId);


    public static final String TABLE_Ad_Show_Num = "table_ad_show_num";
    public static final String Ad_Show_Num_Id = "ad_id";
    public static final String Ad_Show_Num_Pic = "ad_pic";
    public static final String Ad_Show_Num_Num = "ad_show_num";
    public static final String Ad_Show_Num_Day = "ad_show_day";
    public static final String Ad_Show_Num_Time = "ad_show_time";
    /**
     * Because ad_id is the integer primary key, each ad has at most one row, which a replace can
     * overwrite. ad_show_time is declared integer, and SQLite stores the full long value that
     * DBUtils writes there.
     */
    public static final String Create_TAB_AD_SHOW_NUM = String.format("create table %s(%s integer primary key,%s text,%s integer,%s integer,%s integer)", TABLE_Ad_Show_Num, Ad_Show_Num_Id, Ad_Show_Num_Pic, Ad_Show_Num_Num, Ad_Show_Num_Day, Ad_Show_Num_Time);


}
