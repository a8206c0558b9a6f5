package com.ixlaren.hunter.model.task;

/**
 * One row of HistoryHunterTaskResult. Nothing reads its members.
 */
public class HunterTasksList {
}
