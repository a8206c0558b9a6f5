/*
 * Shows a map centred on the device's position with an avatar marker and six green rings around
 * it. initView gets the map and registers this fragment as the AMapLocation callback before
 * starting location updates. Each fix in onGetAMapLocation is stored in the location field,
 * centres the map at zoom 18, adds the marker and posts message 0, on which the handler draws the
 * rings. Pause, resume and destroy are forwarded to the MapView, and onDestroy also stops the
 * location updates.
 */
package com.ixlaren.hunter.ui.fragment.find;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.ui.fragment.base.BaseFragment;
import com.ixlaren.hunter.util.AMapLocation;

public class SearchNearFragment extends BaseFragment implements AMapLocation.AMapLocationCallBack{

	private MapView mMapView;
	private BaiduMap mBaiduMap; 
	private MyLocationConfiguration.LocationMode mCurrentMode;

    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private BDLocation location;
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * On message 0 with a stored location, draws six transparent-filled circles around it with
	 * radius i * 50 + 40, so 40, 90, 140, 190, 240 and 290. Each has a stroke width of 10 and the
	 * colour getColor(i). It then posts message 1 after 3 seconds; the handler acts only on
	 * message 0.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			if (location != null && msg.what == 0) {
				final LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				int radius = 40;
				int radiusMore = 50;
				for(int i = 0 ; i < 6 ;i ++){
					OverlayOptions option2 = new CircleOptions()
			        .center(ll)
			        .fillColor(getResources().getColor(R.color.transparent))
			        .radius(i * radiusMore + radius)
			        .stroke(new Stroke(10, getColor(i)));
			         mBaiduMap.addOverlay(option2);
				}
				handler.sendEmptyMessageDelayed(1, 3 * 1000);
			}
		};
	};

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (LinearLayout) inflater.inflate(
				R.layout.find_searching_near_lay, container, false);

		mMapView = (MapView) root.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap(); 
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		AMapLocation.instance(getContext()).setGetLocationCallBack(this);
		AMapLocation.instance(getContext()).startLocation();
		return root;
	}

	@Override
	protected void initData() {

	}
	
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // mMapView is set to null after being destroyed so MyLocationListenner's null check drops
        // any fix that arrives later.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        AMapLocation.instance(getContext()).stopLocation();
        super.onDestroy();
    }

	/**
	 * For each fix, sets the map's my-location data with the fix's radius as accuracy and a
	 * direction of 0, then centres the map on the fix at zoom 18.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(0).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
    	    MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(ll).zoom(18.0f);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetAMapLocation(BDLocation location) {
		// Must be stored before message 0 is posted, because the handler reads this field to
		// centre the rings.
		this.location = location;
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(ll).zoom(18.0f);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		
		LatLng point=new LatLng(location.getLatitude(), location.getLongitude());
		// The marker uses the avatar drawable, anchored at its centre so the icon sits over the
		// exact point.
		BitmapDescriptor bitmap=BitmapDescriptorFactory
				.fromResource(R.drawable.me_avatar_nor);
		OverlayOptions option = new MarkerOptions()
	    .anchor(0.5f, 0.5f)
	    .position(point)
	    .icon(bitmap);
		mBaiduMap.addOverlay(option);
		 
		handler.sendEmptyMessage(0);
	}

	/**
	 * Maps ring index 0 to 5 to six green shades, from normal_green on the innermost ring to
	 * normal_green5 on the outermost; any other index gets normal_green.
	 */
	public int getColor(int i) {
		int color;
		switch (i) {
		case 0:
			color = getResources().getColor(R.color.normal_green);
			break;
		case 1:
			color = getResources().getColor(R.color.normal_green1);
			break;
		case 2:
			color = getResources().getColor(R.color.normal_green2);
			break;
		case 3:
			color = getResources().getColor(R.color.normal_green3);
			break;
		case 4:
			color = getResources().getColor(R.color.normal_green4);
			break;
		case 5:
			color = getResources().getColor(R.color.normal_green5);
			break;
		default:
			color = getResources().getColor(R.color.normal_green);
			break;
		}
		return color;
	}
}
