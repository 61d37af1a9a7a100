// Stand-in for Huawei AGConnect's BaseRequest: the SDK name and version a request is sent for, and
// the app and product ids of its headers, read from the context's configuration.
package com.huawei.agconnect.common.api;

import core.RequestContext;

public abstract class BaseRequest {
    private String sdkServiceName;
    private String sdkVersion;
    private String headerAppId;
    private String headerProductId;

    public BaseRequest() {
    }

    public BaseRequest(RequestContext context) {
        initBase(context);
    }

    public void initBase(RequestContext context) {
        headerAppId = context.getConfig().getString("/client/app_id");
        headerProductId = context.getConfig().getString("/client/product_id");
    }

    public void setSdkServiceName(String sdkServiceName) {
        this.sdkServiceName = sdkServiceName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getHeaderAppId() {
        return headerAppId;
    }

    public String getHeaderProductId() {
        return headerProductId;
    }
}
