/*
 * Checks how the saved language setting works against the system locale. A saved tag overrides the
 * locale that a launched screen uses. Switching returns a localized context and writes the new tag
 * back to the settings, and the language list flags the saved entry as selected. The second test
 * clears the application's static settings and context, so initLanguage must read the saved tag
 * without them.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvitra.login.LoginActivity;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.LanguageType;

import org.junit.Test;

import java.util.List;
import java.util.Locale;

/**
 * The saved language wins over the system one, switching saves it, and the list marks it.
 */
public class LanguageTest extends AppTest {

    @Test
    public void aSavedLanguageAppliesToScreensAndSwitchingSavesIt() {
        Context app = BaseApplication.getContext();
        // These two asserts fix the starting point: the system reports en-US while en-GB is saved,
        // so a later vi-VN locale can only come from the saved key.
        assertEquals("en-US", LanguageType.getSystemLanguage(app));
        assertEquals("en-GB", LanguageType.getSaveLanguage(app));

        BaseApplication.getSpUtil().putString(LanguageType.LANGUAGE_SAVE_KEY, "vi-VN");
        LoginActivity activity = launch(LoginActivity.class);
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        assertEquals(new Locale("vi", "VN"), locale);
        List<LanguageType.LanguageModel> list = LanguageType.getLanguageList(app);
        // The vi-VN entry is expected at index 1 and the first entry unselected; after switching
        // to es the selection moves to index 0, so the list order is part of what is checked.
        assertTrue(list.get(1).isSelector() && !list.get(0).isSelector());

        // switchLanguage both returns a context already set to the new locale and saves the tag,
        // so later reads of the saved language see zh-CN, then es.
        Context chinese = LanguageType.switchLanguage("zh-CN", app);
        assertEquals(Locale.SIMPLIFIED_CHINESE, chinese.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh-CN", LanguageType.getSaveLanguage(app));
        LanguageType.switchLanguage("es", app);
        assertEquals("es", LanguageType.getSaveLanguage(app));
        assertTrue(LanguageType.getLanguageList(app).get(0).isSelector());
    }

    @Test
    public void theSavedLanguageAppliesEvenBeforeTheAppSettingsExist() throws Exception {
        Context base = BaseApplication.getContext();
        BaseApplication.getSpUtil().putString(LanguageType.LANGUAGE_SAVE_KEY, "vi-VN");
        // The saved tag was written while the settings helper still existed; nulling both statics
        // afterwards brings back the state before the application has set them up.
        setStatic(BaseApplication.class, "spUtil", null);
        setStatic(BaseApplication.class, "mContext", null);
        Context localized = LanguageType.initLanguage(base);
        assertEquals(new Locale("vi", "VN"), localized.getResources().getConfiguration().getLocales().get(0));
    }
}
