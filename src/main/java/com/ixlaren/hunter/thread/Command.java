package com.ixlaren.hunter.thread;

import android.content.Context;

import com.ixlaren.hunter.thread.task.Task;

/**
 * A task handed to the ControlThread. The context may be null: only LoginManager sets one.
 */
public class Command {

	private Code code;
	private Context context;
	private Task task;

	public Command(Code code, Context context, Task task) {
		this.code = code;
		this.context = context;
		this.task = task;
	}

	Task getTask() {
		return task;
	}
}
