/*
 * A PoolFactory with no state; its optional name argument is dropped.
 */
package com.xm.ark.adcore.ad.loader.cache;

public class DefaultPoolFactory implements PoolFactory {

    public DefaultPoolFactory() {
    }

    public DefaultPoolFactory(String name) {
    }
}
