/*
 * Subclasses BottomSheetBehavior without changing its behaviour, adding a callback base type and a
 * from lookup typed to this class.
 */
package im.actor.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet of the attach screen, whose pages (a ViewPager) scroll inside it.
 */
class ViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        // from casts without checking, so it throws when the view's layout params are not
        // CoordinatorLayout's or carry a different behaviour.
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): ViewPagerBottomSheetBehavior<V> =
            (view.layoutParams as CoordinatorLayout.LayoutParams).behavior as ViewPagerBottomSheetBehavior<V>
    }
}
