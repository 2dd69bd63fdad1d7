package media

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Titles the media tabs of the documents reader: Photos, Videos, Audios. Other positions stay
 * untitled.
 */
object MediaTabs : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = "Photos"
            1 -> tab.text = "Videos"
            2 -> tab.text = "Audios"
        }
    }
}
