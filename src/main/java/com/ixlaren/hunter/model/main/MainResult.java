package com.ixlaren.hunter.model.main;

import com.ixlaren.hunter.model.BaseErrorResult;

/**
 * Reply of MainManager.doSomething (no caller); only the envelope is read.
 */
public class MainResult extends BaseErrorResult {
}
