/*
 * Game-specific handler. It extends Source and answers EgretToSDK messages by reading the integer
 * cmd field and replying through EgretManager under the same JS function name; the other callbacks
 * keep the logging defaults.
 */
package com.callatra.hlwrxzz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.callatra.game.EgretManager;
import com.callatra.game.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceImpl extends Source {

    @Override
    public void init(Activity activity) {
        super.init(activity);

    }

    @Override
    public void EgretToSDK(String data) {
        // The super call keeps the log line before parsing.
        super.EgretToSDK(data);
        try {
            JSONObject object = new JSONObject(data);
            // getInt throws JSONException when cmd is missing or not numeric; the catch prints it
            // and nothing is sent back. Other cmd values fall through the switch with no reply.
            switch (object.getInt("cmd")) {
                case 3:
                    // For cmd 3 a short toast appears on gameActivity and the game receives state
                    // "no" with an empty message.
                    Toast.makeText(gameActivity, "暂无广告~", Toast.LENGTH_SHORT).show();
                    EgretManager.getInstance().callToEgret("EgretToSDK", "no", "");
                    break;
                case 7:
                    EgretManager.getInstance().callToEgret("EgretToSDK","ok","");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    private String getAppVersionCode(Context context) {
        long versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; on earlier versions the int versionCode is
            // widened to long.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = pkgInfo.getLongVersionCode();
            } else {
                versionCode = pkgInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        // Returns "0" when the package lookup fails.
        return versionCode + "";
    }
}
