/*
 * Holds constants for the build configuration and for a 64-bit feature mask. CONFIG_TYPE holds the
 * active configuration and can be compared against the three CONFIG_TYPE_* values. LOGIN_BIT names
 * single-bit long flags that can be combined with OR and tested with AND. getIdentity reports the
 * package name of the context held by BaseApplication.
 */
package com.velvitra.solitaire.base;

public class IdentityConstants {
    /**
     * This field is not final, so it can be reassigned at run time; it starts at 1, the same value
     * as CONFIG_TYPE_DEBUG.
     */
    public static int CONFIG_TYPE = 1;
    public static final int CONFIG_TYPE_DEBUG = 1;     //测试服
    public static final int CONFIG_TYPE_RELEASE = 2;
    public static final int CONFIG_TYPE_RELEASE_CHANNEL = 3;//生产环境

    /**
     * Every flag except REWARD_ADVERT_ALL is a power of two, so one mask can carry several flags.
     * With a mask of 0x60, mask & DisableLoginSMS gives 0x40, which is non-zero, while mask &
     * DisableLoginFacebook gives 0. REWARD_ADVERT_ALL is zero, so ANDing any mask with it gives 0.
     */
    public interface LOGIN_BIT {
        /**
         * 隐藏账号是否认证信息
         */
        long LOGIN_BIT_HIDE_IS_VERIFY = 0x1;


        /**
         * 隐藏夺宝规则弹窗
         */
        long LOGIN_BIT_HIDE_TREASURE_RULES = 0x2;


        /**
         * 隐藏夺宝列表规则弹窗
         */
        long LOGIN_BIT_HIDE_TREASURE_LIST_RULES = 0x1;

        /** 隐藏我的界面交换商城-立刻兑换按钮*/
        long LOGIN_BIT_HIDE_EXCHANGE = 0x4;

        /** 隐藏我的界面-我的奖励广告*/
        long LOGIN_BIT_HIDE_MY_PRIZES_AD = 0x4;

        /** 推荐关闭关联手机*/
        long LOGIN_BIT_CLOSE_BUNDLE_PHONE = 0x10;

        /** 推荐开启推荐列表开关*/
        long LOGIN_BIT_SWITCH_RECOMMEND = 0x8;

        /** 所有手机都能看到 这个手机登录弹窗广告*/
        long REWARD_ADVERT_ALL = 0x0;

        /** 登录弹窗广告-每日任务可见*/
        long REWARD_ADVERT_MISSION = 0x1;

        /** 登录弹窗广告-用户中心-现金可见*/
        long REWARD_ADVERT_CASH_WALLET = 0x2;

        /** 登录弹窗广告-用户中心-兑换商城可见*/
        long REWARD_ADVERT_MALL = 0x4;

        /** 禁用签入通道*/
        long DisableLoginGuest = 0x20;

        /** 禁用签入通道*/
        long DisableLoginSMS = 0x40;

        /** 禁用签入通道*/
        long DisableLoginFacebook = 0x80;

        /** 禁用签入通道*/
        long DisableLoginGoogle = 0x100;

        /** 禁用签入通道*/
        long DisableLoginApple = 0x200;

        /** 禁用签入通道*/
        long DisableLoginEmail = 0x400;

        /** 禁用提现弹窗*/
        long DisableCashOut = 0x20000;

        /** 禁用充值*/
        long DisableRecharge = 0x40000;

        /** 禁用消息推送*/
        long DisableMessage = 0x10000;

        /** 禁用用户中心-账户记录*/
        long DisableUserInfoAccountHistory = 0x8000000000L;

        /** 禁用用户中心-认证邮箱*/
        long DisableUserInfoBindEmail = 0x40000000000L;

        /** 禁用用户中心-认证PayPal*/
        long DisableUserInfoBindPaypal = 0x20000000000L;

        /**
         * This flag is bit 35. Values above 0x7FFFFFFF need the L suffix because an int literal
         * cannot hold them; smaller values such as 0x2000 are int literals widened to long.
         */
        long DisableUserInfoCash = 0x800000000L;

        /** 禁用用户中心-我的邀请*/
        long DisableUserInfoInvite = 0x1000000000L;

        /** 禁用用户中心-我的级别*/
        long DisableUserInfoLevel = 0x400000000L;

        long DisableUserInfoMyEarnings = 0x10000000000L;

        /** 禁用用户中心-兑换商城-我的奖励*/
        long DisableUserInfoMyPrize = 0x100000000000L;

        long DisableUserInfoTransactions = 0x4000000000L;

        /** 禁用用户中心-我的钱包*/
        long DisableUserInfoWallet = 0x2000000000L;

        /** 禁用用户中心-兑换记录*/
        long DisableVouchersHistory = 0x80000000000L;

        /**
         * This flag is bit 13, while DisableInviteMy and DisableInviteRule below use bits 53 and
         * 54, so setting or clearing this bit leaves those two bits as they were.
         */
        long DisableInvite = 0x2000;

        long DisableInviteMy = 0x20000000000000L;

        long DisableInviteRule = 0x40000000000000L;

        long DisableMission = 0x1000;

        long DisableMissionCash = 0x10000000000000L;

        long DisableMissionDaily = 0x4000000000000L;

        long DisableMissionGrowth = 0x8000000000000L;

        /**
         * This flag is bit 60. With DisableMatchPrimary at bit 62, it is among the highest flags,
         * so these literals need sixteen hex digits and still stay below the sign bit.
         */
        long DisableMatchLineups = 0x1000000000000000L;

        long DisableMatchPrimary = 0x4000000000000000L;

        long DisableMatchSummary = 0x2000000000000000L;

        long DisableMatchRank = 0x800000000000000L;

        long DisableParty = 0x4000;

        long DisableRank = 0x800;

        long DisableRankPrevious = 0x800000000000L;

        long DisableSetting = 0x8000;

        long DisableSettingFeedback = 0x400000000000000L;

        long DisableSettingLanguage = 0x80000000000000L;

        long DisableSettingPrivacy = 0x100000000000000L;

        long DisableSettingTerms = 0x200000000000000L;

        long DisableRankProfits = 0x1000000000000L;

        long DisableRankRule = 0x400000000000L;

        long DisableRankWinRate = 0x2000000000000L;

        long DisableSimulateCupOpenHistory = 0x100000L;

        long DisableSimulateCupRule = 0x80000L;

        long DisableSuper5OpenHistory = 0x2000000L;

        long DisableSuper5OpenRule = 0x4000000L;

        long DisableSuper5Rule = 0x1000000L;

        long DisableSuperHorceOpenHistory = 0x100000000L;

        long DisableSuperHorceOrderHistory = 0x200000000L;

        long DisableSuperLottoOpenHistory = 0x10000000L;

        long DisableSuperLottoOpenRule = 0x20000000L;

        long DisableSuperLottoRule = 0x8000000L;

        long DisableSuperPickOpenHistory = 0x400000L;

        long DisableSuperPickOpenRule = 0x800000L;

        long DisableSuperPickRule = 0x200000L;

        long DisableSicBoRule = 0x80000000L;

        long DisableSlotRule = 0x40000000L;

        /** 禁用用户中心-地址*/
        long DisableUserInfoAddress = 0x200000000000L;

    }

    /**
     * Reads the package name from the context that BaseApplication holds. After switchLanguage
     * stores a configuration context there, the name is unchanged, because such a context belongs
     * to the same package.
     */
    public static String getIdentity() {
        return BaseApplication.getContext().getPackageName();
    }

}
