package app.login;

import java.util.Map;

/**
 * An http request as HttpExecutor runs it. method is one of the codes HttpExecutor handles: 0 GET,
 * 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH, or -1 (POST with a post body,
 * else GET).
 */
public class Request {
    public final int method;
    private final String url;
    private final Map<String, String> headers;
    private final byte[] postBody;
    private final String postBodyContentType;
    private final int timeoutMs;

    public Request(int method, String url, Map<String, String> headers, byte[] postBody,
                       String postBodyContentType, int timeoutMs) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.postBody = postBody;
        this.postBodyContentType = postBodyContentType;
        this.timeoutMs = timeoutMs;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getPostBody() {
        return postBody;
    }

    public String getPostBodyContentType() {
        return postBodyContentType;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
