/*
 * Third-party sign-up request with the same token, provider and extra-data setters as the sign-in
 * request, plus a settable autoCreateUser flag. The constructor takes the channel id from the
 * context's ChannelInfo service when one is present.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;
import core.RequestContext;
import channel.ChannelInfo;

public class ThirdPartySignUpRequest extends AuthRequest implements ThirdPartyTokenSetter {
   @Field("autoCreateUser")
   public int autoCreateUser;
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

   public ThirdPartySignUpRequest(RequestContext context) {
      super(context);
      // A missing ChannelInfo service leaves channelId null.
      ChannelInfo channelInfo = context.getService(ChannelInfo.class);
      if(channelInfo != null) {
         this.channelId = channelInfo.getChannelId();
      }

   }

   public void setAutoCreateUser(int autoCreateUser) {
      this.autoCreateUser = autoCreateUser;
   }

   @Override
   public void setExtraData(String extraData) {
      this.extraData = extraData;
   }

   @Override
   public void setProvider(int provider) {
      this.provider = provider;
   }

   @Override
   public void setToken(String token) {
      this.token = token;
   }
}
