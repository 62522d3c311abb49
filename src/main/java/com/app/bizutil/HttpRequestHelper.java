package com.app.bizutil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Sends one HTTP request (GET, or POST of a form body or of a file's bytes) and returns the reply's
 * text; redirects are not followed.
 */
public class HttpRequestHelper {

	public String send(String url, String body) {
		try {
			// A null body sends a GET. An encoding error gives null, like a failed request.
			return send(url, body == null ? null : new StringEntity(body, "UTF-8"), "application/x-www-form-urlencoded");
		} catch (Exception e) {
			return null;
		}
	}

	public String send(String url, byte[] body) {
		// This is always a POST of the raw bytes.
		return send(url, new ByteArrayEntity(body), "application/octet-stream");
	}

	private String send(String url, AbstractHttpEntity body, String contentType) {
		DefaultHttpClient client = new DefaultHttpClient();
		// The limits are 15 s to connect and 30 s between reads. A timeout returns null.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		client.setRedirectHandler(new NoRedirectHandler(this));
		try {
			HttpUriRequest request;
			if (body == null) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				body.setContentType(contentType);
				post.setEntity(body);
				request = post;
			}
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			// The status code is not checked, so any reply body is returned as text.
			return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
		} catch (Exception e) {
			Logger.info("HttpRequestHelper", "request failed: " + url + " " + e);
			return null;
		} finally {
			// Each request gets its own client, which is shut down every time, success or failure.
			client.getConnectionManager().shutdown();
		}
	}
}
