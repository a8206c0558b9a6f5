package com.ixlaren.hunter.model;

/**
 * Reply of as.user.isTrueVersion; only the envelope is read.
 */
public class IsTrueVersionResult extends BaseErrorResult {
}
