/*
 * Gives activities a view binding that lives from onCreate to onDestroy: subclasses build it in
 * onCreateViewBinding, onCreate sets its root as the content view, and onDestroy clears it again.
 */
package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity() {

    private var _binding: T? = null
    protected val binding: T
        get() = _binding!!
    protected val isViewBounded: Boolean
        get() = _binding != null

    abstract fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = onCreateViewBinding(layoutInflater, savedInstanceState)
        if (_binding != null) setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
