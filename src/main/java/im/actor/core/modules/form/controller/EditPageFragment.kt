/*
 * Edits the validation settings of one form page held in the module's temporary page list. The
 * page id comes from the hosting activity's intent. The page's URL and headers fill the inputs.
 * The header rows live in a FormRequestHeadersAdapter, and the headers section is shown only while
 * the URL field has text. On the Next menu item, the URL and headers are checked, written back
 * into the page and the temporary list, and the activity finishes. Any failed check shows a toast
 * and leaves the page unchanged.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FragEditFormPageBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class EditPageFragment :
    EntityFragment<FormModule, FragEditFormPageBinding>(
        ActorSDKMessenger.messenger().formModule,
        true
    ) {

    private lateinit var page: Page

    init {
        setTitle(R.string.form_page_setting)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val id = requireActivity().intent.getStringExtra("PARAM_1") ?: ""
        if (id.isEmpty()) {
            finishActivity()
        }
        // The page is looked up by id in module.tempPageList; edits are saved there in next, not
        // sent anywhere directly.
        page = module.tempPageList.getItem(id)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragEditFormPageBinding {
        return FragEditFormPageBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watcher is attached before the URL is set below, so that setText also sets the
        // headers container's initial visibility.
        binding.formEditPageValidationUrlET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.toString().isNullOrEmpty()) {
                    binding.formEditPageValidationHeadersContainerCL.gone()
                } else {
                    binding.formEditPageValidationHeadersContainerCL.visible()
                }
            }

        })

        binding.formEditPageValidationUrlET.setText(page.validationUrl)

        binding.formEditPageValidationHeadersAddIV.setOnClickListener {
            (binding.formEditPageValidationHeadersRV.adapter as FormRequestHeadersAdapter).addItem()
        }

        binding.formEditPageValidationHeadersRV.apply {
            this.layoutManager = LinearLayoutManager(this.context)
            // The adapter starts from the page's stored headers and gathers the edited rows; next
            // reads them back from its items.
            this.adapter = FormRequestHeadersAdapter(page.validationHeaders)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        val validationUrl =
            binding.formEditPageValidationUrlET.text.toString().trim()
        // A blank URL is allowed and turns validation off; any other text must parse as an HTTP(S)
        // URL.
        if (validationUrl.isNotEmpty() && validationUrl.toHttpUrlOrNull() == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }
        page.validationUrl = validationUrl

        // An empty URL stores null headers, discarding any rows the user entered.
        val headers = if (validationUrl.isNotEmpty()) {
            val requestHeaders = binding.formEditPageValidationHeadersRV.adapter as FormRequestHeadersAdapter
            // Rows with at least one filled side; every such row must have both sides filled
            val allItems = requestHeaders.items.filter {
                it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty()
            }
            val allItems2 = allItems.filter {
                it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty()
            }
            if (allItems2.size != allItems.size) {
                toast(R.string.form_elm_validation_headers_empty_entry_error)
                return
            }
            // Duplicates are found by trimmed key with case kept, so rows ("X","1") and ("X ","2")
            // collapse to one item, the sizes 2 and 1 differ, and the duplicate error is shown.
            val allItems3 = allItems2.distinctBy { it.first.trim() }
            if (allItems2.size != allItems3.size) {
                toast(R.string.form_elm_validation_headers_duplicate_entry_error)
                return
            }
            // Keys and values are stored trimmed.
            val map = hashMapOf<String, String>()
            allItems3.forEach {
                val key = it.first.trim()
                val value = it.second.trim()
                map[key] = value
            }
            map
        } else {
            null
        }
        page.validationHeaders = headers

        // The page is written back to the temporary list only after every check has passed.
        module.tempPageList.update(page)
        finishActivity()
    }
}
