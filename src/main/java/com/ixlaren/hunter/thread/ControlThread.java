package com.ixlaren.hunter.thread;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's worker thread: commands are queued and their tasks run one after another, in the
 * order sent, off the main thread. Answers go back to the screens through their Handlers.
 */
public class ControlThread extends Thread {

	private static ControlThread controlThread;

	private final LinkedBlockingQueue<Command> commands = new LinkedBlockingQueue<Command>();

	private ControlThread() {
		super("ControlThread");
		setDaemon(true);
	}

	public static synchronized ControlThread getControlThread() {
		if (controlThread == null) {
			controlThread = new ControlThread();
			controlThread.start();
		}
		return controlThread;
	}

	/**
	 * Queues the command; false only when it has no task.
	 */
	public boolean sendCmd(Command cmd) {
		if (cmd == null || cmd.getTask() == null) {
			return false;
		}
		return commands.offer(cmd);
	}

	@Override
	public void run() {
		while (true) {
			Command cmd;
			try {
				cmd = commands.take();
			} catch (InterruptedException e) {
				continue;
			}
			try {
				cmd.getTask().execute();
			} catch (Throwable t) {
				// A failing task must not stop the thread that runs all the others.
				Log.e("ControlThread", "task failed", t);
			}
		}
	}
}
