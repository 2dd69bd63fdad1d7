// Stand-in for a SimpleRatingBar star-rating view (the rating-bar library is served by no registry here).
package fileextractor.unzip.archiver.rarfile.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A row of five stars. Touching or dragging across it fills the stars up to the finger (whole
 * stars); lifting the finger submits the rating to the listener.
 */
class SimpleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnRatingSubmitListener {
        fun submitRating()
    }

    private val numberOfStars = 5
    private var listener: OnRatingSubmitListener? = null
    private val density = resources.displayMetrics.density
    private val starSize = 40 * density
    private val starSpacing = 8 * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.rgb(255, 193, 7)
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.rgb(255, 160, 0)
    }
    private val starPath = Path()

    /** Stars chosen, 0 to 5. */
    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, numberOfStars.toFloat())
            invalidate()
        }

    fun setOnRatingBarChangeListener(listener: OnRatingSubmitListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingRight + numberOfStars * starSize + (numberOfStars - 1) * starSpacing
        val height = paddingTop + paddingBottom + starSize
        setMeasuredDimension(
            resolveSize(ceil(width).toInt(), widthMeasureSpec),
            resolveSize(ceil(height).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(starSize, (height - paddingTop - paddingBottom).toFloat())
        val rowWidth = numberOfStars * size + (numberOfStars - 1) * starSpacing
        var left = paddingLeft + ((width - paddingLeft - paddingRight) - rowWidth) / 2
        val top = paddingTop + ((height - paddingTop - paddingBottom) - size) / 2
        for (i in 0 until numberOfStars) {
            buildStar(left + size / 2, top + size / 2, size / 2)
            if (i < rating) {
                canvas.drawPath(starPath, fillPaint)
            }
            canvas.drawPath(starPath, borderPaint)
            left += size + starSpacing
        }
    }

    /** A five-pointed star centred on (cx, cy) with the given outer radius. */
    private fun buildStar(cx: Float, cy: Float, radius: Float) {
        starPath.reset()
        val inner = radius * 0.4f
        for (point in 0 until 10) {
            val r = if (point % 2 == 0) radius else inner
            val angle = Math.PI / 5 * point - Math.PI / 2
            val x = cx + (r * cos(angle)).toFloat()
            val y = cy + (r * sin(angle)).toFloat()
            if (point == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
        }
        starPath.close()
    }

    /** The whole number of stars up to and including the star under x. */
    private fun starsAt(x: Float): Float {
        val size = min(starSize, (height - paddingTop - paddingBottom).toFloat())
        val rowWidth = numberOfStars * size + (numberOfStars - 1) * starSpacing
        val left = paddingLeft + ((width - paddingLeft - paddingRight) - rowWidth) / 2
        val stars = ceil((x - left) / (size + starSpacing))
        return stars.coerceIn(1f, numberOfStars.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                rating = starsAt(event.x)
            }
            MotionEvent.ACTION_UP -> {
                rating = starsAt(event.x)
                listener?.submitRating()
            }
        }
        return true
    }
}
