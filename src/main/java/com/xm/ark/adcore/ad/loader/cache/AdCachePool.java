package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.LoaderSwitchReporter;
import com.xm.ark.adcore.ad.loader.LoaderUtils;
import com.xm.ark.adcore.ad.loader.config.CacheConfig;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xmiles.step_xmiles.StringCipher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.StatisticsReporter;

/**
 * 广告缓存池 - 按key管理缓存的广告加载器
 *
 * <p>使用ConcurrentHashMap确保线程安全。</p>
 */
public abstract class AdCachePool {
    
    /** 缓存池映射 - 使用ConcurrentHashMap确保线程安全 */
    protected final Map<String, NavigableSet<CacheEntry>> poolMap = new ConcurrentHashMap<>();
    
    /** 日志标签 - 带参构造时会追加后缀 */
    protected String logTag = StringCipher.decrypt("");

    protected AdCachePool() {
    }

    protected AdCachePool(String tagSuffix) {
        logTag = logTag + StringCipher.decrypt("") + tagSuffix;
    }

    /**
     * 获取统计日志记录器
     * 
     * @return 统计日志记录器实例
     */
    public static StatsLogger getStatsLogger() {
        return SingletonHolder.statsLogger;
    }

    /**
     * 获取缓存池工厂
     *
     * @return 缓存池工厂实例
     */
    public static PoolFactory getPoolFactory() {
        return SingletonHolder.poolFactory;
    }
    
    /**
     * 获取请求跟踪器
     * 
     * @return 请求跟踪器实例
     */
    public static RequestTracker getRequestTracker() {
        return SingletonHolder.requestTracker;
    }


    private static class SingletonHolder {
        private static final StatsLogger statsLogger = new SimpleStatsLogger();
        private static final PoolFactory poolFactory = new DefaultPoolFactory();
        private static final RequestTracker requestTracker = new DefaultRequestTracker();
    }

    /**
     * 创建统计日志记录器公共方法
     *
     * <p>使用方式：AdCachePool.createLogger("MyCustomLogger")</p>
     *
     * @param loggerName 日志记录器名称，用于区分不同的日志记录器
     * @return 统计日志记录器实例
     */
    public static StatsLogger createLogger(String loggerName) {
        return new SimpleStatsLogger(StringCipher.decrypt("") + loggerName);
    }

    /**
     * 创建指定名称的缓存池工厂
     *
     * @param name 名称
     * @return 缓存池工厂实例
     */
    public static PoolFactory createPoolFactory(String name) {
        return new DefaultPoolFactory(name);
    }

    
    /**
     * 添加所有项到缓存池
     */
    protected void addAllToCache(String positionId, Set<CacheEntry> cacheEntrys) {
        mergeCache(positionId,cacheEntrys, null);
    }

    /**
     * 替换或新增缓存池里的数据
     */
    protected void mergeCache(String positionId, Set<CacheEntry> cacheEntrys, Set<CacheEntry> waitMarkExpireLoadSet) {
        String mergeInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("");
        if (cacheEntrys == null || cacheEntrys.isEmpty()) {
            String emptyInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("");
            return;
        }
        String entriesInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+cacheEntrys.toString();
        NavigableSet<CacheEntry> navigableSet = poolMap.computeIfAbsent(positionId, key -> new ConcurrentSkipListSet<>());
        if (waitMarkExpireLoadSet == null || waitMarkExpireLoadSet.size() == 0) {
            navigableSet.addAll(cacheEntrys);
        } else {
            for (CacheEntry cacheEntry : cacheEntrys) {
                if (!waitMarkExpireLoadSet.contains(cacheEntry)){
                    navigableSet.add(cacheEntry);
                } else{
                    String markedInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+cacheEntry.loader.getPositionId()+StringCipher.decrypt("");
                }
            }
        }
        String poolInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+navigableSet.toString();
        cacheEntrys.clear();
        String clearedInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+cacheEntrys.toString();
    }

    /**
     * 获取所有缓存集合
     */
    protected Collection<? extends SortedSet<CacheEntry>> getAllCacheSets() {
        return poolMap.values();
    }

    /**
     * 缓存广告加载器
     */
    protected void putIntoCache(String positionId, AdLoader loader) {
        if (loader == null) {
            return;
        }

        if(!loader.isSupportCache()){
            if (AdSdkManager.isDebug()) {
                String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+(loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : "")+StringCipher.decrypt("");
            }
            return;
        }
        if(loader.isHasTransferShow()){
            if (AdSdkManager.isDebug()) {
                String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+(loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : "")+StringCipher.decrypt("");
            }
            return;
        }
       AdWorker worker = loader.getTargetWorker();
        if(worker != null){
             if(worker.isVadPosId() || worker.isVadRequest() ) {
                 loader.setVADPosIdRequest();
             }else if(worker.isHighEcpm()) {
                 loader.setHighEcpmPoolCache();
             }

        }
        AdLoader cache = loader.toCache();
        NavigableSet<CacheEntry> cacheSet = poolMap.computeIfAbsent(positionId, key -> new ConcurrentSkipListSet<>());
        CacheEntry cacheEntry = CacheEntry.wrap(cache);
        cacheSet.add(cacheEntry);

        boolean isHighEcpmPool = false;
        if(worker != null && worker.isSucceedSupported() && loader.getSucceedLoader() != null){
            isHighEcpmPool = true;
        }
        assignImpressionOrder(cacheSet, isHighEcpmPool ? 1 : 0);
        if (AdSdkManager.isDebug()) {
            String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+cache.getPositionId()+StringCipher.decrypt("")+(cache.getTargetWorker() != null ? cache.getTargetWorker().getPoolKey() : "")+StringCipher.decrypt("");
        }
        
        poolMap.put(positionId, cacheSet);
        if(AdSdkManager.isDebug()){
            String poolInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+cacheSet.toString();
        }
    }
    
    /**
     * 按场景广告ID或广告位ID过滤获取广告加载器
     */
    protected AdLoader pollLoaderWithFilter(String positionId, boolean shouldRemoveLoaded, @Nullable String filterSceneAdId, @Nullable String filterPosId) {
        return pollLoaderInternal(positionId, shouldRemoveLoaded, filterSceneAdId, filterPosId, null, false);
    }

    /**
     * 失败的Loader要排除掉
     */
    protected AdLoader pollLoader(String positionId, boolean shouldRemoveLoaded, @Nullable AdLoader failLoader,boolean filterInvalidLoader) {
        return pollLoaderInternal(positionId, shouldRemoveLoaded, null, null, failLoader,filterInvalidLoader);
    }

    /**
     * 从缓存中获取广告加载器
     */
    protected AdLoader pollLoaderInternal(String positionId, boolean shouldRemoveLoaded, @Nullable String filterSceneAdId, @Nullable String filterPosId, @Nullable AdLoader failLoader, boolean filterInvalidLoader) {

        if (CacheConfig.getInstance().isCachePoolMode()) {
            return pollFromConfigPool(positionId, shouldRemoveLoaded, filterSceneAdId, filterPosId, failLoader, filterInvalidLoader);
        }

        if (!poolMap.containsKey(positionId)) {
            return null;
        }

        NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
        if (navigableSet == null || navigableSet.isEmpty()) {
            return null;
        }
        evictExpired(navigableSet);
        if (navigableSet.isEmpty()) {
            return null;
        }
        
        Iterator<CacheEntry> iterator = navigableSet.iterator();
        boolean containsFailLoader = false;
        while (iterator.hasNext()) {
            CacheEntry entry = iterator.next();
            
            AdLoader loader = entry.loader;
            if (entry.isExpired()) {
                if (AdSdkManager.isDebug()) {
                    if(shouldRemoveLoaded){
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }else{
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }
                }
                reportCacheEvent(loader, 1);
                iterator.remove();
                reportLoaderSwitch(loader, null);
                continue;
            }
            
            if (loader.isHasTransferShow()) {
                if (AdSdkManager.isDebug()) {
                    if(shouldRemoveLoaded){
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }else{
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }
                }
                reportCacheEvent(loader, 2);
                iterator.remove();
                continue;
            }
            String filterInfo = StringCipher.decrypt("")+filterSceneAdId+StringCipher.decrypt("")+filterPosId;
            AdLoader selectedLoader = selectBestLoader(positionId, entry, navigableSet, filterSceneAdId, filterPosId, true, failLoader, filterInvalidLoader).loader;
            if(filterInvalidLoader && LoaderUtils.isInvalidLoader(selectedLoader)){
                String invalidInfo = StringCipher.decrypt("")+positionId + StringCipher.decrypt("") +selectedLoader.getPositionId() + StringCipher.decrypt("") + selectedLoader.getPositionType() + StringCipher.decrypt("") + selectedLoader.getSessionId() + StringCipher.decrypt("");
                if(failLoader != null && selectedLoader == failLoader){
                    containsFailLoader = true;
                }else{
                    StatisticsReporter.reportLoaderEvent(selectedLoader.getStatisticsAdBean(),1);
                }
                continue;
            }
            if(containsFailLoader && selectedLoader != failLoader){
                StatisticsReporter.reportLoaderEvent(failLoader.getStatisticsAdBean(),1);
            }

            if(AdSdkManager.isDebug()){
                if(shouldRemoveLoaded) {
                    String debugInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + selectedLoader.getPositionId() + StringCipher.decrypt("")+(selectedLoader.getTargetWorker() != null?  selectedLoader.getTargetWorker().getPoolKey():"")+StringCipher.decrypt("");
                } else {
                    String debugInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + selectedLoader.getPositionId() + StringCipher.decrypt("") + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getPoolKey():"")+StringCipher.decrypt("");
                }
            }

            if (AdSdkManager.isDebug()) {
                String poolInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+navigableSet.toString();
            }

            if(!shouldRemoveLoaded){
                selectedLoader.addCacheQuoteCount();
            }
            selectedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
            return selectedLoader;
        }

        return null;
    }


    /**
     * 根据ecpm值 从关联的缓存池中获取最优数据
     * @param currentEntry 当前缓存项
     * @return ecpm最高的缓存项，没有则返回null
     */
    private CacheEntry findHighestEcpmCandidate(CacheEntry currentEntry) {

        AdWorker worker = currentEntry.loader.getTargetWorker();
        String sceneAdIdKey = "";
        if(worker != null){
            sceneAdIdKey = StringCipher.decrypt("")+currentEntry.loader.getTargetWorker().getSceneKey();
        }
        String adPosKey = "";
        if(currentEntry.loader.getTargetWorker() != null){
            adPosKey = StringCipher.decrypt("")+currentEntry.loader.getTargetWorker().getAdPosKey();
        }
        String tempPoolKey = "";
        if(currentEntry.loader.getTargetWorker() != null){
            tempPoolKey = currentEntry.loader.getTargetWorker().getPoolKey();
        }
        CacheEntry bestEntry = null;
        for (String poolKey : poolMap.keySet()) {
            if(poolKey.equals(sceneAdIdKey) || poolKey.equals(adPosKey) || poolKey.equals(tempPoolKey)){
                NavigableSet<CacheEntry> entries = poolMap.get(poolKey);
                if(entries != null && entries.size() != 0){
                    if(bestEntry == null){
                        bestEntry = entries.first();
                    }else{
                        if(bestEntry.loader.getEcpm() < entries.first().loader.getEcpm()){
                            bestEntry = entries.first();
                        }
                    }
                }
            }
        }
        return  bestEntry;
    }


    /**
     * 新版缓存池选取单条数据最优数据
     * @return 选中的缓存项
     */
    private CacheEntry selectBestLoader(String positionId, CacheEntry entry,NavigableSet<CacheEntry> navigableSet, @Nullable String filterSceneAdId, @Nullable String filterPosId, boolean shouldRemoveLoaded, @Nullable AdLoader failLoader,boolean filterInvalidLoader) {
        // 有场景广告ID或广告位ID过滤条件时才重新挑选
        if (!TextUtils.isEmpty(filterSceneAdId) || !TextUtils.isEmpty(filterPosId)) {
            List<CacheEntry> matchingLoaders = new ArrayList<>();
            double entryEcpm = entry.loader.getEcpmByProperty();
            for (CacheEntry candidate : navigableSet) {
                AdLoader loader =  candidate.loader;
                 if(candidate.isExpired() || (loader  != null && loader.isHasTransferShow())){
                    continue;
                }
               if(candidate == entry){
                    continue;
                }
                //  配置开启的缓存池模式   只能有优先级的数据才可以 混排
                if(!shouldRemoveLoaded && CacheConfig.getInstance().isCachePoolMode() && loader != null && loader.getPriorityS() == 0){
                    String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("") + loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    continue;
                }
                if(filterInvalidLoader && LoaderUtils.isInvalidLoader(loader)){
                    continue;
                }
                if(  entryEcpm !=  (loader!= null ? loader.getEcpmByProperty():0.00)){
                    break;
                }

                if(matchingLoaders.size() == 0){
                    matchingLoaders.add(entry);
                }
                matchingLoaders.add(candidate);
            }
            if (!matchingLoaders.isEmpty()) {
                Collections.sort(matchingLoaders, (e1, e2) -> {
                    boolean sceneMatch1 = e1.loader.getSceneAdId().equals(filterSceneAdId);
                    boolean sceneMatch2 = e2.loader.getSceneAdId().equals(filterSceneAdId);
                    boolean posMatch1 = e1.loader.getAdPosId() != null && e1.loader.getAdPosId().equals(filterPosId);
                    boolean posMatch2 = e2.loader.getAdPosId() != null && e2.loader.getAdPosId().equals(filterPosId);
                    // 综合判断sceneMatch和posMatch
                    if (sceneMatch1 && sceneMatch2) {
                        // 场景广告ID都匹配，按排序时间比较
                        return Long.compare(e1.getSortTime(), e2.getSortTime());
                    } else if (sceneMatch1) {
                        return -1;
                    } else if (sceneMatch2) {
                        return 1;
                    }

                    if (posMatch1 && posMatch2) {
                        // 广告位ID都匹配，按排序时间比较
                        return Long.compare(e1.getSortTime(), e2.getSortTime());
                    } else if (posMatch1) {
                        return -1;
                    } else if (posMatch2) {
                        return 1;
                    }

                    // 都不匹配，按排序时间比较
                    return Long.compare(e1.getSortTime(), e2.getSortTime());
                });

                logSortedCandidates(matchingLoaders, positionId, filterSceneAdId, filterPosId);

                entry = matchingLoaders.get(0);
                String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+entry.loader.getSceneAdId()+StringCipher.decrypt("")+entry.loader.getPositionId();
            }else{
                String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+entry.loader.getPositionId();
            }

        }
        return entry;
    }
    /**
     * 拼接排序后候选项的调试信息
     */
    private  void logSortedCandidates(List<CacheEntry> candidates,String positionId, @Nullable String filterSceneAdId, @Nullable String filterPosId) {
        StringBuilder  logData = new StringBuilder();
        logData.append(StringCipher.decrypt("")).append(positionId).append(StringCipher.decrypt("")).append(StringCipher.decrypt("")).append(filterSceneAdId).append(StringCipher.decrypt("")).append(filterPosId).append( StringCipher.decrypt(""));
        logData.append(StringCipher.decrypt(""));
        SimpleDateFormat sdf = new SimpleDateFormat(StringCipher.decrypt(""),Locale.CHINA);

        for (CacheEntry entry : candidates) {
          logData.append(StringCipher.decrypt("")).append(StringCipher.decrypt("")).append(entry.loader.getSceneAdId()).append(StringCipher.decrypt("")).append(entry.loader.getAdPosId()).append(StringCipher.decrypt("")).append(entry.loader.getPositionId()).append(StringCipher.decrypt("")).append(entry.loader.getSource().getSourceType()).append(StringCipher.decrypt("")).append(entry.loader.getEcpm()).append(StringCipher.decrypt("")).append(entry.getSortTime()).append(StringCipher.decrypt("")).append(StringCipher.decrypt(""));
        }
        logData.append(StringCipher.decrypt("")).toString();
    }
    /**
     *
     * 从配置池模式获取缓存加载器
     * @param positionId 广告位ID
     * @param shouldRemoveLoaded 是否移除已加载的加载器
     * @param filterSceneAdId 过滤的场景广告ID
     * @param filterPosId 过滤的广告位ID
     * @param failLoader 加载失败的加载器
     * @param filterInvalidLoader 是否过滤无效加载器
     * @return 可用的广告加载器，如果没有则返回null
     */
    private AdLoader pollFromConfigPool(String positionId, boolean shouldRemoveLoaded, @Nullable String filterSceneAdId, @Nullable String filterPosId, @Nullable AdLoader failLoader, boolean filterInvalidLoader) {

        if (!poolMap.containsKey(positionId)) {
            return null;
        }

        NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
        if (navigableSet == null || navigableSet.isEmpty()) {
            return null;
        }
        evictExpired(navigableSet);
        if (navigableSet.isEmpty()) {
            return null;
        }
        
        Iterator<CacheEntry> iterator = navigableSet.iterator();
        boolean containsFailLoader = false;
        while (iterator.hasNext()) {
            CacheEntry entry = iterator.next();
            
            AdLoader loader = entry.loader;
            if (entry.isExpired()) {
                if (AdSdkManager.isDebug()) {
                    if(shouldRemoveLoaded){
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    } else {
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }
                }
                iterator.remove();
                reportLoaderSwitch(loader, null);
                continue;
            }
            if (loader.isHasTransferShow()) {
                if (AdSdkManager.isDebug()) {
                    if(shouldRemoveLoaded){
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }else{
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }
                }
                iterator.remove();
                continue;
            }

            // 只能有优先级的数据才可以 混排
            if(loader.getPriorityS() == 0){
                String priorityInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("") + loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+ StringCipher.decrypt("");
                continue;
            }
            AdLoader selectedLoader = selectBestLoader(positionId, entry,navigableSet, filterSceneAdId, filterPosId, false, failLoader, filterInvalidLoader).loader;
            if (filterInvalidLoader && LoaderUtils.isInvalidLoader(selectedLoader)) {
                String invalidInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + selectedLoader.getPositionId() + StringCipher.decrypt("") + selectedLoader.getPositionType() + StringCipher.decrypt("") + selectedLoader.getSessionId() + StringCipher.decrypt("");
                if(failLoader != null && selectedLoader == failLoader){
                    containsFailLoader = true;
                }else{
                    StatisticsReporter.reportLoaderEvent(selectedLoader.getStatisticsAdBean(),1);
                }
                continue;
            }

            if(containsFailLoader && selectedLoader != failLoader){
                StatisticsReporter.reportLoaderEvent(failLoader.getStatisticsAdBean(),1);
            }
            if(AdSdkManager.isDebug()){
                if(shouldRemoveLoaded) {
                    String debugInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + selectedLoader.getPositionId() + StringCipher.decrypt("")+(selectedLoader.getTargetWorker() != null?  selectedLoader.getTargetWorker().getPoolKey():"")+StringCipher.decrypt("");
                } else {
                    String debugInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + selectedLoader.getPositionId() + StringCipher.decrypt("") + (selectedLoader.getTargetWorker() != null ? selectedLoader.getTargetWorker().getPoolKey():"")+StringCipher.decrypt("");
                }
            }

            if (AdSdkManager.isDebug()) {
                String poolInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+navigableSet.toString();
            }

            if(!shouldRemoveLoaded){
                selectedLoader.addCacheQuoteCount();
            }
            selectedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
            return selectedLoader;
        }

        return null;
    }

    /**
     * 获取任意可用的广告加载器
     */

    protected AdLoader pollAnyLoader(String positionId) {
        return pollLoaderSimple(positionId, false);
    }
    
    /**
     * 简单获取广告加载器 - 不带过滤条件
     */
    protected AdLoader pollLoaderSimple(String positionId, boolean shouldRemoveLoaded) {
        return pollLoaderInternal(positionId, shouldRemoveLoaded, null, null, null, false);
    }
    
    /**
     * 检查缓存池是否有广告
     */
    protected boolean hasCache(String positionId) {
        if(positionId == null){
            return  false;
        }
        if(CacheConfig.getInstance().isCachePoolMode()){

            return  hasPriorityCache(positionId);

        }
        if (poolMap.containsKey(positionId)) {
            NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
            evictExpired(navigableSet);
            return navigableSet != null && !navigableSet.isEmpty();
        }
        return false;
    }

    private  boolean hasPriorityCache(String positionId) {
        if (positionId == null) {
            return false;
        } else if (poolMap.containsKey(positionId)) {
            NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
            evictExpired(navigableSet);

            List<CacheEntry> filterList = new ArrayList<>();
            if (navigableSet != null) {

                for (CacheEntry cacheEntry : navigableSet) {
                    AdLoader loader = cacheEntry.loader;
                    if (loader != null && loader.getPriorityS() > 0) {
                        filterList.add(cacheEntry);
                    }
                }
            }
            return !filterList.isEmpty();
        } else {
            return false;
        }

    }
    /**
     * 移除过期或已转移展示的广告
     */
    protected void evictExpired(NavigableSet<CacheEntry> navigableSet) {
        if (navigableSet == null) {
            return;
        }
        for (CacheEntry entry : navigableSet) {
            AdLoader loader = entry.loader;
            if (entry.isExpired()) {
                boolean isRemove = navigableSet.remove(entry);
                StringCipher.decrypt("");
                String expireInfo = StringCipher.decrypt("")+loader.getSceneAdId() + StringCipher.decrypt("") + loader.getPositionId() +
                        StringCipher.decrypt("") + loader.getEcpmByProperty() + StringCipher.decrypt("") + isRemove;
                if (isRemove) {
                    CacheEntry highestEcpmEntry = findHighestEcpmCandidate(entry);
                    AdLoader changeLoader = highestEcpmEntry != null ? highestEcpmEntry.loader :null;
                    reportLoaderSwitch(entry.loader, changeLoader);
                    reportCacheEvent(loader, 1);
                }
                continue;
            }
            if (loader.isHasTransferShow()) {
                boolean isRemove = navigableSet.remove(entry);
                if(isRemove){
                    reportCacheEvent(loader, 2);
                }
            }
        }
    }

    /**
     * 从缓存池中最多取出两个广告加载器
     *
     * @return AdLoader[]
     */
    protected AdLoader[] pollTwoLoaders(String positionId, boolean shouldRemoveLoaded, @Nullable String filterSceneAdId, @Nullable String filterPosId, @Nullable AdLoader failLoader, boolean filterInvalidLoader) {
        AdLoader[] adLoaders = new AdLoader[]{null, null};
        if (!poolMap.containsKey(positionId)) {
            return adLoaders;
        }

        NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
        if (navigableSet == null || navigableSet.isEmpty()) {
            return adLoaders;
        }
        evictExpired(navigableSet);
        if (navigableSet.isEmpty()) {
            return adLoaders;
        }
        Iterator<CacheEntry> iterator = navigableSet.iterator();
        AdLoader loader;
        int loaderCount = 0;
        CacheEntry lastCachedEntry = null;
        StringCipher.decrypt("");
        while (iterator.hasNext() && loaderCount < 2) {
            String roundInfo = StringCipher.decrypt("") + loaderCount;
            CacheEntry entry = iterator.next();
            loader = entry.loader;
            if (entry.isExpired()) {
                if (AdSdkManager.isDebug()) {
                    if(shouldRemoveLoaded){
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }else{
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }
                }
                iterator.remove();
                reportLoaderSwitch(loader, null);
                continue;
            }
            if (loader.isHasTransferShow()) {
                if (AdSdkManager.isDebug()) {
                    if(shouldRemoveLoaded){
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }else{
                        String debugInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+loader.getPositionId()+StringCipher.decrypt("")+((loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() : ""))+StringCipher.decrypt("");
                    }
                }
                iterator.remove();
                continue;
            }
            if(filterInvalidLoader && LoaderUtils.isInvalidLoader(loader)){
                String invalidInfo = StringCipher.decrypt("")+positionId + StringCipher.decrypt("") +loader.getPositionId() + StringCipher.decrypt("") + loader.getPositionType() + StringCipher.decrypt("") + loader.getSessionId() + StringCipher.decrypt("");
                if (failLoader != null && loader == failLoader) {
                    StringCipher.decrypt("");
                    String failLoaderInfo = StringCipher.decrypt("")+  loader.getSceneAdId()+StringCipher.decrypt("")+loader.getPositionId() + StringCipher.decrypt("");

                }else{
                    StatisticsReporter.reportLoaderEvent(loader.getStatisticsAdBean(),1);
                }
                continue;
            }
            if (AdSdkManager.isDebug()) {
                if(shouldRemoveLoaded) {
                    String debugInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + loader.getPositionId() + StringCipher.decrypt("") + (loader.getTargetWorker() != null? loader.getTargetWorker().getPoolKey() :"")+StringCipher.decrypt("");
                } else {
                    String debugInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + loader.getPositionId() + StringCipher.decrypt("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getPoolKey() :"")+StringCipher.decrypt("");
                }
            }

            if (AdSdkManager.isDebug()) {
                String poolInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+navigableSet.toString();
            }
            loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1);
            adLoaders[loaderCount] = loader;
            loaderCount++;
            lastCachedEntry = entry;
        }
        AdLoader selected = null;
        if (loaderCount > 0 && (!TextUtils.isEmpty(filterSceneAdId) || !TextUtils.isEmpty(filterPosId))) {
            selected = selectBestLoader(positionId, lastCachedEntry, navigableSet, filterSceneAdId, filterPosId, true, failLoader, filterInvalidLoader).loader;
            if (loaderCount == 2) {
                // 与当前取出的 adLoaders[0],adLoaders[1] 进行比较
                AdLoader compareLoader1 = adLoaders[0];
                AdLoader compareLoader2 = adLoaders[1];
                if (selected != compareLoader1 && selected != compareLoader2) {
                    // 如果ecpm相等,选中项放在首位,否则替换第二条
                    if (compareLoader1.getEcpmByProperty() == compareLoader2.getEcpmByProperty()) {
                        adLoaders[0] = selected;
                        adLoaders[1] = compareLoader1;
                    } else {
                        adLoaders[1] = selected;
                    }
                } else if (compareLoader1.getEcpmByProperty() == compareLoader2.getEcpmByProperty() && compareLoader2 == selected) {
                    // 如果ecpm相等 交换顺序
                    AdLoader tmpLoader = adLoaders[0];
                    adLoaders[0] = adLoaders[1];
                    adLoaders[1] = tmpLoader;
                }
            } else {
                adLoaders[0] = selected;
            }
        }
        if (!shouldRemoveLoaded) {
            for (AdLoader cachedLoader : adLoaders) {
                if (cachedLoader != null) {
                    cachedLoader.addCacheQuoteCount();
                }
            }
        }

        return adLoaders;
    }

    /**
     * 从缓存池中移除指定广告
     */
    protected void removeFromCache(String positionId, AdLoader loader) {
        String removeInfo = StringCipher.decrypt("") + positionId;
        if (positionId == null) {
            return;
        }
        if (poolMap.containsKey(positionId)) {
            NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
            if (!navigableSet.isEmpty()) {
                CacheEntry cacheEntry = CacheEntry.wrap(loader);
                boolean isRemove = navigableSet.remove(cacheEntry);
                String resultInfo = StringCipher.decrypt("")+isRemove;
                if (isRemove) {
                    String debugInfo = StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + loader.getPositionId()+StringCipher.decrypt("")+(loader.getTargetWorker() != null?  loader.getTargetWorker().getPoolKey():"")+StringCipher.decrypt("");
                } else {
                   replacePoolEntry(positionId, navigableSet, cacheEntry);
                }
                if (AdSdkManager.isDebug()) {
                    String poolInfo = StringCipher.decrypt("")+positionId+StringCipher.decrypt("")+navigableSet.toString();
                }
            }
        }
    }

    /**
     * 根据sessionId在缓存池中查找可用的Loader（不从缓存池移出）
     */
    protected AdLoader findBySession(String positionId, String sessionId, int requestMode) {
        if (sessionId == null) return null;
        if (!poolMap.containsKey(positionId)) return null;
        NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
        if (navigableSet == null) return null;
        for (CacheEntry entry : navigableSet) {
            if (entry.isExpired()) continue;
            AdLoader loader = entry.loader;
            if (loader != null && !loader.isHasTransferShow()
                    && sessionId.equals(loader.getSessionId())
                    && matchesBiddingMode(loader, requestMode)) {
                return loader;
            }
        }
        return null;
    }

    private boolean matchesBiddingMode(AdLoader loader, int requestMode) {
        if (requestMode == 1) {
            // bidding/multilevel 场景：只返回竞价或多层级广告
            return loader.isBiddingMode() || loader.isMultilevelMode();
        } else {
            // priority 场景：排除竞价和多层级广告
            return !loader.isBiddingMode() && !loader.isMultilevelMode();
        }
    }

    /**
     * 从集合中移除与给定缓存项同一加载器的项，并用剩余项重建该key的缓存集合
     */
    private void replacePoolEntry(String positionId, NavigableSet<CacheEntry> navigableSet, CacheEntry cacheEntry) {

        if (cacheEntry == null) {
            return;
        }
        String finalPositionId = StringCipher.decrypt("") + cacheEntry.loader.getPositionId();
        // 1. 转换为可编辑集合
        List<CacheEntry> entries = new ArrayList<>(navigableSet);
        // 2. 遍历找出目标对象并移除
        CacheEntry entryToRemove = null;
        for (CacheEntry tempEntry : entries) {
            if (tempEntry.loader  == cacheEntry.loader) {
                entryToRemove = tempEntry;
                break;
            }
        }
        if (entryToRemove != null) {
            entries.remove(entryToRemove);
        }
        // 3. 重建集合并保持排序
        NavigableSet<CacheEntry> newPool = new ConcurrentSkipListSet<>(entries);
        // 4. 替换原集合
        poolMap.put(positionId,newPool);

    }


    /**
     * 获取缓存池对应的缓存数组
     */
    protected Set<CacheEntry> getCacheSet(String positionId) {
        if (positionId == null) {
            return null;
        }
        if (!poolMap.containsKey(positionId)) {
            return null;
        }
        return poolMap.get(positionId);
    }


    /**
     * 报告缓存相关事件
     */
    private void reportCacheEvent(AdLoader loader ,int eventType) {
        if (loader == null) {
            return;
        }
        StatisticsAdBean statisticsAdBean = loader.getStatisticsAdBean();
        String poolKey =  loader.getTargetWorker() != null ?   loader.getTargetWorker().getCachePoolKey() : null;

        if (!TextUtils.isEmpty(poolKey)) {
            statisticsAdBean.setCachePoolStrWhenAdShow(buildPoolDescription(poolKey));
        }

        StatisticsReporter.reportCacheShow(statisticsAdBean,poolKey,eventType,loader.getPositionId());
    }

    private void reportLoaderSwitch(AdLoader loader, AdLoader changeLoader) {

        if (!CacheConfig.getInstance().isCachePoolMode()) {
            StringCipher.decrypt("");
            String loaderInfo = StringCipher.decrypt("") + loader.getSource().getSourceType() +  StringCipher.decrypt("") + loader.getSceneAdId()+" "+loader.getPositionId()+" " + loader.getEcpmByProperty()+StringCipher.decrypt("");
            StringCipher.decrypt("");
            String sceneInfo = StringCipher.decrypt("")+loader.getSceneAdId()+" "+loader.getPositionId()+StringCipher.decrypt("");
            return;
        }
        StringCipher.decrypt("");
        StringCipher.decrypt("");

        if (loader != null && loader.getPriorityS() == 0) {
            StringCipher.decrypt("");
            String loaderInfo = StringCipher.decrypt("") + loader.getSource().getSourceType() +  StringCipher.decrypt("") + loader.getSceneAdId()+" "+loader.getPositionId()+" " + loader.getEcpmByProperty()+StringCipher.decrypt("");

            if (loader.getTargetWorker() != null){
                LoaderSwitchReporter.report(loader, changeLoader);
            } else {
                StringCipher.decrypt("");
                StringCipher.decrypt("");
            }
            StringCipher.decrypt("");
            String reportedInfo = StringCipher.decrypt("") + loader.getSource().getSourceType() +  StringCipher.decrypt("") + loader.getSceneAdId()+" "+ loader.getPositionId()+" " + loader.getEcpmByProperty()+StringCipher.decrypt("");
            return;
        }
        StringCipher.decrypt("");
        String loaderInfo = StringCipher.decrypt("") + loader.getSource().getSourceType() +  StringCipher.decrypt("") + loader.getSceneAdId()+" "+loader.getPositionId()+" " + loader.getEcpmByProperty()+StringCipher.decrypt("");
    }


    /**
     * 创建缓存调试信息
     */
    public String buildPoolDescription(String positionId) {
        StringBuilder tmpDesc = new StringBuilder(StringCipher.decrypt(""));
        NavigableSet<CacheEntry> navigableSet = poolMap.get(positionId);
        if (navigableSet != null) {

            tmpDesc.append(StringCipher.decrypt(""));
            tmpDesc.append(positionId);
            tmpDesc.append(StringCipher.decrypt(""));

            for (CacheEntry poolEntry : navigableSet) {
                tmpDesc.append(poolEntry.loader.getPositionId());
                tmpDesc.append(StringCipher.decrypt(""));
            }
        }
        return tmpDesc.toString();
    }
    

    /**
     * 从起始序号开始依次为缓存项设置展示序号
     * @param entryList 缓存集合
     * @param startNum 起始序号
     */
    private void assignImpressionOrder(NavigableSet<CacheEntry> entryList,int startNum) {
        if (entryList == null) {
            return  ;
        }
        for (CacheEntry entry : entryList)
        {
             entry.loader.setImpressionOrder(startNum);
            startNum ++ ;
        }
    }

}
