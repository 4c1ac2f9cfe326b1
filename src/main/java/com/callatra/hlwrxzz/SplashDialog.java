/*
 * Splash dialog that closes itself about two seconds after showSplash. Message 0 is posted at once
 * and schedules message 1 after 2000 ms on the main looper; message 1 dismisses the dialog and
 * notifies the listener. Back key events are consumed while it is shown.
 */
package com.callatra.hlwrxzz;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

public class SplashDialog extends Dialog {
    private SplashListener listener;
    /**
     * Bound to the main looper, so the messages run on the UI thread whichever thread built the
     * dialog.
     */
    private Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.sendEmptyMessageDelayed(1, 2000L);//持续时间
                    break;
                case 1:
                    // Both kinds of message are cleared, so only the first close message acts,
                    // even if showSplash ran more than once.
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.removeMessages(1);
                    SplashDialog.this.dismiss();
                    // setListener must be called before the 2 s elapse, since the listener is used
                    // here without a null check.
                    listener.onSplashDismiss();
                    break;
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, R.style.Splash);

    }

    public void showSplash() {
        this.show();
        mSplashHandler.sendEmptyMessage(0);//开始闪屏显示

    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.splash_dialog);

    }


    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up Back events are consumed, so the user cannot close the splash early.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
