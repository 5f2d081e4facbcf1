/*
 * A Volley POST request that sends a map of form fields and hands the reply, parsed as a
 * JSONObject, to a listener. Volley builds the body from getParams and parses the reply on its
 * worker thread in parseNetworkResponse. It then calls deliverResponse on the main thread with the
 * result.
 */
package com.velrilin.zhuoke.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.util.Map;

/**
 * POST 表单参数(application/x-www-form-urlencoded, UTF-8)，响应按 UTF-8 解析为 JSONObject
 */
public class LouisJsonObjectRequest4Params extends Request<JSONObject> {
	private final Response.Listener<JSONObject> mListener;
	private final Map<String, String> mParams;

	public LouisJsonObjectRequest4Params(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mParams = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley URL-encodes these in its default UTF-8 encoding. A null or empty map sends no
		// body.
		return mParams;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The reply's cache headers decide whether Volley may reuse it. Text that is not a
			// JSON object becomes a ParseError for the error listener.
			return Response.success(new JSONObject(new String(response.data, "UTF-8")),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
