/*
 * Feeds exam questions into a drag-and-drop list and keeps a multiselect set of them. The set is
 * one list inside a LiveData; each change mutates it in place and then re-posts it so observers
 * see the change. Matching is by randomId rather than by object equality. Mode toggles, bulk
 * selection and row checkboxes all work on that shared list, and tapping a non-pending row hands
 * its question to the callback.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamQuestionItemBinding

class EduExamQuestionsAdapter(
    private val context: Context,
    private val callback: (EduExamQuestionModel) -> Unit,
) : DragItemAdapter<EduExamQuestionModel, EduExamQuestionsAdapter.QuestionViewHolder>() {

    init {
        // The drag library's list starts empty, so getItemCount returns 0 until setItems supplies
        // data.
        itemList = ArrayList()
    }

    //Multiselect mode
    var isMultiselectMode: Boolean = false
        set(value) {
            // Rebinding every row shows or hides all checkboxes, and observers are told too
            // because getSelectedItems depends on the mode.
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }
    /**
     * The one shared selection list, read and mutated by the adapter methods and by every row's
     * checkbox.
     */
    val selectedItemsVMLive by lazy {
        MutableLiveData(ArrayList<EduExamQuestionModel>())
    }

    override fun getUniqueItemId(position: Int): Long {
        // The drag library needs a unique id per row, and randomId serves as that id.
        return mItemList[position].randomId
    }

    /**
     * Functions for list selection
     */
    fun clearSelectedItem(){
        // Outside multiselect mode the list is emptied silently, since no checkbox is showing to
        // refresh.
        selectedItemsVMLive.value!!.clear()
        if(isMultiselectMode){
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    fun selectAllItems(){
        selectedItemsVMLive.value!!.clear()
        // Clearing first replaces earlier picks with every current row, so nothing ends up in the
        // list twice.
        selectedItemsVMLive.value!!.addAll(mItemList)
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun addOrRemoveSelectedItem(question:EduExamQuestionModel){
        // Lookup is by randomId, so a different instance of an already selected question still
        // toggles it off.
        val model = selectedItemsVMLive.value!!.firstOrNull { it.randomId == question.randomId }
        if(model==null){
            selectedItemsVMLive.value!!.add(question)
        }else{
            selectedItemsVMLive.value!!.remove(model)
        }
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun getSelectedItems():ArrayList<EduExamQuestionModel>{
        // Outside multiselect mode a new empty list is returned even if selections remain. Inside
        // it, callers get the live list itself, so changing it changes the selection.
        return if(!isMultiselectMode) arrayListOf() else selectedItemsVMLive.value!!
    }

    private fun notifyLiveData(){
        // Assigning the same list back makes LiveData dispatch to observers, which in-place
        // mutation alone does not do.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemViewBinding = ExamQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(itemViewBinding)
    }

    fun getItem(position: Int): EduExamQuestionModel {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // The base bind lets the drag library do its own per-row setup before the content is
        // filled in.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    internal fun setItems(items: List<EduExamQuestionModel>) {
        // The list is replaced wholesale and every row is redrawn.
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(question: EduExamQuestionModel) {
        mItemList.remove(question)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }


    inner class QuestionViewHolder(private val itemViewBinding: ExamQuestionItemBinding) :
            DragItemAdapter.ViewHolder(itemViewBinding.root, R.id.examQuestionItemContainerLL, true) {

        fun bind(question: EduExamQuestionModel) {

            //Pending questions are dimmed and not clickable
            if(question.isPending){
                itemViewBinding.root.alpha = 0.5f
                itemViewBinding.root.setOnClickListener(null)
            }else{
                itemViewBinding.root.alpha = 1f
                itemViewBinding.root.setOnClickListener {
                    callback(question)
                }
            }

            itemViewBinding.examQuestionItemTitleTV.setText(question.title)
            // q_type indexes the string array, so q_type 1 shows the array's second entry.
            itemViewBinding.examQuestionItemTypeTV.setText(context.resources.getStringArray(R.array.exam_question_types)[question.q_type])


            if(isMultiselectMode){
                itemViewBinding.examQuestionItemSelectCB.visibility = View.VISIBLE
            }else{
                itemViewBinding.examQuestionItemSelectCB.visibility = View.GONE
            }
            // The checked state is recomputed on every bind so a recycled row does not keep
            // another question's tick.
            itemViewBinding.examQuestionItemSelectCB.isChecked = selectedItemsVMLive.value!!.firstOrNull { it.randomId == question.randomId } != null
            // A tap updates only the shared list and its observers, because the checkbox already
            // shows its new state; the none check keeps a question from being added twice.
            itemViewBinding.examQuestionItemSelectCB.setOnClickListener {
                if((it as CheckBox).isChecked){
                     if(selectedItemsVMLive.value!!.none { it.randomId == question.randomId }){
                         selectedItemsVMLive.value!!.add(question)
                     }
                }else{
                    selectedItemsVMLive.value!!.removeAll { it.randomId == question.randomId }
                }
                notifyLiveData()
            }

        }

    }
}
