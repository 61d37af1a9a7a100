/*
 * Token sign-in request: the caller sets a token and provider number, and the constructor copies
 * the channel id from the context's ChannelInfo service.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;
import core.RequestContext;
import channel.ChannelInfo;

public class TokenSignInRequest extends AuthRequest {
   @Field("channelId")
   public String channelId;
   @Field("provider")
   public int provider;
   @Field("token")
   public String token;
   @Field("useJwt")
   public int useJwt = 1;

   public TokenSignInRequest(RequestContext context) {
      super(context);
      // Without a ChannelInfo service, channelId stays null; useJwt keeps its default of 1.
      ChannelInfo channelInfo = context.getService(ChannelInfo.class);
      if(channelInfo != null) {
         this.channelId = channelInfo.getChannelId();
      }

   }

   public void setProvider(int provider) {
      this.provider = provider;
   }

   public void setToken(String token) {
      this.token = token;
   }
}
