/*
 * Provides a bottom sheet dialog fragment whose sheet container stretches to the full height. It
 * starts collapsed each time the fragment starts. `onCreateDialog` takes the dialog's behavior,
 * sets its peek height and forwards state changes to the overridable hooks `onExpanded`,
 * `onCollapsed` and `onHidden`. By default, expanding raises the toolbar and zooms out the drag
 * handle, collapsing reverses both, and hiding dismisses the fragment.
 */
package im.actor.sdk.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

abstract class FullBottomSheetFragment<T: ViewBinding> : BottomSheetFragment<T>() {
    /**
     * This is assigned only in `onCreateDialog`, so `expand` and `collapse` throw if called before
     * the dialog exists.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the superclass to create a `BottomSheetDialog`; any other dialog type
        // throws `ClassCastException`.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetBehavior = dialog.behavior
        bottomSheetBehavior.peekHeight = getPeekHeight()
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    onExpanded()
                }
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    onCollapsed()
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    onHidden()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
        // Stretch the sheet container to full height once shown
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // Here `R` is the Material library's R, which owns `design_bottom_sheet`, so this
            // file's own ids are written as `im.actor.sdk.R`.
            val layout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (layout != null) {
                val layoutParams = layout.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layout.layoutParams = layoutParams
            }
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so a sheet that was expanded comes back collapsed after the
        // fragment restarts.
        collapse()
    }

    open fun getToolbarId() = im.actor.sdk.R.id.bottomSheetToolbar

    open fun getHandleId() = im.actor.sdk.R.id.bottomSheetHandle

    open fun onExpanded() {
        // The safe call lets a layout without a toolbar skip the elevation change.
        binding.root.findViewById<View>(getToolbarId())?.elevation =
            Screen.dp(16f).toFloat()
        ViewUtils.zoomOutView(
            binding.root.findViewById<View>(getHandleId()),
            true
        )
    }

    open fun onCollapsed() {
        binding.root.findViewById<View>(getToolbarId())?.elevation = 0F
        ViewUtils.zoomInView(
            binding.root.findViewById<View>(getHandleId()),
            true
        )
    }

    open fun onHidden() {
        // Swiping the sheet hidden closes the whole fragment rather than leaving an empty dialog.
        dismiss()
    }

    open fun expand() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    open fun collapse() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    open fun getPeekHeight(): Int {
        // `MATCH_PARENT` is -1, the same value as `BottomSheetBehavior.PEEK_HEIGHT_AUTO`, so by
        // default the behavior works out the peek height itself.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
