/*
 * Process-wide holder for the logged-in user, the last known location, a recommendation flag and a
 * phone-keyed cache of chat profiles backed by SharedPreferencesUtil.
 */
package com.ixlaren.hunter.util;

import com.baidu.location.BDLocation;
import com.ixlaren.hunter.model.EaseUserMe;
import com.ixlaren.hunter.model.UserInfo;

import java.util.HashMap;

public class Cache {

	private static volatile Cache mCache = null;
	UserInfo user;
	private BDLocation curLocation;
	private boolean isShowRecommend = true;
	

	private HashMap<String, EaseUserMe> easeUsers = new HashMap<String, EaseUserMe>(); 
	
	private Cache() {
	}

	/**
	 * Double-checked locking; the volatile field lets other threads see only a fully built
	 * instance.
	 */
	public static Cache getCache() {
		if (mCache == null) {
			synchronized (Cache.class) {
				if (mCache == null) {
					mCache = new Cache();
				}
			}
		}
		return mCache;
	}
	
	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
		
	}


	/**
	 * The next getCache call builds a new instance with no user, no location, an empty profile map
	 * and the flag back to true.
	 */
	public static void resetCache() {
		mCache = null;
	}

	public BDLocation getCurLocation() {
		return curLocation;
	}

	public void setCurLocation(BDLocation curLocation) {
		this.curLocation = curLocation;
	}
	
	/**
	 * Reads the in-memory map first and falls back to stored preferences when the phone has no
	 * entry.
	 */
	public EaseUserMe getEaseUser(String phone){
		return easeUsers.get(phone)==null?SharedPreferencesUtil.getEaseUser(phone):easeUsers.get(phone);
	}
	
	public  void fixEaseUser(String phone,String nickname,String avatar){
			EaseUserMe user = new EaseUserMe(phone, nickname,avatar);
			easeUsers.put(phone, user);
			SharedPreferencesUtil.putEaseUser(user);
			
	}

	public boolean isShowRecommend() {
		return isShowRecommend;
	}

	public void setShowRecommend(boolean isShowRecommend) {
		this.isShowRecommend = isShowRecommend;
	}
	
	
	
}
