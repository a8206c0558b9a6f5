/*
 * Singleton that runs book, movie and music searches by key on the control thread and reports each
 * result to the caller's handler. Each method builds a Task that makes a new connection object,
 * calls the matching find method, and sends one message. Success carries the result list in obj:
 * 5076 for books, 5072 for movies, 5074 for music. Failure sends 5077, 5073 or 5075 with obj
 * unset.
 */
package com.ixlaren.hunter.manager;

import android.os.Handler;
import android.os.Message;

import com.ixlaren.hunter.network.DoubanConnect;
import com.ixlaren.hunter.network.SingleEntity;
import com.ixlaren.hunter.thread.Code;
import com.ixlaren.hunter.thread.Command;
import com.ixlaren.hunter.thread.ControlThread;
import com.ixlaren.hunter.thread.task.Task;

import java.util.List;

public class DoubanManager extends BaseManager {

	/**
	 * Created eagerly; getInstance and getInstance_2 return this same object.
	 */
	private static DoubanManager mgr = new DoubanManager();

	public static DoubanManager getInstance() {
		return getInstance_2();
	}

	/**
	 * Private, so this single instance is the only one and its context comes from setContext.
	 */
	private DoubanManager() {

	}

	public static DoubanManager getInstance_2() {
		return mgr;
	}

	/**
	 * 查询图书接口
	 * 
	 * @param key
	 * @param handler
	 * @return
	 */
	public boolean searchBook(final String key, final Handler handler) {

		Task task = new Task() {
			@Override
			public boolean execute() {

				DoubanConnect c = new DoubanConnect();
				Message msg = new Message();
				List<SingleEntity> result = null;

				// Any exception is printed and leaves result null, so it is reported the same way
				// as no data.
				try {
					result = c.findBookXml(key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only null counts as failure. An empty list is sent as success, with the empty
				// list in obj.
				if (result == null) {
					msg.what = 5077;
				} else {
					msg.what = 5076;
					msg.obj = result;
				}

				// Sent from the worker thread; the handler delivers it on its own looper.
				handler.sendMessage(msg);
				return false;
			}
		};
		return ControlThread.getControlThread().sendCmd(new Command(new Code(1, 2), context, task));
	}

	/**
	 * 查询电影接口
	 * 
	 * @param key
	 * @param handler
	 * @return
	 */
	public boolean searchMovie(final String key, final Handler handler) {

		// Same flow as the book search, with codes 5072 and 5073.
		Task task = new Task() {
			@Override
			public boolean execute() {

				DoubanConnect c = new DoubanConnect();
				Message msg = new Message();
				List<SingleEntity> result = null;

				try {
					result = c.findMovieXml(key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (result == null) {
					msg.what = 5073;
				} else {
					msg.what = 5072;
					msg.obj = result;
				}

				handler.sendMessage(msg);
				return false;
			}
		};
		return ControlThread.getControlThread().sendCmd(new Command(new Code(1, 2), context, task));
	}

	/**
	 * 查询音乐接口
	 * 
	 * @param key
	 * @param handler
	 * @return
	 */
	public boolean searchMusic(final String key, final Handler handler) {

		// Same flow as the book search, with codes 5074 and 5075.
		Task task = new Task() {
			@Override
			public boolean execute() {

				DoubanConnect c = new DoubanConnect();
				Message msg = new Message();
				List<SingleEntity> result = null;

				try {
					result = c.findMusicXml(key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (result == null) {
					msg.what = 5075;
				} else {
					msg.what = 5074;
					msg.obj = result;
				}

				handler.sendMessage(msg);
				return false;
			}
		};
		return ControlThread.getControlThread().sendCmd(new Command(new Code(1, 2), context, task));
	}

}
