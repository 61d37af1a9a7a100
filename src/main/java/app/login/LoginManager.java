/*
 * Hands the app's login launches to the RichAuth singleton and passes the caller's callback
 * straight through to it.
 */
package app.login;

import android.content.Context;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;

/**
 * Starts the one-click login flows of the RichAuth SDK. Every result goes to the callback given
 * with the launch.
 */
public class LoginManager {
    /**
     * The singleton is created eagerly, so getInstance returns the same object on every call.
     */
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void startLogin(Context context, ModelCallback callback, LoginSettings.ExpandData expandData) {
        // Passing null as the UI config leaves the SDK to use its own login screen.
        RichAuth.getInstance().login(context, null, callback);
    }

    public void startQuickLogin(Context context, ModelCallback callback, LoginSettings.ExpandData expandData) {
        // Runs the SDK's pre-login step only.
        RichAuth.getInstance().preLogin(context, callback);
    }

    public void startLoginWithConfig(Context context, ModelCallback callback, LoginSettings.ExpandData expandData,
                                     UIConfigBuild uiConfigBuild) {
        // This is the same login call as startLogin, but with the caller's UI configuration.
        RichAuth.getInstance().login(context, uiConfigBuild, callback);
    }
}
