/*
 * Acts as the Apache HTTP client's redirect handler and turns redirects off: isRedirectRequested
 * always answers false, so a redirect response is handed back to the caller unchanged.
 */
package com.app.bizutil;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

public class NoRedirectHandler
    implements RedirectHandler
{
    final HttpRequestHelper delegate;

    public NoRedirectHandler(HttpRequestHelper helper)
    {
        super();
        delegate = helper;
    }

    public URI getLocationURI(HttpResponse response, HttpContext context)
    {
        response.getStatusLine().getStatusCode();
        return null;
    }

    public boolean isRedirectRequested(HttpResponse response, HttpContext context)
    {
        return false;
    }
}
