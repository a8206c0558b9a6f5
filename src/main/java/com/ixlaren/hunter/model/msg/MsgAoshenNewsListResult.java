package com.ixlaren.hunter.model.msg;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.server.push.aoshenNewsList; only the envelope is read.
 */
public class MsgAoshenNewsListResult extends BaseErrorResult {
}
