/*
 * Builds and runs Apache HttpClient requests on the calling thread, sending a JSON body, a
 * multipart form built from a sorted string map, or an entity the caller supplies. Every path
 * first calls getClient, which makes a fresh DefaultHttpClient with timeouts, retries, optional
 * credentials, the device proxy and a header-adding interceptor. It then goes through requestNomal
 * or requestNomalCommon, which wrap the entity in a POST or issue a bare GET. The void paths pass
 * the response to the constructor's ResponseHandler, which the static factories build to forward
 * status and body to a Handler or Handler.Callback; the Common paths return the body string
 * instead. Each client's connection manager is shut down after its one request, so a client serves
 * a single call.
 */
package com.ixlaren.hunter.network;

import android.content.Context;
import android.net.Proxy;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixlaren.hunter.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

/**
 *
 *apache方式http请求
 */
public class HttpHelper {
	private static final String LOGTAG = "ApacheHttpHelper";
	/**
	 * POST_TYPE and GET_TYPE are the only type values the request methods act on; any other value
	 * makes requestNomal send nothing and requestNomalCommon return null.
	 */
	public static final int POST_TYPE = 1;
	public static final int GET_TYPE = 2;
	public static final String MIME_TEXT_PLAIN = "text/plain";
	public static final String MIME_FORM_ENCODED = "application/x-www-form-urlencoded";
	public static final String MIME_TEXT_XML = "text/xml";
	/**
	 * getClient uses this as the Content-Type of a POST when no explicit contentType is given.
	 */
	public static final String MIME_FILE_TYPE = "multipart/form-data";
	private static final String CONTENT_TYPE = "Content-Type";
	public static final int SUCCESS_CODE = 200;//请求成功
	public static final int FAILED_CODE = 999;//请求失败
	/**
	 * processCookie uses these four constants to find the session cookie: it splits each
	 * Set-Cookie value on ";" and then the matching segment on "=".
	 */
	public static final String SESSION_KEY = "SessionID_R3";
	public static final String HEAD_COOKIE = "Set-Cookie";
	public static final String COOKIE_SPLIT = ";";
	public static final String COOKIE_KEY_VALUE_SPLIT = "=";
	/**
	 * Receives every response from execute, including the synthetic error response; it is null
	 * when built through the one-argument HttpRequestExecutor constructor, and the Common paths
	 * never use it.
	 */
	private final ResponseHandler<String> responseHandler;
	/**
	 * Used only to read the device proxy settings in getClient.
	 */
	private final Context mContext;

	public HttpHelper(Context context, ResponseHandler<String> responseHandler) {
		this.mContext = context;
		this.responseHandler = responseHandler;
	}

	/**
	 * The empty JSONObject only passes requestJson's non-null entity check; a GET never attaches
	 * the entity.
	 */
	public void performGet(String url,String username, String password,
			Map<String, String> additionalHeaders)
    {
		performRequest(null, url, username, password, additionalHeaders, new JSONObject(), GET_TYPE);
    }
	
	/**
	 * With contentType null, getClient gives this JSON POST the multipart Content-Type default.
	 */
	public void performPost(String url, JSONObject params)
    {
		performRequest(url, params, POST_TYPE);
    }
	
	
	public void performPost(String contentType, String url, String username, String password,
										Map<String, String> additionalHeaders, JSONObject params)
    {
		performRequest(contentType, url, username, password, additionalHeaders, params, POST_TYPE);
    }
	
	public void performRequest(String url, JSONObject params, int type){
		performRequest(null,url,null,null,null,params,type);
	}
	public void performRequest(String url, Map<String, String> additionalHeaders, JSONObject params, int type){
		performRequest(null,url,null,null,additionalHeaders,params,type);
	}
	
	/**
	 * Sends the map as a multipart form, and the result goes to responseHandler rather than back
	 * to the caller.
	 */
	public void performRequest(String uri, Map<String, String> headerMap, TreeMap<String, String> map,
									int type){
		performRequestMap(null, uri, null, null, headerMap, map, type);
	}
	/**
	 * Blocks and returns the body string itself, bypassing responseHandler, so no cookie
	 * processing or Handler message happens; on an exception it returns the exception's message.
	 */
	public String performRequestCommon(String uri, Map<String, String> headerMap, TreeMap<String, String> map,
											int type){
		DefaultHttpClient httpClient = getClient(null, uri, null, null, headerMap, type);
		String result = requestMapCommon(map, httpClient, uri, type);
		return result;
	}
	
	public void performRequest(String contentType, String url,
			String username, String password,  Map<String, String> additionalHeaders, JSONObject params,
			int type) 
    {
		DefaultHttpClient httpClient = getClient(contentType, url, username, password, additionalHeaders, type);
		requestJson(params, httpClient, url, type);
	}
	
	public void performRequestMap(String contentType, String url,
			String username, String password,  Map<String, String> additionalHeaders, TreeMap<String, String> map,
			int type) 
    {
		DefaultHttpClient httpClient = getClient(contentType, url, username, password, additionalHeaders, type);
		requestMap(map, httpClient, url, type);
	}
	
	/**
	 * The entity is sent unchanged, with no JSON or multipart wrapping.
	 */
	public void performNoramlRequest(String contentType, String url,
			String username, String password,  Map<String, String> additionalHeaders, HttpEntity entity,
			int type) 
    {
		DefaultHttpClient httpClient = getClient(contentType, url, username, password, additionalHeaders, type);
		requestNomal(entity, httpClient, url, type);
	}

	/**
	 * Each call creates a separate client, so settings on one request never carry over to the
	 * next.
	 */
	public DefaultHttpClient getClient(String contentType, String url,
			String username, String password,  Map<String, String> additionalHeaders,
			int type) 
    {
		// HttpConnectionParams takes milliseconds: 10 seconds to connect and 30 seconds of socket
		// inactivity.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				10000);
		HttpConnectionParams.setSoTimeout(httpParams,
				30000);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		// Up to three retries, and the true flag also allows retrying requests that were already
		// sent.
		HttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(
				3, true);
		httpClient.setHttpRequestRetryHandler(retryHandler);

		// tell http client to add default credentials, in case provided credentials
		// require authentication on the server
		if ((username != null) && (password != null))
		{
			// Credentials are added only when both username and password are non-null, and
			// AuthScope.ANY offers them to any host and realm.
			Log.e(LOGTAG, "user and pass present, adding credentials to request");
			httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY,
					new UsernamePasswordCredentials(username, password));
		}

		// headers set up
		final Map<String, String> sendHeaders = new HashMap<String, String>();
		// Copying into sendHeaders fixes the header set at this point, and the interceptor below
		// reads only this copy.
		if ((additionalHeaders != null) && (additionalHeaders.size() > 0))
			sendHeaders.putAll(additionalHeaders);

		// set default content type to form data stream
		if ((type == POST_TYPE) && (contentType == null))
        {
			// Because these puts follow putAll, they replace a "Content-Type" key from
			// additionalHeaders: with additionalHeaders {"Content-Type": "application/json"}, type
			// POST and contentType null, the request is sent as multipart/form-data.
			sendHeaders
					.put(CONTENT_TYPE, MIME_FILE_TYPE);
        }
		else if (contentType != null)
		{
			sendHeaders.put(CONTENT_TYPE, contentType);
		}

		try
		{
			// Proxy.getHost and getPort read the device's configured proxy; a port of -1 or an
			// empty host leaves the client without one, and any exception is only logged.
			String proxyHost = Proxy.getHost(mContext);
			int proxyPort = Proxy.getPort(mContext);
			Log.i(LOGTAG, "proxyHost = " + proxyHost + ";proxyPort = " + proxyPort);
			if ((proxyHost != null) && (proxyHost.length() > 0) && (proxyPort != -1))
			{
				HttpHost proxy = new HttpHost(proxyHost, proxyPort);
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
			}
		} catch (Exception e)
		{
			Log.e(LOGTAG, "getHost or getPort error!");
		}

		// The interceptor is registered only when there is at least one header to add.
		if (sendHeaders.size() > 0)
		{
			httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
				public void process(HttpRequest request, HttpContext context)
						throws HttpException, IOException
                {
					for (String key : sendHeaders.keySet())
					{
						// A header already on the request when the interceptor runs is neither
						// replaced nor duplicated.
						if (request.containsHeader(key) == false)
						{
							Log.e(LOGTAG, "adding header: " + key + " | "
									+ sendHeaders.get(key));
							request.addHeader(key, sendHeaders.get(key));
						}
					}
				}
			});
		}
		return httpClient;
	}
	
	/**
	 * The JSON text is encoded as UTF-8; a RuntimeException from building the entity or from
	 * sending is printed and swallowed, so the caller gets no error.
	 */
	public void requestJson(JSONObject params, DefaultHttpClient httpClient,
										String url, int type) {
		Log.e(LOGTAG, "params:" + params.toString());
		StringEntity entis = null;
		try {
			entis = new StringEntity(params.toString(), "utf-8");
			requestNomal(entis, httpClient,url,type);
		} catch (RuntimeException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * TreeMap iteration adds parts in ascending key order. For
	 * {"name":"a","pic1":"/x.jpg","pic2":""} the parts are name as text, then pic1 as a file; pic2
	 * is skipped because its value is empty.
	 */
	public void requestMap(TreeMap<String, String> map, DefaultHttpClient httpClient,
									String url, int type) {
		Log.e(LOGTAG, "params:" + map.toString());
		MultipartEntity entis = new MultipartEntity();
		Set<String> set = map.keySet();
		try {
			for (String key : set) {
				// Only the listed keys, which are case-sensitive, are treated as local file paths
				// and sent as image/jpeg file parts; every other key becomes a UTF-8 text part.
				if(!"pic1".equals(key) && !"pic2".equals(key) && !"pic3".equals(key) && !"pic4".equals(key)
						&& !"logo".equals(key) && !"backImage".equals(key)
						&& !"Pic1".equals(key) && !"Pic2".equals(key) && !"Pic3".equals(key) && !"Pic4".equals(key)
						&& !"Pic5".equals(key) && !"Pic6".equals(key) && !"Pic7".equals(key) && !"Pic8".equals(key) && !"Pic9".equals(key)){
					entis.addPart(key, new StringBody(map.get(key),Charset.forName("utf-8")));
				}else{
					if(!TextUtils.isEmpty(map.get(key)))
					entis.addPart(key, new FileBody(new File(map.get(key)),"image/jpeg"));
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// This call sits outside the try, so if adding a part throws, the loop stops and the parts
		// added so far are still sent.
		requestNomal(entis, httpClient,url,type);
	}
	
	public String requestMapCommon(TreeMap<String, String> map, DefaultHttpClient httpClient,
			String url, int type) {
		Log.e(LOGTAG, "params:" + map.toString());
		MultipartEntity entis = new MultipartEntity();
		Set<String> set = map.keySet();
		try {
			for (String key : set) {
				if(!"pic1".equals(key) && !"pic2".equals(key) && !"pic3".equals(key) && !"pic4".equals(key)
						&& !"logo".equals(key) && !"backImage".equals(key)
						&& !"Pic1".equals(key) && !"Pic2".equals(key) && !"Pic3".equals(key) && !"Pic4".equals(key)
						&& !"Pic5".equals(key) && !"Pic6".equals(key) && !"Pic7".equals(key) && !"Pic8".equals(key) && !"Pic9".equals(key)){
					entis.addPart(key, new StringBody(map.get(key),Charset.forName("utf-8")));
				}else{
					if(!TextUtils.isEmpty(map.get(key)))
					entis.addPart(key, new FileBody(new File(map.get(key)),"image/jpeg"));
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = requestNomalCommon(entis, httpClient,url,type);
		
		return result;
	}
	
	/**
	 * Returns null for a null entity, client or URL, or for an unknown type.
	 */
	public String requestNomalCommon(HttpEntity entis, DefaultHttpClient httpClient, String url, int type) {
		if (entis == null || httpClient == null || url == null)
        {
			return null;
        }

		String result = null;
		
		if (type == POST_TYPE)
		{
			Log.e(LOGTAG, "performRequest POST  url = " + url);
			HttpPost method = new HttpPost(url);
			
			try {
				method.setEntity(entis);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			result = executeCommon(httpClient, method);
		}else if(type == GET_TYPE)
        {
			Log.e(LOGTAG, "performRequest GET  url = " + url);
			HttpGet method = new HttpGet(url);
			// A GET ignores the entity, so any parameters must already be in the URL.
			result = executeCommon(httpClient, method);
        }
		
		return result;
	}
	
	public void requestNomal(HttpEntity entis, DefaultHttpClient httpClient, String url, int type) {
		if (entis == null || httpClient == null || url == null)
        {
			return;
        }
		if (type == POST_TYPE)
		{
			Log.e(LOGTAG, "performRequest POST  url = " + url);
			HttpPost method = new HttpPost(url);
			
			try {
				method.setEntity(entis);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			execute(httpClient, method);
		}else if(type == GET_TYPE)
        {
			Log.e(LOGTAG, "performRequest GET  url = " + url);
			HttpGet method = new HttpGet(url);
			execute(httpClient, method);
        }
	}
	
	/**
	 * The body is read whatever the status code, so error pages come back like successful ones. It
	 * is fully buffered before the finally block shuts the connection manager down.
	 */
	private String executeCommon(HttpClient httpClient, HttpRequestBase method) {
		Log.d(LOGTAG, "execute invoked");

		try
		{
			// try to execute request
			HttpResponse httpResponse = httpClient.execute(method);
			String result = getHttpResponse(httpResponse);
			Log.e(LOGTAG, "result = " + result);
			return result;
		} catch (Exception e)
		{
			Log.e(LOGTAG, e.toString());

			return e.getMessage();
		} finally
		{
			Log.d(LOGTAG, "shutdown connection");
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**  
	* 请求网络  
	* @param method httpmethod  
	*/
	private void execute(HttpClient httpClient, HttpRequestBase method) {
		// The dummy response has status 500, no entity and the exception message as its reason
		// phrase. Traced through the handler, it gives a result of "Error - empty response entity,
		// HTTP error occurred", which lacks the marker string, so the callback gets what=500 with
		// that text.
		Log.e(LOGTAG, "execute invoked");

		// set up dummy response to send to handler in case of error
		BasicHttpResponse dummyErrorHttpResponse = new BasicHttpResponse(
				new ProtocolVersion("HTTP_ERROR", 1, 1), HttpURLConnection.HTTP_INTERNAL_ERROR, "LOCAL ERROR");

		// The handler runs inside execute, before the finally block shuts the connection down; its
		// return value is discarded.
		try
		{
			// try to execute request
			httpClient.execute(method, responseHandler);
			Log.e(LOGTAG, "request completed");
		} catch (Exception e)
        {
			Log.e(LOGTAG, e.toString());
			// send error as response, but must do so correctly
			// don't send through connection
			dummyErrorHttpResponse.setReasonPhrase(e.getMessage());
			try
			{
				responseHandler.handleResponse(dummyErrorHttpResponse);
			} catch (Exception ex)
			{
				Log.e(LOGTAG, ex.toString());
			}
		} finally
		{
			Log.e(LOGTAG, "shutdown connection");
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * A status of 200 triggers processCookie. A body containing "jiuwu.system.param.error" goes to
	 * Utils.multiLogin and the callback is not called; any other body reaches the callback as
	 * what=status code and obj=body string. The handler always returns null.
	 */
	public static ResponseHandler<String> getResponseHandlerInstance(final Handler.Callback callback)
	{
		final ResponseHandler<String> responseHandler = new ResponseHandler<String>()
		{
			/**
			 * callback when http request is done
			 */
			public String handleResponse(HttpResponse response)
			{
				StatusLine status = response.getStatusLine();
				Log.e(LOGTAG, "statusCode - " + status.getStatusCode());
				Log.e(LOGTAG, "statusReasonPhrase - " + status.getReasonPhrase());

				String result = getHttpResponse(response);
				switch(status.getStatusCode())
				{
					case HttpStatus.SC_OK:
						processCookie(response);
						break;
				}

				Log.e(LOGTAG, "result = " + result);
				if(result.indexOf("jiuwu.system.param.error")>-1){//重复登录
					Utils.multiLogin(result);
				}else{
					sendMsg(callback, status.getStatusCode(), result);
				}
				return null;
			}
		};
		return responseHandler;
	}
	
	/**
	 * Same logic as the Callback variant, but it calls Handler.handleMessage directly instead of
	 * posting a message, so the Handler's code runs on the request thread.
	 */
	public static ResponseHandler<String> getResponseHandlerInstance(final Handler callback)
	{
		final ResponseHandler<String> responseHandler = new ResponseHandler<String>()
		{
			public String handleResponse(HttpResponse response)
			{
		
				StatusLine status = response.getStatusLine();
				Log.e(LOGTAG, "statusCode - " + status.getStatusCode());
				Log.e(LOGTAG, "statusReasonPhrase - " + status.getReasonPhrase());

				String result = getHttpResponse(response);
				switch(status.getStatusCode())
				{
					case HttpStatus.SC_OK:
						processCookie(response);
						break;
				}

				Log.e(LOGTAG, "result = " + result);
				if(result.indexOf("jiuwu.system.param.error")>-1){//重复登录
					Utils.multiLogin(result);
				}else{
					sendMsg(callback, status.getStatusCode(), result);
				}
				return null;
			}
		};
		return responseHandler;
	}
	
	/**
	 * Never returns null: failures give strings starting with "Error - ", and inputStreamToString
	 * yields "" instead of null. This keeps the handlers' indexOf call safe.
	 */
	private static String getHttpResponse(HttpResponse response){
		String result = null;
		HttpEntity httpEntity = response.getEntity();
		if (httpEntity != null)
		{
			BufferedHttpEntity bufferedHttpEntity;
			try
			{
				// BufferedHttpEntity reads the whole body into memory before it is converted.
				bufferedHttpEntity = new BufferedHttpEntity(httpEntity);
                result = inputStreamToString(bufferedHttpEntity.getContent());
			} catch (IOException e)
			{
				Log.e(LOGTAG, e.toString());
				result = "Error - " + e.getMessage();
			}
		} else
		{
			Log.e(LOGTAG, "empty response entity, HTTP error occurred");
			result = "Error - empty response entity, HTTP error occurred";
		}
		return result;
	}
	
	/**
	 * Message.obtain takes a message from the pool, and the callback runs synchronously on the
	 * current thread.
	 */
	private static void sendMsg(Handler.Callback callback, int resultCode, Object obj){
		Message msg = Message.obtain();
		msg.what = resultCode;
		msg.obj = obj;
		callback.handleMessage(msg);
	}
	
	private static void sendMsg(Handler callback, int resultCode, Object obj){
		Message msg = Message.obtain();
		msg.what = resultCode;
		msg.obj = obj;
		callback.handleMessage(msg);
	}

	/**
	 * Returns "" for a null stream or a failed read; the stream is closed in every case.
	 */
	public static String inputStreamToString(InputStream inputStream)
    {
		String result = null;
		if (inputStream == null)
        {
			Log.e(LOGTAG, "inputStreamToString return null");
			return "";
        }
		try
		{
			// Data is copied in 4096-byte chunks; an IOException partway through discards what was
			// read and yields "".
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			// implement the copy from the input to output stream
			byte buf[] = new byte[4096];

			int len = 0;
			while ((len = inputStream.read(buf)) != -1)
            {
				byteArrayOutputStream.write(buf, 0, len);
            }

			byteArrayOutputStream.close();
			// ByteArrayOutputStream.toString() decodes the bytes with the platform default
			// charset.
			result = byteArrayOutputStream.toString();

		} catch (IOException e)
		{
			Log.e(LOGTAG, e.toString());
		} finally
		{
			try
			{
				inputStream.close();
			} catch (IOException e)
			{
				Log.e(LOGTAG, e.toString());
			}
		}

		// a failed read yields an empty string instead of null
		if (result == null)
		{
			Log.e(LOGTAG, "inputStreamToString return null");
			return "";
		}
		return result;
	}

	/**
	 * Scans Set-Cookie headers. For "SessionID_R3=abc; Path=/" the segment "SessionID_R3=abc"
	 * splits into ["SessionID_R3", "abc"], and "abc" is logged as SessionId.
	 */
	public static void processCookie(HttpResponse response)
	{
		if (response == null)
        {
			return;
        }

		final Header headers[] = response.getAllHeaders();
		if (headers == null)
        {
			return;
        }

		for (Header header : headers)
		{
			if (header == null || !(HEAD_COOKIE.equals(header.getName())))
            {
				continue;
            }
			final String headerValue = header.getValue();
			Log.e(LOGTAG, "headerValue = " + headerValue);
			// If several segments contain the key, the last one wins.
			String items[] = headerValue.split(COOKIE_SPLIT);
			String item = "";
			String SessionId = null;
			for (String cookie : items)
			{
				if (cookie.indexOf(SESSION_KEY) >= 0)
				{
					item = cookie;
				}
			}
			String values[] = item.split(COOKIE_KEY_VALUE_SPLIT);
			// A header whose chosen segment does not split into exactly two parts ends the whole
			// method, so later Set-Cookie headers are not examined; with no matching segment the
			// item is "", which splits to one element.
			if(values.length != 2){
				return;
			}
            if (!SESSION_KEY.equals(values[0]))
            {
                continue;
            }

			SessionId = values[1];
			Log.e(LOGTAG, "SessionId = " + SessionId);
		}
	}
}
