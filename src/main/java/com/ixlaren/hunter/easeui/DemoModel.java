package com.ixlaren.hunter.easeui;

/**
 * The chat settings model of the EaseUI set-up. MyApplication only declares a field of this
 * type; no setting is read or written through it.
 */
public class DemoModel {
}
