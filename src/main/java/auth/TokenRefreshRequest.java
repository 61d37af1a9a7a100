/*
 * Token refresh request: a refresh token set by its setter, with useJwt defaulting to 1.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;

public class TokenRefreshRequest extends AuthRequest {
   @Field("refreshToken")
   public String refreshToken;
   @Field("useJwt")
   public int useJwt = 1;

   public void setRefreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
   }
}
