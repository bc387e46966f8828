/*
 * Lets the user edit a form's settings for the current peer and save them. onViewCreated loads one
 * FormSettings object from the module and binds each control to it, so checkbox listeners change
 * that object in place while the user works. Text inputs are not bound this way; the URL, headers
 * and limit are only read back in next(). Choosing the menu's next item runs next(), which
 * validates those inputs, copies them into the same object and sends it through
 * module.setSettings. The activity closes once that call resolves.
 */
package im.actor.core.modules.form.controller.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FormSettingsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SettingsFragment : EntityFragment<FormModule, FormSettingsFragmentBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true) {

    init {
        setTitle(R.string.form_settings)
    }

    /**
     * Set in onViewCreated; the listeners and next() all assume it is already initialised.
     */
    lateinit var settings: FormSettings

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormSettingsFragmentBinding =
        FormSettingsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each checkbox is primed from this object before its listener is attached, so the initial
        // values do not fire the listeners.
        settings = module.getSettings(peer)

        binding.formSettingDisabledCB.isChecked=settings.disabled
        binding.formSettingDisabledCB.setOnCheckedChangeListener { _, b ->
            settings.disabled = b
        }
        // Tapping anywhere in the row flips the checkbox, and the checkbox listener then updates
        // the setting.
        binding.formDisabledContainerCL.setOnClickListener {
            binding.formSettingDisabledCB.toggle()
        }

        binding.formEditableByUsersCB.isChecked=settings.editable_by_users
        binding.formEditableByUsersCB.setOnCheckedChangeListener{ _, b ->
            settings.editable_by_users=b
        }

        binding.formDeletableByUsersCB.isChecked=settings.deletable_by_users
        binding.formDeletableByUsersCB.setOnCheckedChangeListener{ _, b ->
            settings.deletable_by_users=b
        }

        binding.formCanReadSelfEntryChat.isChecked=settings.can_read_timeline
        binding.formCanReadSelfEntryChat.setOnCheckedChangeListener { _, b ->
            settings.can_read_timeline=b
            // Writing to the timeline needs reading: turning reading off also unchecks writing,
            // and that checkbox's own listener then sets can_write_timeline to false.
            if(!b){
                binding.formCanWriteSelfEntryChat.isChecked=false
            }
        }

        binding.formCanWriteSelfEntryChat.isChecked=settings.can_write_timeline
        binding.formCanWriteSelfEntryChat.setOnCheckedChangeListener { _, b ->
            settings.can_write_timeline=b
            // The reverse link: checking write while read is off checks read, and its listener
            // stores can_read_timeline = true.
            if(b){
                binding.formCanReadSelfEntryChat.isChecked=true
            }
        }

        // The watcher is attached before setText below, so the stored URL fires afterTextChanged
        // once and sets the headers section's visibility. An empty URL hides the section.
        binding.formValidationUrlET.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()){
                    binding.formValidationHeadersContainerCL.gone()
                }else{
                    binding.formValidationHeadersContainerCL.visible()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        binding.formValidationUrlET.setText(settings.validation_url)
        binding.formValidationHeadersAddIV.setOnClickListener{
            (binding.formValidationHeadersRV.adapter as FormRequestHeadersAdapter).addItem()
        }
        binding.formValidationHeadersRV.layoutManager = LinearLayoutManager(binding.formValidationHeadersRV.context)
        // The stored header map, possibly null, seeds the rows; edits stay in the adapter until
        // next() reads its items.
        binding.formValidationHeadersRV.adapter = FormRequestHeadersAdapter(settings.validation_headers)


        // A null stored limit is shown as 0.
        binding.formSubmissionLimitsET.setText(LayoutUtil.formatNumber(settings.submission_limit?:0))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId==R.id.next){
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any early return shows a toast and skips the save. Values already written into settings stay
     * only in memory.
     */
    private fun next(){
        val validationUrl=binding.formValidationUrlET.text.toString().trim()
        // An empty URL is allowed. A non-empty one must parse with OkHttp, which accepts only http
        // and https URLs, so "example.com" with no scheme is rejected.
        if(validationUrl.length>0&&validationUrl.toHttpUrlOrNull()==null){
            toast(R.string.form_validation_error_invalid_url)
            return
        }
        settings.validation_url=validationUrl

        // Headers are kept only with a validation URL; each needs a name and a value, and names must be unique
        val headers:HashMap<String, String>? =if (validationUrl.length>0){
            // Rows that are blank on both sides are dropped. For example, rows ("A","1"), ("",""),
            // ("B","") leave two rows here.
            val list=(binding.formValidationHeadersRV.adapter as FormRequestHeadersAdapter).items.filter {
                it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty()
            }
            val list2=list.filter {
                it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty()
            }

            // In that example only ("A","1") has both parts, so the sizes 2 and 1 differ and the
            // half-filled row is reported.
            if (list2.size!=list.size){
                toast(R.string.form_elm_validation_headers_empty_entry_error)
                return
            }

            val set = HashSet<String>()

           val filtered= list2.filter {
               // HashSet.add returns false for a name already seen, so repeated trimmed names drop
               // out. The comparison is case-sensitive, so "Key" and "key" both pass.
               set.add(it.first.trim())
           }
            if(list2.size!=filtered.size){
                toast(R.string.form_elm_validation_headers_duplicate_entry_error)
                return
            }

            val dst = HashMap<String,String>()
            filtered.forEach {
                dst[it.first.trim()]=it.second.trim()
            }

            dst
        } else {
            null
        }
        settings.validation_headers=headers

        val submissionLimit=binding.formSubmissionLimitsET.text.toString()
        // A blank field clears the limit. Non-numeric or out-of-range text also ends up null
        // through toIntOrNull, while "5" becomes 5.
        if(!submissionLimit.isBlank()){
            settings.submission_limit=submissionLimit.toIntOrNull()
        }else{
            settings.submission_limit=null
        }

        // The activity is finished only from the then callback, after setSettings resolves.
        execute(module.setSettings(peer, settings).then {
            finishActivity()
        })
    }
}
