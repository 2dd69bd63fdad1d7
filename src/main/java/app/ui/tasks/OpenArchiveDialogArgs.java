/*
 * Holds the navigation arguments of the open-archive dialog and parses them from a Bundle.
 * fromBundle requires pathParent and lets check default to "parent" when the key is missing, and
 * it rejects a null value for either key. The constructor does not check for null, so an instance
 * built directly with a null field throws a NullPointerException from hashCode. equals, hashCode
 * and toString work from the two values.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class OpenArchiveDialogArgs implements NavArgs {
   public final String check;
   public final String pathParent;

   public OpenArchiveDialogArgs(String pathParent, String check) {
      this.pathParent = pathParent;
      this.check = check;
   }

   public static final OpenArchiveDialogArgs fromBundle(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      // Setting the class loader before reading lets the Bundle unpack any values it holds with
      // the app's classes.
      bundle.setClassLoader(OpenArchiveDialogArgs.class.getClassLoader());
      // A missing key and a key holding null give different messages; for example, a Bundle
      // holding only "check" fails here, while one with pathParent set to null fails on the next
      // check.
      if (!bundle.containsKey("pathParent")) {
         throw new IllegalArgumentException("Required argument \"pathParent\" is missing and does not have an android:defaultValue");
      }
      String pathParent = bundle.getString("pathParent");
      if (pathParent == null) {
         throw new IllegalArgumentException("Argument \"pathParent\" is marked as non-null but was passed a null value.");
      }
      String check;
      // A present but null "check" is an error, while an absent one falls back to "parent"; a
      // Bundle holding only pathParent "x" gives ("x", "parent").
      if (bundle.containsKey("check")) {
         check = bundle.getString("check");
         if (check == null) {
            throw new IllegalArgumentException("Argument \"check\" is marked as non-null but was passed a null value.");
         }
      } else {
         check = "parent";
      }
      return new OpenArchiveDialogArgs(pathParent, check);
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("OpenArchiveDialogArgs(pathParent=");
      sb.append(this.pathParent);
      sb.append(", check=");
      String check = this.check;
      sb.append(check);
      sb.append(')');
      return sb.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof OpenArchiveDialogArgs) {
            OpenArchiveDialogArgs that = (OpenArchiveDialogArgs)other;
            if (!Intrinsics.areEqual(this.pathParent, that.pathParent)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.check, that.check);
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // For example, pathParent "a" (97) and check "b" (98) give 97 * 31 + 98 = 3105.
      return this.pathParent.hashCode() * 31 + this.check.hashCode();
   }
}
