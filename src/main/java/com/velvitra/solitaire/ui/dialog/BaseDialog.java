/*
 * Base class for dialogs whose layout comes from a generated view binding. The constructor finds
 * the subclass's binding type through reflection, inflates it and installs it as the content view.
 * It then tries to bind the shared request-state include and makes the window draw under a
 * transparent status bar. Subclasses read mBindingView in onCreate, which Dialog runs on first
 * show, after the subclass constructor has set its own fields.
 */
package com.velvitra.solitaire.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.databinding.IncludeRequestStateBinding;
import com.velvitra.solitaire.impl.DialogCallback;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The concrete class must name its binding type directly, as in extends
 * BaseDialog<DialogTipsBinding>, because createBindView reads only the immediate generic
 * superclass.
 */
public class BaseDialog<VB extends ViewBinding> extends Dialog {
    protected VB mBindingView = null;
    protected DialogCallback mDialogCallback;
    protected IncludeRequestStateBinding mStateBinding = null;
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.DialogTransparent);
        this.mContext = context;
        createBindView();
        setContentView(mBindingView.getRoot());
        try {
            // If the layout has no request-state include, the exception from bind is caught and
            // mStateBinding stays null.
            mStateBinding = IncludeRequestStateBinding.bind(mBindingView.getRoot());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Content is laid out behind the status bar with stable insets, so the transparent
                // status color shows the dialog's own background instead of a system bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Older releases have no status bar color, so the translucent flag is used
                // instead.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    private void createBindView() {
        if (mBindingView == null) {
            Class<?> clazz = null;

            // The binding class is the generic argument of the concrete subclass
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                clazz = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
            } else {
                clazz = ViewBinding.class;
            }
            try {
                // Generated bindings expose a static inflate(LayoutInflater), so invoke is given
                // null as the receiver.
                Method method = clazz.getMethod("inflate", LayoutInflater.class);
                mBindingView = (VB) method.invoke(null, getLayoutInflater());
                setContentView(mBindingView.getRoot());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDialogCallback(DialogCallback callback) {
        this.mDialogCallback = callback;
    }


}
