package fileextractor.unzip.archiver.rarfile

import androidx.appcompat.widget.Toolbar
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun splashLeadsToMainActivityWithToolbarAndHome() {
        val main = startApp()
        assertEquals(main.getString(R.string.app_name), main.findViewById<Toolbar>(R.id.toolbar_home_id).title.toString())
        assertTrue(main.currentFragment() is DirectoryFragmentTwo)
    }
}
