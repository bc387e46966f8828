/*
 * Lets the user review, add, edit and remove the display conditions of a form element, then hands
 * the finished list back to the calling activity. onCreate reads the conditions JSON and the
 * current element tag from the host activity's intent and parses them into displayConditions.
 * Tapping a row or the add button opens the edit screen with request code 302, and selectedItemPos
 * records which row is being edited. onActivityResult applies the returned condition to the list,
 * and bind refreshes the hint, list visibility and adapter contents. The next menu item returns
 * the whole list as the "result" extra and finishes the activity.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.DisplayConditionsAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ConditionsListFragment : EntityFragment<FormModule>(
    ActorSDKMessenger.messenger().formModule as EntityModule,
    true
) {

    /**
     * Working copy of the conditions that is returned on save. It is assigned in onCreate, so it
     * is set before onViewCreated calls bind.
     */
    private lateinit var displayConditions: ArrayList<ElementDisplayConditionItem>
    private var currentElementTag: String? = null
    /**
     * Index of the row sent to the edit screen. A value of -1 means a new condition is being
     * added, which onActivityResult uses to choose between appending and replacing.
     */
    private var selectedItemPos: Int = -1
    var adapter: DisplayConditionsAdapter? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val pjson =requireActivity().intent?.getStringExtra("PARAM_1") // This is Json containing all display conditions.
        val currentSelectedOptions = requireActivity().intent?.getStringExtra("PARAM_2")

        currentElementTag = currentSelectedOptions
        setTitle(R.string.form_elm_display_conditions)
        // Missing or blank JSON gives an empty list, so bind shows the hint text instead of the
        // list.
        displayConditions = if (!pjson.isNullOrBlank()) {
             JsonProcessor.getDisplayConditionsFromJson(pjson)
        } else {
            arrayListOf()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(im.actor.sdk.R.layout.form_conditions_list_frag, container, false)

        // The adapter starts with the module's tempItemList, and bind replaces its items with
        // displayConditions once the view exists.
        adapter = DisplayConditionsAdapter(module.tempItemList) { item: ElementDisplayConditionItem, index: Int ->
            selectedItemPos = index
            startActivityForResult(FormIntents.openEditCondition(requireActivity() as Activity, item, currentElementTag), 302)
        }


        view.findViewById<FloatingActionButton>(R.id.formAddDisplayConditionFAB).setOnClickListener {
            // Reset here so the returned condition is appended instead of overwriting the last
            // tapped row.
            selectedItemPos = -1
            startActivityForResult(FormIntents.openEditCondition(requireActivity() as Activity, null, currentElementTag), 302)
        }

        view.findViewById<RecyclerView>(R.id.formDisplayConditionsRV).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }.adapter = adapter

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from the edit screen change the list, so a cancelled edit leaves it
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 302) {

            val cond = data?.extras?.getSerializable("result") as? ElementDisplayConditionItem
            val delete = data?.extras?.getBoolean("allow_delete", false) ?: false

            // A result with allow_delete removes the edited row. Otherwise -1 appends, and any
            // other index replaces. For example, editing row 2 without delete sets
            // displayConditions[2] to the returned condition.
            if (cond != null) {
                if (delete)
                    displayConditions.removeAt(selectedItemPos)
                else if (selectedItemPos == -1)
                    displayConditions.add(cond)
                else
                    displayConditions[selectedItemPos] = cond
                bind()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind runs here rather than in onCreateView because it looks up views through
        // requireView.
        bind()
    }

    fun bind() {
        if (displayConditions.isEmpty()) {
            requireView().findViewById<TextView>(R.id.formDisplayConditionsHintTV).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.formDisplayConditionsRV).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.formDisplayConditionsHintTV).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.formDisplayConditionsRV).visibility = View.VISIBLE
        }

        adapter?.setItems(displayConditions)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Only the next action stays visible, and it triggers save.
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.next -> {
                this.save()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun save() {
        // The list goes back as a single serializable extra under "result" for the caller to read.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", displayConditions))
        this.finishActivity()
    }
}
