/*
 * Provides HttpURLConnection helpers. getHttpURLConnection sets up a no-cache request with fixed
 * timeouts, and getInputStreamFromURL opens a GET on it. getBitmapFromURL and getDrawbleFromURL
 * decode that stream into an image. getJsonFromServer reads a GET response body into a String
 * through inputToString. Failures are logged or printed and become null returns rather than
 * exceptions. isNetConnected separately checks device connectivity.
 */
package com.ixlaren.hunter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
	public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String TAG = "NetUtil";
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public NetUtil()
    {
    }

    /**
     * The caller owns the returned stream and must close it. Any failure gives null, and so does
     * an empty URL. A null connection from getHttpURLConnection also counts as a failure.
     */
    public InputStream getInputStreamFromURL(String urlPath)
    {
        if (TextUtils.isEmpty(urlPath))
        {
            return null;
        }
        InputStream iStream = null;
        Log.i("NetUtil", urlPath);
        try
        {
            URL url = new URL(urlPath);
            HttpURLConnection httpConnection = getHttpURLConnection(url, GET);
            iStream = httpConnection.getInputStream();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return iStream;
    }

    /**
     * The stream is closed here after decoding, whatever the decode result.
     */
    public Bitmap getBitmapFromURL(String urlPath)
    {
        if (TextUtils.isEmpty(urlPath))
        {
            return null;
        }
        Bitmap bitmap = null;
        InputStream iStream = getInputStreamFromURL(urlPath);
        bitmap = BitmapFactory.decodeStream(iStream);
        if (iStream != null)
        {
            try
            {
                iStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns null when the download or decode gives no bitmap; otherwise the drawable is sized to
     * the given bounds.
     */
    public Drawable getDrawbleFromURL(String urlPath, Rect bounds)
    {
        if (TextUtils.isEmpty(urlPath))
        {
            return null;
        }
        Drawable drawable = null;
        Bitmap bm = getBitmapFromURL(urlPath);
        if (bm != null)
        {
            drawable = new BitmapDrawable(bm);
            drawable.setBounds(bounds);
        }
        return drawable;
    }

    /**
     * Only configures the connection; the network exchange happens when the caller asks for the
     * input stream. Connecting may take at most 3000 ms and reading at most 10000 ms. Returns null
     * if setup throws, for example on a method name HttpURLConnection rejects.
     */
    public HttpURLConnection getHttpURLConnection(URL url, String method)
    {
        HttpURLConnection httpConnection = null;

        try
        {
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(3000);
            httpConnection.setReadTimeout(10000);
            httpConnection.setDoInput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setRequestMethod(method);
            httpConnection.setRequestProperty("Pragma", "no-cache");
            httpConnection.setRequestProperty("Cache-Control", "no-cache");
            httpConnection.setRequestProperty("connection", "keep-alive");
            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Accept", "*/*");
            // GET requests carry a text/plain content type; any other method, such as PUT, is sent
            // as multipart/form-data.
            if (method.equals(GET))
            {
                httpConnection.setRequestProperty("Content-Type", "text/plain");
            }
            else
            {
                httpConnection.setRequestProperty("Content-Type", MULTIPART_FORM_DATA);
            }
        }
        catch (Exception e)
        {
        	httpConnection = null;
            Log.i(TAG, "getHttpURLConnection error: " + e.toString());
        }
        return httpConnection;
    }

    /**
     * Reads the whole stream in 500-byte chunks and decodes the bytes with the platform default
     * charset; a null stream or a read error gives null. The input stream itself is not closed
     * here.
     */
    public static String inputToString(InputStream is) {
		String str = null;
		if (is != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len = 0;
			byte[] buffer = new byte[500];
			try {
				while ((len = is.read(buffer)) > 0) {
					bos.write(buffer, 0, len);
				}
				byte[] b = bos.toByteArray();
				str = new String(b);
			} catch (Exception e) {
				Log.e(TAG, "inputTobyte error : " + e.toString());
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						bos = null;
						e.printStackTrace();
					} 
				}
			}
		}
		
		return str;
	}


    public String getJsonFromServer(String urlString) 
	{
		if (urlString == null) {
			return null;
		}
		
		Log.i(TAG, urlString);
		String jString = null;
		InputStream is = null;
		HttpURLConnection httpConnection = null;
		try {
			URL url = new URL(urlString);
			httpConnection = getHttpURLConnection(url, GET);
			is = httpConnection.getInputStream();
			jString = inputToString(is);
		} catch (Exception e) {
			Log.e(TAG, "getJsonFromServer error : " + e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					is = null;
					e.printStackTrace();
				}
			} 
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return jString;
	}
    
    /**
     * Returns true when any of Ethernet, Wi-Fi or mobile reports connected; other network types
     * are not checked.
     */
    public static boolean  isNetConnected(Context context){
    	ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
    	NetworkInfo networkInfo_wif = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	NetworkInfo networkInfo_mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	NetworkInfo networkInfo_other = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
    	// a network type the device lacks yields null
    	return (networkInfo_other != null && networkInfo_other.isConnected())
    			|| (networkInfo_wif != null && networkInfo_wif.isConnected())
    			|| (networkInfo_mobile != null && networkInfo_mobile.isConnected());
    }
    
}
