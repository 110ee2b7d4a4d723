/*
 * Stand-in for the Vungle 6.x SDK (an ad service, not rebuilt here): only what the app calls.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public VungleException(String message) {
        super(message);
    }
}
