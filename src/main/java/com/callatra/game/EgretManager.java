/*
 * Wraps the Egret native runtime for one activity. initEgret creates the engine and a Source
 * handler, copies settings from an EgretBuilder and registers the JS-to-native callbacks, each of
 * which passes its message to the Source; it then loads the game and shows its view. callToEgret
 * sends JSON replies back to JS, and the lifecycle methods pass resume, pause and exit on to the
 * engine. All state lives in one lazily created shared instance, so initEgret must run before
 * callToEgret or getGameView. onDestroy clears both fields, so a later initEgret builds them
 * again.
 */
package com.callatra.game;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Egret管理类
 */
public class EgretManager {

    /**
     * Engine instance; null before initEgret and after onDestroy, which is the state the lifecycle
     * methods check.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Receives every callback registered in setExternalInterfaces; created from the class passed
     * to initEgret.
     */
    private Source source;

    private static EgretManager egretManager;

    /**
     * Lazy singleton with no synchronization; meant for calls from the main thread.
     */
    public static EgretManager getInstance() {
        if (egretManager == null) {
            egretManager = new EgretManager();
        }
        return egretManager;
    }

    /**
     * 初始化Egret引擎
     * @param activity 上下文
     */
    public void initEgret(Activity activity, Class<? extends Source> sourceClass, EgretBuilder egretBuilder) {
        // Both fields are kept across calls, so a second initEgret reuses the existing engine and
        // handler instead of creating new ones.
        if (nativeAndroid == null) {
            nativeAndroid = new EgretNativeAndroid(activity);
        }
        if (source == null) {
            try {
                // Needs a public no-argument constructor; on failure the stack trace is printed
                // and the field stays null.
                source = sourceClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        // When the GL check fails it returns before any config or initialization, so the game view
        // is never set and Source.init is not called.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(activity, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // Settings are copied before initialize so the engine starts with them.
        nativeAndroid.config.showFPS = egretBuilder.showFPS;
        nativeAndroid.config.fpsLogTime = egretBuilder.fpsLogTime;
        nativeAndroid.config.disableNativeRender = egretBuilder.disableNativeRender;
        nativeAndroid.config.clearCache = egretBuilder.clearCache;
        nativeAndroid.config.loadingTimeout = egretBuilder.loadingTimeout;
        nativeAndroid.config.immersiveMode = egretBuilder.immersiveMode;
        nativeAndroid.config.useCutout = egretBuilder.useCutout;

        // Callbacks are registered before initialize, so messages the game sends while loading
        // already have a handler.
        setExternalInterfaces();
        if (!nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
            Toast.makeText(activity, "Initialize native failed.", Toast.LENGTH_LONG).show();
        } else {
            // Source.init runs only after the view is set, handing the handler the activity that
            // hosts the game.
            activity.setContentView(getGameView());
            source.init(activity);
        }
    }

    /**
     * set egret callback Event
     */
    private void setExternalInterfaces() {
        /**
         * Listen egret state callback
         */
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                source.gameState(message);
            }
        });

        /**
         * Listen Egret callback error
         */
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Errors go to the same gameState method as state changes, so the handler sees
                // both through one entry point.
                source.gameState(message);
            }
        });

        // Each message string from JS is passed unchanged to the Source method of the matching
        // name.
        nativeAndroid.setExternalInterface("callPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                source.callPay(message);
            }
        });

        nativeAndroid.setExternalInterface("EgretToSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                source.EgretToSDK(message);
            }
        });

        nativeAndroid.setExternalInterface("getBackCode", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                source.getBackCode(message);
            }
        });
    }

    /**
     * 发送到JS
     * @param funName 函数名称
     * @param state ok, no
     * @param message msg
     */
    public void callToEgret(String funName, String state, Object message) {
        // The reply is wrapped as {"state": state, "message": message}; e.g.
        // callToEgret("EgretToSDK", "ok", "") sends {"state":"ok","message":""} to the JS function
        // EgretToSDK.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state", state);
            jsonObject.put("message", message);
            nativeAndroid.callExternalInterface(funName, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏界面
     */
    public FrameLayout getGameView() {
        // Returns the engine's root layout; initEgret passes it to setContentView.
        return nativeAndroid.getRootFrameLayout();
    }

    /**
     * 游戏恢复
     */
    public void onResume() {
        // The null checks mean calls before initEgret or after onDestroy do nothing.
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
    }


    /**
     * 游戏暂停
     */
    public void onPause() {
        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }
    }

    /**
     * 游戏生命周期结束
     */
    public void onDestroy() {
        if (nativeAndroid != null) {
            nativeAndroid.exitGame();
            nativeAndroid = null;
        }
        // Clearing source as well means a later initEgret creates a fresh handler.
        source = null;
    }

}
