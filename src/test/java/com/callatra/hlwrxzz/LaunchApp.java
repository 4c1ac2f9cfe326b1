package com.callatra.hlwrxzz;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: launches SplashActivity as Android does on a fresh install and prints the
 * privacy dialog that shows. Run with -Dtest=LaunchApp; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(((TextView) dialog.findViewById(R.id.pri_alert_dialog_message)).getText());
        System.out.println("[" + ((TextView) dialog.findViewById(R.id.pri_alert_dialog_yes)).getText() + "] ["
                + ((TextView) dialog.findViewById(R.id.pri_alert_dialog_pri)).getText() + "]");
    }
}
