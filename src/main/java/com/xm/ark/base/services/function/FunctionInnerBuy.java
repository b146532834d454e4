package com.xm.ark.base.services.function;

/**
 * In-app purchases.
 */
public interface FunctionInnerBuy {
}
