package com.xm.ark.base.services;

import com.xm.ark.base.services.function.FunctionInnerBuy;

/**
 * Adds nothing to FunctionInnerBuy.
 */
public interface IInnerBuyService extends FunctionInnerBuy {

    /** Used while no purchase service is there. */
    class EmptyService implements IInnerBuyService {
    }
}
