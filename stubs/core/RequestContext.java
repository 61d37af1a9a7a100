// Stand-in for Huawei AGConnect's request context: the app's agconnect configuration and the
// services registered with the SDK, handed in by the caller.
package core;

public interface RequestContext {
    Config getConfig();

    /** The registered service of that type, or null. */
    <T> T getService(Class<T> type);

    interface Config {
        /** The value at a path such as "/client/app_id", or null. */
        String getString(String path);
    }
}
