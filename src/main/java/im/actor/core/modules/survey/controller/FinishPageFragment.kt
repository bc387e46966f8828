/*
 * Shows the survey's finish page. It reads finish_page from the survey module's schema for the
 * current peer, puts its description in the text view and binds the photo view to its f_id, hiding
 * whatever is absent. The single button is relabelled OK and closes the activity.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * page shown when the survey is finished: description and photo of the finish page
 * */
class FinishPageFragment : EntityFragment<SurveyModule, SurveyHomeFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule as ProcessorModule<*>,
    true
) {

    init {
        setTitle(R.string.survey_finish_page)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyHomeFragmentBinding {
        return SurveyHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The start button of this binding is relabelled and, instead of starting anything,
            // closes the activity.
            surveyStartBT.text = getString(R.string.ok)
            surveyStartBT.setOnClickListener { finishActivity() }
            val finishPage = module.getSchema(peer).finish_page
            if (finishPage != null) {
                surveyStartDescTV.text = finishPage.desc

                val f_id = finishPage.f_id
                if (f_id != null) {
                    surveyStartPV.bind(peer, f_id)
                } else {
                    // With a description but no f_id, only the photo view is hidden and the
                    // description stays visible.
                    surveyStartPV.visibility = View.GONE
                }
            } else {
                // no finish page: hide description and photo
                surveyStartDescTV.visibility = View.GONE
                surveyStartPV.visibility = View.GONE
            }
        }
    }
}
