/*
 * Request to change contact details: a new email, a new phone, their verification code and a
 * language, each set by its own setter and null until set.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;

public class UpdateContactRequest extends AuthRequest {
   @Field("lang")
   public String lang;
   @Field("newEmail")
   public String newEmail;
   @Field("newPhone")
   public String newPhone;
   @Field("newVerifyCode")
   public String newVerifyCode;

   public void setLang(String lang) {
      this.lang = lang;
   }

   public void setNewEmail(String newEmail) {
      this.newEmail = newEmail;
   }

   public void setNewPhone(String newPhone) {
      this.newPhone = newPhone;
   }

   public void setNewVerifyCode(String newVerifyCode) {
      this.newVerifyCode = newVerifyCode;
   }
}
