/*
 * Backs a drag-to-reorder list of exam questions and tracks a multi-selection of them. The
 * selection is one list kept inside selectedItemsVMLive and changed in place. notifyLiveData
 * re-assigns that list so observers hear of each change, and most mutators also redraw every row.
 * isMultiselectMode decides whether rows show checkboxes and whether selectedItems exposes the
 * selection at all. A row tap reports its question to callback, while checkbox taps only update
 * the selection.
 */
package im.actor.core.modules.exam.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.exam.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamQuestionItemBinding

internal class QuestionsAdapter(
    private val context: Context,
    private val callback: (question: Question) -> Unit
) :
    DragItemAdapter<Question, QuestionsAdapter.QuestionViewHolder>() {
    init {
        this.setItemList(arrayListOf())

    }

   /**
    * Created on first use with an empty list; its value is only ever re-assigned to itself, so the
    * !! reads always find a list.
    */
   val selectedItemsVMLive: MutableLiveData<ArrayList<Question>> by lazy {
        MutableLiveData<ArrayList<Question>>().apply { value = arrayListOf() }
    }

    /**
     * Changing the mode notifies observers and redraws, so every checkbox is shown or hidden.
     */
    var isMultiselectMode: Boolean = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    /**
     * Ids must be "q" followed by digits, so "q7" becomes 7. Anything else makes toLong throw.
     */
    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].id.replace("q", "").toLong()
    }

    fun clearSelectedItem() {
        // The selection is always emptied, but observers and rows are updated only in multiselect
        // mode.
        selectedItemsVMLive.value!!.clear()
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
        // Matches by id, so a different Question object with the same id is removed rather than
        // added a second time.
        val selected = selectedItemsVMLive.value!!.firstOrNull { it.id == question.id }
        if (selected != null) {
            selectedItemsVMLive.value!!.remove(selected)
        } else selectedItemsVMLive.value!!.add(question)
        notifyLiveData()
        notifyDataSetChanged()

    }

    /**
     * In multiselect mode this returns the selection list itself; otherwise it returns a new empty
     * list, even if questions were selected earlier.
     */
    val selectedItems: ArrayList<Question> get() {
        return if (isMultiselectMode) {
            selectedItemsVMLive.value!!
        } else arrayListOf()
    }

    private fun notifyLiveData() {
        // Setting the same list again still notifies observers of the in-place change.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QuestionViewHolder {
        return QuestionViewHolder(
            ExamQuestionItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
    }

    fun getItem(position: Int): Question {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    internal fun setItems(items: ArrayList<Question>) {
        this.mItemList = items
        notifyDataSetChanged()
    }

    fun remove(question: Question) {
        mItemList.remove(question)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    inner class QuestionViewHolder(val itemBinding: ExamQuestionItemBinding) :
        DragItemAdapter.ViewHolder(itemBinding.root, R.id.examQuestionItemContainerLL, true) {
        fun bind(question: Question) {
            with(itemBinding) {
                examQuestionItemTitleTV.text = question.title
                examQuestionItemTypeTV.text =
                    context.resources.getStringArray(R.array.exam_question_types)[question.q_type]
                if (isMultiselectMode) {
                    examQuestionItemSelectCB.visibility = View.VISIBLE
                } else examQuestionItemSelectCB.visibility = View.GONE
                examQuestionItemSelectCB.isChecked =
                    selectedItemsVMLive.value!!.firstOrNull { it.id == question.id } != null
                examQuestionItemSelectCB.setOnClickListener {
                    it as CheckBox
                    // Matches by equality rather than by id. No rows are redrawn, since the
                    // checkbox already shows its new state.
                    if (it.isChecked ) {
                        if (!selectedItemsVMLive.value!!.contains(question)) {
                            selectedItemsVMLive.value!!.add(question)
                        }
                    } else selectedItemsVMLive.value!!.remove(question)
                    notifyLiveData()

                }
                root.setOnClickListener {
                    callback(mItemList[position])
                }
            }

        }

    }
}
