/*
 * Forwards three kinds of login start to the LoginManager singleton. Each one passes the callback
 * given at construction, so every result from these launches goes to that one ModelCallback.
 */
package app.login;

import android.content.Context;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;

public class LoginLauncher {
    public ModelCallback modelCallback;

    public LoginLauncher(ModelCallback modelCallback) {
        this.modelCallback = modelCallback;
    }

    /**
     * 1.发起登录
     */
    public void launchLogin(final Context context, LoginSettings.ExpandData expandData) {
        LoginManager.getInstance().startLogin(context, modelCallback, expandData);
    }

    /**
     * 2.发起快登
     */
    public void launchQuickLogin(final Context context, LoginSettings.ExpandData expandData) {
        LoginManager.getInstance().startQuickLogin(context, modelCallback, expandData);
    }

    /**
     * 3.使用UIConfigBuild动态配置的界面样式发起登录
     *
     * @param uiConfigBuild 动态配置UI SDK需要参数
     */
    public void launchLoginWithConfig(final Context context, LoginSettings.ExpandData expandData, UIConfigBuild uiConfigBuild) {
        // Same as launchLogin, but the UIConfigBuild is passed through so the login screen uses
        // its dynamic style.
        LoginManager.getInstance().startLoginWithConfig(context, modelCallback, expandData, uiConfigBuild);
    }
}
