/*
 * Shows every text answer given to one survey question as a scrolling list of cards. onViewCreated
 * takes the question id from the launching intent, looks the question up for the current peer and
 * closes the screen if it is unknown. Otherwise it gathers the answers in a lifecycle-bound
 * coroutine and hands the finished list to setupRecyclerView. That method binds each string to a
 * VH card through an adapter built on the spot.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.GuidViewCardBinding
import im.actor.sdk.databinding.SurveySettingDescriptiveQuestionResultFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DescriptiveQuestionResultFragment :
    EntityFragment<SurveyModule, SurveySettingDescriptiveQuestionResultFragmentBinding>(ActorSDKMessenger.messenger()
    .surveyModule as ProcessorModule<*>, true) {
    /**
     * Set only once the lookup succeeds; the coroutine's filter reads model.id, so it must be
     * assigned before the launch.
     */
    private lateinit var model: Question

    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingDescriptiveQuestionResultFragmentBinding {
        return SurveySettingDescriptiveQuestionResultFragmentBinding.inflate(
            inflater, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id arrives as the "PARAM_1" extra; the !! throws if the activity was started without
        // it.
        val id: String = requireActivity().intent.getStringExtra("PARAM_1")!!
        val question: Question? = module.getQuestion(peer, id)

        // Returning here leaves model unset and starts no coroutine, so nothing later touches the
        // missing question.
        if (question == null) {
            finishActivity()
            return
        }

        model = question

        binding.surveyQuestionTitleTV.text = model.title

        lifecycleScope.launch {
            // Non-blank text answers to this question from submissions with status 1
            val results = module.getSubmissions(peer)
                .asSequence()
                .filter { it.status == 1 }
                .flatMap { it.answersList }
                .filter { it.q_id == model.id && !it.text.isNullOrBlank() }
                .map { it.text!! }
                .toList()

            // The RecyclerView and its adapter may only be changed on the main thread, whatever
            // dispatcher produced the list.
            withContext(Dispatchers.Main) {
                setupRecyclerView(results)
            }
        }
    }

    fun setupRecyclerView(list: List<String>) {
        binding.surveyQuestionResultsRV.run {
            layoutManager = LinearLayoutManager(context)
            // The adapter keeps the list it was given and has no way to refresh it. Answers
            // submitted later appear only after the view is rebuilt; with 3 answers, getItemCount
            // stays 3.
            adapter = object : RecyclerView.Adapter<VH>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                    return VH(
                        GuidViewCardBinding.inflate(
                            LayoutInflater.from(context), parent, false
                        )
                    )
                }

                override fun getItemCount(): Int {
                    return list.size
                }

                override fun onBindViewHolder(holder: VH, position: Int) {
                    holder.bind(list[position])
                }
            }
        }

        changeElevationDuringScroll(binding.surveyQuestionResultsRV)

    }

    /**
     * Inner, so it reaches the fragment's members; one holder is reused for many rows as the list
     * scrolls.
     */
    inner class VH(private val guidViewCardBinding: GuidViewCardBinding) :
        RecyclerView.ViewHolder(guidViewCardBinding.root) {

        init {
            // Card styling is set once per holder here rather than in bind, since recycled holders
            // keep it. The 8 dp radius and margins and the 4 dp elevation go through Screen.dp to
            // become pixels. The margin cast below throws if the card's layout params are not
            // MarginLayoutParams.
            guidViewCardBinding.cardView.radius = Screen.dp(8f).toFloat()
            guidViewCardBinding.cardView.cardElevation = Screen.dp(4f).toFloat()
            (guidViewCardBinding.cardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = Screen.dp(8f)
                bottomMargin = Screen.dp(8f)
                leftMargin = Screen.dp(8f)
                rightMargin = Screen.dp(8f)
            }
        }

        fun bind(text: String) {
            // Only the text changes per row, so rebinding a recycled card is cheap.
            guidViewCardBinding.textviewInfo.text = text
        }
    }

}
