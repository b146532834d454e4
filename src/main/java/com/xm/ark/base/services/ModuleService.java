package com.xm.ark.base.services;

import android.app.Application;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service interface through java.util.ServiceLoader
 * (META-INF/services), once per interface.
 */
public class ModuleService {

    /**
     * A concurrent map, so lookups from several threads don't corrupt it. Two threads may still
     * both load a type, and the later put wins.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static ClassLoader classLoader = ModuleService.class.getClassLoader();

    /** Services are looked up in the application's class loader from now on. */
    public static void init(Application application) {
        // Also clears the cache, so services found through the old loader are looked up again.
        classLoader = application.getClassLoader();
        SERVICES.clear();
    }

    /** The first implementation found, or null when there is none. */
    public static <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            Iterator<T> iterator = ServiceLoader.load(type, classLoader).iterator();
            // A miss is not cached, so each call for a type with no implementation loads again.
            if (!iterator.hasNext()) {
                return null;
            }
            // Only the first implementation found is kept, and any others are ignored.
            service = iterator.next();
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }
}
