/*
 * Draws a circular countdown: a filled disc under a ring arc that shrinks as progress falls, with
 * either a tinted, scaled bitmap or the countdown number in the centre. onSizeChanged derives the
 * centre, ring inset and inner image size from the width, and onDraw and setImage rely on those
 * values. Until the first size change, imageSize is 0, so an image given to setImage stays
 * unscaled until onSizeChanged scales and tints it. updateProgress only stores values and posts a
 * redraw.
 */
package com.lorrafen.crosspromo.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Simple count down/progress view.
 */
class CircleCountdownView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val strokeWidth = 5f
    private val startAngle = 270f
    private val ringColor = ColorDefaults.ringColor()
    private val fillColor = ColorDefaults.fillColor()

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private val arcBounds = RectF()
    private var arcInset = 0f
    private var padding = 0f

    private var centerX = 54f
    private var centerY = 54f
    private var imageSize = 0
    private var progress = 100
    private var countdownValue = 0L
    private var image: Bitmap? = null
    private var scaledImage: Bitmap? = null

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Padding is the largest of the stroke width and the four view paddings, read once at
        // construction; for example, stroke 5 with paddings of 8 gives 8.
        padding = listOf(strokeWidth.toInt(), paddingLeft, paddingRight, paddingTop, paddingBottom).maxOrNull()?.toFloat() ?: 0f

        fillPaint.apply {
            color = fillColor
            style = Paint.Style.FILL
        }

        strokePaint.apply {
            color = ringColor
            style = Paint.Style.STROKE
            strokeWidth = this@CircleCountdownView.strokeWidth
        }

        textPaint.apply {
            color = ringColor
            style = Paint.Style.FILL
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        bitmapPaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    /**
     * Draw background arc and actual ring progress.
     */
    private fun drawRing(canvas: Canvas) {
        // Progress 100 gives a sweep of 0 and 25 gives 270 degrees, drawn clockwise from the top
        // at 270 degrees.
        val sweep = 360f - progress * 360 * 0.01f
        // Both axes use centerX, so the ring is a square sized by the width even when the view is
        // taller.
        arcBounds.set(padding + arcInset, padding + arcInset,
            centerX * 2f - padding - arcInset, centerX * 2f - padding - arcInset)
        canvas.drawArc(arcBounds, 0f, 360f, false, fillPaint)
        canvas.drawArc(arcBounds, startAngle, sweep, false, strokePaint)
    }

    /**
     * Draw scaled and tinted bitmap.
     */
    private fun drawImage(canvas: Canvas) {
        val x = (centerX - imageSize/2).toInt()
        val y = (centerY - imageSize/2).toInt()
        canvas.drawBitmap(scaledImage!!, x.toFloat(), y.toFloat(), bitmapPaint)
    }

    /**
     * Draw a centered text.
     */
    private fun drawCountdownText(canvas: Canvas) {
        val text = countdownValue.toString()
        textPaint.textSize = imageSize.toFloat()
        val x = measuredWidth / 2
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit vertically centred.
        val y = (measuredHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
        canvas.drawText(text, x.toFloat(), y.toFloat(), textPaint)
    }

    /**
     * Make a bitmap tinted with an [ringColor] color.
     */
    private fun tintImage() {
        // Multiplies each channel by ringColor with no additive term, then draws the result back
        // onto the same bitmap.
        val tintFilter = LightingColorFilter(ringColor, 0)
        val canvas = Canvas(scaledImage!!)
        val paint = Paint()
        paint.colorFilter = tintFilter
        canvas.drawBitmap(scaledImage!!, 0f, 0f, paint)
    }


    /**
     * Update countdown and progress value.
     */
    fun updateProgress(progress: Int, countdownValue: Long) {
        this.progress = progress
        this.countdownValue = countdownValue
        postInvalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn when the countdown is 0 and there is no image; an image takes
        // precedence over the number.
        if (countdownValue != 0L || scaledImage != null) {
            drawRing(canvas)
            if (scaledImage != null) {
                drawImage(canvas)
            } else {
                drawCountdownText(canvas)
            }
        }
    }

    /**
     * Recalculate dimensions.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // For w = 108 and padding 5: arcInset = 0.25 * 98 / 2 = 12.25, centre 54, imageSize = 54 -
        // 5 - 12.25 truncated to 36, which is also the text size.
        arcInset = 0.25f * (w - padding * 2) / 2f
        centerX = w / 2f
        centerY = h / 2f

        imageSize = (centerX - padding - arcInset).toInt()
        if (image != null && imageSize > 0) {
            scaledImage = Bitmap.createScaledBitmap(image!!, imageSize, imageSize, true)
            tintImage()
        }
    }

    /**
     * Set ring inner image.
     */
    fun setImage(image: Bitmap?) {
        // Before measurement, or when image is null, the raw image becomes scaledImage unchanged;
        // progress is reset to 100 only when scaling happens here.
        val imageSize = imageSize

        if (image != null && imageSize > 0) {
            this.image = image
            scaledImage = Bitmap.createScaledBitmap(image, imageSize, imageSize, true)
            tintImage()
            progress = 100
        } else {
            this.image = image
            scaledImage = image
        }

        postInvalidate()
    }
}
