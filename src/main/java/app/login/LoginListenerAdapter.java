/*
 * Adapts ModelCallback events to a LoginListener. Each override forwards its message and request
 * code to the matching listener method, and does nothing while the listener is null. The
 * constructor also builds a LoginLauncher bound to this adapter, so logins started through
 * loginLauncher report back here and on to the listener.
 */
package app.login;

import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.ModelCallback;

/**
 * 接口回调
 * {@link LoginListener}，请使用该接口回调
 */
public class LoginListenerAdapter implements ModelCallback {
    public LoginListener loginListener;
    public LoginLauncher loginLauncher;

    public LoginListenerAdapter(LoginListener loginListener) {
        this.loginListener = loginListener;
        // loginListener is assigned first, so the launcher is given an adapter that can already
        // forward events.
        loginLauncher = new LoginLauncher(this);
    }

    @Override
    public void onBackPressedListener() {
        // Because of this null check, the adapter can exist without a listener; events are then
        // dropped with no error, and every other override follows the same pattern.
        if (loginListener != null) {
            loginListener.onBackPressedListener();
        }
    }
    @Override
    public void onSuccessResult(String message, int requestCode) {
        if (loginListener != null) {
            loginListener.onLoginSuccessListener(message, requestCode);
        }
    }

    @Override
    public void onFailureResult(String message, int requestCode) {
        if (loginListener != null) {
            loginListener.onLoginFailureListener(message, requestCode);
        }
    }

    @Override
    public void onOtherLoginWayResult(int requestCode) {
        if (loginListener != null) {
            loginListener.onLoginOtherWayListener(requestCode);
        }
    }

    @Override
    public void onPreLoginSuccessResult(String message, int requestCode) {
        if (loginListener != null) {
            loginListener.onPreLoginSuccessListener(message, requestCode);
        }
    }

    @Override
    public void onPreLoginFailuresResult(String message, int requestCode) {
        if (loginListener != null) {
            loginListener.onPreLoginFailureListener(message, requestCode);
        }
    }

    @Override
    public void onGetAccessCodeSuccessResult(String message, int requestCode) {
        if (loginListener != null) {
            loginListener.onAccesscodeSuccessListener(message, requestCode);
        }
    }

    @Override
    public void onGetAccessCodeFailureResult(String message, int requestCode) {
        if (loginListener != null) {
            loginListener.onAccesscodeFailureListener(message, requestCode);
        }
    }
}
