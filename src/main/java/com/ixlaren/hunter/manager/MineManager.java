/*
 * Singleton whose turnToPage returns a new Intent with no action, component or extras, whatever
 * view and context are passed.
 */
package com.ixlaren.hunter.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 我的模块状态管理
 * 
 */
public class MineManager {

	private MineManager( ) {

	}

	private static MineManager mgr = new MineManager();

	public static MineManager getInstance() {
		return mgr;
	}

	public Intent turnToPage(View v , Context context) {
		Intent intent = new Intent();

		return intent;
	}

}
