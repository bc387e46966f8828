/*
 * Backs a drag-and-drop list of survey questions that can switch into a multi-select mode. The
 * selection lives in one ArrayList held by selectedItemsVMLive. Each change edits that list in
 * place and then hands it back to the LiveData through notifyLiveData so observers hear of it,
 * usually followed by notifyDataSetChanged so every row's checkbox is redrawn from the list. Row
 * taps go to the callback, while checkbox taps edit the selection directly.
 */
package im.actor.core.modules.survey.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyQuestionItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class QuestionsAdapter(private val context: Context,private val callback: (Question) -> Unit) :
    DragItemAdapter<Question, QuestionsAdapter.QuestionViewHolder>() {

    /*
        multi select property
     */
    var isMultiselectMode = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }


    /**
     * Starts with an empty list, which is what keeps the !! reads below from failing.
     */
    val selectedItemsVMLive by lazy {
        MutableLiveData<ArrayList<Question>>().apply {
            value = ArrayList()
        }
    }

    init {
        itemList = ArrayList()
    }

    override fun getUniqueItemId(position: Int): Long {
        // Ids must be "q" followed by digits, so "q12" becomes 12; any other form makes toLong
        // throw NumberFormatException.
        return mItemList[position].id.replace("q","").toLong()
    }

    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        // Refreshes happen only in multi-select mode, since checkboxes are hidden otherwise.
        if (isMultiselectMode) {
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    fun selectAllItems() {
        selectedItemsVMLive.value!!.clear()
        selectedItemsVMLive.value!!.addAll(mItemList)
        notifyLiveData()
        notifyDataSetChanged()

    }

    fun addOrRemoveSelectedItem(question: Question) {
        val selectedQuestion = selectedItemsVMLive.value!!.firstOrNull { selected -> selected.id == question.id }
        if (selectedQuestion != null)
            selectedItemsVMLive.value!!.remove(selectedQuestion)
        else
            selectedItemsVMLive.value!!.add(question)

        notifyLiveData()
        notifyDataSetChanged()
    }

    /**
     * Outside multi-select mode this returns a new empty list even if selections remain. Inside
     * it, it returns the live list itself, so editing the result changes the selection without
     * notifying observers.
     */
    val selectedItems: ArrayList<Question> get() {
        return if (!isMultiselectMode) {
            ArrayList()
        } else {
            selectedItemsVMLive.value!!
        }
    }

    private fun notifyLiveData() {
        // Setting the same list back still dispatches to observers, which is needed because the
        // list was changed in place.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }


    inner class QuestionViewHolder(private val surveyQuestionItemBinding: SurveyQuestionItemBinding) :
        DragItemAdapter.ViewHolder(surveyQuestionItemBinding.root, R.id.surveyQuestionItemContainerLL, true) {

        fun bind(question: Question) {
            surveyQuestionItemBinding.root.setOnClickListener { callback(question) }
            if (question.isRequired)
                visible(surveyQuestionItemBinding.surveyQuestionItemRequiredTV)
            else
                gone(surveyQuestionItemBinding.surveyQuestionItemRequiredTV)
            surveyQuestionItemBinding.surveyQuestionItemTitleTV.text = question.title
            // q_type indexes the survey_question_types string array, so it must lie within that
            // array's bounds.
            surveyQuestionItemBinding.surveyQuestionItemTypeTV.text = context.resources.getStringArray(R.array.survey_question_types)[question.q_type]
            if (isMultiselectMode)
                surveyQuestionItemBinding.surveyQuestionItemSelectCB.visibility = View.VISIBLE
            else
                surveyQuestionItemBinding.surveyQuestionItemSelectCB.visibility = View.GONE

            surveyQuestionItemBinding.surveyQuestionItemSelectCB.isChecked =
                selectedItemsVMLive.value!!.firstOrNull { selected -> selected.id == question.id } != null
            surveyQuestionItemBinding.surveyQuestionItemSelectCB.setOnClickListener {
                val cb = it as CheckBox
                // Only observers are told here and the adapter is not refreshed, because the
                // clicked checkbox already shows its new state.
                if (cb.isChecked) {
                    if (!selectedItemsVMLive.value!!.contains(question))
                        selectedItemsVMLive.value!!.add(question)
                } else {
                    selectedItemsVMLive.value!!.remove(question)
                }
                notifyLiveData()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val binding = SurveyQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(binding)
    }

    fun getItem(position: Int): Question {
        return itemList[position]
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    internal fun setItems(items: ArrayList<Question>) {
        // The caller's list is stored without copying, so the caller's later edits to it change
        // what the rows show.
        this.mItemList = items
        this.notifyDataSetChanged()
    }

    fun remove(question: Question) {
        mItemList.remove(question)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
