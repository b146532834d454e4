package com.xm.ark.adcore.ad.loader.cache;

public class DefaultPoolFactory implements PoolFactory {

    private final String name;

    public DefaultPoolFactory() {
        this("");
    }

    public DefaultPoolFactory(String name) {
        this.name = name;
    }
}
