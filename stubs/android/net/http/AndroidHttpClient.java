/*
 * Stand-in for android.net.http.AndroidHttpClient, which SDK 35 no longer has (on a device it
 * comes from the org.apache.http.legacy library): hands on to httpclient's DefaultHttpClient.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {

    private final DefaultHttpClient _client = new DefaultHttpClient();

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }

    public HttpParams getParams() {
        return _client.getParams();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        // Unlike the platform class, this is allowed on the main thread.
        return _client.execute(request);
    }

    public void close() {
        _client.getConnectionManager().shutdown();
    }
}
