package com.ixlaren.hunter.util;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of an image-loading pool ("&lt;name&gt;-1", "&lt;name&gt;-2", ...) and runs
 * them below normal priority.
 */
public class DefaultThreadFactory implements ThreadFactory {

	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final String namePrefix;

	private DefaultThreadFactory(String name) {
		namePrefix = name + "-";
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
		t.setPriority(Thread.NORM_PRIORITY - 2);
		return t;
	}

	/**
	 * A pool of corePoolSize to maxPoolSize threads whose queue hands out the newest task first
	 * (LIFO) or the oldest (FIFO).
	 */
	public static ThreadPoolExecutor createExecutor(int corePoolSize, int maxPoolSize,
			QueueProcessingType tasksProcessingType, String name) {
		boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
		BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>()
				: new LinkedBlockingQueue<Runnable>();
		return new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
				new DefaultThreadFactory(name));
	}
}
