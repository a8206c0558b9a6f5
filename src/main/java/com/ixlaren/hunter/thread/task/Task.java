package com.ixlaren.hunter.thread.task;

/**
 * One unit of work for the ControlThread. execute() runs on the worker thread, never on the main
 * thread, so it may block (the managers do their HTTP call inside it).
 */
public abstract class Task {

	public abstract boolean execute();
}
