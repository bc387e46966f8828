/*
 * Shows a report screen for the current peer, with the form-module base fragment providing the
 * peer and activity context. onViewCreated fills the surveyResultRV RecyclerView with a
 * ResultAdapter built from them.
 */
package im.actor.core.modules.form.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.ResultAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingResultsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class SurveyResultsFragment:EntityFragment<FormModule, SurveySettingResultsFragmentBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true) {
    init {
        setTitle(R.string.form_report)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingResultsFragmentBinding {
        return SurveySettingResultsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets the peer and the host activity directly; no layout manager is assigned
        // in this class.
        binding.surveyResultRV.adapter= ResultAdapter(peer, requireActivity())
    }
}
