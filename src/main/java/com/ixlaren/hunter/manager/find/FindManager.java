/*
 * Issues the discovery-page requests: hot searches, task and user search, recommended tasks,
 * experts and topics, sign-in details and stats, signing in, and nearby users. Each public method
 * fills a TreeMap of request parameters and calls doTask with a service name. It then gives the
 * reply to handMsg along with the caller's handler, a pair of message codes distinct within this
 * class, and the result type to parse into. Nothing is kept between calls, so callers tell replies
 * apart only by those codes. Every method returns false at once, and results arrive only through
 * the handler.
 */
package com.ixlaren.hunter.manager.find;

import android.os.Handler;
import android.os.Message;

import com.ixlaren.hunter.manager.BaseManager;
import com.ixlaren.hunter.model.find.ExpertListResult;
import com.ixlaren.hunter.model.find.HotSearchListResult;
import com.ixlaren.hunter.model.find.MarkUserResult;
import com.ixlaren.hunter.model.find.MarkUserStatResult;
import com.ixlaren.hunter.model.find.TaskSearchListResult;
import com.ixlaren.hunter.model.find.TaskTopListResult;
import com.ixlaren.hunter.model.find.TopicDetailListResult;
import com.ixlaren.hunter.model.find.UserListResult;
import com.ixlaren.hunter.util.SharedPreferencesUtil;

import java.util.TreeMap;

/**
 * 发现页面的管理器
 *
 */
public class FindManager extends BaseManager {
	
	/**
	 * Created once at class load. The constructor is private, so getInstance and getInstance_2
	 * always hand out this object, typed as BaseManager or FindManager respectively.
	 */
	private static FindManager findMgr = new FindManager();

    public static BaseManager getInstance(){
		return getInstance_2();
	}

    private FindManager(){
    }

	public static FindManager getInstance_2(){
		return findMgr;
	}

	/**
	 * 获取热门搜索列表
	 * @param handler
	 * @return
	 */
	public boolean hotSearchList(final Handler handler){

		// The hot search list takes no parameters, so an empty map is sent.
		TreeMap<String,String> datamap = new TreeMap<String, String>();
		doTask("as.find.hotsearchlist", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5018,5019,HotSearchListResult.class);
				// The Callback returns false, leaving the Message unconsumed for the Handler that
				// delivered it.
				return false;
			}
		});
		return false;
	}
	
	/**
	 * 获取搜索的任务列表
	 * @param latitude
	 * @param longitude
	 * @param position
	 * @param pageSize
	 * @param searchKey
	 * @param handler
	 * @return
	 */
	public boolean searchTaskList(double latitude,double longitude,int position, int pageSize, String searchKey,
			  final Handler handler){

		TreeMap<String,String> datamap = new TreeMap<String, String>();
	    // String concatenation uses Double.toString, so 31.5 becomes "31.5".
	    datamap.put("latitude",""+latitude);
		datamap.put("longitude",""+longitude);
	
		// -1 marks position or pageSize as unset: for example, position 0 with pageSize -1 sends
		// latitude, longitude and position only.
		if(position != -1){
			 datamap.put("position",""+position);
		}
		if(pageSize != -1){
			 datamap.put("pageSize",""+pageSize);
		}

        // A null searchKey is left out; an empty string is still sent.
        if(searchKey != null){
			 datamap.put("searchKey",searchKey);
		}
	
		doTask("as.search.task.list", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5016,5017,TaskSearchListResult.class);
				return false;
			}
		});
		return false;
	}
	
	/**
	 * 获取搜索的用户列表
	 * @param latitude
	 * @param longitude
	 * @param position
	 * @param pageSize
	 * @param searchKey
	 * @param handler
	 * @return
	 */
	public boolean searchUserList(double latitude,double longitude,int position, int pageSize, String searchKey,
			  final Handler handler){

		TreeMap<String,String> datamap = new TreeMap<String, String>();
	    datamap.put("latitude",""+latitude);
		datamap.put("longitude",""+longitude);
	
		if(position != -1){
			 datamap.put("position",""+position);
		}
		if(pageSize != -1){
			 datamap.put("pageSize",""+pageSize);
		}

        if(searchKey != null){
			 datamap.put("searchKey",searchKey);
		}
	
		// Same service as getNearByUserList, but without sortBy and answering with 5078/5079
		// instead of 5002/5003, so the caller can tell the two apart.
		doTask("as.find.nearby.userList", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5078,5079,UserListResult.class);
				return false;
			}
		});
		return false;
	}

	
	/**
	 * 获取推荐任务列表
	 * @param latitude
	 * @param longitude
	 * @param position
	 * @param pageSize
	 * @param handler
	 * @return
	 */
	public boolean getTaskTopList(double latitude,double longitude,int position, int pageSize, final Handler handler) {
		// getTaskTopList, getExpertTopList and getTopicListDetail build the same location and
		// paging map and differ only in service name, codes and result type.
		TreeMap<String,String> datamap = new TreeMap<String, String>();
	    datamap.put("latitude",""+latitude);
		datamap.put("longitude",""+longitude);
	
		if(position != -1){
			 datamap.put("position",""+position);
		}
		if(pageSize != -1){
			 datamap.put("pageSize",""+pageSize);
		}

		// Reply handling is left entirely to handMsg; this callback only picks codes 5012/5013 and
		// TaskTopListResult.
		doTask("as.find.task.toplist", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5012,5013,TaskTopListResult.class);
				return false;
			}
		});
		return false;
	}
	
	/**
	 * 获取推荐专家列表
	 * @param latitude
	 * @param longitude
	 * @param position
	 * @param pageSize
	 * @param handler
	 * @return
	 */
	public boolean getExpertTopList(double latitude,double longitude,int position, int pageSize, final Handler handler) {
		TreeMap<String,String> datamap = new TreeMap<String, String>();
	    datamap.put("latitude",""+latitude);
		datamap.put("longitude",""+longitude);
	
		if(position != -1){
			 datamap.put("position",""+position);
		}
		if(pageSize != -1){
			 datamap.put("pageSize",""+pageSize);
		}

		doTask("as.find.expert.toplist", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5014,5015,ExpertListResult.class);
				return false;
			}
		});
		return false;
	}
	
	/**
	 * 获取推荐话题列表-详细
	 * @param latitude
	 * @param longitude
	 * @param position
	 * @param pageSize
	 * @param handler
	 * @return
	 */
	public boolean getTopicListDetail(double latitude,double longitude,int position, int pageSize, final Handler handler) {
		TreeMap<String,String> datamap = new TreeMap<String, String>();
	    datamap.put("latitude",""+latitude);
		datamap.put("longitude",""+longitude);
	
		if(position != -1){
			 datamap.put("position",""+position);
		}
		if(pageSize != -1){
			 datamap.put("pageSize",""+pageSize);
		}

		doTask("as.find.topiclist.detail", datamap, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5010,5011,TopicDetailListResult.class);
				return false;
			}
		});
		return false;
	}
	
	
	/**
	 * 获取签到用户详情列表
	 * @param handler
	 * @return
	 */
    public boolean MarkUserDetail(final Handler handler) {
		
		TreeMap<String,String> datamap = new TreeMap<String, String>();

		// No user or session is sent for the sign-in detail list.
		doTask("as.find.signin.detail", datamap, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Shares MarkUserResult with MarkUser but uses 5006/5007, so the two replies stay
				// distinct.
				handMsg(handler, msg, 5006,5007,MarkUserResult.class);
				return false;
			}

		});
		return false;
	}
    
	
	/**
	 * 我也要签到
	 * @param handler
	 * @return
	 */
    public boolean MarkUser(final Handler handler) {
    	
    	TreeMap<String,String> datamap = new TreeMap<String, String>();
    	// Read into locals on each call, so unlike the comment managers no ids are kept in the
    	// instance.
    	String userId = SharedPreferencesUtil.getUserId();
		String sessionKey = SharedPreferencesUtil.getSessionId();
	
		// User and session ids are added only when stored; when neither is, the map goes out
		// empty.
		if(userId != null){
			 datamap.put("userId",userId);
		}
		if(sessionKey != null){
			 datamap.put("sessionKey",sessionKey);
		}

		doTask("as.find.signin", datamap, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5004,5005,MarkUserResult.class);
				return false;
			}

		});
		return false;
	}

    
    /**
	 * 获取签到用户统计信息
	 * @param handler
	 * @return
	 */
	public boolean MarkUserSta(final Handler handler) {
		
		TreeMap<String,String> datamap = new TreeMap<String, String>();
    	String userId = SharedPreferencesUtil.getUserId();
		String sessionKey = SharedPreferencesUtil.getSessionId();
	
		if(userId != null){
			 datamap.put("userId",userId);
		}
		if(sessionKey != null){
			 datamap.put("sessionKey",sessionKey);
		}

		// Same optional user and session parameters as MarkUser, parsed into MarkUserStatResult.
		doTask("as.find.signinstat", datamap, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5008,5009,MarkUserStatResult.class);
				return false;
			}

		});
		return false;
	}
	
	/**
	 * 获取附近用户列表
	 */
	public boolean getNearByUserList( double latitude, double longitude, int position, int pageSize,
			int sortBy,String searchKey,final Handler handler){

		TreeMap<String,String> datamap = new TreeMap<String, String>();
	    datamap.put("latitude",""+latitude);
		datamap.put("longitude",""+longitude);
		
		if(position != -1){
			 datamap.put("position",""+position);
		}
		if(pageSize != -1){
			 datamap.put("pageSize",""+pageSize);
		}
		// sortBy follows the same -1 convention as position and pageSize.
		if(sortBy != -1){
			 datamap.put("sortBy",""+sortBy);
		}
		// searchKey is optional here too; only non-null values are sent.
		if(searchKey != null){
			 datamap.put("searchKey",searchKey);
		}
		
		
		
		doTask("as.find.nearby.userList", datamap, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				handMsg(handler, msg, 5002,5003,UserListResult.class);
				return false;
			}

		});
		return false;
	}
	
}
