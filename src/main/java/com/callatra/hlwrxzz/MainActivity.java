/*
 * Game activity. On creation it shows the splash dialog and, without waiting for it, starts the
 * Egret engine with SourceImpl as the message handler. Its lifecycle callbacks pass on to the
 * shared EgretManager.
 */
package com.callatra.hlwrxzz;

import android.app.Activity;
import android.os.Bundle;

import com.callatra.game.EgretBuilder;
import com.callatra.game.EgretManager;

public class MainActivity extends Activity implements SplashListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startGame();

    }

    private void startGame() {
        // The dialog has its own window above the activity, so setContentView inside initEgret
        // does not remove it while the game loads.
        SplashDialog splashDialog = new SplashDialog(this);
        splashDialog.setListener(this);
        splashDialog.showSplash();
        //初始化Egret引擎
        EgretBuilder builder = new EgretBuilder.Builder()
                .showFPS(false)//显示fps
                .clearCache(false)//清除缓存
                .useCutout(true)//新式全面屏替换开关 true 开启替换
                .immersiveMode(true)//自动隐藏底部navigation bar
                .disableNativeRender(false)//禁用原生渲染
                .fpsLogTime(0)
                .loadingTimeout(0L)
                .builder();
        // SourceImpl must keep a public no-argument constructor, since EgretManager creates it by
        // reflection.
        EgretManager.getInstance().initEgret(this, SourceImpl.class, builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EgretManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EgretManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EgretManager.getInstance().onDestroy();
    }

    /**
     * Called by SplashDialog once its timer ends; nothing further happens here.
     */
    @Override
    public void onSplashDismiss() {

    }
}
