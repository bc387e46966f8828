/*
 * Base fragment that publishes the screen orientation as LiveData. The value is set once after the
 * activity is created and again on every configuration change delivered to the fragment, so
 * subclasses can observe it.
 */
package im.actor.sdk.controllers.activity.longpost

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import im.actor.sdk.controllers.BaseViewBindingFragment

abstract class OrientationAwareFragment<T : ViewBinding> : BaseViewBindingFragment<T>() {
    /**
     * Holds Configuration orientation values and stays empty until onActivityCreated.
     */
    var orientation = MutableLiveData<Int>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        orientation.value = requireActivity().resources.configuration.orientation
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // setValue notifies observers even when the orientation has not changed.
        orientation.value = newConfig.orientation
    }
}
