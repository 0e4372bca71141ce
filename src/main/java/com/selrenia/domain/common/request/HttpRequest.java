/*
 * Sends an HTTP POST through HttpURLConnection, reads the whole response body as text and parses
 * it with Gson into the class given at construction. The doPost overloads all lead into the
 * five-argument one. That overload stores the status code, message, raw body and parsed object in
 * fields that the getters return, and each later call overwrites them. The doGet overloads send
 * nothing.
 */
package com.selrenia.domain.common.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selrenia.domain.common.log.MyLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpRequest<T> {

	private static final String TAG = HttpRequest.class.getName();
	
	/**
	 * Gson target type for the body.
	 */
	private Class<T> mClass;
	/**
	 * Charset used to decode the response; a null or empty value falls back to the platform
	 * default charset.
	 */
	private String mCharset;
	private HttpURLConnection mConnection;
	
//	request response
	private int responseCode;
	private String responseMessage;
	private String responseStr;
	private T response;
	
	
	public HttpRequest(Class<T> clazz, String charset){
		mClass = clazz;
		mCharset = charset;
		
	}

	/**
	 * doGet
	 * @param requestUrl
	 * @param params
	 * @return
	 * @throws IOException
	 */
	public int doGet(String requestUrl, String params) throws IOException {
		return doGet(requestUrl, params, HttpRequestConstant.DEFAULT_CONNECT_TIMEOUT, HttpRequestConstant.DEFAULT_READ_TIMEOUT);
	}

	/**
	 * doGet, not implemented: always returns 0
	 * @param requestUrl
	 * @param params
	 * @param connectTimeOut
	 * @param DEFAULT_READ_TIMEOUT
	 * @return
	 * @throws IOException
	 */
	public int doGet(String requestUrl, String params, int connectTimeOut, int DEFAULT_READ_TIMEOUT) throws IOException {
		return 0;
	}

	public void doPost(String requestUrl, String data) throws IOException {
		doPost(requestUrl, data, HttpRequestConstant.DEFAULT_CONNECT_TIMEOUT, HttpRequestConstant.DEFAULT_READ_TIMEOUT);
	}

	public void doPost(String requestUrl, String data, int connectTimeOut, int readTimeOut) throws IOException {
		// A null header map makes the five-argument overload add its default charset and form
		// content-type headers.
		doPost(requestUrl, null, data, connectTimeOut, readTimeOut);
	}
	
	
	public void doPost(String requestUrl, Map<String, String> header, String data, int connectTimeOut, int readTimeOut) throws IOException {
		MyLogger.debug(true, TAG, "doPost()>>>>>>>>uri = " + requestUrl + " , header = " + (new Gson()).toJson(header)
				+ " , request params = \u3010" + data + "\u3011 , connectTimeOut = " + connectTimeOut + " , readTimeOut = " + readTimeOut);
		
		URL url = new URL(requestUrl);
		mConnection = (HttpURLConnection) url.openConnection();
		mConnection.setConnectTimeout(connectTimeOut);
		mConnection.setReadTimeout(readTimeOut);
		mConnection.setDoInput(true);
		mConnection.setDoOutput(true);
		mConnection.setUseCaches(false);
		mConnection.setRequestMethod(HttpRequestConstant.REQUEST_METHOD_POST);
		
		// A supplied map replaces the defaults entirely. Entries with an empty key or value are
		// skipped, so a map with only empty entries sends no content-type header.
		if(header != null){
			for (String key : header.keySet()) {
				String value = header.get(key);
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) ) {
					mConnection.setRequestProperty(key, value);
				}
			}
		}else{
			mConnection.setRequestProperty(HttpRequestConstant.PROPERTY_KEY_CHARSET, HttpRequestConstant.CHARSET_UTF_8);
			mConnection.setRequestProperty(HttpRequestConstant.PROPERTY_KEY_CONTENTTYPE, HttpRequestConstant.HEADER_APPLICATION_URLENCODED);
		}
		
		OutputStream outputStream = mConnection.getOutputStream();
		// getBytes() encodes with the platform default charset; mCharset applies only to decoding
		// the response. A null data throws NullPointerException here, after the connection is
		// already open.
		outputStream.write(data.getBytes());
		outputStream.flush();
		outputStream.close();
		mConnection.connect();
		
		//get responseCode and responseMessage
		responseCode = mConnection.getResponseCode();
		responseMessage = mConnection.getResponseMessage();
		//get responseStr , deal response 
		responseStr = analysisResponse(mCharset);
		// Gson returns null for an empty body and throws JsonSyntaxException for text that is not
		// valid JSON.
		response = (new Gson()).fromJson(responseStr, mClass);
		MyLogger.debug(true, TAG, "the request response code = " + mConnection.getResponseCode() + " , the request response message = " + mConnection.getResponseMessage());
	}

	/**
	 * The fallback when no charset is given uses the same read loop, and toString() decodes with
	 * the platform default charset.
	 */
	private String analysisResponse() throws IOException {
		InputStream is = mConnection.getInputStream() ;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while((len = is.read(buffer)) != -1){
			baos.write(buffer,0,len);
		}
		is.close() ;
		String jsonString = baos.toString();
		baos.close();
		MyLogger.debug(true, TAG, "the request response is  = " + jsonString);
		return jsonString;
	}

	/**
	 * The whole stream is collected in 1024-byte chunks before decoding, so multi-byte characters
	 * split across chunk boundaries still decode correctly.
	 */
	private String analysisResponse(String charset) throws IOException {
		MyLogger.debug(true, TAG, "analysisResponse()>>>>>charset = " + charset);

		String jsonString = null;
		if (!TextUtils.isEmpty(charset)) {
			InputStream is = mConnection.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			is.close();
			jsonString = new String(baos.toByteArray(), charset);
			baos.close();
			MyLogger.debug(true, TAG, "the request response is  = " + jsonString);
		} else {
			jsonString = analysisResponse();
		}
		return jsonString;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}
	
	public String getResponseStr() {
		return responseStr;
	}
	
	public T getResponse() {
		return this.response;
	}
}
