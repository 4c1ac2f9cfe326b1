/*
 * Robolectric tests of MainActivity and the EgretNativeAndroid engine held by EgretManager. Each
 * test sets an OpenGL ES level, clears the manager's static instance and builds the activity. It
 * then checks results through reflection and through the Log entries that EgretNativeAndroid
 * writes for every call it receives. gameCalls plays the game by invoking the interfaces the
 * activity registered, and lastLog reads what the SDK side (tag SourceImpl) and the engine logged
 * in reply.
 */
package com.callatra.hlwrxzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.callatra.game.EgretManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts on a device reporting 0x20000, the lowest value
        // EgretNativeAndroid.checkGlEsVersion accepts; deviceWithoutGlEs2ToastsAndStops lowers it
        // again afterwards.
        glEsVersion(0x20000);
        // The static egretManager field outlives a single test in Robolectric's sandbox, so
        // nulling it by reflection keeps one test's manager and engine from reaching the next.
        Field instance = EgretManager.class.getDeclaredField("egretManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void glEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(info);
    }

    /**
     * Reads the private nativeAndroid field of EgretManager.getInstance() by reflection, because
     * the tests need the engine object itself.
     */
    private static EgretNativeAndroid engine() throws Exception {
        Field field = EgretManager.class.getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        return (EgretNativeAndroid) field.get(EgretManager.getInstance());
    }

    /**
     * Message of the newest entry under tag, or null when there is none; because the engine logs
     * every call, this is the last call that reached it.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * Looks up the interface registered under name and calls it with message; a name never
     * registered gives null and so a NullPointerException.
     */
    private static void gameCalls(String name, String message) throws Exception {
        engine().getExternalInterface(name).callback(message);
    }

    @Test
    public void gameStartShowsSplashThenGameView() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog);
        assertTrue(splash.isShowing());
        EgretNativeAndroid engine = engine();
        assertTrue(engine.config.useCutout);
        assertTrue(engine.config.immersiveMode);
        assertFalse(engine.config.showFPS);
        // get(0) requires initialize to be the engine's first logged call, before resume.
        assertEquals("initialize https://tool.egret-labs.org/Weiduan/game/index.html", ShadowLog.getLogsForTag("EgretNativeAndroid").get(0).msg);
        // The root layout, which only initialize creates, must be the first child of the content
        // view.
        assertSame(engine.getRootFrameLayout(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Runs main-looper tasks due within 2 seconds; the splash must be dismissed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isShowing());
    }

    @Test
    public void deviceWithoutGlEs2ToastsAndStops() throws Exception {
        // 0x10000 is below the 0x20000 checkGlEsVersion needs; the null root layout afterwards
        // proves initialize never ran.
        glEsVersion(0x10000);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(engine().getRootFrameLayout());
    }

    @Test
    public void gameMessagesReachSource() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both @onState and @onError must reach gameState, which SourceImpl logs with the message
        // unchanged.
        gameCalls("@onState", "started");
        assertEquals("gameState: started", lastLog("SourceImpl"));
        gameCalls("@onError", "failed");
        assertEquals("gameState: failed", lastLog("SourceImpl"));
        gameCalls("callPay", "pay");
        assertEquals("callPay: pay", lastLog("SourceImpl"));
        gameCalls("getBackCode", "back");
        assertEquals("getBackCode: back", lastLog("SourceImpl"));

        // cmd 3 must toast and reply with state no, and cmd 7 reply with state ok; each reply goes
        // back under EgretToSDK with an empty message.
        gameCalls("EgretToSDK", "{\"cmd\":3}");
        assertEquals("暂无广告~", ShadowToast.getTextOfLatestToast());
        assertEquals("callExternalInterface EgretToSDK {\"state\":\"no\",\"message\":\"\"}", lastLog("EgretNativeAndroid"));
        gameCalls("EgretToSDK", "{\"cmd\":7}");
        assertEquals("callExternalInterface EgretToSDK {\"state\":\"ok\",\"message\":\"\"}", lastLog("EgretNativeAndroid"));
    }

    @Test
    public void egretToSdkIgnoresOtherCmdAndTextThatIsNotJson() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        String before = lastLog("EgretNativeAndroid");
        gameCalls("EgretToSDK", "{\"cmd\":5}");
        gameCalls("EgretToSDK", "not json");
        assertEquals("EgretToSDK: not json", lastLog("SourceImpl"));
        assertEquals(before, lastLog("EgretNativeAndroid"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callToEgretSendsStateAndMessage() {
        Robolectric.buildActivity(MainActivity.class).setup();
        EgretManager.getInstance().callToEgret("onLogin", "ok", "hi");
        assertEquals("callExternalInterface onLogin {\"state\":\"ok\",\"message\":\"hi\"}", lastLog("EgretNativeAndroid"));
    }

    @Test
    public void lifecycleReachesEngine() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() ends in onResume, so resume is the last engine call.
        assertEquals("resume", lastLog("EgretNativeAndroid"));
        controller.pause();
        assertEquals("pause", lastLog("EgretNativeAndroid"));
        controller.resume();
        assertEquals("resume", lastLog("EgretNativeAndroid"));
        // After full teardown the manager must no longer hold an engine.
        controller.pause().stop().destroy();
        assertNull(engine());
    }
}
