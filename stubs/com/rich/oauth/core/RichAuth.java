// Stand-in for the RichAuth one-click login SDK (com.rich.oauth), a sign-in service that is not
// rebuilt. Like the real service it answers with the number of the SIM in the device (here read
// from TelephonyManager), and only after init; no carrier is asked.
package com.rich.oauth.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.rich.oauth.callback.ModelCallback;

public class RichAuth {
    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_PRE_LOGIN = 2;
    private static final RichAuth INSTANCE = new RichAuth();
    private String appId;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    /** Checks that a one-click login can be made, without giving the number away. */
    public void preLogin(Context context, ModelCallback callback) {
        String phone = simNumber(context);
        if (phone == null) {
            callback.onPreLoginFailuresResult(failure(), REQUEST_PRE_LOGIN);
        } else {
            callback.onPreLoginSuccessResult(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4), REQUEST_PRE_LOGIN);
        }
    }

    /** Reports the SIM's number as the login result. */
    public void login(Context context, UIConfigBuild uiConfig, ModelCallback callback) {
        String phone = simNumber(context);
        if (phone == null) {
            callback.onFailureResult(failure(), REQUEST_LOGIN);
        } else {
            callback.onSuccessResult(phone, REQUEST_LOGIN);
        }
    }

    private String failure() {
        return appId == null || appId.isEmpty() ? "RichAuth is not initialised" : "no SIM number";
    }

    private String simNumber(Context context) {
        if (appId == null || appId.isEmpty()) {
            return null;
        }
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null || number.length() < 7 ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
