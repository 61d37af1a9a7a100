package app.login;

public class ResponseCache {

    /**
     * The callback side of a CallbackResult, kept with its value.
     */
    public static class Entry {
    }
}
