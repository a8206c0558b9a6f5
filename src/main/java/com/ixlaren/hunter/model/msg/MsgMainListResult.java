package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.server.push.mainList; only the envelope is read.
 */
public class MsgMainListResult extends BaseErrorResult {
}
