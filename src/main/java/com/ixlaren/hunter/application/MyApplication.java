/*
 * Sets up the app process once at startup. It records the screen size and starts the map SDK and
 * location tracking. Only when the current process name can be found does it go on to configure
 * the image loader and the push and chat SDKs. For a saved user it then passes the device number
 * and push registration id to UpdateDeviceManager.updateDevice. A static instance gives other code
 * the screen size, a set of display-option presets and the login redirect. Location fixes flow
 * from the helper's callback into Cache, and device-update results come back as Messages to an
 * inner Handler that only logs them.
 */
package com.ixlaren.hunter.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.chat.EMChat;
import com.easemob.easeui.controller.EaseUI;
import com.ixlaren.hunter.R;
import com.ixlaren.hunter.easeui.DemoHelper;
import com.ixlaren.hunter.easeui.DemoModel;
import com.ixlaren.hunter.manager.UpdateDeviceManager;
import com.ixlaren.hunter.manager.mine.UserInfoManager;
import com.ixlaren.hunter.model.UserInfo;
import com.ixlaren.hunter.ui.activity.login.LoginActivity;
import com.ixlaren.hunter.ui.views.CircleBitmapDisplayer;
import com.ixlaren.hunter.util.AMapLocation;
import com.ixlaren.hunter.util.Cache;
import com.ixlaren.hunter.util.DLog;
import com.ixlaren.hunter.util.DefaultThreadFactory;
import com.ixlaren.hunter.util.SharedPreferencesUtil;
import com.ixlaren.hunter.util.Utils;
import com.ixlaren.hunter.util.io.DiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.HttpClientImageDownloader;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class MyApplication extends Application {

    public static Activity curAty;

    /**
     * Null until onCreate reaches the assignment, so getInstance returns null before that point.
     */
    private static MyApplication instance; // 用被全局的类变量变量保存全局的变量

    /**
     * Screen width in pixels from the default display, captured in onCreate.
     */
    private int appWidth;

    private UserInfoManager userMgr;

    /**
     * Screen height in pixels, captured alongside appWidth.
     */
    private int appHeight;
    private LocationManager locationManager;    // 位置管理器
    /**
     * Set only by locationWithAndroidLocation; stays null when no provider is enabled.
     */
    private String locationProvider; // 位置提供器
    /**
     * Fetched in every process that gets past the process-name check, but used only when a saved
     * user exists.
     */
    private UpdateDeviceManager updateDeviceManager;
    private DemoModel demoModel;

    private UpdateDeviceManager secondUpdateDeviceManager;

    /**
     * Returns the object stored by onCreate, or null if called before that assignment.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Order matters here. The screen size, map SDK and location start run before the
        // process-name check, so they happen in every process of the app. Everything after the
        // early return runs only in a process whose name getAppName can resolve.
        super.onCreate();

        WindowManager wmManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // For example, a 1080x1920 screen gives appWidth 1080 and appHeight 1920.
        wmManager.getDefaultDisplay().getMetrics(dm);
        appHeight = dm.heightPixels;
        appWidth = dm.widthPixels;

        // Runs before locationWithBDLocation, so the map SDK is initialised with the application
        // context before the location helper starts.
        SDKInitializer.initialize(getApplicationContext());

        // Assigned only after the map SDK call, so getInstance still returns null during that
        // call.
        instance = this;
        userMgr = UserInfoManager.getInstance();

        locationWithBDLocation();

        //exclusive remote service
        String processAppName = getAppName(android.os.Process.myPid());
        // getAppName returns null when no running process with this pid yields a name, and the
        // empty-string test covers a blank name. In either case startup stops here.
        if (processAppName == null || processAppName.equals("")) {
            Log.e("hunterApplication", "remote service cause app onCreate....");
            return;
        }
        // The loader is configured before any of the option presets below can be used to load
        // images.
        initImageLoader();
        //init jpush
        JPushInterface.setDebugMode(true);
        // Initialised before the device update below, which reads the push registration id.
        JPushInterface.init(this);

        //init easemob
        DemoHelper.getInstance().init(this);
        // The demo helper is initialised first, then the chat UI layer, both with this application
        // object.
        EaseUI.getInstance().init(this);
        EMChat.getInstance().setDebugMode(true);

        updateDeviceManager = UpdateDeviceManager.getInstance();

        // Only a previously saved user triggers the chat-user fix and the device update. With
        // none, onCreate ends after the SDK setup.
        UserInfo user = SharedPreferencesUtil.getUserInfo();
        if (null != user) {
            //fix ease user
            Cache.getCache().fixEaseUser(user.getPhone(), user.getNickName(), user.getLogo());

            String deviceNo = Utils.getDeviceNo(this);
            DLog.d("UPDATE DEVICE", "deviceNo:" + deviceNo);

            // Read right after JPushInterface.init and sent as returned, whatever its value.
            String registerId = JPushInterface.getRegistrationID(this);
            DLog.d("UPDATE DEVICE", "registerId:" + registerId);

            // A Handler created here, on the main thread, binds to the main looper, so the update
            // result is handled on the UI thread.
            updateDeviceManager.updateDevice(deviceNo, registerId, new UpdateDeviceHandler());
        }


    }

    /**
     * Only logs the outcome of updateDevice; it changes no state.
     */
    private class UpdateDeviceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Code 145 is logged as success and 146 as failure. Any other code is ignored before
            // the call passes to the base Handler.
            switch (msg.what) {
                case 145:
                    DLog.d("UPDATE DEVICE", "UPDATE_DEVICE_SUCCESS");
                    break;
                case 146:
                    DLog.d("UPDATE DEVICE", "UPDATE_DEVICE_FAIL");
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each fix the helper reports replaces the current location in Cache. The callback is attached
     * before startLocation is called.
     */
    private void locationWithBDLocation() {
        //百度位置
        AMapLocation.instance(this).setGetLocationCallBack(new AMapLocation.AMapLocationCallBack() {
            @Override
            public void onGetAMapLocation(BDLocation location) {
                Cache.getCache().setCurLocation(location);
            }
        });
        AMapLocation.instance(this).startLocation();
    }

    /**
     * Chooses an enabled location provider, logs its last known fix and subscribes for updates.
     * Nothing else in this class calls it.
     */
    private void locationWithAndroidLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); // 获取位置管理服务
        List<String> providers = locationManager.getProviders(true);

        // Only enabled providers are considered, because getProviders was called with true.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        }
        // Checked after GPS, so the network provider wins when both are enabled. For example,
        // enabled providers [gps, network] end with network.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER; // 如果是Network
        }

        // Fallback when neither GPS nor network is enabled: take the first enabled provider, so
        // [passive] gives passive. An empty list leaves the provider null.
        if (locationProvider == null || TextUtils.isEmpty(locationProvider)) {
            if (providers.size() > 0)
                locationProvider = providers.get(0);
        }

        Location location = null;
        // getLastKnownLocation is called only with a chosen provider. With none, location stays
        // null and nothing is logged.
        if (!TextUtils.isEmpty(locationProvider)) {
            location = locationManager.getLastKnownLocation(locationProvider);
        }

        if (location != null) {
            DLog.d("TTTTT", "myapplication lat:" + location.getLatitude() + ",lon:" + location.getLongitude());
        }

        if (!TextUtils.isEmpty(locationProvider) && !"null".equals(locationProvider)) {
            // Android reads 3000 as milliseconds and 1 as metres. The request is skipped when no
            // provider was chosen.
            locationManager.requestLocationUpdates(locationProvider, // 位置提供器
                    3000, // 更新时间间隔
                    1, // 更新间隔距离
                    new LocationListener() { // 位置监听器

                        public void onLocationChanged(Location location) {
                        }

                        public void onProviderDisabled(String provider) {
                        }

                        public void onProviderEnabled(String provider) {
                        }

                        public void onStatusChanged(String provider, int status,
                                                    Bundle extras) {
                        }
                    });
        }
    }

    /**
     * Shows the toast and opens LoginActivity unless Utils.isForeground reports it is already in
     * front, so repeated calls while it is shown add no new screen.
     */
    public void toStartLoginIgnoContext() {
        if (!Utils.isForeground(this, LoginActivity.class.getName())) {
            Toast.makeText(this, "您的账号出现异地登录，请修改密码", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            // Needed because the activity is started from the application context rather than from
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Scans the running processes for the given pid and returns that process's name, or null if
     * none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    // getApplicationInfo expects a package name. For a secondary process named
                    // like "package:remote" it throws, the catch below skips that entry, and
                    // getAppName returns null, which makes onCreate stop early.
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    DLog.d("Process", "Id: " + info.pid + " ProcessName: " + info.processName + "  Label: " + c.toString()
                    );
                    processName = c.toString();
                    // The label is used only for the log line; the process name is what the caller
                    // receives.
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public void initImageLoader() {
        // Executor for tasks that load images already in cache, handed to the configuration below;
        // its pool settings come from DefaultThreadFactory.
        ThreadPoolExecutor cachedeExecutors = DefaultThreadFactory.createExecutor(1, 5,
                QueueProcessingType.LIFO, "uil-cached");

        HttpParams params = new BasicHttpParams();
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Plain http on port 80 and https on port 443 are registered with this client.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A thread-safe connection manager lets the loader's parallel download threads share one
        // DefaultHttpClient with http on port 80 and https on port 443.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

        // Thread priority is NORM_PRIORITY - 2 = 5 - 2 = 3. The memory cache is 2*1024*1024*8 =
        // 16,777,216 bytes (16 MB) and keeps one size per image URI. Disk files are named by MD5.
        // LIFO means the most recently requested images load first. The default options decode to
        // RGB_565, two bytes per pixel.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .taskExecutorForCachedImages(cachedeExecutors)
                .memoryCacheSize(2 * 1024 * 1024 * 8)
                .discCache(new DiscCache())
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisc(true)
                        .resetViewBeforeLoading(false).considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .imageDownloader(new HttpClientImageDownloader(getApplicationContext(), new DefaultHttpClient(manager, params)))
                .build();
        ImageLoader.getInstance().init(config);

    }

    //默认配置
    public DisplayImageOptions getNormalOptions() {
        // Memory and disk caching with no placeholders. Explicitly passed options take the place
        // of initImageLoader's defaults, and these do not set RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(false) // default
                .build();
        return options;
    }

    public DisplayImageOptions getNormalSettingOptions() {
        // Shows the setting_bg drawable while loading, for an empty URI and on failure, and
        // otherwise matches getNormalOptions.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.setting_bg)
                .showImageForEmptyUri(R.drawable.setting_bg)
                .showImageOnFail(R.drawable.setting_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(false) // default
                .build();
        return options;
    }

    public DisplayImageOptions getOptions() {
        // pic_placeholder is used for all three states. EXACTLY_STRETCHED scales the bitmap to the
        // exact target size, enlarging small images as needed.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_placeholder)
                .showImageForEmptyUri(R.drawable.pic_placeholder)
                .showImageOnFail(R.drawable.pic_placeholder)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(false) // default
                .build();
        return options;
    }

    public DisplayImageOptions getOptionsBg() {
        // Same scaling as getOptions, but with setting_bg as the placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.setting_bg)
                .showImageForEmptyUri(R.drawable.setting_bg)
                .showImageOnFail(R.drawable.setting_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(false) // default
                .build();
        return options;
    }

    public DisplayImageOptions getOptionsAlpha() {
        // ALPHA_8 keeps only the alpha channel at one byte per pixel, so images decoded with these
        // options carry no colour.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_placeholder)
                .showImageForEmptyUri(R.drawable.pic_placeholder)
                .showImageOnFail(R.drawable.pic_placeholder)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .resetViewBeforeLoading(false) // default
                .build();
        return options;
    }

    //头像
    public DisplayImageOptions getCycleOptions() {
        // Draws through CircleBitmapDisplayer. The failure image is passed as a Drawable loaded
        // from resources at call time, while the loading and empty-URI images are given as
        // resource ids.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(false) // default
                .displayer(new CircleBitmapDisplayer())
                .showImageOnLoading(R.drawable.me_avatar_nor)
                .showImageForEmptyUri(R.drawable.me_avatar_nor)
                .showImageOnFail(this.getResources().getDrawable(R.drawable.me_avatar_nor))
                .build();
        return options;
    }

    //圆角
    public DisplayImageOptions getYjhdOptions() {
        // RoundedBitmapDisplayer(15) rounds the corners with a 15-pixel radius, and no
        // placeholders are set.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .resetViewBeforeLoading(false) // default
                .displayer(new RoundedBitmapDisplayer(15))
                .build();
        return options;
    }

    public int getAppHeight() {
        return appHeight;
    }

    /**
     * Besides onCreate, only these setters change appWidth and appHeight; nothing in this class
     * re-reads the display.
     */
    public void setAppHeight(int appHeight) {
        this.appHeight = appHeight;
    }

    public int getAppWidth() {
        return appWidth;
    }

    public void setAppWidth(int appWidth) {
        this.appWidth = appWidth;
    }
}
