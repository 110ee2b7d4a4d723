/*
 * Chooses and applies the app's display language. initLanguage takes the saved language code, or
 * one derived from the system locale when nothing is saved, and passes it to switchLanguage.
 * switchLanguage maps the code to a Locale, builds a context with that locale, saves the resulting
 * tag and hands the context to BaseApplication. getLanguageList and getSaveLanguage read the same
 * saved key to offer English or Vietnamese and to mark the current choice.
 */
package com.velvitra.solitaire.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velvitra.solitaire.utils.SpUtil;
import com.velvitra.solitaire.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageType {

    /**
     * Preference key under which switchLanguage stores the applied language tag; initLanguage and
     * getSaveLanguage read it back.
     */
    public static final String LANGUAGE_SAVE_KEY = "LANGUAGE_SAVE_KEY";
    private static final String EN_US = "en-US";    //美国
    private static final String EN_GB = "en-GB";    //英国
    private static final String ZH_CN = "zh-CN";    //中国大陆简体~
    private static final String ZH_HK = "zh-HK";    //中国香港

    private static final String ja_JP = "ja-JP";    //日语
    private static final String pt_BR = "pt-BR";    //葡萄牙语（巴西）
    private static final String es = "es";          //西班牙
    private static final String vi_VN = "vi-VN";    //越南语(越南)
    private static final String th_TH = "th-TH";    //泰语


    public static List<LanguageModel> getLanguageList(Context context) {
        List<LanguageModel> list = new ArrayList<>();
        String currentLanguage = getSaveLanguage(context);
        Log.e("mytest", "currentLanguage = " + currentLanguage);

        LanguageModel englishGBModel = new LanguageModel(EN_GB, "English");
        LanguageModel chineseModel = new LanguageModel(ZH_CN, "中文");
        LanguageModel vietnameseModel = new LanguageModel(vi_VN, "Tiếng Việt");


        // Any saved code containing "vi" selects Vietnamese. Everything else, including the EN_GB
        // default used when nothing is saved, selects English.
        if (!currentLanguage.contains("vi")) {
            englishGBModel.setSelector(true);
        } else {
            vietnameseModel.setSelector(true);
        }

        list.add(englishGBModel);
        list.add(vietnameseModel);
        return list;
    }

    public static void pushLanguage() {
        String code = BaseApplication.getSpUtil().getString(LANGUAGE_SAVE_KEY, EN_US);
    }


    /**
     * If any step throws, the stack trace is printed and newBase is returned unchanged, with its
     * existing locale.
     */
    public static Context initLanguage(Context newBase) {
        try {
            SpUtil sp = BaseApplication.getSpUtil();
            // When BaseApplication has no store yet, a store is built from newBase.
            if (null == sp) {
                sp = new SpUtil(newBase);
            }
            String language = getSystemLanguage(newBase);
            // A saved non-empty code overrides the system language; for example, a saved "vi-VN"
            // wins on an English device.
            String local = sp.getString(LANGUAGE_SAVE_KEY, "");
            if (!StringUtils.isEmpty(local)) {
                language = local;
            }
            return switchLanguage(language, newBase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBase;
    }

    public static Context switchLanguage(String codeValue, Context newBase) {

        // Locale.UK is only the initial value, since every branch of the switch assigns a locale.
        Locale locale = Locale.UK;
        switch (codeValue) {
            case EN_US:
                locale = Locale.US;
                break;
            case EN_GB:
                locale = Locale.UK;
                break;
            case ZH_CN:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case ZH_HK:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case ja_JP:
                locale = Locale.JAPAN;
                break;
            // Codes without their own case are split on '-', or on '_' when there is no '-'. For
            // example, "vi-VN" gives Locale("vi", "VN"), "pt_BR" gives Locale("pt", "BR") and "es"
            // gives Locale("es"). Only the first two parts are used.
            default:
                String[] split;
                if (codeValue.contains("-")) {
                    split = codeValue.split("-");
                } else {
                    split = codeValue.split("_");
                }
                if (split.length > 1) {
                    String language = split[0];
                    String country = split[1];
                    locale = new Locale(language, country);
                } else {
                    locale = new Locale(codeValue);
                }
                break;
        }

        Configuration configuration = newBase.getResources().getConfiguration();//获取设置对象
        // From Android O the locale is set only on the configuration and takes effect through the
        // new context built below. Older versions also push the configuration into newBase's
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
            DisplayMetrics dm = newBase.getResources().getDisplayMetrics();//获取屏幕参数
            newBase.getResources().updateConfiguration(configuration, dm);

        }
        Context context = newBase.createConfigurationContext(configuration);
        String language = locale.getLanguage();
        // From Lollipop the full tag is saved: Locale.UK stores "en-GB", which maps back to the
        // same locale. Earlier versions save only the language, such as "en", which falls to the
        // default branch and gives Locale("en").
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            language = locale.toLanguageTag();
        }
        // Written through newBase, which also works before the application's store exists.
        new SpUtil(newBase).putString(LANGUAGE_SAVE_KEY, language);
        BaseApplication.setContext(context);
        return context;
    }


    /**
     * One entry in the language list. code uses the same form as the saved tags, name is the label
     * shown, and selector marks the entry that matches the saved language.
     */
    public static class LanguageModel {
        private String code;
        private String name;
        private boolean selector;

        public LanguageModel(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }

    /**
     * Returns the stored tag, or EN_GB when the stored value is missing or empty.
     */
    public static String getSaveLanguage(Context context) {
        String language = BaseApplication.getSpUtil().getString(LANGUAGE_SAVE_KEY, "");
        if (StringUtils.isEmpty(language)) {
            language = EN_GB;
        }
        return language;
    }

    public static String getSystemLanguage(Context context) {
        String systemLanguage = EN_US;
        Resources systemResources = context.getResources();
        Locale locale = null;
        // From Android N the first entry of the user's locale list is used.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = systemResources.getConfiguration().getLocales().get(0);
        } else {
            locale = systemResources.getConfiguration().locale;
        }
        String language = locale.getLanguage();
        // getLanguage yields the lowercase language code, such as "vi". Only Vietnamese is
        // recognised here; every other system language, including Chinese and Japanese, maps to
        // EN_US.
        if (language.contains("vi")) {//其他语种自定义
            systemLanguage = vi_VN;
        } else {
            systemLanguage = EN_US;
        }
        return systemLanguage;
    }
}
