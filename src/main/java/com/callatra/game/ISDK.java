/*
 * Declares an SDK's setup with an Activity and four handlers that each take a string.
 */
package com.callatra.game;

import android.app.Activity;

/**
 * Egret接口
 */
public interface ISDK {

    void init(Activity activity);

    void gameState(String data);

    void callPay(String data);

    void EgretToSDK(String data);

    void getBackCode(String data);
}
