package com.ixlaren.hunter.model;

/**
 * Reply of as.user.sendcode; only the envelope is read.
 */
public class VCode extends BaseErrorResult {
}
