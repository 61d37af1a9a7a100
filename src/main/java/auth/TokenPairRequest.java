/*
 * Auth request carrying an access token and a refresh token, each set by its own setter and null
 * until set.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;

public class TokenPairRequest extends AuthRequest {
   @Field("accessToken")
   public String accessToken;
   @Field("refreshToken")
   public String refreshToken;

   public void setAccessToken(String accessToken) {
      this.accessToken = accessToken;
   }

   public void setRefreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
   }
}
