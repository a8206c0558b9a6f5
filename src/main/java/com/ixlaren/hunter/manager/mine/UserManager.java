/*
 * Builds request parameters for account, photo, relation, favorite, visit, points and lookup
 * calls, and hands each set to doTask with a service name and a callback. Each request method puts
 * into a TreeMap only the arguments that are set: string arguments that are non-null, and int
 * arguments that are not -1. Most methods also add the stored session id under sessionKey. Each
 * method returns false at once. The reply is not returned; the callback passes the caller's
 * handler, the raw message, a pair of method-specific codes and a result class to handMsg. One
 * eagerly created instance is shared through the static getters.
 */
package com.ixlaren.hunter.manager.mine;

import android.os.Handler;
import android.os.Message;

import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.CustomResult;
import com.ixlaren.hunter.model.main.AttentionResult;
import com.ixlaren.hunter.model.mine.InterestListResult;
import com.ixlaren.hunter.model.mine.OtherPhotoListResult;
import com.ixlaren.hunter.model.mine.PhotoListResult;
import com.ixlaren.hunter.model.mine.TagListResult;
import com.ixlaren.hunter.model.mine.ThumbListResult;
import com.ixlaren.hunter.model.mine.UnivsListResult;
import com.ixlaren.hunter.model.mine.UserMeResult;
import com.ixlaren.hunter.model.mine.VisitListResult;
import com.ixlaren.hunter.model.wallet.IntegralChargeResult;
import com.ixlaren.hunter.model.wallet.RuleListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

public class UserManager extends BaseManager{
	/**
	 * Created when the class loads; the private constructor keeps it the only instance, so all
	 * callers share one manager.
	 */
	private static UserManager userMgr = new UserManager();
	
	private UserManager(){}

	/**
	 * The same instance as getInstance_2, typed as UserManager.
	 */
	public static UserManager getInstance(){
		return getInstance_2();
	}

	public static UserManager getInstance_2(){
		return userMgr;
	}

	/**
	 * Requests as.search.integral.rulelist with an empty parameter map, so neither a session id
	 * nor a user id is sent.
	 */
	public boolean getJifen(final Handler handler) {
		TreeMap<String, String> params = new TreeMap<String, String>();

		doTask("as.search.integral.rulelist" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5068,5069,RuleListResult.class);
						return false;
					}
				});
		// The return value is fixed at false whatever doTask does, so callers have to wait for
		// handler rather than test this result.
		return false;
	}

	/**
	 * Sends userId and integralRuleId to as.wallet.integral.exchange, together with the session id
	 * read from SharedPreferencesUtil at call time. A null argument leaves its key out of the map
	 * rather than sending an empty value.
	 */
	public boolean jifenCharge(final Handler handler,String userId,String integralRuleId) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();
		if (userId != null) {
			params.put("userId", userId);
		}
		if (integralRuleId != null) {
			params.put("integralRuleId", integralRuleId);
		}
		if (sessionId != null) {
			params.put("sessionKey", sessionId);
		}

		doTask("as.wallet.integral.exchange" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5070,5071,IntegralChargeResult.class);
						return false;
					}
				});
		return false;
	}
	
	/**
	 * Posts to as.user.photo.thumb for photoId of toUserId on behalf of userId. The reply class
	 * handed on is the generic CustomResult.
	 */
	public boolean fuckOtherPhotos(final Handler handler,String userId, String toUserId, String photoId) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();
		if (userId != null) {
			params.put("userId", userId);
		}
		if (toUserId != null) {
			params.put("toUserId", toUserId + "");
		}
		if (sessionId != null) {
			params.put("sessionKey", sessionId);
		}
		if (photoId != null) {
			params.put("photoId", photoId);
		}

		doTask("as.user.photo.thumb" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5064,5065,CustomResult.class);
						return false;
					}
				});
		return false;
	}

	/**
	 * Pages through toUserId's photos for fromUserId via as.other.photo.list. Here position and
	 * pageSize arrive as strings and are sent as given, unlike getUserPhotos, which takes ints.
	 */
	public boolean getOtherPhotos(final Handler handler,String fromUserId, String toUserId ,String position , String pageSize) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();
		if (fromUserId != null) {
			params.put("fromUserId", fromUserId);
		}
		if (toUserId != null) {
			params.put("toUserId", toUserId + "");
		}
		if (sessionId != null) {
			params.put("sessionKey", sessionId);
		}
		if (position != null) {
			params.put("position", position + "");
		}
		if (pageSize != null) {
			params.put("pageSize", pageSize + "");
		}

		doTask("as.other.photo.list" , params,
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					handMsg(handler,msg,5062,5063,OtherPhotoListResult.class);
					return false;
				}
			});
		return false;
	}

	/**
	 * Calls as.user.visit.list and hands the reply on with VisitListResult. The paging keys are
	 * sent only when they are non-null.
	 */
	public boolean getIncome(final Handler handler, String userId,String position,String pageSize) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();
		if (userId != null) {
			params.put("userId", userId);
		}
		if (sessionId != null) {
			params.put("sessionKey", sessionId);
		}
		if (position != null) {
			params.put("position", position);
		}
		if (pageSize != null) {
			params.put("pageSize", pageSize);
		}

		doTask("as.user.visit.list" , params,
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					handMsg(handler,msg,5058,5059,VisitListResult.class);
					return false;
				}
			});
		return false;
	}

	/**
	 * Has the same parameter layout as getIncome. It differs only in the service
	 * as.user.thumb.list, the codes 5056/5057 and ThumbListResult.
	 */
	public boolean getFucked(final Handler handler, String userId,String position,String pageSize) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();
		if (userId != null) {
			params.put("userId", userId);
		}
		if (sessionId != null) {
			params.put("sessionKey", sessionId);
		}
		if (position != null) {
			params.put("position", position);
		}
		if (pageSize != null) {
			params.put("pageSize", pageSize);
		}

		doTask("as.user.thumb.list" , params,
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					handMsg(handler,msg,5056,5057,ThumbListResult.class);
					return false;
				}
			});
		return false;
	}

	/**
	 * Sends fromUserId, toUserId and the statu argument under the key status to as.user.relation.
	 * The status value is passed through without any check.
	 */
	public boolean focusOrNot(final Handler handler, String fromUserId,String toUserId, String statu) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();
		if (fromUserId != null) {
			params.put("fromUserId", fromUserId);
		}
		if(sessionId != null){
			params.put("sessionKey",sessionId) ;
		}
		if (toUserId != null) {
			params.put("toUserId", toUserId);
		}
		if (statu != null) {
			params.put("status", statu);
		}

		doTask("as.user.relation" , params,
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					handMsg(handler,msg,5044,5045,CustomResult.class);
					return false;
				}
			});
		return false;
	}

	/**
	 * Has the same shape as focusOrNot but acts on a task: taskId and status go to
	 * as.task.favorite, handed on with codes 5046/5047.
	 */
	public boolean favOrNot(final Handler handler,String userId,String taskId,String status){
		TreeMap<String,String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();

		if(userId != null){
			params.put("userId", userId);
		}
		if(sessionId != null){
			params.put("sessionKey",sessionId) ;
		}
		if(taskId != null){
			params.put("taskId",taskId) ;
		}
		if(status != null){
			params.put("status",status) ;
		}

		doTask("as.task.favorite" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5046,5047,CustomResult.class);
						return false;
					}
				});
		return false;
	}

	/**
	 * Requests as.relation.fanslist. Here listType and otherUserId are optional strings, while
	 * position and pageSize are ints where -1 means the key is left out.
	 */
	public boolean getFunsFocus(final Handler handler, String listType, String otherUserId,int position,int pageSize) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String sessionId = "";
		sessionId = SharedPreferencesUtil.getSessionId();
		if (otherUserId != null) {
			params.put("otherUserId", otherUserId);
		}
		if(sessionId != null){
			params.put("sessionKey",sessionId) ;
		}
		if (listType != null) {
			params.put("listType", listType);
		}
		// Example: position 0 and pageSize 20 send "0" and "20". Passing -1 for either omits it,
		// but any other negative value is still sent.
		if (position != -1) {
			params.put("position", position + "");
		}
		if (pageSize != -1) {
			params.put("pageSize", pageSize + "");
		}

		doTask("as.relation.fanslist" , params,
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					handMsg(handler,msg,5026,5027,AttentionResult.class);
					return false;
				}
			});
		return false;
	}

	/**
	 * Acts on the stored user, since userId comes from SharedPreferencesUtil and not from the
	 * caller. The ids are sent as one photoIds string, so the caller builds whatever list format
	 * it holds.
	 */
	public boolean deleteUserPhotos(final Handler handler, String ids) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		String userId = SharedPreferencesUtil.getUserId();
		String sessionId = SharedPreferencesUtil.getSessionId();
		if(userId != null){
			params.put("userId", userId);
		}
		if(sessionId != null){
			params.put("sessionKey",sessionId) ;
		}
		if (ids != null) {
			params.put("photoIds", ids + "");
		}

		doTask("as.user.delphoto" , params,
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					handMsg(handler,msg,5042,5043,CustomResult.class);
					return false;
				}
			});
		return false;
	}

	/**
	 * Lists the stored user's own photos via as.user.photolist, with the same -1 omission rule for
	 * position and pageSize as getFunsFocus.
	 */
	public boolean getUserPhotos(final Handler handler,int position,int pageSize){
		TreeMap<String,String> params = new TreeMap<String, String>();
		String userId = SharedPreferencesUtil.getUserId();
		String sessionId = SharedPreferencesUtil.getSessionId();

		if(userId != null){
			params.put("userId", userId);
		}
		if(sessionId != null){
			params.put("sessionKey",sessionId) ;
		}
		if (position != -1) {
			params.put("position", position + "");
		}
		if (pageSize != -1) {
			params.put("pageSize", pageSize + "");
		}

		doTask("as.user.photolist" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5040,5041,PhotoListResult.class);
						return false;
					}
				});
		return false;
	}
	
	/**
	 * Fetches from as.user.me using only the stored user id and session id. If either is null, its
	 * key is simply missing from the request.
	 */
	public boolean getUserMeVo(final Handler handler){
		TreeMap<String, String> params = new TreeMap<String, String>();
		String userId = SharedPreferencesUtil.getUserId();
		String sessionId = SharedPreferencesUtil.getSessionId();

		if(userId != null){
			params.put("userId", userId);
		}
		if(sessionId != null){
			params.put("sessionKey",sessionId) ;
		}

		doTask("as.user.me" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5020,5021,UserMeResult.class);
						return false;
					}
				});
		return false;
	}

	/**
	 * Searches as.search.univs.list by an optional cityId and searchKey, without a session id. If
	 * both are null, the request carries an empty map.
	 */
	public boolean searchUnivs(final Handler handler,String cityId , String searchKey){
		TreeMap<String, String> params = new TreeMap<String, String>();

		if(cityId != null){
			params.put("cityId",cityId);
		}
		if(searchKey != null){
			params.put("searchKey", searchKey);
		}

		doTask("as.search.univs.list" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5028,5029,UnivsListResult.class);
						return false;
					}
				});
		return false;
	}

	/**
	 * Takes nothing but the handler and sends an empty map to as.search.taglist.
	 */
	public boolean searchTags(final Handler handler){
		TreeMap<String,String> params = new TreeMap<String, String>();

		doTask("as.search.taglist" , params,
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					handMsg(handler,msg,5030,5031,TagListResult.class);
					return false;
				}
			});
		return false;
	}

	/**
	 * Filters as.search.interestlist by interestCategory when one is given; otherwise the request
	 * has no parameters.
	 */
	public boolean searchInters(final Handler handler,String interestCategory){
		TreeMap<String,String> params = new TreeMap<String, String>();

		if(interestCategory != null){
			params.put("interestCategory",interestCategory);
		}

		doTask("as.search.interestlist" , params,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						handMsg(handler,msg,5032,5033,InterestListResult.class);
						return false;
					}
				});
		return false;
	}
}
