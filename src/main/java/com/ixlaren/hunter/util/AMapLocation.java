/*
 * Wraps a Baidu LocationClient as a shared one-fix locator. startLocation leads to location(),
 * which builds a fresh client with high-accuracy, address-resolving options. The inner listener
 * takes the first non-null fix, hands it to mCallback and then stops and drops the client.
 * mLocationState blocks overlapping starts, and mInitFlag makes only the first start wait on
 * mHandler. The callback should be set before starting, because the listener reads mCallback only
 * when a fix arrives.
 */
package com.ixlaren.hunter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class AMapLocation {

    private Context mContext;
    private LocationClient mLocationClient;
    private static AMapLocation mBaiduLocation;
    private BDLocationListener mLocationListener;
    private BDLocation ptCenter = null;
    private AMapLocationCallBack mCallback = null;
    private LocationState mLocationState;
    private boolean mInitFlag;
    
    public enum LocationState{
    	LOCATION_START,
    	LOCATIOIN_END,
    	LOCATION_ERROR,
    }

    public AMapLocation(Context context) {
    	 mContext = context.getApplicationContext();
    	 mLocationListener = new AMapLocationListenner();
    	 mInitFlag = false;
    }
    
   
    /**
     * Lazily creates one shared instance from the application context; the public constructor
     * still allows separate instances with their own state.
     */
    public synchronized static AMapLocation instance(Context context) {
  		if(mBaiduLocation == null){
  			mBaiduLocation = new AMapLocation(context.getApplicationContext());
  		}
  		return mBaiduLocation;
  	  }
  	  
  	
    public void setGetLocationCallBack(AMapLocationCallBack mapLocationCallBack){
  		 mCallback = mapLocationCallBack;
  	 }


    public class  AMapLocationListenner implements BDLocationListener{
    	@Override
        public void onReceiveLocation(BDLocation location) {
            // The state is marked ended even for a null fix, so a later startLocation can run
            // again; only a non-null fix reaches the callback and stops the client.
            mLocationState = LocationState.LOCATIOIN_END;
            if(location != null){
            	  Log.e("bn", "location.getCity : "+location.getCity());
           	      Log.e("bn", "location.getCityCode : "+location.getCityCode());
            	  String add = location.getAddrStr();
          		  Log.e("bn", "locData.latitude : "+location.getLatitude()
          	          + " *** mLococationData.longitude: " + location.getLongitude() + add);
          		  if(mCallback!=null){
          			 mCallback.onGetAMapLocation(location);
          		  }
          		  stopLocation();
            }
        }
    }


    public void startLocation()
    {
    	// A call made while a start is pending or running is ignored. mLocationState begins null,
    	// so the first call passes and posts a message that runs location() after 2000 ms; a call
    	// after a fix (state LOCATIOIN_END) runs location() at once.
    	if(mLocationState != LocationState.LOCATION_START){
    		mLocationState = LocationState.LOCATION_START;
    		if(mInitFlag){
    			location();
    		}else{
    			// first start is delayed before the client is created
    			mHandler.sendEmptyMessageDelayed(0, 2000);
    			mInitFlag = true;
    		}
    	}
    }

    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		location();
    		super.handleMessage(msg);
    	}
    };
    
    private void location(){
    	// Any earlier client is unhooked and stopped first, so two clients never deliver to the
    	// same listener.
    	if(mLocationClient != null){
    		mLocationClient.unRegisterLocationListener(mLocationListener);
    		mLocationClient.stop();
    	}
    	mLocationClient = new LocationClient(mContext);
    	mLocationClient.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        int span=1000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Clearing mLocationClient here makes the next location() build a new client.
     */
    public void stopLocation(){
        try {
        	 mLocationClient.unRegisterLocationListener(mLocationListener);
    	     mLocationClient.stop();
    	     mLocationState = LocationState.LOCATIOIN_END;
    	     mLocationClient = null;
			 System.gc();
		} catch (Exception e) {
		}
    }

    public interface AMapLocationCallBack
    {
    	public void onGetAMapLocation(BDLocation location);
    }

}
