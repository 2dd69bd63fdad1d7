/*
 * Navigation action from the settings screen to the settings-categories screen, carrying a title
 * string that defaults to "General". getArguments packs the title under the key "title", the same
 * key that SettingCategoriesFragmentArgs.fromBundle reads. equals and hashCode depend on the title
 * alone.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import java.util.Objects;

public final class GeneralSettingsDirections implements NavDirections {
   public final String title;
   public final int actionId;

   public GeneralSettingsDirections() {
      this("General");
   }

   public GeneralSettingsDirections(String title) {
      this.title = title;
      // The action id is the same for every instance, so it plays no part in equals.
      this.actionId = R.id.action_settingFragment_to_settingCategoriesFragment;
   }

   // Navigation action id
   @Override
   public int getActionId() {
      return this.actionId;
   }

   // Navigation arguments
   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      result.putString("title", this.title);
      return result;
   }

   @Override
   public String toString() {
      return "ActionSettingFragmentToSettingCategoriesFragment(title=" + this.title + ")";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof GeneralSettingsDirections)) {
         return false;
      }
      GeneralSettingsDirections that = (GeneralSettingsDirections) other;
      return Objects.equals(this.title, that.title);
   }

   @Override
   public int hashCode() {
      return this.title.hashCode();
   }
}
