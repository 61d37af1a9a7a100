/*
 * Shared base for the auth requests. Both constructors tag each request with the auth service name
 * and SDK version. initBase fills the app and product ids from the base headers, and fills cpId
 * from the config key /client/cp_id.
 */
package auth;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Query;
import core.RequestContext;

public abstract class AuthRequest extends BaseRequest {
   @Header("app_id")
   public String appId;
   @Query("productId")
   public String productId;
   /**
    * Has no request annotation, unlike appId and productId.
    */
   public String cpId;

   public AuthRequest() {
      this.setSdkServiceName("agconnect-auth");
      this.setSdkVersion("1.6.0.300");
   }

   public AuthRequest(RequestContext context) {
      super(context);
      this.setSdkServiceName("agconnect-auth");
      this.setSdkVersion("1.6.0.300");
   }

   public String getAppId() {
      return this.appId;
   }

   public String getCpId() {
      return this.cpId;
   }

   @Override
   public void initBase(RequestContext context) {
      super.initBase(context);
      this.appId = this.getHeaderAppId();
      this.productId = this.getHeaderProductId();
      this.cpId = context.getConfig().getString("/client/cp_id");
   }
}
