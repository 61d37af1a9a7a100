// Stand-in for the RichAuth one-click login SDK (com.rich.oauth), a sign-in service: the listener
// an app implements to hear login results.
package com.rich.oauth.callback;

public interface LoginListener {
    void onBackPressedListener();

    void onLoginSuccessListener(String message, int requestCode);

    void onLoginFailureListener(String message, int requestCode);

    void onLoginOtherWayListener(int requestCode);

    void onPreLoginSuccessListener(String message, int requestCode);

    void onPreLoginFailureListener(String message, int requestCode);

    void onAccesscodeSuccessListener(String message, int requestCode);

    void onAccesscodeFailureListener(String message, int requestCode);
}
