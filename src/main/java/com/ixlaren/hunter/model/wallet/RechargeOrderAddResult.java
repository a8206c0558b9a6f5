package com.ixlaren.hunter.model.wallet;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.wallet.order.pay; only the envelope is read.
 */
public class RechargeOrderAddResult extends BaseErrorResult {
}
