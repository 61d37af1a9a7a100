/*
 * Turns a Request into an Apache HttpClient request chosen by its integer method code, attaches
 * body and headers, sets timeouts, and runs it on the held client. execute builds the request in a
 * switch, then applies global headers before the request's own. Codes that carry a body cast the
 * request to BodyRequest, while code -1 picks POST or GET depending on whether a post body exists.
 */
package app.login;

import java.net.URI;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Executes an http request declared by an {@link Request} and returns the corresponding {@link HttpResponse}.
 */
public class HttpExecutor implements HttpRequestExecutor {

    /**
     * Used for every execute call made through this instance.
     */
    public final HttpClient client;

    /**
     * Creates an instance that will use the specified http client to perform requests.
     * @param client The client to use.
     */
    public HttpExecutor(HttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse execute(Request request, Map<String, String> globalHeaders) throws Exception {
        HttpUriRequest httpUriRequest;

        switch (request.method) {
            case 0: // GET
                httpUriRequest = new HttpGet(request.getUrl());
                break;
            case 1: // POST
                // Codes 1, 2 and 7 require a BodyRequest; passing any other Request type makes
                // this cast throw ClassCastException.
                BodyRequest postRequest = (BodyRequest) request;

                HttpPost httpPost = new HttpPost(postRequest.getUrl());
                // The content type comes from the BodyRequest constant, not from the request
                // instance.
                httpPost.addHeader("Content-Type", BodyRequest.BODY_CONTENT_TYPE);

                byte[] data = postRequest.getBody();
                // With a null body the request still carries the Content-Type header but has no
                // entity.
                if (data != null) {
                    httpPost.setEntity(new ByteArrayEntity(data));
                }

                httpUriRequest = httpPost;
                break;
            case 2: // PUT
                BodyRequest putRequest = (BodyRequest) request;

                HttpPut httpPut = new HttpPut(putRequest.getUrl());
                httpPut.addHeader("Content-Type", BodyRequest.BODY_CONTENT_TYPE);

                byte[] data2 = putRequest.getBody();
                if (data2 != null) {
                    httpPut.setEntity(new ByteArrayEntity(data2));
                }

                httpUriRequest = httpPut;
                break;
            case 3: // DELETE
                httpUriRequest = new HttpDelete(request.getUrl());
                break;
            case 4: // HEAD
                httpUriRequest = new HttpHead(request.getUrl());
                break;
            case 5: // OPTIONS
                httpUriRequest = new HttpOptions(request.getUrl());
                break;
            case 6: // TRACE
                httpUriRequest = new HttpTrace(request.getUrl());
                break;
            case 7: // PATCH
                BodyRequest patchRequest = (BodyRequest) request;

                PatchRequest httpPatch = new PatchRequest(patchRequest.getUrl());
                httpPatch.addHeader("Content-Type", BodyRequest.BODY_CONTENT_TYPE);

                byte[] data3 = patchRequest.getBody();

                if (data3 != null) {
                    httpPatch.setEntity(new ByteArrayEntity(data3));
                }

                httpUriRequest = httpPatch;
                break;
            case -1: // POST when a body is present, GET otherwise
                // Unlike codes 1, 2 and 7, this path reads getPostBody and the request's own
                // content type, so it needs no cast; a null payload falls back to GET with no
                // body.
                byte[] payload = request.getPostBody();

                if (payload != null) {
                    HttpPost httpPostWithBody = new HttpPost(request.getUrl());
                    httpPostWithBody.addHeader("Content-Type", request.getPostBodyContentType());
                    httpPostWithBody.setEntity(new ByteArrayEntity(payload));

                    httpUriRequest = httpPostWithBody;
                } else {
                    httpUriRequest = new HttpGet(request.getUrl());
                }
                break;
            default:
                // Codes outside -1 through 7 fail here, before any header is added or any network
                // work starts.
                throw new IllegalStateException("Unknown request method.");
        }

        // Order matters because setHeader replaces existing values: with global X-A=1 and request
        // X-A=2, X-A=2 is sent. Either map can also replace the Content-Type set above.
        addHeaders(httpUriRequest, globalHeaders);
        addHeaders(httpUriRequest, request.getHeaders());

        HttpParams params = httpUriRequest.getParams();
        int timeout = request.getTimeoutMs();

        // The connect timeout is fixed at 5000 ms for every request; only the socket read timeout
        // follows getTimeoutMs.
        int connectTimeout = 5000;
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, timeout);

        // Any connection, timeout or protocol failure propagates to the caller as an exception.
        return client.execute(httpUriRequest);
    }

    /**
     * Adds provided headers to the request.
     * @param request The request to add headers to.
     * @param headers The headers to add.
     */
    public static void addHeaders(HttpUriRequest request, Map<String, String> headers) {
        // A null map throws NullPointerException here, and each entry replaces any earlier header
        // with the same name.
        for (String key : headers.keySet()) {
            request.setHeader(key, headers.get(key));
        }
    }

    /**
     * Entity-enclosing request sent with the PATCH method.
     */
    public static final class PatchRequest extends HttpEntityEnclosingRequestBase {

        public PatchRequest(String uri) {
            super();
            // URI.create throws IllegalArgumentException on a malformed string, so a bad URL fails
            // while the request is being built.
            setURI(URI.create(uri));
        }

        @Override
        public String getMethod() {
            // The request line uses this method name, since the base class supplies none of its
            // own.
            return "PATCH";
        }

    }

}
