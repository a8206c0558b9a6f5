package com.ixlaren.hunter.model.task;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of as.task.bountytask.hunterDetail; only the envelope is read.
 */
public class TaskApplyHunterDetail extends BaseErrorResult {
}
