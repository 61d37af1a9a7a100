/*
 * Third-party sign-in request whose token, provider and extra data are filled through the
 * ThirdPartyTokenSetter methods. The constructor adds the channel id from the context's
 * ChannelInfo service when one exists.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;
import core.RequestContext;
import channel.ChannelInfo;

public class ThirdPartySignInRequest extends AuthRequest implements ThirdPartyTokenSetter {
   /**
    * Has no setter in this class and stays 0 unless assigned directly.
    */
   @Field("autoCreateUser")
   public int autoCreateUser = 0;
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

   public ThirdPartySignInRequest(RequestContext context) {
      super(context);
      ChannelInfo channelInfo = context.getService(ChannelInfo.class);
      if(channelInfo != null) {
         this.channelId = channelInfo.getChannelId();
      }

   }

   @Override
   public void setExtraData(String extraData) {
      this.extraData = extraData;
   }

   @Override
   public void setToken(String token) {
      this.token = token;
   }

   @Override
   public void setProvider(int provider) {
      this.provider = provider;
   }
}
