/*
 * Shows a chain of dependent pickers, one row per level, and returns the chosen entry ids to the
 * calling activity. onCreate finds the form element named by the intent's PARAM_1 in the peer's
 * schema, parses its level list and asks CascadeViewModel to load entries from the element's fetch
 * URL. onViewCreated builds the rows and keeps cascadeData updated from the view model. Picking an
 * entry clears every deeper level and unlocks the next one, so levels must be filled in order. The
 * next menu item validates that every level has a value and finishes with RESULT_OK.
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormCascadeItemBinding
import im.actor.sdk.databinding.FormCascadePickerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.searchablespinner.SpinnerDialog

class CascadeFragment : EntityFragment<FormModule, FormCascadePickerBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true) {

    /**
     * Loads the entries and computes the children of a given entry.
     */
    private lateinit var cascadeViewModel : CascadeViewModel
    private var model:BaseFormElement<*>?=null
    /**
     * Parsed from the element's ext "cascadeLevels" JSON; its size fixes the number of rows and
     * selection slots.
     */
    private lateinit var levels:List<CascadeLevel>
    /**
     * Holds one slot per level, in level order; null means nothing picked yet for that level.
     */
    private val selections=ArrayList<CascadeData?>()
    /**
     * Latest full entry list from the view model; stays empty until the load delivers, so an early
     * tap on the first row lists nothing.
     */
    private var cascadeData:List<CascadeData> = emptyList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val schema = requireActivity().intent.getStringExtra("PARAM_1")!!
        model = FormBuilder.findObjectFromJsonByTag(
            schema, module.getSchema(peer)
        )
        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)
        // Adds one null slot per level, so selections.size matches levels.size, which save checks.
        model?.let {
            levels=Gson().fromJson(model!!.ext["cascadeLevels"] as String,object : TypeToken<List<CascadeLevel>>() {}.type)
            for(x in 0 until levels.size){
                selections.add(null)
            }
        }

        model?.let {
            cascadeViewModel.getCascade(model!!.ext["fetchURL"] as String)
        }
        setTitle(R.string.picker_map_activity_title)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormCascadePickerBinding.inflate(
        inflater, container, false
    )


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only stores the data; the rows read it later, when a row is tapped.
        cascadeViewModel.cascadeData.observe(viewLifecycleOwner) {
            it?.let {
                cascadeData = it.toList()
            }
        }
        val cascadeTVs = ArrayList<FormCascadeItemBinding>()
        // A row shows the picked name if its level already has a selection, otherwise the level
        // name in a disabled style.
        levels.forEachIndexed { index, level ->
            val cascadeItemBinding = FormCascadeItemBinding.inflate(
                layoutInflater,
                binding.formCascadeLL,
                false
            )
            if(selections.size>index&&selections[index]!=null){
                val cascadeData = selections[index]!!
                cascadeItemBinding.formCascadeValueTV.setEnableStatus(true)
                cascadeItemBinding.formCascadeValueTV.text = cascadeData.name
            }
            else {
                cascadeItemBinding.formCascadeValueTV.setEnableStatus(false)
                cascadeItemBinding.formCascadeValueTV.text = level.name
            }
            binding.formCascadeLL.addView(cascadeItemBinding.root)
            cascadeTVs.add(cascadeItemBinding)
        }
        // The first level has no parent, so its row is always pickable.
        if(cascadeTVs.size>0){
            cascadeTVs[0].formCascadeValueTV.setEnableStatus(true)
        }
        cascadeTVs.forEachIndexed { index, cascadeItem ->
            cascadeItem.formCascadeValueTV.setOnClickListener {
                // Level 0 lists root entries, those with a null parent_id; deeper levels list the
                // children of the entry picked one level up.
                val data = if(index==0){
                    cascadeData.filter {   item-> item?.parent_id==null  }
                }else{
                    cascadeViewModel.getNextLevelEntries(selections[index-1])
                }
                SpinnerDialog(
                    requireActivity(),
                    data,
                    levels[index].name,
                    false,
                    true,
                    null,
                    false,
                    false,
                    { item ->
                        if (selections.size <= index || selections[index] != item) {
                            // Clears every later level because its choice depended on this one.
                            // With 3 levels, changing level 0 resets levels 1 and 2 to their names
                            // and disables them, then re-enables only level 1.
                            selections[index] = item
                            cascadeItem.formCascadeValueTV.text = item?.name
                            for (x in (index + 1) until selections.size) {
                                selections[x] = null
                                cascadeTVs[x].formCascadeValueTV.text = levels[x].name
                                cascadeTVs[x].formCascadeValueTV.setEnableStatus(false)
                            }
                            if (index + 1 < levels.size&&index + 1 >=0) {
                                cascadeTVs[index+1].formCascadeValueTV.setEnableStatus(true)
                            }
                        }
                    },
                    null
                ).showSpinnerDialog()
            }
        }
    }
    /**
     * A disabled row ignores taps and uses the secondary text color, so it reads as locked.
     */
    private fun AppCompatTextView.setEnableStatus(status : Boolean){
        isEnabled = status
        setTextColor(
            if (status) ActorStyle.getTextPrimaryColor(context) else ActorStyle.getTextSecondaryColor(
                context
            )
        )
    }

    /**
     * Reuses the shared entity form menu; only the next item stays visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.next -> {
            save()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Rejects the result if any level is still null. Otherwise it returns the ids in level order
     * as the list's string form, e.g. "[3, 7]" for two levels.
     */
    private fun save(){
        if(selections.size!=levels.size){
            toast(R.string.form_invalid)
            return
        }
        for (x in levels.indices){
            if(selections[x]==null){
                toast(R.string.form_invalid)
                return
            }
        }
        val returnIntent = Intent()
        returnIntent.putExtra("selected",
        selections.map {
            it!!.id
        }.toString())
        requireActivity().setResult(Activity.RESULT_OK, returnIntent)
        finishActivity()
    }

}
