/*
 * HttpClient implementation in which every member throws RuntimeException("Stub!"), so no request
 * can be executed through it and fromString never returns an instance.
 */
package unnamed;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public final class StubHttpClient implements HttpClient
{
    /**
     * Throws instead of building a client; callers get an exception, never null.
     */
    public static StubHttpClient fromString(String baseUrl)
    {
        throw new RuntimeException("Stub!");
    }

    /**
     * An exception thrown from finalize is ignored by the garbage collector, which just stops
     * finalizing that object.
     */
    @Override
    protected void finalize()
    {
        throw new RuntimeException("Stub!");
    }

    /**
     * Parameters and the connection manager are unavailable as well; no HttpParams or
     * ClientConnectionManager is ever returned.
     */
    @Override
    public HttpParams getParams()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public ClientConnectionManager getConnectionManager()
    {
        throw new RuntimeException("Stub!");
    }

    /**
     * Each execute overload, with or without a host, context or response handler, throws the same
     * exception before touching its arguments, so null arguments make no difference.
     */
    @Override
    public HttpResponse execute(HttpUriRequest request)
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpResponse execute(HttpUriRequest request, HttpContext context)
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpResponse execute(HttpHost host, HttpRequest request)
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public HttpResponse execute(HttpHost host, HttpRequest request, HttpContext context)
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler)
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context)
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public <T> T execute(HttpHost host, HttpRequest request, ResponseHandler<? extends T> responseHandler)
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public <T> T execute(HttpHost host, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context)
    {
        throw new RuntimeException("Stub!");
    }
}
