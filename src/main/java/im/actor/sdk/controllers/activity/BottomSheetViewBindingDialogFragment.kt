/*
 * Base bottom sheet dialog fragment that holds a subclass's view binding only while its view
 * exists. onCreateView stores the binding and returns its root, and onDestroyView clears it.
 */
package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BottomSheetViewBindingDialogFragment<T: ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Check isViewBounded when the
     * timing is uncertain.
     */
    val binding
        get() = _binding!!

    protected val isViewBounded
        get() = _binding != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = onCreateViewBinding(inflater, container, savedInstanceState)
        return if (_binding == null) super.onCreateView(inflater, container, savedInstanceState) else binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T
}
