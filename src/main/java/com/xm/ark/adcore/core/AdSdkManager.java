package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.xm.ark.adcore.ad.controller.AdChannelController;
import com.xm.ark.adcore.ad.loader.AdPreloadController;
import com.xm.ark.adcore.ad.loader.config.AdConfigCenter;
import com.xm.ark.adcore.ad.loader.manager.AdActionControl;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.core.managers.InitTaskManager;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.IProcess;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.adcore.utils.ap.ApInitializer;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecureVerifier;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.ADLogPageDebug;
import com.xm.ark.debug.DebugConfig;
import com.xm.ark.debug.DebugPage;
import com.xm.ark.debug.check.DebugChecker;
import com.xm.ark.deviceActivate.ActivateListener;
import com.xm.ark.deviceActivate.ActivateManager;
import com.xm.ark.deviceActivate.ActivateResultListener;
import com.xm.ark.deviceActivate.DeviceActivateHelper;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.privacyAgreement.PrivacyCallback;
import com.xm.ark.privacyAgreement.PrivacyCategoryHolder;
import com.xm.ark.privacyAgreement.PrivacyManager;
import com.xm.ark.sensorsdata.InnerTrackCallback;
import com.xm.ark.sensorsdata.SensorsTracker;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.standard.ImeiHelper;
import com.xm.ark.standard.StandardMonitor;
import com.xm.ark.statistics.StatisticsManager;
import com.xmiles.step_xmiles.StringCipher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCacheManager;
import unnamed.AdConfigInitializer;
import unnamed.AdLifecycleHelper;
import unnamed.AdPreloader;
import unnamed.ChannelReader;
import unnamed.DebugFlagHolder;
import unnamed.EventPayload;
import unnamed.ExtraInitializer;
import unnamed.ModuleInitializer;
import unnamed.PostEventTask;
import unnamed.ProcessInitHelper;
import unnamed.StringUtil;
import unnamed.UserIdentifyChanged;

public class AdSdkManager {

    private static Application application;

    private static MdidInfo mdidInfo = new MdidInfo();


    private static SceneAdParams sceneParams;

    private static IWxLoginCallback wxLoginCallback;

    private static String deviceChannel;
    private static boolean initialized;
    private static boolean initializing;
    private static boolean secureReady;
    private static SdkState sdkState;
    /**
     * 如果setChannel在初始化前调用，缓存待初始化后应用
     */
    private static String pendingChannel = null;
    private static IWxCallback wxCallback;
    private static String currentProcessName;

    private static void initModuleInitializer() {
        String suffix = StringCipher.decrypt("");
        String packageName = application.getPackageName();
        String allowProcessGameName = packageName + suffix;
        String currentProcessName = getCurrentProcessName();
        boolean isAllowProcess = currentProcessName.equals(packageName) || currentProcessName.startsWith(allowProcessGameName);
        if (!isAllowProcess) {
            String nullProcessName = StringCipher.decrypt("") + currentProcessName;
        } else {
            String gameProcessName = StringCipher.decrypt("") + currentProcessName;
            ModuleInitializer moduleInitializer = null;
            try {
                String className = StringCipher.decrypt("");
                Class<?> clazz = Class.forName(className);
                moduleInitializer = (ModuleInitializer) clazz.newInstance();
            } catch (Exception e) {
                String errorMessage = StringCipher.decrypt("");
            }
            if (moduleInitializer != null) {
                moduleInitializer.init(application);
            }
        }
    }

    /**
     * 预请求广告头
     */
    public static void requestAdHead() {
        if (!AdSdkManager.isInitialized()) {
            String warningMessage = StringCipher.decrypt("");
            return;
        }
        AdPreloadController.getInstance().requestAdHead();
    }

    public static void requestOaid() {
        if (!sceneParams.isNeedInitOaid()) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }

        OaidHelper.getInstance(application).requestOaid(application, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static String unwrapString(String str) {
        return StringUtil.unwrap(str);
    }

    /**
     * SDK初始化
     */
    @MainThread
    public static void init(Application application, SceneAdParams params) {
        AdSdkManager.application = application;

        if (!shouldInit(application)) {
            return;
        }

        sceneParams = params;
        LogUtils.setDebug(params.isDebug());
        BaseApplicationProxy.init(application);


        ActivateManager.getInstance().initialize();

        if (!initialized) {
            initializing = true;
            initSdk();
        }

        if (!PrivacyManager.INSTANCE.isUserAgentRestricted()) {
            Machine.initUserAgent(AdSdkManager.application);
        }

        if (isMainProcess(AdSdkManager.application)) {
            if (sceneParams.isNeedInitOaid()) {
                if (!PrivacyManager.INSTANCE.isOaidRestricted()) {
                    requestOaid();
                }
            }
            loginByAdHead();
        }
    }

    public static FunctionInnerBuy getFunctionInnerBuy() {
        if (initialized) {
            IInnerBuyService service = ModuleService.getService(IInnerBuyService.class);
            if (service != null) {
                return service;
            }
        }
        return new IInnerBuyService.EmptyService();
    }

    /**
     * 未激活时通过广告头接口登录
     */
    private static void loginByAdHead() {
        if (DeviceActivateHelper.getInstance().isActivated()) {
            return;
        }

        IUserService service = ModuleService.getService(IUserService.class);
        service.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult loginResult) {
                StringCipher.decrypt("");
                String resultMessage = StringCipher.decrypt("") + loginResult.toString();
                StringCipher.decrypt("");
                String detailMessage = StringCipher.decrypt("") + loginResult.toString();
                if (wxCallback != null) {
                    wxCallback.loginCallback(loginResult);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StringCipher.decrypt("");
                String errorMessage = StringCipher.decrypt("") + error.getMessage();
                if (wxCallback != null) {
                    wxCallback.loginCallback(null);
                }
            }
        });
    }

    public static String getCurProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        currentProcessName = AppUtils.getCurProcessName(context);
        return currentProcessName;
    }

    public static String getDeviceIdOrAndroidId(Context context) {
        String deviceId = AdSdkManager.getMdidInfo().getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static String getCurrentProcessName() {
        return getCurProcessName(application);
    }

    public static Application getApplication() {
        return application == null ? Utils.getApp() : application;
    }

    public static void launch(Context context, String launchParams) {
        LaunchHelper.launch(context, launchParams);
    }

    public static MdidInfo withOaid(String oaid) {
        mdidInfo.setOaid(oaid);
        return mdidInfo;
    }

    public static MdidInfo withCdid(String cdid) {
        mdidInfo.setCdid(cdid);
        return mdidInfo;
    }

    public static MdidInfo withDeviceId(String deviceId) {
        mdidInfo.setDeviceid(deviceId);
        return mdidInfo;
    }


    public static void sendSensorsEvent(JSONObject event) {
        if (!AdSdkManager.isInitializing() && !AdSdkManager.isInitialized()) {
            String sensorsTrackWarning = StringCipher.decrypt("");
            return;
        }
        SensorsTracker.getInstance().trackEvent(event);
    }

    public static void postEvent(String eventName, String eventValue) {
        EventPayload payload = new EventPayload(eventName, eventValue);
        EventBus.getDefault().post(new PostEventTask(0, payload));
    }

    public static String getWxAppId() {
        return sceneParams.getWxAppId();
    }


    private static boolean shouldInit(Application context) {
        boolean shouldInit = true;
        try {
            String curProcessName = getCurrentProcessName();
            if (curProcessName != null) {
                curProcessName = curProcessName.replaceAll(StringCipher.decrypt(""), StringCipher.decrypt(""));
                if (IProcess.IGNORED_PROCESSES.contains(curProcessName)) {
                    shouldInit = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldInit;
    }


    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getCurrentProcessName(), context.getPackageName());
    }

    /**
     * 是否展示Debug的功能
     */
    public static boolean isDebug() {
        if (sceneParams == null) {
            return false;
        }
        return sceneParams.isDebug();
    }

    /**
     * 唤起调试页面
     */
    public static void openDebug(Activity activity) {
        if (!AdSdkManager.isInitializing() && !AdSdkManager.isInitialized()) {
            String warningMessage = StringCipher.decrypt("");
            return;
        }
        new DebugPage(activity).show();
    }

    public static void setDebugFlag(boolean debugFlag) {
        FlagManager.getInstance().setDebugFlag(debugFlag);
    }


    /**
     * 在初始化的时候配置
     *
     * @return 业务线渠道号
     */
    public static String getChannel(final Context context) {
        String channel = sceneParams == null ? null : sceneParams.getChannel();

        if (context != null) {
            if (isDebug()) {
                String debugChannel = DebugConfig.getInstance().getString(StringCipher.decrypt(""), null);
                if (debugChannel != null) {
                    channel = debugChannel;
                }
            }

            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.getChannel(context);
            }
        }

        if (TextUtils.isEmpty(channel)) {
            channel = StringCipher.decrypt("");
        }
        return channel;
    }

    public static String getChannel() {
        return getChannel(application);
    }

    /**
     * 激活回调结果，部分结果码不做处理
     */
    public static void reportActivateResult(int code, String message) {
        if (code != 5 && code != 6 && code != 7 && code != 10 && code != 10029 && code != 10030) {
            ActivateManager.getInstance().onActivateResult(code, message);
        }
    }


    /**
     * 设置渠道码，未初始化时先缓存，初始化后再应用
     */
    public static void setChannel(String channel) {
        if (!initialized) {
            pendingChannel = channel;
            return;
        }
        checkInitialized();
        if (TextUtils.isEmpty(channel)) {
            return;
        }

        if (sceneParams != null) {
            sceneParams.setActivityChannel(channel);
        }
        AdChannelController.getInstance(application).setChannel(channel);
    }

    public static String getActivityChannel() {
        if (sceneParams != null) {
            return sceneParams.getActivityChannel();
        }
        return "";
    }


    public static String getPrdid() {
        String appId = "";
        if (sceneParams != null) {
            appId = sceneParams.getPrdid();
        }
        return appId;
    }


    /**
     * @return 返回广告SDK 初始化完成
     */
    public static boolean isInitialized() {
        return initialized;
    }


    public interface Callback {
        /**
         * 业务线callback
         */
        void onDone();
    }

    private static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException(StringCipher.decrypt(""));
        }
    }

    public static void login() {
        checkInitialized();
        sceneParams.getGotoLoginHandler().gotoLogin();
    }

    public static String getUserIdentify() {
        return sceneParams.getUserIdentify();
    }

    public static void setUserIdentify(String userIdentify) {
        checkInitialized();
        String lastUserIdentify = sceneParams.getUserIdentify();
        sceneParams.setUserIdentify(userIdentify);

        if (!TextUtils.equals(lastUserIdentify, userIdentify)) {
            EventBus.getDefault().post(new UserIdentifyChanged(1, userIdentify));
        }
    }

    public static boolean hasUserIdentify() {
        return !TextUtils.isEmpty(sceneParams.getUserIdentify());
    }

    /**
     * 微信登录授权
     */
    public static void wxLogin(Context activity, IWxCallback wxCallback) {
        AdSdkManager.wxCallback = wxCallback;
        IWeChatService service = ModuleService.getService(IWeChatService.class);
        service.callWxLoginAuthorize(activity, 1, wxCallback);
    }


    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public static LogoutUiStyle getLogoutUiStyle() {
        if (sceneParams != null && !sceneParams.isExistsLoginModule()) {
            return LogoutUiStyle.InfoClear;
        }
        return LogoutUiStyle.Default;
    }


    public static JSONObject buildRequestHeader() {
        if (sceneParams != null && sceneParams.getRequestHeaderHandler() != null) {
            JSONObject requestHeader = sceneParams.getRequestHeaderHandler().getRequestHeader();
            String originAndroidId = Machine.getAndroidId(application);
            try {
                if (!requestHeader.has(StringCipher.decrypt(""))) {
                    //androidId
                    String androidId = "";
                    if (!TextUtils.isEmpty(originAndroidId)) {
                        androidId = EncodeUtils.encode(originAndroidId);
                    }
                    requestHeader.put(StringCipher.decrypt(""), androidId);
                }

                if (!requestHeader.has(StringCipher.decrypt(""))) {
                    //aid
                    String aid = "";
                    if (!TextUtils.isEmpty(originAndroidId)) {
                        aid = AESUtils.encrypt(originAndroidId);
                    }
                    requestHeader.put(StringCipher.decrypt(""), aid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestHeader;
        }

        JSONObject requestHeader = new JSONObject();
        try {

            String originAndroidId = Machine.getAndroidId(application);
            requestHeader.put(StringCipher.decrypt(""), getPrdid());
            requestHeader.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
            try {
                //aid
                String aid = "";
                if (!TextUtils.isEmpty(originAndroidId)) {
                    aid = AESUtils.encrypt(originAndroidId);
                }
                requestHeader.put(StringCipher.decrypt(""), aid);

                //androidId
                String androidId = "";
                if (!TextUtils.isEmpty(originAndroidId)) {
                    androidId = EncodeUtils.encode(originAndroidId);
                }
                requestHeader.put(StringCipher.decrypt(""), androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestHeader;
    }

    public static String buildHeadJson(Context context) {
        JSONObject headJson = NetSeverUtils.getPheadJson(context);
        try {
            long ts = System.currentTimeMillis();
            headJson.put(StringCipher.decrypt(""), ts);
            String sign = EncodeUtils.signJson(headJson);
            headJson.put(StringCipher.decrypt(""), sign);
            SecureVerifier.SecureVerifyAdHead(headJson);
        } catch (JSONException e) {

        }
        return headJson.toString();
    }


    public static void openLaunchPage(Activity activity) {
        if (!isInitialized()) {
            String launchPageWarning = StringCipher.decrypt("");
            return;
        }

        try {
            JSONObject launchConfig = new JSONObject();

            String testSId = StringCipher.decrypt("");
            launchConfig.put(StringCipher.decrypt(""), testSId);

            JSONObject contentObject = new JSONObject();
            String privacyLink = NetSeverUtils.getHost2() + StringCipher.decrypt("") + com.blankj.utilcode.util.AppUtils.getAppName();
            contentObject.put(StringCipher.decrypt(""), privacyLink);
            contentObject.put(StringCipher.decrypt(""), true);

            launchConfig.put(StringCipher.decrypt(""), contentObject);

            LaunchHelper.launch(activity, launchConfig.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivated() {
        return DeviceActivateHelper.getInstance().isActivated();
    }

    public static boolean isSecureReady() {
        return secureReady;
    }

    public static boolean isReady() {
        if (sdkState != null) {
            // 状态对象存在时直接抛出 NullPointerException
            throw null;
        }
        return false;
    }


    public static SdkState getSdkState() {
        return sdkState;
    }

    public static SceneAdParams getSceneParams() {
        return sceneParams;
    }

    public static String getDeviceChannel() {
        return deviceChannel;
    }

    public static void setDeviceChannel(String deviceChannel) {
        AdSdkManager.deviceChannel = deviceChannel;
    }


    public static void trackCustom(String trackEventName, JSONObject params) {
        if (!isInitializing() && !isInitialized()) {
            String trackWarning = StringCipher.decrypt("");
            return;
        }
        SensorsTracker.getInstance().track(trackEventName, params);
    }

    @Deprecated
    public static void reportDeprecated() {
        String deprecatedWarning = StringCipher.decrypt("");
    }

    public static void setActivateResultListener(int type, ActivateResultListener listener) {
        ActivateManager.getInstance().setActivateResultListener(type, listener);
    }

    /**
     * 支付宝登陆接口
     */
    public static void aliLogin(Activity activity, IAliCallback iAliCallback) {
        IAliSdkService service = ModuleService.getService(IAliSdkService.class);
        service.callAliLoginAuthorize(activity, true, iAliCallback);
    }

    public static int getNetMode() {
        return sceneParams == null ? 1 : sceneParams.getNetMode();
    }

    public static boolean isNetDebug() {
        return getNetMode() != 1;
    }

    /**
     * 展示中奖弹窗
     */
    public static void showWinningDialog(String userId, @NonNull SceneAdPath adParams) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        service.showGeneralWinningDialog(userId, adParams);
    }

    public static void showWinningDialog(GeneralWinningDialogBean params, @NonNull SceneAdPath adParams) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        service.showGeneralWinningDialog(params, adParams);
    }

    public static String signRequestBody(@NonNull String content) {
        return EncodeUtils.signRequestBody(content);
    }

    public static Activity getCurrentActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    public static void requestPrivacy(Activity activity, PrivacyCallback callback) {
        DeviceActivateHelper.getInstance().requestPrivacy(activity, callback);
    }

    /**
     * 执行激活前判定
     *
     * @param bean 判定bean
     */
    public static boolean prejudge(PrejudgeNatureBean bean) {
        return DeviceActivateHelper.getInstance().prejudge(bean);
    }

    /**
     * 执行激活
     */
    public static void deviceActivate(Activity activity) {
        DeviceActivateHelper.getInstance().deviceActivate(activity);
    }

    public static void registerActivateListener(ActivateListener listener) {
        ActivateManager.getInstance().registerActivateListener(listener, false);
    }

    public static void setupDeviceActivate(Application application, boolean waitMs, boolean needSensors) {
        AdSdkManager.application = application;
        DeviceActivateHelper.getInstance().init(waitMs, needSensors);
    }

    public static void initDeviceActivate(Application application, boolean waitMs) {
        setupDeviceActivate(application, waitMs, true);
    }


    @MainThread
    public static void initFull(Application application, SceneAdParams params) {
        if (initialized) {
            return;
        }

        if (params.isDebug()) {
            String channel = params.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                Integer.parseInt(channel);
            }
        }


        Utils.init(application);

        AdSdkManager.application = application;
        LogUtils.setDebug(params.isDebug());
        sceneParams = params;
        BaseApplicationProxy.init(application);
        ApInitializer.init(application);

        AdConfigInitializer.getInstance().init(AdSdkManager.application, params);


        if (!shouldInit(application)) {
            return;
        }

        setupReflection();
        ActivateManager.getInstance().initialize();

        if (!initializing) {
            initSdk();
        }
        if (!PrivacyManager.INSTANCE.isUserAgentRestricted()) {
            Machine.initUserAgent(AdSdkManager.application);
        }
        AdConfigCenter.getInstance().loadConfig();
        if (!TextUtils.isEmpty(params.getCsjAppId())) {
            params.setAppKeysByAdSource(StringCipher.decrypt(""), params.getCsjAppId());
        }
        if (!TextUtils.isEmpty(params.getGdtAppId())) {
            params.setAppKeysByAdSource(StringCipher.decrypt(""), params.getGdtAppId());
        }
        if (!TextUtils.isEmpty(params.getKuaiShouAppId())) {
            params.setAppKeysByAdSource(StringCipher.decrypt(""), params.getKuaiShouAppId());
        }

        if (!TextUtils.isEmpty(params.getMobvistaAppId()) || !TextUtils.isEmpty(params.getMobvistaAppKey())) {
            params.setAppKeysByAdSource(StringCipher.decrypt(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        }

        ImageOptionUtils.initImageLoaderConfig(AdSdkManager.application);

        SdkParamsHolder.setParams(params);

        initialized = true;
        initializing = false;

        if (isMainProcess(AdSdkManager.application)) {
            StatisticsManager.getInstance(application).start();
            ProcessLifecycleObserver.register();
            initBackgroundTasks(application);

            AdLifecycleHelper.init(AdSdkManager.application);
        }

        if (params.getMaxAdCacheMinute() >= 0) {
            AdCacheManager.getInstance().setMaxCacheMinute(params.getMaxAdCacheMinute());
        }

        if (TextUtils.isEmpty(params.getCsjGameAppId())) {
            String warnMessage = StringCipher.decrypt("");
        } else {
            initModuleInitializer();
        }

        flushPendingChannel();
        AdPreloader.getInstance().preload();

        if (isDebug()) {
            DebugChecker.getInstance().check(application);
        }

        new ExtraInitializer().init(application);
    }


    private static void initSdk() {
        Utils.init(application);
        MMKV.initialize(application);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(application);
        LogConfigE[] logConfig = sceneParams.getLogConfig();
        if (logConfig == null) {
            LogManagement.getInstance().initEnableLog(ADLogPageDebug.getLogConfig());
        } else {
            LogManagement.getInstance().initEnableLog(logConfig);
        }
        boolean isMainProcess = isMainProcess(application);
        if (isMainProcess) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker(sceneParams));
            application.registerActivityLifecycleCallbacks(AdActionControl.getInstance());
        }
        StatisticsManager.getInstance(application).init();
        if (isMainProcess) {
            if (sceneParams != null && sceneParams.isEnableInnerTrack()) {
                application.registerActivityLifecycleCallbacks(new InnerTrackCallback());
                StatisticsDataAUtils.init();
                StatisticsDataAUtils.startTrack();
            }
        }
        if (sceneParams != null) {
            DebugFlagHolder.debug = sceneParams.isDebug();
            FlagManager.getInstance().setFlags(sceneParams.getFlags());
        }
        FileDownloader.setup(application);
        new InitTaskManager().start();
        AdConfigCenter.getInstance().prepare();
        PrivacyCategoryHolder.setCategory(sceneParams.getPrivacyCategory());
    }


    private static void initBackgroundTasks(final Application application) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            if (sceneParams != null && sceneParams.isNeedInitOaid() && !PrivacyManager.INSTANCE.isOaidRestricted()) {
                requestOaid();
            }

            if (sceneParams != null && sceneParams.isNeedRequestIMEI()) {
                requestImei();
            }

            if (sceneParams != null) {
                loginByAdHead();
            }

            ProcessInitHelper.init();
        });
    }


    /**
     * 请求IMEI，需在参数中开启
     */
    public static void requestImei() {

        if (!sceneParams.isNeedRequestIMEI()) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }

        ImeiHelper.getInstance().request(application);

    }

    public static int getMustangUserNum() {
        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null) {
            WxUserLoginResult wxUserInfo = service.getWxUserInfo();
            if (wxUserInfo != null) {
                return wxUserInfo.getMustangUserNum();
            }
        }
        return 0;
    }


    public static boolean isInitializing() {
        return initializing;
    }


    private static void setupReflection() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        try {
            Class<?> clazz = Class.forName(StringCipher.decrypt(""));
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> targetClass = Class.forName(StringCipher.decrypt(""));
            Method instanceMethod = targetClass.getDeclaredMethod(StringCipher.decrypt(""));
            instanceMethod.setAccessible(true);
            Object instance = instanceMethod.invoke(null);
            Field field = targetClass.getDeclaredField(StringCipher.decrypt(""));
            field.setAccessible(true);
            field.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void startOperation(final Activity activity, final OperationCallback activeCallback) {
        if (!AdSdkManager.isInitializing() && !AdSdkManager.isInitialized()) {
            String startWarning = StringCipher.decrypt("");
        }

        StandardMonitor.setStatus(0);

        OperationManager.getInstance().start(activeCallback);
    }

    private static void flushPendingChannel() {
        if (!TextUtils.isEmpty(pendingChannel)) {
            setChannel(pendingChannel);
            pendingChannel = null;
        }
    }
}
