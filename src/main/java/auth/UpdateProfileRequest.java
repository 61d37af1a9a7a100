/*
 * Profile update request holding a display name and a photo URL, each null until its setter is
 * called.
 */
package auth;

import com.huawei.agconnect.https.annotation.Field;

public class UpdateProfileRequest extends AuthRequest {
   @Field("displayName")
   public String displayName;
   @Field("photoUrl")
   public String photoUrl;

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public void setPhotoUrl(String photoUrl) {
      this.photoUrl = photoUrl;
   }
}
