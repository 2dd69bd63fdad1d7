// Stand-in for Simple-Commons' FingerprintTab view (Simple-Commons is served by no registry here).
package com.simplemobiletools.commons.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** The fingerprint tab of a security dialog. */
class FingerprintTab(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
