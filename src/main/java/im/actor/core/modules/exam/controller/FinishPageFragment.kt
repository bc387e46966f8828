/*
 * Shows the exam's finish page using the home screen layout. The start button is relabelled OK and
 * leads back to the exam root. The description and picture are filled from the schema's
 * finish_page, and whichever parts are missing are hidden.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class FinishPageFragment() : EntityFragment<ExamModule, ExamHomeFragmentBinding>(
        ActorSDKMessenger.messenger().examModule,
    true
) {

    init {
        setTitle(R.string.exam_finish_page)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamHomeFragmentBinding = ExamHomeFragmentBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.examStartBT.text = getString(R.string.ok)
        // The root screen is started before this activity finishes, so the user returns to the
        // exam instead of leaving it.
        binding.examStartBT.setOnClickListener {
            startActivity(ExamIntents.openRoot(requireActivity()))
            finishActivity()
        }
        // With no finish page, both the description and the picture are hidden. With a page but no
        // f_id, only the picture is hidden, so the description still shows.
        val finishPage = module.getSchema(peer).finish_page
        if (finishPage != null) {
            binding.examStartDescTV.text = finishPage.desc
            val f_id = finishPage.f_id
            if (f_id != null) {
                binding.examStartPV.bind(peer, f_id)
            } else {
                binding.examStartPV.visibility = View.GONE
            }
        } else {
            binding.examStartDescTV.visibility = View.GONE
            binding.examStartPV.visibility = View.GONE
        }
    }

}
