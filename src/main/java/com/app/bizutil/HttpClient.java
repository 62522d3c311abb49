package com.app.bizutil;

import android.content.Context;

import java.util.Hashtable;

/**
 * The app's connection to the business server: which host and port it talks to, and its requests,
 * answered as JSON. The access point saved in the prefs (UriPrefixVice, UriPrefixPort) is used until
 * another is set here.
 */
public class HttpClient {

	private static HttpClient instance;

	private Context context;
	private String host;
	private String port;
	private String backupHost;
	private String gatewayHost;
	private HttpRequestHelper helper = new HttpRequestHelper();

	public static HttpClient getInstance(Context context) {
		if (instance == null) {
			instance = new HttpClient();
		}
		// Updated on every call to the application context, so the shared instance never holds an
		// activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	public String getHost() {
		if (host != null) {
			return host;
		}
		String saved = PrefsKeys.getStringPref(context, "UriPrefixVice");
		// An empty saved value falls back to the gateway host, which is null until setGatewayHost.
		return saved.length() > 0 ? saved : gatewayHost;
	}

	public String getPort() {
		if (port != null) {
			return port;
		}
		String saved = PrefsKeys.getStringPref(context, "UriPrefixPort");
		// Port 80 is used when the port is neither set nor saved.
		return saved.length() > 0 ? saved : "80";
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/** The server ("http://host:port") tried when the gateway does not answer and no access point is chosen. */
	public void setBackupHost(String backupHost) {
		this.backupHost = backupHost;
	}

	public void setGatewayHost(String gatewayHost) {
		this.gatewayHost = gatewayHost;
	}

	/** GET of a URL that carries its query. */
	public JsonResponse request(String url, Hashtable params, String baseUrl, String authType) {
		return send(url, null);
	}

	/** POST of the params to the URL. */
	public JsonResponse request(String url, Context context, String params) {
		return send(url, params);
	}

	private JsonResponse send(String url, String body) {
		String reply = helper.send(url, body);
		String gateway = "http://" + gatewayHost + ":" + getPort();
		if (reply == null && backupHost != null && url.startsWith(gateway)) {
			reply = helper.send(backupHost + url.substring(gateway.length()), body);
		}
		try {
			// null covers both no reply from either server and a reply that is not JSON.
			return reply == null ? null : new JsonResponse(reply);
		} catch (JsonException e) {
			Logger.info("HttpClient", "not JSON: " + reply);
			return null;
		}
	}
}
