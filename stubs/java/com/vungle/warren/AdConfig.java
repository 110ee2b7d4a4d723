/*
 * Stand-in for the Vungle 6.x SDK (an ad service, not rebuilt here): only what the app calls.
 */
package com.vungle.warren;

public class AdConfig {
}
