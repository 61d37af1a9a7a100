/*
 * Registration request holding the email, phone, password and verification code given to the
 * constructor, plus a channel id taken from the context's ChannelInfo service.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;
import core.RequestContext;
import channel.ChannelInfo;

public class RegisterRequest extends AuthRequest {
   @Field("channelId")
   public String channelId;
   @Field("email")
   public String email;
   @Field("password")
   public String password;
   @Field("phone")
   public String phone;
   @Field("useJwt")
   public int useJwt = 1;
   @Field("verifyCode")
   public String verifyCode;

   /**
    * Does not pass the context to the base constructor. If the context has no ChannelInfo service,
    * channelId stays null.
    */
   public RegisterRequest(RequestContext context, String email, String phone, String password, String verifyCode) {
      this.email = email;
      this.phone = phone;
      this.password = password;
      this.verifyCode = verifyCode;
      ChannelInfo channelInfo = context.getService(ChannelInfo.class);
      if(channelInfo != null) {
         this.channelId = channelInfo.getChannelId();
      }

   }
}
