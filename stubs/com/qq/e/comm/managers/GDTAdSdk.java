// Stand-in for Tencent's GDT ad SDK (com.qq.e), an ad service that is not rebuilt: starting it with
// the app id. No GDT ad is requested by the app.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
