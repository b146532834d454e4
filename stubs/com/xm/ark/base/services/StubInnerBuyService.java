// Stand-in for the billing service: nothing is ever paid for.
package com.xm.ark.base.services;

public class StubInnerBuyService implements IInnerBuyService {
}
