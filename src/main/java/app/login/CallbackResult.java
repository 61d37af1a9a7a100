/*
 * Holds one outcome in one of two shapes: a response alone, or a value paired with its cache
 * entry. Each constructor sets the other shape's fields to null.
 */
package app.login;

public class CallbackResult {
    public final Object value;
    public final AppConfig response;
    public final ResponseCache.Entry callback;
    /**
     * Starts false and, unlike the other fields, can be changed after construction.
     */
    public boolean done = false;

    public CallbackResult(AppConfig response){
        this.value = null;
        this.callback = null;
        this.response = response;
    }
    public CallbackResult(Object value, ResponseCache.Entry callback){
        this.value = value;
        this.callback = callback;
        this.response = null;
    }

    public static interface ValueCallback {
        public void onResult(Object value);
    }
    public static interface ResponseCallback {
        public void onResult(AppConfig response);
    }
}
