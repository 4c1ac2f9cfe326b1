/*
 * Launch screen that holds back the game until the user consents. If the stored "agreement" flag
 * is not set, it shows the PrivateService dialog; agreeing stores the flag and cancelling finishes
 * the activity. Once agreed, it opens MainActivity after two seconds and finishes itself. Back
 * presses are swallowed while it is shown.
 */
package com.callatra.hlwrxzz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.internal.view.ShowAdView;
import android.view.KeyEvent;

public class SplashActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);

        // Read here and written in onAgree, so once the user agrees, later launches skip the
        // dialog.
        boolean isAgree = SdCard.getBoolean(this, "agreement");
        if (!isAgree) {
            TermsofServiceListener listener = new TermsofServiceListener() {
                @Override
                public void onAgree() {
                    // The flag is stored before the delayed start, so it holds even if the process
                    // ends during the two seconds.
                    SdCard.putBoolean(SplashActivity.this, "agreement", true);
                    startGameActivity();
                }

                @Override
                public void onCancel() {
                    SplashActivity.this.finish();
                }
            };
            PrivateService privateService = new PrivateService(this, listener);
            privateService.showPrivate();
        } else {
            startGameActivity();
        }

        new ShowAdView(this);

    }


    private void startGameActivity() {

        // Created on the main thread in onCreate, so the runnable runs there after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing after startActivity means Back from the game does not return to this
                // screen.
                SplashActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back key-down is consumed, so the user cannot leave during the consent dialog
        // or the delay.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
