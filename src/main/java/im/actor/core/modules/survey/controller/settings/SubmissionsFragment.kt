/*
 * Shows a survey's submissions as a vertical list. The EntityFragment base is built with the
 * survey module and supplies `binding` and `peer`. `onCreateViewBinding` inflates the layout.
 * `onViewCreated` then attaches a SubmissionsAdapter to the RecyclerView and feeds it the
 * SurveyViewModel's submissions for that peer. The second flag is read from the hosting activity's
 * intent extra "PARAM_1" and is false when the extra is absent.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.view.adapter.SubmissionsAdapter
import im.actor.core.modules.survey.view.viewmodel.SurveyViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingSubmissionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class SubmissionsFragment : EntityFragment<SurveyModule, SurveySettingSubmissionsFragmentBinding>(
    messenger().surveyModule as ProcessorModule<*>,
    true
) {
    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingSubmissionsFragmentBinding = SurveySettingSubmissionsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.surveyAnswerSubmissionRV.layoutManager = LinearLayoutManager(requireContext())
        changeElevationDuringScroll(binding.surveyAnswerSubmissionRV)
        val surveyAnswerAdapter = SubmissionsAdapter(requireActivity())
        binding.surveyAnswerSubmissionRV.adapter = surveyAnswerAdapter
        // ViewModelProvider(this) scopes the view model to this fragment, so a configuration
        // change reuses the same instance instead of creating a new one.
        val viewModel = ViewModelProvider(this).get<SurveyViewModel>(SurveyViewModel::class.java)
        // Observing with viewLifecycleOwner rather than the fragment stops updates once the view
        // is destroyed, so no list is submitted to the adapter of a torn-down RecyclerView.
        viewModel.getSubmissions(
            peer,
            requireActivity().intent.getBooleanExtra("PARAM_1", false)
        ).observe(viewLifecycleOwner, Observer { surveyAnswerAdapter.submitList(it) })
    }
}
