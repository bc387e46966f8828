/*
 * Builds a fragment whose view comes from the links layout binding, inheriting all other behaviour
 * from BaseViewBindingFragment.
 */
package im.actor.sdk.controllers.media.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentLinksBinding

class LinksFragment : BaseViewBindingFragment<FragmentLinksBinding>() {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentLinksBinding {
        // False uses the container only for layout params and skips attaching, since the fragment
        // framework adds the returned view itself.
        return FragmentLinksBinding.inflate(inflater, container, false)
    }

}
