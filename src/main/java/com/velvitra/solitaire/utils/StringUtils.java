/*
 * Static text helpers for checking mobile numbers and email addresses, reading the app version
 * name and comparing dot-separated version strings. Also covers number formatting, span styling of
 * TextViews, clipboard copying, masking and digit extraction. Every number formatter is built by
 * getDecimalFormat, which truncates instead of rounding and always uses English symbols;
 * formatDoubleSixDigits then switches its result to half-up rounding. copyCode hands its
 * confirmation text to ToastUtil.showToastByIOS. Only setStringStyle is an instance method.
 */
package com.velvitra.solitaire.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.text.style.UpdateAppearance;
import android.widget.TextView;

import com.velvitra.solitaire.base.Installation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 判断并返回 是否为合法的手机号码
     */
    public static boolean isMobile(String cellphone) {
        // Matches the whole string: 11 digits, a leading 1, then 3, 4, 5, 7 or 8. '13812345678'
        // passes, while '12812345678' and the ten-digit '1381234567' fail.
        if (!TextUtils.isEmpty(cellphone) && cellphone.matches("[1][34578]\\d{9}"))
            return true;
        return false;
    }

    /**
     * 验证字符串是否为空
     */
    public static boolean isEmpty(String str) {
        return null == str || TextUtils.isEmpty(str);
    }

    /**
     * 获取当前应用的版本号
     */
    public static String getAppVersionName(Context context) {
        // Starts as '' so a failed package lookup also returns an empty string; a null or empty
        // versionName is returned as '' too.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 比较两个版本号，用点隔开
     */
    public static int compareVersion(String preVersion, String currVersion) {

        // Equal strings return 0 at once. An empty preVersion also returns 0 whatever currVersion
        // is, while an empty currVersion with a non-empty preVersion returns 1.
        if (preVersion != null && preVersion.equals(currVersion))
            return 0;

        if (isEmpty(preVersion))
            return 0;

        if (isEmpty(currVersion))
            return 1;

        // Each part must parse as an int or Integer.parseInt throws NumberFormatException. Parts
        // compare as numbers, so '1.10' against '1.9' gives 10 - 9 > 0 and returns 1.
        String[] preVersions = preVersion.split("\\.");
        String[] currVersions = currVersion.split("\\.");

        int index = Math.min(preVersions.length, currVersions.length);
        int difference = 0;
        int i;
        // Stops at the first differing part. If no part differs over the shared length, i ends
        // equal to that length and marks where the longer version's extra parts begin.
        for (i = 0; i < index; i++) {
            difference = Integer.parseInt(preVersions[i]) - Integer.parseInt(currVersions[i]);
            if (difference != 0) {
                break;
            }
        }

        // Extra parts count only when nonzero: '1.2.0' against '1.2' returns 0, while '1.2'
        // against '1.2.1' returns -1.
        if (difference == 0) {
            // 比较剩下的位数
            for (int j = i; j < preVersions.length; j++) {
                if (Integer.parseInt(preVersions[j]) > 0)
                    return 1;
            }
            for (int j = i; j < currVersions.length; j++) {
                if (Integer.parseInt(currVersions[j]) > 0)
                    return -1;
            }
            return 0;
        } else {
            return difference > 0 ? 1 : -1;
        }

    }

    public static void setGuideTips(String mainTips, String clickTips, TextView tvTips) {
        // Joins the two texts with one space. The first span colors mainTips black and the second
        // colors from the space to the end green, so 'Tap' and 'here' give 'Tap here' with black
        // over [0,3) and green over [3,8).
        SpannableString spannableString =new SpannableString(String.format("%s %s",mainTips,clickTips));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, mainTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5DC004")), mainTips.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(spannableString);
    }

    /**
     * start, end and styles are parallel arrays indexed together, so start and end need at least
     * styles.length entries. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end extend
     * that span. isLink installs LinkMovementMethod so clickable spans in textSb respond to taps.
     */
    public void setStringStyle(TextView tvTips, SpannableStringBuilder textSb, int[] start, int end[], UpdateAppearance[] styles, boolean isLink) {
        for (int i = 0; i < styles.length; i++) {
            textSb.setSpan(styles[i], start[i], end[i], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (isLink) tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(textSb);
    }

    /**
     * @return 判断邮箱是否合法
     */
    public static boolean isEmail(String email) {
        if (null == email || "".equals(email)) return false;
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"); //复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * 只是去掉后面0显示
     */
    public static String formatDouble(double dataDouble) {
        // Keeps up to two decimals, drops trailing zeros and truncates the rest: 1234.567 gives
        // '1,234.56' and 2.0 gives '2'.
        return getDecimalFormat("#,##0.##").format(dataDouble);
    }

    /**
     * 格式化四位的数字
     */
    public static String formatNum(int formatNume) {
        // Groups thousands with commas and shows no decimals: 1234567 gives '1,234,567'.
        return getDecimalFormat("#,###").format(formatNume);
    }

    /**
     * Doubles lose their fraction by truncation, so 1234.9 gives '1,234'.
     */
    public static String formatNum(double formatNume) {
        return getDecimalFormat("#,###").format(formatNume);
    }

    public static String formatNumDecimal(double mNumMoney) {
        // Always shows two decimals, truncated: 1234.5 gives '1,234.50' and 0.129 gives '0.12'.
        return getDecimalFormat("#,##0.00").format(mNumMoney);
    }

    public static String formatNum(long formatNume) {
        return getDecimalFormat("#,###").format(formatNume);
    }

    public static String formatNumPresent(double formatNume) {
        return getDecimalFormat("#,##0.00").format(formatNume);
    }

    public static String formatDoubleSixDigits(double dataDouble) {
        // Keeps between two and six decimals and, unlike the other formatters, rounds half up: 1.5
        // gives '1.50' and 0.1234567 gives '0.123457'.
        DecimalFormat decimalFormat = getDecimalFormat("#,##0.00####");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//格式化后位四舍五入
        return decimalFormat.format(dataDouble);
    }

    /**
     * Shared factory for every formatter here. DOWN truncates toward zero, so -1.239 with
     * '#,##0.00' gives '-1.23'.
     */
    public static DecimalFormat getDecimalFormat(String format) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);//格式化后位清除数值,不做四舍五入
        decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));//小数点兼容德语小数点反义,格式化后为.非,
        return decimalFormat;
    }

    /**
     * 复制分享码到剪切板
     */
    public static void copyCode(Context mContext, String mCode, String copyCompleted) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 'code' is only the clip's label; mCode is the text that is copied.
        ClipData clipData = ClipData.newPlainText("code", mCode);
        clipboardManager.setPrimaryClip(clipData);
        // The toast is optional: a null or empty copyCompleted copies silently.
        if (StringUtils.isEmpty(copyCompleted))
            return;
        ToastUtil.showToastByIOS(mContext,copyCompleted);
    }

    /**
     * 给字符串添加下划线
     */
    public static void setUnderline(TextView tvText, String itemString) {
        SpannableString spannableString = new SpannableString(itemString);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers the whole string.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvText.setText(spannableString);
    }

    /**
     * 数组转String
     */
    public static String join(String separator, String[] ss) {
        // A null array yields ''. A null separator joins elements with nothing between them, and
        // join(", ", {"a", "b"}) gives 'a, b'.
        StringBuffer sb = new StringBuffer();
        if (ss != null) {
            for (int i = 0; i < ss.length; i++) {
                // 判断seper是否为空
                if (separator != null && i != 0) {
                    sb.append(separator);
                }
                sb.append(ss[i]);
            }
        }
        return sb.toString();
    }

    public static String id(Context context) {
        return Installation.id(context);
    }

    /**
     * s must be non-null.
     */
    public static String hiddenPart(String s) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Keeps indices 0 to 3 and the last three characters and masks everything between, so
            // '13812345678' becomes '1381****678'. Strings of seven or fewer characters come back
            // unchanged.
            if (i > 3 && i < charArray.length - 3) {
                sb.append("*");
            } else {
                sb.append(charArray[i]);
            }
        }
        return sb.toString();
    }

    public static String getNumbers(String content) {
        // Returns only the first run of digits: 'abc123def45' gives '123', and text with no digits
        // gives ''.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * 通过String中的个别字符字段设置不同的颜色
     */
    public static void setTextOtherColor(TextView tvTextPrize, String nowCoinText, String otherCoinText, int coin) {
        SpannableString spannableString = new SpannableString(nowCoinText);
        // Colors only the first occurrence of otherCoinText, using the color int coin.
        // otherCoinText must occur in nowCoinText, because indexOf returns -1 otherwise and
        // setSpan rejects the negative start.
        spannableString.setSpan(new ForegroundColorSpan(coin), nowCoinText.indexOf(otherCoinText), nowCoinText.indexOf(otherCoinText) + otherCoinText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTextPrize.setText(spannableString);
    }
}
