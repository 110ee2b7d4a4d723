/*
 * Inflates every listed layout through its generated view binding class, loaded by reflection, so
 * a layout whose views, ids or classes no longer match its binding fails here.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.velvitra.login.LoginActivity;

import org.junit.Test;

/**
 * Every layout inflates with the views, ids and classes its binding class expects.
 */
public class LayoutTest extends AppTest {

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(launch(LoginActivity.class));
        for (String name : new String[]{"ActivityLogin", "ActivityMain", "ActivityStart", "ActivityWebView", "DialogBanner",
                "DialogInsufficBalance", "DialogProtocol", "DialogScreenShotShare", "DialogShare", "DialogStart", "DialogTips",
                "DialogUpdate", "IncludeRequestState", "IncludeVersionUpdate", "IncludeVideoAd", "LoadMore"}) {
            // The class name is the layout name plus "Binding" in the databinding package; inflate
            // is static, hence the null receiver, and a missing class or method throws rather than
            // failing the assert.
            Class<?> binding = Class.forName("com.velvitra.solitaire.databinding." + name + "Binding");
            assertNotNull(name, ((ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater)).getRoot());
        }
    }
}
