// Stand-in for Simple-Commons' BiometricIdTab view (Simple-Commons is served by no registry here).
package com.simplemobiletools.commons.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity

/** The biometric tab of a security dialog; the activity that hosts the biometric prompt is set before use. */
class BiometricIdTab(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    lateinit var biometricPromptHost: FragmentActivity
}
