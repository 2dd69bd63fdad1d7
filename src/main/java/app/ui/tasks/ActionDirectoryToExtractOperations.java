/*
 * Builds the navigation step from the directory screen to the extract-operations screen, carrying
 * an archive path, a check string and a filter flag. The no-argument constructor uses the values
 * "path", "parent" and false. getArguments copies the three fields into a Bundle under the keys
 * zipPath, check and isFilter, so the receiving screen must read those exact keys. equals,
 * hashCode and toString all work from the same three values, so two instances built with equal
 * arguments compare equal.
 */
package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDirectoryToExtractOperations implements NavDirections {
   /**
    * Both constructors end in the three-argument one, which sets this to the
    * directory-to-extract-operations action, so every instance has the same action id.
    */
   public final int actionId;
   public final String check;
   public final boolean isFilter;
   public final String zipPath;

   public ActionDirectoryToExtractOperations() {
      this("path", "parent", false);
   }

   public ActionDirectoryToExtractOperations(String zipPath, String check, boolean isFilter) {
      // A null string fails here with an exception that names the argument, so the fields and the
      // Bundle built from them never hold null.
      Intrinsics.checkNotNullParameter(zipPath, "zipPath");
      Intrinsics.checkNotNullParameter(check, "check");
      this.zipPath = zipPath;
      this.check = check;
      this.isFilter = isFilter;
      this.actionId = R.id.action_directoryFragment_to_extractOperationsFragment;
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putString("zipPath", this.zipPath);
      bundle.putString("check", this.check);
      bundle.putBoolean("isFilter", this.isFilter);
      return bundle;
   }

   @Override
   public int getActionId() {
      return this.actionId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ActionDirectoryToExtractOperations) {
            ActionDirectoryToExtractOperations that = (ActionDirectoryToExtractOperations)other;
            if (!Intrinsics.areEqual(this.zipPath, that.zipPath)) {
               return false;
            } else if (!Intrinsics.areEqual(this.check, that.check)) {
               return false;
            } else {
               return this.isFilter == that.isFilter;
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
      // The hash is ((zipPath hash) * 31 + check hash) * 31 + (1 if isFilter else 0); for example
      // zipPath "a" (97), check "b" (98) and isFilter true give (3007 + 98) * 31 + 1 = 96256.
      int result = this.zipPath.hashCode() * 31;
      result = (this.check.hashCode() + result) * 31;
      int filter = this.isFilter ? 1 : 0;
      return result + filter;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ActionDirectoryFragmentToExtractOperationsFragment(zipPath=");
      sb.append(this.zipPath);
      sb.append(", check=");
      sb.append(this.check);
      sb.append(", isFilter=");
      sb.append(this.isFilter);
      sb.append(')');
      return sb.toString();
   }
}
