/*
 * Replacement for me.jessyan.autosize (AndroidAutoSize), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package me.jessyan.autosize.internal;

/**
 * Implemented by a screen that wants its own design size: the side it adapts to and that side's
 * size in dp.
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
