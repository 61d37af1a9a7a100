/*
 * Verification code request: an action number, an email, a phone and a language, each set through
 * a setter.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;

public class VerifyCodeRequest extends AuthRequest {
   @Field("action")
   public int action;
   @Field("email")
   public String email;
   @Field("lang")
   public String lang;
   @Field("phone")
   public String phone;
   /**
    * Boxed Integer, so it stays null when no interval is set; the int action defaults to 0
    * instead.
    */
   @Field("sendInterval")
   public Integer sendInterval;

   public void setAction(int action) {
      this.action = action;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public void setLang(String lang) {
      this.lang = lang;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public void setSendInterval(Integer sendInterval) {
      this.sendInterval = sendInterval;
   }
}
