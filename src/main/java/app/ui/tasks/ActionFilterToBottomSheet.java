/*
 * Builds the navigation step from the filter screen to the bottom sheet, carrying three strings
 * (myArg, checkCurPath, historyItems) and three flags (isFilter, check, fromHistory). The
 * no-argument constructor uses "num", "parent", false, false, "" and false. Two Bundle keys differ
 * from their field names: historyItems goes under "history_items" and fromHistory under
 * "isFromHistory". equals checks all six values in constructor order, and hashCode folds them in
 * that same order.
 */
package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

public final class ActionFilterToBottomSheet implements NavDirections {
   public final int actionId;
   public final boolean check;
   public final String checkCurPath;
   public final boolean fromHistory;
   public final String historyItems;
   public final boolean isFilter;
   public final String myArg;

   public ActionFilterToBottomSheet() {
      this("num", "parent", false, false, "", false);
   }

   /**
    * The parameters run myArg, checkCurPath, isFilter, check, historyItems, fromHistory; the two
    * middle booleans sit side by side, so swapping them compiles silently and sends each flag
    * under the other's key.
    */
   public ActionFilterToBottomSheet(String myArg, String checkCurPath, boolean isFilter, boolean check, String historyItems, boolean fromHistory) {
      Intrinsics.checkNotNullParameter(myArg, "myArg");
      Intrinsics.checkNotNullParameter(checkCurPath, "checkCurPath");
      Intrinsics.checkNotNullParameter(historyItems, "historyItems");
      this.myArg = myArg;
      this.checkCurPath = checkCurPath;
      this.isFilter = isFilter;
      this.check = check;
      this.historyItems = historyItems;
      this.fromHistory = fromHistory;
      this.actionId = R.id.action_filterFragment_to_bottomSheet;
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putString("myArg", this.myArg);
      bundle.putString("checkCurPath", this.checkCurPath);
      bundle.putBoolean("isFilter", this.isFilter);
      bundle.putBoolean("check", this.check);
      // These two keys do not match the field names, so a reader on the other side must ask for
      // "history_items" and "isFromHistory".
      bundle.putString("history_items", this.historyItems);
      bundle.putBoolean("isFromHistory", this.fromHistory);
      return bundle;
   }

   @Override
   public int getActionId() {
      return this.actionId;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ActionFilterToBottomSheet) {
            ActionFilterToBottomSheet that = (ActionFilterToBottomSheet)other;
            if (!Intrinsics.areEqual(this.myArg, that.myArg)) {
               return false;
            } else if (!Intrinsics.areEqual(this.checkCurPath, that.checkCurPath)) {
               return false;
            } else if (this.isFilter != that.isFilter) {
               return false;
            } else if (this.check != that.check) {
               return false;
            } else if (!Intrinsics.areEqual(this.historyItems, that.historyItems)) {
               return false;
            } else {
               return this.fromHistory == that.fromHistory;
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
      // Each step multiplies the running total by 31 and then adds the next field, with a flag
      // adding 1 or 0. With all three strings empty (hash 0), only fromHistory true gives 1, while
      // only isFilter true gives 1 * 31 * 31 * 31 = 29791.
      int result = this.myArg.hashCode() * 31;
      result = (this.checkCurPath.hashCode() + result) * 31;
      int filter = this.isFilter ? 1 : 0;
      result = (result + filter) * 31;
      int checked = this.check ? 1 : 0;
      result = (result + checked) * 31;
      result = (this.historyItems.hashCode() + result) * 31;
      int history = this.fromHistory ? 1 : 0;
      return result + history;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ActionFilterFragmentToBottomSheet(myArg=");
      sb.append(this.myArg);
      sb.append(", checkCurPath=");
      sb.append(this.checkCurPath);
      sb.append(", isFilter=");
      sb.append(this.isFilter);
      sb.append(", check=");
      sb.append(this.check);
      sb.append(", historyItems=");
      sb.append(this.historyItems);
      sb.append(", isFromHistory=");
      sb.append(this.fromHistory);
      sb.append(')');
      return sb.toString();
   }
}
