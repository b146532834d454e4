/*
 * Tests the static SDK facade under Robolectric: start-up through init and initFull, process
 * gating, privacy categories, channel lookup, user identity events, device ids, request headers
 * and signing, logins, activation callbacks, analytics, dialogs, launch and getters. All SDK state
 * is static, so setUp writes the start flags, params, process name, pending channel and device-id
 * holder back through reflection before each test. The test also registers itself on the default
 * EventBus so that every posted event lands in one list for assertions.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.ActivateManager;
import com.xm.ark.encode.EncodeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.AdCacheManager;
import unnamed.ChannelReader;
import unnamed.DebugFlagHolder;
import unnamed.PostEventTask;
import unnamed.UserIdentifyChanged;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onEvent with every event posted while this test is registered. setUp registers and
     * tearDown unregisters around each test.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object makes EventBus deliver every event type to this method.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Resets before registering, and clears process name, pending channel and device ids that
        // an earlier test may have stored.
        resetSdk();
        set("currentProcessName", null);
        set("pendingChannel", null);
        set("mdidInfo", new MdidInfo());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes a static field, hence the null target. A renamed field throws NoSuchFieldException
     * and fails every test in setUp.
     */
    private static void set(String name, Object value) throws Exception {
        Field field = AdSdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The SDK's state is static: each test starts from a process where it never ran. */
    private static void resetSdk() throws Exception {
        set("initialized", false);
        set("initializing", false);
        set("sceneParams", null);
    }

    /**
     * Tests compare these values: prdid 1001, channel 20 and the app id.
     */
    private static SceneAdParams params() {
        SceneAdParams params = new SceneAdParams();
        params.setPrdid("1001");
        params.setChannel("20");
        params.setWxAppId("wx-app");
        return params;
    }

    /**
     * Returns the params after initFull so that tests can change them later. Later assertions show
     * the manager reading that same object, for example a null channel giving "".
     */
    private SceneAdParams start() {
        SceneAdParams params = params();
        AdSdkManager.initFull(app, params);
        return params;
    }

    /**
     * setup drives create, start and resume, so the manager can track it as the current activity.
     */
    private Activity resumedActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initFullStartsTheSdkOnlyInAllowedProcesses() throws Exception {
        // init alone only marks start-up as in progress. initFull finishes it, passes the 7-minute
        // cache limit and the debug flag on, and tracks resumed activities.
        AdSdkManager.init(app, params());
        assertTrue(AdSdkManager.isInitializing());
        assertFalse(AdSdkManager.isInitialized());

        resetSdk();
        SceneAdParams params = params();
        params.setMaxAdCacheMinute(7);
        params.setDebug(true);
        AdSdkManager.initFull(app, params);
        assertTrue(AdSdkManager.isInitialized());
        assertFalse(AdSdkManager.isInitializing());
        assertEquals(7, AdCacheManager.getInstance().getMaxCacheMinute());
        assertTrue(DebugFlagHolder.debug);
        Activity activity = resumedActivity();
        assertSame(activity, AdSdkManager.getCurrentActivity());

        resetSdk();
        set("currentProcessName", "filedownloader");
        AdSdkManager.initFull(app, params());
        assertFalse(AdSdkManager.isInitialized());
        // Puts back the 30-minute limit because the cache manager is shared with other test
        // classes.
        AdCacheManager.getInstance().setMaxCacheMinute(30);
    }

    /**
     * Replaces requestOaid so that it only counts calls. The callback is never run.
     */
    @Implements(OaidHelper.class)
    public static class ShadowOaidHelper {
        static int requests;

        @Implementation
        protected void requestOaid(Context context, Runnable callback) {
            requests++;
        }
    }

    private static Field userAgent() throws Exception {
        Field field = Machine.class.getDeclaredField("userAgent");
        field.setAccessible(true);
        return field;
    }

    /**
     * Clears the cached user agent first, so each start shows whether that start sets it again.
     */
    private void startWithPrivacyCategory(int category, boolean full) throws Exception {
        resetSdk();
        userAgent().set(null, null);
        SceneAdParams params = params();
        params.setNeedInitOaid(true);
        params.setPrivacyCategory(category);
        if (full) {
            AdSdkManager.initFull(app, params);
        } else {
            AdSdkManager.init(app, params);
        }
        // The latch opens only when a task queued on the global work thread after start-up has
        // run, so the assertions read what the start-up queued work before it.
        CountDownLatch backgroundDone = new CountDownLatch(1);
        ThreadUtils.runInGlobalWorkThread(backgroundDone::countDown);
        backgroundDone.await();
    }

    @Test
    @Config(shadows = ShadowOaidHelper.class)
    public void privacyCategoryHoldsBackTheOaidAndTheUserAgent() throws Exception {
        ShadowOaidHelper.requests = 0;
        // Category 0 requests the oaid once and sets the user agent. Category 1 sets the user
        // agent without a second request. Category 2 sets neither, under init or initFull.
        startWithPrivacyCategory(0, true);
        assertEquals(1, ShadowOaidHelper.requests);
        assertNotNull(userAgent().get(null));

        startWithPrivacyCategory(1, true);
        assertEquals(1, ShadowOaidHelper.requests);
        assertNotNull(userAgent().get(null));

        startWithPrivacyCategory(2, true);
        assertNull(userAgent().get(null));
        startWithPrivacyCategory(2, false);
        assertNull(userAgent().get(null));
        assertEquals(1, ShadowOaidHelper.requests);
    }

    @Test
    public void channelComesFromParamsThenManifestThenDefault() throws Exception {
        // A channel set before start-up becomes the activity channel, while getChannel reads the
        // params.
        AdSdkManager.setChannel("pending");
        SceneAdParams params = start();
        assertEquals("20", AdSdkManager.getChannel());
        assertEquals("pending", AdSdkManager.getActivityChannel());
        // An empty channel does not replace the pending activity channel.
        AdSdkManager.setChannel("");
        assertEquals("pending", AdSdkManager.getActivityChannel());

        params.setChannel(null);
        assertEquals("", AdSdkManager.getChannel());
        // With no channel in params, getChannel gives "" until the manifest meta-data holds one.
        Bundle metaData = new Bundle();
        metaData.putString(ChannelReader.META_CHANNEL, "from-manifest");
        // Editing the shadow package info lets the package manager report meta-data without a real
        // manifest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("from-manifest", AdSdkManager.getChannel());
    }

    @Test
    public void userIdentifyPostsOnChangeOnly() {
        // setUserIdentify throws before start-up. Afterwards, setting the same id twice posts a
        // single UserIdentifyChanged.
        assertThrows(RuntimeException.class, () -> AdSdkManager.setUserIdentify("u1"));
        start();
        AdSdkManager.setUserIdentify("u1");
        AdSdkManager.setUserIdentify("u1");
        assertEquals(1, events.size());
        assertEquals("u1", ((UserIdentifyChanged) events.get(0)).userIdentify);
        assertTrue(AdSdkManager.hasUserIdentify());
        assertEquals("u1", AdSdkManager.getUserIdentify());

        // postEvent posts a PostEventTask whose payload carries the name and the value, so it
        // arrives as the second event.
        AdSdkManager.postEvent("level", "3");
        PostEventTask task = (PostEventTask) events.get(1);
        assertEquals("level", task.payload.name);
        assertEquals("3", task.payload.value);
    }

    @Test
    public void deviceIdsFillMdidInfoAndFallBackToAndroidId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        // Falls back to the Android ID until a device id is given. withOaid and withCdid fill the
        // same holder that withDeviceId returns.
        assertEquals("android-1", AdSdkManager.getDeviceIdOrAndroidId(app));
        AdSdkManager.withOaid("oaid-1");
        AdSdkManager.withCdid("cdid-1");
        MdidInfo info = AdSdkManager.withDeviceId("device-1");
        assertEquals("oaid-1", info.getOaid());
        assertEquals("cdid-1", info.getCdid());
        assertEquals("device-1", AdSdkManager.getDeviceIdOrAndroidId(app));
    }

    @Test
    public void requestHeadersAndSigns() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        SceneAdParams params = start();
        // The header always carries the encoded Android ID.
        assertEquals(EncodeUtils.encode("android-1"), AdSdkManager.buildRequestHeader().getString(""));

        JSONObject own = new JSONObject().put("token", "t");
        // A handler's JSON object is returned as the header itself, with the encoded Android ID
        // added to it.
        params.setRequestHeaderHandler(() -> own);
        JSONObject header = AdSdkManager.buildRequestHeader();
        assertSame(own, header);
        assertEquals("t", header.getString("token"));
        assertEquals(EncodeUtils.encode("android-1"), header.getString(""));

        JSONObject head = new JSONObject(AdSdkManager.buildHeadJson(app));
        assertEquals("1001", head.getString("prdid"));
        assertEquals("20", head.getString("channel"));
        // The head JSON carries prdid, channel and a 64-digit lowercase hex value.
        assertTrue(head.getString("").matches("[0-9a-f]{64}"));

        // Signing is deterministic and depends on the body: equal bodies sign alike, and bodies
        // that differ sign differently.
        assertEquals(AdSdkManager.signRequestBody("{a:1}"), AdSdkManager.signRequestBody("{a:1}"));
        assertNotEquals(AdSdkManager.signRequestBody("{a:1}"), AdSdkManager.signRequestBody("{a:2}"));
    }

    @Test
    public void loginsReachTheSignInServicesAndTheirAnswersReachTheCallbacks() {
        // login throws before start-up. wxLogin and aliLogin still answer their callbacks with
        // null when nobody is signed in.
        assertThrows(RuntimeException.class, AdSdkManager::login);
        List<Object> answers = new ArrayList<>();
        AdSdkManager.wxLogin(app, answers::add);
        AdSdkManager.aliLogin(resumedActivity(), answers::add);
        assertEquals(Arrays.asList(null, null), answers); // nobody signed in

        SceneAdParams params = params();
        int[] gotoLogin = {0};
        params.setGotoLoginHandler(() -> gotoLogin[0]++);
        AdSdkManager.init(app, params);
        // init alone gives one more null answer to a callback registered earlier.
        assertEquals(Arrays.asList(null, null, null), answers);
        AdSdkManager.initFull(app, params);
        // Once the SDK has started, login calls the host's gotoLogin handler once.
        AdSdkManager.login();
        assertEquals(1, gotoLogin[0]);
        assertEquals(0, AdSdkManager.getMustangUserNum());
    }

    @Test
    public void activateResultsReachListenersExceptIgnoredCodes() {
        List<Integer> results = new ArrayList<>();
        List<Integer> activations = new ArrayList<>();
        AdSdkManager.setActivateResultListener(1, (code, message) -> results.add(code));
        AdSdkManager.registerActivateListener((code, message) -> activations.add(code));
        // These six codes reach neither listener. Code 200 reaches both.
        for (int ignored : new int[]{5, 6, 7, 10, 10029, 10030}) {
            AdSdkManager.reportActivateResult(ignored, "ignored");
        }
        assertTrue(results.isEmpty());
        AdSdkManager.reportActivateResult(200, "ok");
        assertEquals(List.of(200), results);
        assertEquals(List.of(200), activations);

        Activity activity = resumedActivity();
        // With initDeviceActivate given false, deviceActivate reports CODE_NOT_ACTIVATED to the
        // registered listener. The privacy and operation requests then answer false.
        AdSdkManager.initDeviceActivate(app, false);
        AdSdkManager.deviceActivate(activity);
        assertEquals(ActivateManager.CODE_NOT_ACTIVATED, (int) activations.get(1));
        assertFalse(AdSdkManager.isActivated());
        assertFalse(AdSdkManager.prejudge(null));
        List<Boolean> answers = new ArrayList<>();
        AdSdkManager.requestPrivacy(activity, answers::add);
        AdSdkManager.startOperation(activity, answers::add);
        assertEquals(List.of(false, false), answers);
    }

    @Test
    public void sensorsEventsGoOutOnlyAfterInit() throws Exception {
        SceneAdParams params = params();
        params.setEnableInnerTrack(true);
        // Starts with inner tracking on so that SensorsDataAPI is set up and can take the
        // listener.
        AdSdkManager.initFull(app, params);
        List<String> tracked = new ArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            public void trackEvent(JSONObject event) {
                tracked.add(event.optString("event"));
            }

            public void login() {
            }

            public void logout() {
            }

            public void identify() {
            }

            public void resetAnonymousId() {
            }
        });
        // After the reset, events sent before the next initFull must never reach the listener.
        resetSdk();
        AdSdkManager.trackCustom("before_init", new JSONObject());
        AdSdkManager.sendSensorsEvent(new JSONObject().put("event", "before_init_too"));
        AdSdkManager.initFull(app, params);
        AdSdkManager.trackCustom("custom", new JSONObject());
        AdSdkManager.sendSensorsEvent(new JSONObject().put("event", "sent"));
        // Delivery is asynchronous, so the loop idles the main looper up to 300 times, 10 ms
        // apart, until "sent" arrives.
        for (int i = 0; i < 300 && !tracked.contains("sent"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(tracked.containsAll(List.of("custom", "sent")));
        assertFalse(tracked.contains("before_init") || tracked.contains("before_init_too"));
    }

    @Test
    public void debugPageAndWinningDialogsShowAfterInit() {
        Activity activity = resumedActivity();
        // openDebug shows nothing before start-up, though setDebugFlag works then.
        AdSdkManager.openDebug(activity);
        assertNull(ShadowDialog.getLatestDialog());
        AdSdkManager.setDebugFlag(true);
        assertTrue(DebugFlagHolder.debug);

        start();
        AdSdkManager.openDebug(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The winning dialogs need a resumed activity. Counting the debug page, three dialogs are
        // shown in all.
        resumedActivity();
        AdSdkManager.showWinningDialog("user-1", new SceneAdPath());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        AdSdkManager.showWinningDialog(new GeneralWinningDialogBean(), new SceneAdPath());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void innerBuyIsEmptyBeforeInitAndTheServiceAfter() {
        // Before start-up the inner-buy service is the empty one. After start-up it is the real
        // service.
        assertTrue(AdSdkManager.getFunctionInnerBuy() instanceof IInnerBuyService.EmptyService);
        start();
        assertFalse(AdSdkManager.getFunctionInnerBuy() instanceof IInnerBuyService.EmptyService);
    }

    @Test
    public void launchAndLaunchPageReachLaunchHelper() {
        Activity activity = resumedActivity();
        // Before start-up openLaunchPage logs nothing. launch logs its JSON even before start-up,
        // and openLaunchPage logs a second line after it.
        AdSdkManager.openLaunchPage(activity);
        assertTrue(ShadowLog.getLogsForTag("LaunchHelper").isEmpty());
        AdSdkManager.launch(app, "{\"page\":1}");
        assertEquals("{\"page\":1}", ShadowLog.getLogsForTag("LaunchHelper").get(0).msg);
        start();
        AdSdkManager.openLaunchPage(activity);
        assertEquals(2, ShadowLog.getLogsForTag("LaunchHelper").size());
    }

    @Test
    public void gettersFollowParamsAndState() {
        // Before start-up the net mode is 1 and prdid is empty, and requestAdHead does not throw.
        assertEquals(1, AdSdkManager.getNetMode());
        assertEquals("", AdSdkManager.getPrdid());
        assertFalse(AdSdkManager.isReady());
        AdSdkManager.requestAdHead();

        SceneAdParams params = start();
        assertEquals("1001", AdSdkManager.getPrdid());
        assertEquals("wx-app", AdSdkManager.getWxAppId());
        assertFalse(AdSdkManager.isNetDebug());
        // Net mode 2 counts as net debug.
        params.setNetMode(2);
        assertTrue(AdSdkManager.isNetDebug());
        // The logout style is InfoClear unless the host says a login module exists.
        assertEquals(LogoutUiStyle.InfoClear, AdSdkManager.getLogoutUiStyle());
        params.setExistsLoginModule(true);
        assertEquals(LogoutUiStyle.Default, AdSdkManager.getLogoutUiStyle());
        // unwrapString strips one pair of surrounding quotes.
        assertEquals("abc", AdSdkManager.unwrapString("\"abc\""));
        assertThrows(IllegalStateException.class, AdSdkManager::requestOaid);
        assertThrows(IllegalStateException.class, AdSdkManager::requestImei);
    }
}
