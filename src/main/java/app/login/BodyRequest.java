package app.login;

import java.util.Map;

/**
 * A request with a body, sent by HttpExecutor for POST, PUT and PATCH with BODY_CONTENT_TYPE.
 */
public class BodyRequest extends Request {
    public static final String BODY_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    private final byte[] body;

    public BodyRequest(int method, String url, Map<String, String> headers, byte[] body, int timeoutMs) {
        super(method, url, headers, null, null, timeoutMs);
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
