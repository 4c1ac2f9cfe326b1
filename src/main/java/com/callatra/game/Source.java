/*
 * Default handler for messages from the game engine. init stores the hosting activity, and each
 * callback only logs its data under the class name, so subclasses override the ones they act on.
 * The protected pay and login hooks have empty bodies for subclasses to fill.
 */
package com.callatra.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Egret接口反馈的处理
 * */
public class Source implements ISDK {

    /**
     * getClass() gives the runtime class, so logs from a subclass carry the subclass name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set by init; null until EgretManager calls it after the game view is shown.
     */
    protected Activity gameActivity;

    @Override
    public void init(Activity activity) {
        this.gameActivity = activity;
    }

    @Override
    public void gameState(String data) {
        Log.w(TAG, "gameState: " + data);
    }

    @Override
    public void callPay(String data) {
        Log.w(TAG, "callPay: " + data);
    }

    @Override
    public void EgretToSDK(String data) {
        Log.w(TAG, "EgretToSDK: " + data);
    }

    @Override
    public void getBackCode(String data) {
        Log.w(TAG, "getBackCode: " + data);
    }

    /**
     * Builds {"code": key, "msg": value}; on a JSON error the object is returned as far as it was
     * filled.
     */
    private String toJSON(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", key);
            jsonObject.put("msg", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private ProgressDialog progressDialog;

    private void closeDialog() {
        Log.w(TAG, "closeDialog: ");
        // The dismissal is posted to the UI thread because dialogs must be touched from it;
        // gameActivity must already be set by init.
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private Map<String, String> baseParams() {
        return null;
    }

    protected void callPayBefore(Map<String, String> baseParams) {
    }

    protected void callPaySuccess(int productId, String productName, int money, int number, String orderId) {
        //处理返回回来的订单号
    }


    protected void callPayFail(String msg) {
        //处理失败的情况
    }

    protected void loginSuccess(String msg) {
        //处理登录的情况
    }

    protected void loginFail(String msg) {
        //登录失败
    }

}
