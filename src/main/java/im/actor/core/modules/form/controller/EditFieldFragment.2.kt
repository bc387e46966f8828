package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding

class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    companion object {
        const val PARAM_1 = "PARAM_1"
        const val PARAM_2 = "PARAM_2"
        const val PARAM_3 = "PARAM_3"
        const val PARAM_4 = "PARAM_4"
    }

    private var cascadeViewModel: CascadeViewModel? = null

    private lateinit var model: FormElement
    private var isUpdate = false

    private var insideTable = false
    private var pageTag: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)
        val elementTag = requireActivity().intent?.getStringExtra(PARAM_1)
        val type = requireActivity().intent?.getIntExtra(PARAM_2, 0)
        // The boolean is read before the tag and type, so a missing intent fails here with an
        // exception.
        insideTable = requireActivity().intent?.getBooleanExtra(PARAM_3, false)!!
        pageTag = requireActivity().intent?.getStringExtra(PARAM_4)
        // An empty page tag is treated the same as an absent one.
        if (pageTag?.isEmpty() == true) {
            pageTag = null
        }

        // A non-blank tag means an existing element is being edited; table elements are looked up
        // in the table's own temporary list.
        if (!elementTag.isNullOrBlank()) {
            isUpdate = true
            model = if (insideTable) {
                module.tempTableItemList.getItem(elementTag)
            } else {
                module.tempItemList.getItem(elementTag)
            }
        } else if (type != null) {
            isUpdate = false
            model = FormElement()
            model.type = type

            if (insideTable) {
                // The tag only has to be unique within the list the element will join.
                model.tag = module.tempTableItemList.uniqueTag()
            } else {
                model.tag = module.tempItemList.uniqueTag()
            }
            // Element types 14 and 17 allow picking from the gallery
            model.canChooseFromGallery = type == 14 || type == 17
        } else {
            finishActivity()
        }

        setTitle(Formatter.getElementNameByType(context, model.type))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormBuilderEditFieldFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind(model)
    }

}
