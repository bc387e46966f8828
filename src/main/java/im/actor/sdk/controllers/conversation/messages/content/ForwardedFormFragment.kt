/*
 * Shows the details of a forwarded form entry. onCreate decodes the forwarded content from the
 * hosting activity's intent. Once the view exists, init merges the form schema with the submitted
 * data into form elements. load then fills the sender header and filters those elements for the
 * list adapter. The content must be parsed in onCreate before onViewCreated runs, and fields must
 * be set before load reads it.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FormEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ForwardedFormFragment: BaseViewBindingFragment<FormEntryDetailsBinding>() {

    private lateinit var adapter: ForwardedFormDetailsAdapter
    private lateinit var forwardedFormContent: ForwardedFormContent

    private var fields: List<BaseFormElement<*>>? = null

    init {
        setTitle(R.string.form_entry_details)
    }

    public override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The activity intent must carry serialized content under PARAM_1 that parses to
        // ForwardedFormContent; any other content type makes the cast throw.
        forwardedFormContent = AbsContent.parse(requireActivity().intent.getByteArrayExtra("PARAM_1")) as ForwardedFormContent
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormEntryDetailsBinding {
        return FormEntryDetailsBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.date.typeface = Fonts.light()
        val fields = FormBuilder.extractElementFromJson(
            Formatter.mergeJson(forwardedFormContent.schema, forwardedFormContent.formData)
        )
        // This must come before load(), which reads this property with !! and would throw if it
        // were still null.
        this.fields = fields
        adapter = ForwardedFormDetailsAdapter(forwardedFormContent, load())
        adapter.fragment = this
        binding.collection.adapter = adapter
        changeElevationDuringScroll(binding.collection)
        activity?.invalidateOptionsMenu()
        setTitle(R.string.form_entry_details)
    }

    private fun load(): MutableList<BaseFormElement<*>> {
        val senderId = forwardedFormContent.senderId

        // Without a sender id the whole sender header is hidden, and no avatar, name or date is
        // bound.
        if (senderId != null) {
            val sender = senderId

            binding.formEntrySenderInfoLL.visible()

            val senderUser = ActorSDKMessenger.users()[sender]
            binding.owner.setTextColor(ActorStyle.getPrimaryColor(requireContext()))
            binding.owner.text = senderUser.completeName.get()

            binding.avatar.init(Screen.dp(40f), 18f)
            binding.avatar.bind(senderUser)

            // Tapping the avatar opens the sender's profile by user id.
            binding.avatar.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(context,
                    sender
                )
            }

            binding.date.typeface = Fonts.light()
            val date = forwardedFormContent.date

            // A missing date leaves the date line empty rather than hiding it.
            binding.date.text =
                if (date != null) ActorSDKMessenger.messenger().formatter.formatDateFull(date) else ""
        } else {
            binding.formEntrySenderInfoLL.gone()
        }

        val newFields: MutableList<BaseFormElement<*>> = ArrayList()

        // Skip admin-only fields that are hidden from non-admins
        for (field in fields!!){
            // A field is dropped only when it is admin-only and not marked read-only for
            // non-admins, so forAdmin true with readOnlyForNonAdmins true is kept, while forAdmin
            // true with readOnlyForNonAdmins false is removed.
            if (!(field.forAdmin() && !field.readOnlyForNonAdmins())){
                newFields.add(field)
            }
        }

        return newFields
    }
}
