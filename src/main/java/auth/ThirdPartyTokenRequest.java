/*
 * Third-party token request with token, provider and extra-data setters, like the sign-in types.
 * It does not implement ThirdPartyTokenSetter, so code written against that interface cannot fill
 * it.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;
import core.RequestContext;
import channel.ChannelInfo;

public class ThirdPartyTokenRequest extends AuthRequest {
   @Field("channelId")
   public String channelId;
   @Field("extraData")
   public String extraData;
   @Field("provider")
   public int provider;
   @Field("token")
   public String token;
   @Field("useJwt")
   public int useJwt = 1;

   public ThirdPartyTokenRequest(RequestContext context) {
      super(context);
      // channelId is copied once here and stays null if the context has no ChannelInfo service.
      ChannelInfo channelInfo = context.getService(ChannelInfo.class);
      if(channelInfo != null) {
         this.channelId = channelInfo.getChannelId();
      }

   }

   public void setExtraData(String extraData) {
      this.extraData = extraData;
   }

   public void setProvider(int provider) {
      this.provider = provider;
   }

   public void setToken(String token) {
      this.token = token;
   }
}
