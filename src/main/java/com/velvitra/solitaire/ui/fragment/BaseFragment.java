/*
 * Base fragment with helpers that show, hide or create child fragments inside a
 * FragmentTransaction. mContext is taken from the host activity in onCreate. Both initFragment
 * overloads look a fragment up by tag only when savedInstanceState is non-null, so an instance
 * restored by the FragmentManager is reused instead of doubled. Otherwise they build a new one
 * through CreateFragmentImpl.
 */
package com.velvitra.solitaire.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle2.components.RxFragment;

public class BaseFragment extends RxFragment {
    /**
     * Null until onCreate runs.
     */
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Fragments that are null or not yet added are skipped.
     */
    protected void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            transaction.hide(fragment);
        }
    }

    /**
     * An added fragment is only shown again; any other is added under tag, so a later
     * findFragmentByTag can find it.
     */
    protected static void showFragment(FragmentTransaction transaction, int container, Fragment fragment, String tag) {
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(container, fragment, tag);
            }
        }
    }


    /**
     * Builds and commits its own transaction.
     */
    public static void initFragment(int container, Bundle savedInstanceState, FragmentManager fm, String tag, CreateFragmentImpl call) {
        Fragment fragment = null;
        if (savedInstanceState != null) {
            fragment = fm.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = call.createFragment();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(container, fragment, tag);
        }
        // Allows the commit even after the activity has saved its state, at the cost of that
        // change being lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Neither adds nor commits; the caller must place the returned fragment. Arguments are
     * replaced every time, even on a reused instance.
     */
    public static Fragment initFragment(Bundle argument, FragmentManager fm, Bundle savedInstanceState, String tag, CreateFragmentImpl call) {
        Fragment fragment = null;
        if (savedInstanceState != null) {
            fragment = fm.findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = call.createFragment();
        }
        fragment.setArguments(argument);
        return fragment;
    }


    /**
     * 创建Fragment
     */
    public interface CreateFragmentImpl {
        Fragment createFragment();
    }
}
