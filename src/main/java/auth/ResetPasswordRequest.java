/*
 * Password reset request whose new password, provider number and verification code are each set by
 * a setter; provider stays 0 until setProvider is called.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;

public class ResetPasswordRequest extends AuthRequest {
   @Field("newPassword")
   public String newPassword;
   @Field("provider")
   public int provider;
   @Field("verifyCode")
   public String verifyCode;

   public void setNewPassword(String newPassword) {
      this.newPassword = newPassword;
   }

   public void setProvider(int provider) {
      this.provider = provider;
   }

   public void setVerifyCode(String verifyCode) {
      this.verifyCode = verifyCode;
   }
}
