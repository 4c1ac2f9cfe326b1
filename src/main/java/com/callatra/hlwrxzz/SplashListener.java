/*
 * Callback that SplashDialog invokes after dismissing itself.
 */
package com.callatra.hlwrxzz;

public interface SplashListener {
    void onSplashDismiss();
}
