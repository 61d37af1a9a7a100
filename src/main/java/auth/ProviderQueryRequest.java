/*
 * Auth request with one provider query value kept as text: setProvider(3) stores "3".
 */
package auth;

import com.huawei.agconnect.https.annotation.Query;

public class ProviderQueryRequest extends AuthRequest {
   @Query("provider")
   public String provider;

   public void setProvider(int provider) {
      this.provider = String.valueOf(provider);
   }
}
