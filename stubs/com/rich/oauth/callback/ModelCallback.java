// Stand-in for the RichAuth one-click login SDK (com.rich.oauth), a sign-in service: the callback
// the SDK reports each login result to.
package com.rich.oauth.callback;

public interface ModelCallback {
    void onBackPressedListener();

    void onSuccessResult(String message, int requestCode);

    void onFailureResult(String message, int requestCode);

    void onOtherLoginWayResult(int requestCode);

    void onPreLoginSuccessResult(String message, int requestCode);

    void onPreLoginFailuresResult(String message, int requestCode);

    void onGetAccessCodeSuccessResult(String message, int requestCode);

    void onGetAccessCodeFailureResult(String message, int requestCode);
}
