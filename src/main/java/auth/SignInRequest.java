/*
 * Sign-in request built in one step from an account, verification code, password and provider
 * number.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;

public class SignInRequest extends AuthRequest {
   @Field("account")
   public String account;
   @Field("password")
   public String password;
   @Field("provider")
   public int provider;
   @Field("verifyCode")
   public String verifyCode;

   /**
    * Argument order differs from field order: verifyCode comes before password.
    */
   public SignInRequest(String account, String verifyCode, String password, int provider) {
      this.account = account;
      this.password = password;
      this.verifyCode = verifyCode;
      this.provider = provider;
   }
}
