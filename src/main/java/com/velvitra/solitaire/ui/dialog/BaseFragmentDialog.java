/*
 * Fragment-dialog counterpart of BaseDialog. onCreateView finds the subclass's binding type from
 * its generic superclass and calls its static three-argument inflate. It then binds the optional
 * request-state include and hands control to initData before returning the root view. The
 * frameless transparent style is set in the constructor so that it applies before the dialog is
 * created.
 */
package com.velvitra.solitaire.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.databinding.IncludeRequestStateBinding;
import com.velvitra.solitaire.impl.DialogCallback;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragmentDialog<VB extends ViewBinding> extends RxDialogFragment {
    protected VB mBindingView = null;
    protected Context mContext;
    protected DialogCallback mDialogCallback;

    protected IncludeRequestStateBinding mStateBinding = null;


    public BaseFragmentDialog() {
        super();
        setStyle(STYLE_NO_FRAME, R.style.DialogTransparentNew);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initData so subclasses can use it there.
        mContext = getActivity();
        Class<?> clazz;
        // The binding class is the generic argument of the concrete subclass
        Type superclass = getClass().getGenericSuperclass();
        // The concrete class must extend this one directly with a binding type argument, or this
        // cast has no ParameterizedType to read.
        clazz = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
        try {
            Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // attachToParent is false because the fragment adds the returned root to its container
            // itself.
            mBindingView = (VB) method.invoke(null, getLayoutInflater(), container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        try {
            mStateBinding = IncludeRequestStateBinding.bind(mBindingView.getRoot());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both bindings are assigned, so subclasses can use mBindingView here;
        // mStateBinding may still be null.
        initData();
        return mBindingView.getRoot();
    }

    public void setDialogCallback(DialogCallback mDialogCallback) {
        this.mDialogCallback = mDialogCallback;
    }

    protected abstract void initData();
}
