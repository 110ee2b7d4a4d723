/*
 * Integer codes for ad placements and ad kinds. Placement codes skip 5. The two groups reuse the
 * values 1 to 4, so a code can only be read once you know which group it belongs to.
 */
package com.velvitra.solitaire.constants;

public interface BannerType {
    // 广告位置
    int AD_LOCATION_STARTUP = 1;

    int AD_LOCATION_VIDEO = 2;
    int AD_LOCATION_HOME = 3;
    int AD_LOCATION_USERINFO = 4;

    int AD_LOCATION_PLAY_SUCCESS_BANNER = 6;

    // 广告类型
    int AD_TYPE_PIC = 1;
    int AD_TYPE_GIF = 2;
    int AD_TYPE_VIDEO = 3;
    int AD_TYPE_TRIGGER = 4;
    int AD_TYPE_GOOGLE = 5;
    int AD_TYPE_FACEBOOK = 6;
    int AD_TYPE_UNITY = 7;
    int AD_TYPE_VUNGLE = 8;
    int AD_TYPE_ADCOLONY = 9;
    int AD_TYPE_INMOBI = 10;
    int AD_TYPE_TAPJOY = 11;
    int AD_TYPE_MOPUB = 12;
    int AD_TYPE_APPODEAL = 13;
    int AD_TYPE_PANGLE = 14;

}
