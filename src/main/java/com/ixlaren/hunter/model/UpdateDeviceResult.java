package com.ixlaren.hunter.model;

/**
 * Reply of as.user.updateDevice; only the envelope is read.
 */
public class UpdateDeviceResult extends BaseErrorResult {
}
