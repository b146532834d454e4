/*
 * Mutable start-up settings that the app fills through setters and the SDK reads back through
 * getters, with no checks or derivation. Each field keeps Java's default until set, so booleans
 * start false and strings and handlers null. The exceptions are maxAdCacheMinute, which starts at
 * -1, and netMode, which starts at 1. App keys per ad source go into a map that only its setter
 * touches.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.base.log.LogConfigE;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app tells the SDK at start-up.
 */
public class SceneAdParams {

    /** Opens the app's own login page. */
    public interface GotoLoginHandler {
        /**
         * Takes and returns nothing, so the app must make the whole jump to its login page itself.
         */
        void gotoLogin();
    }

    /** Gives the header the app sends with its requests. */
    public interface RequestHeaderHandler {
        /**
         * The JSONObject comes from the app; this class stores only the handler, never the header.
         */
        JSONObject getRequestHeader();
    }

    /**
     * Read by ActivityTracker, which logs each resumed activity only when this is true; a null
     * params there counts as false.
     */
    private boolean debug;
    private boolean needInitOaid;
    private boolean needRequestIMEI;
    private String wxAppId;
    private String channel;
    private String activityChannel;
    private String prdid;
    private String userIdentify;
    /**
     * A flag alone: nothing links it to gotoLoginHandler, so either can be set without the other.
     */
    private boolean existsLoginModule;
    private GotoLoginHandler gotoLoginHandler;
    private RequestHeaderHandler requestHeaderHandler;
    /**
     * Per-network app ids and a key follow, each a plain string, null when the app leaves it
     * unset.
     */
    private String csjAppId;
    private String gdtAppId;
    private String kuaiShouAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String csjGameAppId;
    /** Minutes a cached ad stays fresh; -1 keeps the cache pool's own. */
    private int maxAdCacheMinute = -1;
    /** Log switches to enable; null enables the default set. */
    private LogConfigE[] logConfig;
    /** Track page views and SDK events to SensorsData. */
    private boolean enableInnerTrack;
    /**
     * Stored as given; no bit of it is defined in this class.
     */
    private int flags;
    /** See PrivacyManager. */
    private int privacyCategory;
    /** 1 is the live network; anything else the test network. */
    private int netMode = 1;
    /**
     * Keyed by ad source; final, so the map lives as long as these params, and this class has no
     * getter for it.
     */
    private final Map<String, String[]> appKeysByAdSource = new HashMap<>();

    /** Keeps the app keys of one ad source. */
    public void setAppKeysByAdSource(String adSource, String... keys) {
        // A second call for one source replaces its keys; the varargs array is kept as passed, so
        // an explicit array changed later shows through.
        appKeysByAdSource.put(adSource, keys);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public void setNeedInitOaid(boolean needInitOaid) {
        this.needInitOaid = needInitOaid;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public void setNeedRequestIMEI(boolean needRequestIMEI) {
        this.needRequestIMEI = needRequestIMEI;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getPrdid() {
        return prdid;
    }

    public void setPrdid(String prdid) {
        this.prdid = prdid;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public boolean isExistsLoginModule() {
        return existsLoginModule;
    }

    public void setExistsLoginModule(boolean existsLoginModule) {
        this.existsLoginModule = existsLoginModule;
    }

    public GotoLoginHandler getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public void setGotoLoginHandler(GotoLoginHandler gotoLoginHandler) {
        this.gotoLoginHandler = gotoLoginHandler;
    }

    public RequestHeaderHandler getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public void setRequestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
        this.requestHeaderHandler = requestHeaderHandler;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public void setKuaiShouAppId(String kuaiShouAppId) {
        this.kuaiShouAppId = kuaiShouAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public void setMobvistaAppId(String mobvistaAppId) {
        this.mobvistaAppId = mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public void setMobvistaAppKey(String mobvistaAppKey) {
        this.mobvistaAppKey = mobvistaAppKey;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public void setCsjGameAppId(String csjGameAppId) {
        this.csjGameAppId = csjGameAppId;
    }

    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public void setMaxAdCacheMinute(int maxAdCacheMinute) {
        // No range check: 0 and negatives other than -1 are stored as is.
        this.maxAdCacheMinute = maxAdCacheMinute;
    }

    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(LogConfigE[] logConfig) {
        // Kept by reference, so later edits to the array are seen by anyone reading it back.
        this.logConfig = logConfig;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    public void setEnableInnerTrack(boolean enableInnerTrack) {
        this.enableInnerTrack = enableInnerTrack;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getPrivacyCategory() {
        return privacyCategory;
    }

    public void setPrivacyCategory(int privacyCategory) {
        this.privacyCategory = privacyCategory;
    }

    public int getNetMode() {
        return netMode;
    }

    /**
     * Any int is accepted; only the value 1 counts as live, so 0 and 2 both mean the test network.
     */
    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }
}
