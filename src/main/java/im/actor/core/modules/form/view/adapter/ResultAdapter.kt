/*
 * Lists the questions in a form's schema that have answers to choose from, and opens the result
 * screen for a question when it is tapped. The question list is built once, when the adapter is
 * created. It comes from the schema that `formModule` returns for `peer`, so schema changes made
 * later do not show until a new adapter is made. Each row shows an icon for the question's type
 * and the question's title.
 */
package im.actor.core.modules.form.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.FormIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyResultItemBinding
import im.actor.sdk.util.ActorSDKMessenger

class ResultAdapter(val peer: Peer, val activity: Activity) :
    RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    private val module = ActorSDKMessenger.messenger().formModule
    /**
     * Only single pickers, multi pickers and switches are kept, so other element types get no row
     * and never shift positions.
     */
    private val fields = FormBuilder.extractElementFromJson(module.getSchema(peer))
        .filter { listOf(BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI, BaseFormElement.TYPE_SWITCH).contains(it.type) }

    override fun getItemCount(): Int {
        return fields.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SurveyResultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(fields[position])
    }

    inner class ViewHolder(private val surveyResultItemBinding: SurveyResultItemBinding) :
        RecyclerView.ViewHolder(surveyResultItemBinding.root) {

        fun bind(field: BaseFormElement<*>) {

            // Both picker kinds use the same check icon, and switches get a toggle icon.
            when (field.type) {
                BaseFormElement.TYPE_PICKER_SINGLE -> {
                    surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_check_circle)
                }

                BaseFormElement.TYPE_PICKER_MULTI -> {
                    surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_check_circle)
                }

                BaseFormElement.TYPE_SWITCH -> {
                    surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_toggle_switch)
                }
            }

            surveyResultItemBinding.surveyQuestionTitleTV.text = field.title

            surveyResultItemBinding.root.setOnClickListener {
                // The question is found by its `tag`, and `activity` is used to start the new
                // screen.
                activity.startActivity(FormIntents.openQuestionResult(activity, field.tag))
            }
        }

    }
}
