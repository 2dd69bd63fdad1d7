/*
 * Builds the navigation step from the directory screen to the filter screen, carrying a filter
 * string and a current path, both empty in the no-argument constructor. getArguments stores the
 * path under the key "mCurPath" rather than the field name, and the null-check message uses that
 * same name. equals and hashCode compare and combine the filter first and then the path.
 */
package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDirectoryToFilter implements NavDirections {
   public final int actionId;
   public final String curPath;
   public final String filter;

   public ActionDirectoryToFilter() {
      this("", "");
   }

   /**
    * The order is filter, then path; both are Strings, so swapping them still compiles and sends
    * each value under the other's key.
    */
   public ActionDirectoryToFilter(String filter, String curPath) {
      Intrinsics.checkNotNullParameter(filter, "filter");
      Intrinsics.checkNotNullParameter(curPath, "mCurPath");
      this.filter = filter;
      this.curPath = curPath;
      this.actionId = R.id.action_directoryFragment_to_filterFragment;
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putString("filter", this.filter);
      // The receiving screen has to read the path from "mCurPath"; a read from "curPath" would
      // find nothing.
      bundle.putString("mCurPath", this.curPath);
      return bundle;
   }

   @Override
   public int getActionId() {
      return this.actionId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ActionDirectoryToFilter) {
            ActionDirectoryToFilter that = (ActionDirectoryToFilter)other;
            if (!Intrinsics.areEqual(this.filter, that.filter)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.curPath, that.curPath);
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
      // For example, filter "a" (97) and path "b" (98) give 97 * 31 + 98 = 3105; swapped they give
      // 98 * 31 + 97 = 3135, so order matters.
      return this.filter.hashCode() * 31 + this.curPath.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ActionDirectoryFragmentToFilterFragment(filter=");
      sb.append(this.filter);
      sb.append(", mCurPath=");
      String curPath = this.curPath;
      sb.append(curPath);
      sb.append(')');
      return sb.toString();
   }
}
