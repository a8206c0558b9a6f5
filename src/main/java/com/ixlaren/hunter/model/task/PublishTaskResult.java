package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.task.publish; only the envelope is read.
 */
public class PublishTaskResult extends BaseErrorResult {
}
