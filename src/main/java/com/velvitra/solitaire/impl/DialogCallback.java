/*
 * Dialog button and dismiss hooks, each defaulting to doing nothing.
 */
package com.velvitra.solitaire.impl;

public interface DialogCallback {
    default void onSure(){}

    default void onCancel(){}

    default void onDismiss(){}
}
