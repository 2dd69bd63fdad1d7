/*
 * Builds the navigation step from the filter screen to the extract-operations screen. It carries
 * the same zipPath, isFilter and check values under the same Bundle keys as
 * ActionDirectoryToExtractOperations, but uses a different action id and a different constructor
 * order. The no-argument constructor uses "path", false and "parent". equals, hashCode and
 * toString follow the zipPath, isFilter, check order.
 */
package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

public final class ActionFilterToExtractOperations implements NavDirections {
   public final int actionId;
   public final String check;
   public final boolean isFilter;
   public final String zipPath;

   public ActionFilterToExtractOperations() {
      this("path", false, "parent");
   }

   /**
    * Here the flag comes second and check last, whereas the directory-screen version takes
    * (zipPath, check, isFilter); call sites cannot be copied between the two unchanged.
    */
   public ActionFilterToExtractOperations(String zipPath, boolean isFilter, String check) {
      Intrinsics.checkNotNullParameter(zipPath, "zipPath");
      Intrinsics.checkNotNullParameter(check, "check");
      this.zipPath = zipPath;
      this.isFilter = isFilter;
      this.check = check;
      // The action id is the filter-to-extract-operations action, which sets it apart from the
      // directory-screen version even when the arguments are equal.
      this.actionId = R.id.action_filterFragment_to_extractOperationsFragment;
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putString("zipPath", this.zipPath);
      bundle.putBoolean("isFilter", this.isFilter);
      bundle.putString("check", this.check);
      return bundle;
   }

   @Override
   public int getActionId() {
      return this.actionId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ActionFilterToExtractOperations) {
            ActionFilterToExtractOperations that = (ActionFilterToExtractOperations)other;
            if (!Intrinsics.areEqual(this.zipPath, that.zipPath)) {
               return false;
            } else if (this.isFilter != that.isFilter) {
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
      // Because the fields are folded in zipPath, isFilter, check order, zipPath "a", isFilter
      // true and check "b" give (97 * 31 + 1) * 31 + 98 = 93346, not the 96256 the directory
      // version gives for the same values.
      int result = this.zipPath.hashCode() * 31;
      int filter = this.isFilter ? 1 : 0;
      result = (result + filter) * 31;
      int checkHash = this.check.hashCode();
      return checkHash + result;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ActionFilterFragmentToExtractOperationsFragment(zipPath=");
      sb.append(this.zipPath);
      sb.append(", isFilter=");
      sb.append(this.isFilter);
      sb.append(", check=");
      String check = this.check;
      sb.append(check);
      sb.append(')');
      return sb.toString();
   }
}
