package app.login;

import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Performs one request, adding the global headers, and returns the raw response.
 */
public interface HttpRequestExecutor {
    HttpResponse execute(Request request, Map<String, String> globalHeaders) throws Exception;
}
