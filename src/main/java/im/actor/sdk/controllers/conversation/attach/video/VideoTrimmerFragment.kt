/*
 * A trimming strip inside a parent video editor, where two handles mark a selection and an
 * indicator marks playback, each kept as a fraction from 0 to 1 of the frames strip width. Touches
 * on the handles, the indicator or the strip turn raw pixel moves into fractions. Those fractions
 * update layout margins or bias and are reported to the parent as seeks and selection changes.
 * Playback progress arrives through notifyVideoProgressed, which also tells the caller whether
 * playback is still before the selection end. After the first layout and after each configuration
 * change, the stored fractions are reapplied to the measured width and thumbnails are extracted on
 * a background coroutine.
 */
package im.actor.sdk.controllers.conversation.attach.video

import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentVideoTrimmerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.ceil

class VideoTrimmerFragment : BaseViewBindingFragment<FragmentVideoTrimmerBinding>() {
    /**
     * Set in onCreate by casting parentFragment, so this fragment must be hosted by a
     * VideoEditorFragment or the cast throws.
     */
    private lateinit var videoEditorFragment: VideoEditorFragment
    private lateinit var videoPath: String

    /**
     * For each dragged view, the pixel gap between its anchor edge and the finger's raw X at
     * ACTION_DOWN, so a drag keeps the point where it was grabbed.
     */
    private val positionMap = mutableMapOf<View, Float>()

    /**
     * Pixel width of the frames strip, -1 until a layout listener or touch measures it; the layout
     * listeners reapply all positions once the real width is known.
     */
    var width = -1
    /**
     * Positions are fractions of the strip width, where 0 is the left edge and 1 the right.
     */
    var startPosition: Double = 0.0
    var endPosition: Double = 1.0
    var indicatorPercent: Double = 0.0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        videoEditorFragment = parentFragment as VideoEditorFragment
        videoPath = videoEditorFragment.videoPath
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentVideoTrimmerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Once laid out, apply the current positions to the real width and load the frames
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    this@VideoTrimmerFragment.width = binding.videoTrimmerFrames.width
                    onStartChanged(startPosition, false)
                    onEndChanged(endPosition, false)
                    onIndicatorChanged(indicatorPercent, false)
                    showThumbnails()
                }
            })
        }

        // The start handle is anchored by its right edge and the end handle by its left, so the
        // selection lies between the handles' inner sides.
        binding.videoTrimmerStart.setOnTouchListener { v: View, event: MotionEvent ->
            onTouch(v, { it.right }, event) { onStartChanged(it, true) }
        }

        binding.videoTrimmerEnd.setOnTouchListener { v: View, event: MotionEvent ->
            onTouch(v, { it.left }, event) { onEndChanged(it, true) }
        }

        // The indicator's position is its centre, measured from the strip's left edge.
        binding.videoTrimmerIndicator.root.setOnTouchListener { v: View, event: MotionEvent ->
            onTouch(v, { it.left - binding.videoTrimmerFrames.left + it.width / 2 }, event) { onIndicatorChanged(it, true) }
        }

        // A tap on the strip jumps the indicator to the tapped fraction, e.g. x=150 on a 600 px
        // strip gives 0.25; only ACTION_DOWN is consumed.
        binding.videoTrimmerFrames.setOnTouchListener { v: View, event: MotionEvent ->
            width = binding.videoTrimmerFrames.width
            when (event.action) {
                ACTION_DOWN -> {
                    onIndicatorChanged(event.x.toDouble() / width, true)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Moves the indicator on the UI thread and returns false once playback reaches endPosition,
     * e.g. 7000 of 10000 with end 0.6 gives 0.7, so false; a total of zero also gives false.
     */
    fun notifyVideoProgressed(position: Long, total: Long): Boolean {
        val percent = position.toDouble() / total
        view?.post {
            if (isVisible) onIndicatorChanged(percent, false)
        }
        return percent < endPosition
    }

    internal fun onStartChanged(offset: Double, trigger: Boolean) {
        // Start is clamped to at most the end, then placed with a left margin of start times
        // width.
        startPosition = offset.coerceAtMost(endPosition)
        val selfParams = binding.videoTrimmerStart.layoutParams as ConstraintLayout.LayoutParams
        selfParams.marginStart = (startPosition * width).toInt()
        binding.videoTrimmerStart.layoutParams = selfParams

        // Only user drags move the indicator and ask the parent to seek; layout reapplication
        // passes false to avoid seeking.
        if (trigger) {
            onIndicatorChanged(startPosition, false)
            videoEditorFragment.seekTo(offset)
        }

        videoEditorFragment.onSelectionChanged(startPosition, endPosition)
    }

    /**
     * The end handle uses a right margin of (1 - end) times width, e.g. end 0.8 on 500 px gives
     * 100 px.
     */
    internal fun onEndChanged(offset: Double, trigger: Boolean) {
        endPosition = offset.coerceAtLeast(startPosition)

        val selfParams = binding.videoTrimmerEnd.layoutParams as ConstraintLayout.LayoutParams
        selfParams.marginEnd = (width * (1 - endPosition)).toInt()
        binding.videoTrimmerEnd.layoutParams = selfParams

        if (trigger) {
            onIndicatorChanged(endPosition, false)
            videoEditorFragment.seekTo(offset)
        }

        videoEditorFragment.onSelectionChanged(startPosition, endPosition)
    }

    /**
     * Clamped to 0..1 and applied as horizontal bias; on a user move past a handle, that handle is
     * pushed along so the indicator stays inside the selection.
     */
    internal fun onIndicatorChanged(offset: Double, trigger: Boolean) {
        indicatorPercent = offset.coerceAtLeast(0.0).coerceAtMost(1.0)

        val indicatorParams = binding.videoTrimmerIndicator.root.layoutParams as ConstraintLayout.LayoutParams
        indicatorParams.horizontalBias = indicatorPercent.toFloat()
        if (trigger) {
            if (indicatorPercent < startPosition) onStartChanged(indicatorPercent, false)
            if (indicatorPercent > endPosition) onEndChanged(indicatorPercent, false)

            (parentFragment as VideoEditorFragment).seekTo(offset)
        }
        // Layout params are reassigned so the bias change requests a new layout.
        binding.videoTrimmerIndicator.root.layoutParams = indicatorParams
    }

    /**
     * Shared drag handler: ACTION_DOWN stores the grab offset, and ACTION_MOVE turns raw X plus
     * that offset into a fraction of the strip width; without a stored offset, 0 is used.
     */
    private fun onTouch(
        view: View,
        pos: (View) -> Int,
        event: MotionEvent,
        handleMove: (Double) -> Unit
    ): Boolean {
        width = binding.videoTrimmerFrames.width
        when (event.action) {
            ACTION_DOWN -> {
                positionMap[view] = (pos(view) - event.rawX)
                return true
            }

            ACTION_MOVE -> {
                val diff = positionMap[view] ?: 0f
                handleMove((event.rawX + diff).toDouble() / width)
                return true
            }

            else -> return false
        }
    }

    /**
     * A configuration change can resize the strip, so positions and thumbnails are redone after
     * the next layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        view?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Re-apply the positions to the new width and reload the frames
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    this@VideoTrimmerFragment.width = binding.videoTrimmerFrames.width
                    onStartChanged(startPosition, false)
                    onEndChanged(endPosition, false)
                    onIndicatorChanged(indicatorPercent, false)
                    showThumbnails()
                }
            })
        }
    }


    internal fun showThumbnails() {
        // Sizes are read here on the main thread because getBitmaps runs on Dispatchers.Default.
        val framesWidth = binding.videoTrimmerFrames.width
        val framesHeight = binding.videoTrimmerFrames.height
        lifecycleScope.launch(Dispatchers.Default) {
            getBitmaps(framesWidth, framesHeight)
        }
    }

    private fun getBitmaps(viewWidth: Int, viewHeight: Int): MutableList<Bitmap> {
        val bitmapList = mutableListOf<Bitmap>()
        var bitmap: Bitmap?
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(videoPath)
            // Duration metadata is in milliseconds; multiplying by 1000 gives microseconds for
            // getFrameAtTime, and a missing duration throws into the outer catch.
            val videoLengthInSrc = (mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!)
                .toInt() * 1000L
            val viewWidthDouble = viewWidth.toFloat().toDouble()

            // Square thumbnails of the view's height fill the strip
            val numThumbs = ceil(viewWidthDouble / viewHeight).toInt()
            // E.g. width 600 and height 80 give ceil(7.5) = 8 thumbnails; a 10 s video gives
            // 10,000,000 / 8 = 1,250,000 µs between frames.
            val interval: Long = videoLengthInSrc / numThumbs

            for (i in 0 until numThumbs) {
                bitmap = mediaMetadataRetriever.getFrameAtTime(i * interval,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                // If scaling fails, the unscaled frame is kept; a null frame throws at the add
                // below, ending extraction.
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap!!, viewHeight, viewHeight, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                bitmapList.add(bitmap!!)

                // After each frame, the growing list is handed to the strip on the main thread, so
                // thumbnails appear one by one.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.videoTrimmerFrames.apply {
                        setBitmapList(bitmapList)
                        invalidate()
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            // Runs on success or failure, so the retriever is always released.
            mediaMetadataRetriever.release()
        }
        return bitmapList
    }
}
