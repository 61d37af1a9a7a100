/*
 * Setters implemented by the third-party sign-in and sign-up requests.
 */
package auth;

public interface ThirdPartyTokenSetter {
   void setExtraData(String extraData);

   void setToken(String token);

   void setProvider(int provider);
}
