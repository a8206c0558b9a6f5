/*
 * Sends profile changes to the server: a friend's note name, interests, tags, the full profile and
 * the first profile after login. Each method builds a sorted map of its non-null arguments plus
 * the stored session key, passes it to doTask under its own method name, and returns false at
 * once; the answer reaches the caller's Handler. Three methods hand the response to handMsg with a
 * pair of codes and a result class, while updateUserInfo and perfectUserInfo parse it themselves.
 * Only these two read the user id from SharedPreferencesUtil and store it and the session key in
 * fields; the others take the user id as an argument.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.ErrInfoList;
import com.ixlaren.hunter.model.UpdateUserInfoResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.List;
import java.util.TreeMap;

/**
 * 用户更新信息相关的管理类
 */
public class UpdateUserInfoManager extends BaseManager{
	/**
	 * Eager singleton; getInstance and getInstance_2 return this same object.
	 */
	private static UpdateUserInfoManager updateUserInfoMgr=new UpdateUserInfoManager();
	private String sessionKey;
	private String userId;
	public static UpdateUserInfoManager getInstance(){
		return getInstance_2();
	}
	private UpdateUserInfoManager(){
		
	}
	public static UpdateUserInfoManager getInstance_2(){
		return updateUserInfoMgr;
	}
	
	/**
	 * 
	 * 方  法：updateUserBeizhu
	 * 功  能：修改备注名
	 * 返  回：boolean
	 * @param handler
	 * @param toUserId 好友id
	 * @param noteName 备注名
	 * @return
	 */
	public boolean updateUserBeizhu(final Handler handler,String fromUserId,String toUserId,String noteName)
	{
		boolean flag=false;
		TreeMap<String, String> map=new TreeMap<String,String>();
		// A local session key, so this call leaves the sessionKey field untouched. Each argument
		// is put in the map only when non-null, while an empty string is still put in.
		String sessionKey=SharedPreferencesUtil.getSessionId();
		if(fromUserId!=null){
			map.put("fromUserId", fromUserId);
		}
		if(sessionKey!=null){
			map.put("sessionKey",sessionKey);
		}
		if(toUserId!=null){
			map.put("toUserId", toUserId);
		}
		if(noteName!=null){
			map.put("noteName",noteName);
		}
		doTask("as.user.updatenotename", map, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The codes 5066 and 5067 and the class CustomResult are passed on to handMsg,
				// which decides what the caller receives.
				handMsg(handler, msg, 5066, 5067, CustomResult.class);
				return false;
			}
		});
		return flag;
	}
	
	/**
	 * 
	 * 方  法：updateUserInterest
	 * 功  能：修改或新增用户兴趣信息
	 * 返  回：boolean
	 * @param handler
	 * @param userId
	 * @param favFood
	 * @param favSport
	 * @param favView
	 * @param favGame
	 * @param favBook
	 * @param favMusic
	 * @param favMovie
	 * @return
	 */
	public boolean updateUserInterest(final Handler handler,String userId,String favFood,String favSport,
			String favView,String favGame,String favBook,String favMusic,String favMovie )
	{
		boolean flag=false;
		TreeMap<String, String> map=new TreeMap<String,String>();
		// Each of the seven interest values is optional. A null leaves its key out, so with a
		// non-null userId and session key, passing only favBook sends userId, sessionKey and
		// favBook.
		String sessionKey=SharedPreferencesUtil.getSessionId();
		if(userId!=null){
			map.put("userId", userId);
		}
		if(sessionKey!=null){
			map.put("sessionKey",sessionKey);
		}
		if(favFood!=null){
			map.put("favFood", favFood);
		}
		if(favSport!=null){
			map.put("favSport", favSport);
		}
		if(favView!=null){
			map.put("favView", favView);
		}
		if(favGame!=null){
			map.put("favGame", favGame);
		}
		if(favBook!=null){
			map.put("favBook", favBook);
		}
		if(favMusic!=null){
			map.put("favMusic", favMusic);
		}
		if(favMovie!=null){
			map.put("favMovie", favMovie);
		}
		doTask("as.user.updateinterest", map, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Interests and tags share UpdateUserInfoResult but use different code pairs,
				// 5036/5037 here and 5034/5035 below, so one Handler can tell them apart.
				handMsg(handler, msg, 5036, 5037, UpdateUserInfoResult.class);
				return false;
			}
		});
		return flag;
	}
	
	/**
	 * 
	 * 方  法：updateUserTag
	 * 功  能：更新个人标签
	 * 返  回：boolean
	 * @param handler
	 * @param userId
	 * @param userTags
	 * @return
	 */
	public boolean updateUserTag(final Handler handler,String userId,String userTags)
	{
		boolean flag=false;
		TreeMap<String, String> map=new TreeMap<String,String>();
		String sessionKey=SharedPreferencesUtil.getSessionId();
		if(userId!=null){
			map.put("userId", userId);
		}
		if(sessionKey!=null){
			map.put("sessionKey",sessionKey);
		}
		if(userTags!=null){
			// The tags travel under the singular key userTag, and the method name is a search one,
			// not a user one.
			map.put("userTag", userTags);
		}
		doTask("as.search.updatetag", map, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5034, 5035, UpdateUserInfoResult.class);
				return false;
			}
		});
		return flag;
	}
	/**
	 * 
	 * 方  法：updateUserInfo
	 * 功  能：完善和修改用户信息
	 * 返  回：boolean
	 * @param nickName
	 * @param gender
	 * @param birth
	 * @param cityName
	 * @param univsName
	 * @param edu
	 * @param introduction
	 * @param handler
	 * @return
	 */
	public boolean updateUserInfo(String nickName, String gender, String birth, String cityName,String univsName,String edu,String introduction,final Handler handler){
		boolean flag=false;
		// Unlike the three methods above, the user id comes from SharedPreferencesUtil instead of
		// an argument, and both values are stored in the fields.
		sessionKey=SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> map=new TreeMap<String,String>();
		if(nickName!=null){
			map.put("nickName", nickName);
		}
		if(gender!=null){
			map.put("gender", gender);
		}
		if(birth!=null){
			map.put("birth", birth);
		}
		if(userId!=null){
			map.put("userId", userId);
		}
		if(sessionKey!=null){
			map.put("sessionKey",sessionKey);
		}
		if(cityName!=null){
			map.put("cityName", cityName);
		}
		if(univsName!=null){
			map.put("univsName", univsName);
		}
		if(edu!=null){
			map.put("edu", edu);
		}
		if(introduction!=null){
			map.put("introduction", introduction);
		}
		doTask("as.user.updateuserinfo", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// A status other than 200, a null body, or JSON that parses to null each send 1031
				// as an empty message with no text.
				if(msg.what!=200){
					//网络不给力，请稍后重试！
					//手机与服务器之间的网络问题
					handler.sendEmptyMessage(1031);
				}else{
					if(msg.obj==null){
						handler.sendEmptyMessage(1031);
					}else{
						String result=(String) msg.obj;
						Log.i("jdoe", result);
						UpdateUserInfoResult results=JSON.parseObject(result, UpdateUserInfoResult.class);
						if(results==null){
							// Json解析错误！
							handler.sendEmptyMessage(1031);
							
						}else{
							int errorCount = results.getErrorCount();
							// A positive errorCount sends 1031 with the first error's description,
							// or an empty string when the list is absent or empty or the entry has
							// no error code. Zero sends 1030 with the parsed UpdateUserInfoResult.
							if(errorCount>0)
							{
								String errorMsg = "";
								try{
									List<ErrInfoList> errorInfoList = results.getErrInfoList();
									ErrInfoList err = errorInfoList.get(0);
									if(err.getErrorCode()!=null){
										errorMsg = err.getErrorDes();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								msg.what = 1031;
								msg.obj=errorMsg;
								handler.sendMessage(msg);
							}else{
								msg.what = 1030;
								msg.obj=results;
								handler.sendMessage(msg);
							}
						}
					}
				}
				return false;
			}
		});
		return flag;
	}
	
	
	/**
	 * 
	 * 方  法：perfectUserInfo
	 * 功  能：登录后的完善用户信息接口
	 * 返  回：boolean
	 * @param nickName
	 * @param gender
	 * @param birth
	 * @param handler
	 * @return
	 */
	public boolean perfectUserInfo(String nickName, String gender, String birth, final Handler handler){
		// Follows the same flow as updateUserInfo with only nickname, gender and birth date, but
		// the code order is reversed: 5082 means failure and 5083 success.
		boolean flag=false;
		sessionKey=SharedPreferencesUtil.getSessionId();
		userId = SharedPreferencesUtil.getUserId();
		TreeMap<String,String> map=new TreeMap<String,String>();
		if(nickName!=null){
			map.put("nickName", nickName);
		}
		if(gender!=null){
			map.put("gender", gender);
		}
		if(birth!=null){
			map.put("birth", birth);
		}
		if(userId!=null){
			map.put("userId", userId);
		}
		if(sessionKey!=null){
			map.put("sessionKey",sessionKey);
		}
		doTask("as.user.perfectuserinfo", map, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what!=200){
					//网络不给力，请稍后重试！
					//手机与服务器之间的网络问题
					handler.sendEmptyMessage(5082);
				}else{
					if(msg.obj==null){
						handler.sendEmptyMessage(5082);
					}else{
						String result=(String) msg.obj;
						Log.i("jdoe", result);
						UpdateUserInfoResult results=JSON.parseObject(result, UpdateUserInfoResult.class);
						if(results==null){
							// Json解析错误！
							handler.sendEmptyMessage(5082);
							
						}else{
							int errorCount = results.getErrorCount();
							if(errorCount>0)
							{
								String errorMsg = "";
								try{
									List<ErrInfoList> errorInfoList = results.getErrInfoList();
									ErrInfoList err = errorInfoList.get(0);
									if(err.getErrorCode()!=null){
										errorMsg = err.getErrorDes();
									}
								}catch(Exception e){
									e.printStackTrace();
								}
								// The error text, or an empty string, travels in obj exactly as in
								// updateUserInfo.
								msg.what = 5082;
								msg.obj=errorMsg;
								handler.sendMessage(msg);
							}else{
								msg.what = 5083;
								msg.obj=results;
								handler.sendMessage(msg);
							}
						}
					}
				}
				return false;
			}
		});
		return flag;
	}

}
