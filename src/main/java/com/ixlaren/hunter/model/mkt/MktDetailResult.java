package com.ixlaren.hunter.model.mkt;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.mkt.plan.detail; only the envelope is read.
 */
public class MktDetailResult extends BaseErrorResult {
}
