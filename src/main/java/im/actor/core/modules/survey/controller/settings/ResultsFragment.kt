/*
 * Lists a survey's submissions. Once the view exists, init attaches a ResultAdapter built from the
 * peer and the host activity to the recycler view. It also has the base class change the toolbar
 * elevation while that list scrolls.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.view.adapter.ResultAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingResultsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class ResultsFragment : EntityFragment<SurveyModule, SurveySettingResultsFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingResultsFragmentBinding {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter.
        return SurveySettingResultsFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        // No rows are passed in here; the adapter gets only the peer and the activity.
        binding.surveyResultRV.adapter = ResultAdapter(peer, requireActivity())
        changeElevationDuringScroll(binding.surveyResultRV)
    }

}
