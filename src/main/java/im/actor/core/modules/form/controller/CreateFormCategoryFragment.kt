/*
 * Shows a bottom sheet for entering a form category title and hands that title to a
 * caller-supplied callback when Next is pressed. The factory stores the callbacks and optional
 * previous title on the fragment before it is shown. When its view is created, the title field is
 * prefilled and the delete button is shown from that stored state. Delete asks for confirmation
 * and runs its callback only when GlobalUtils.isConnecting() is false. All stored callbacks and
 * the title are cleared in onDestroy.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentCreateFormCategoryBinding
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.view.FullBottomSheetFragment

class CreateFormCategoryFragment :
    FullBottomSheetFragment<FragmentCreateFormCategoryBinding>() {
    /**
     * Receives the title text exactly as typed, untrimmed; it may be an empty string.
     */
    private var onNextClick: ((title: String) -> Unit)? = null
    private var onDeleteClick: (() -> Unit)? = null
    /**
     * A non-null value means an existing category is being edited, which switches the sheet into
     * edit mode in init.
     */
    private var defaultTitle: String? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCreateFormCategoryBinding {
        return FragmentCreateFormCategoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

        binding.nextBtn.setOnClickListener {
            next()
        }

        // Runs only when a previous title was supplied, so the delete button stays in its layout
        // default state when creating a new category.
        defaultTitle?.run {
            binding.titleET.setText(this)
            binding.deleteBtn.visibility = View.VISIBLE
        }

        binding.deleteBtn.setOnClickListener {
            delete()
        }
    }

    private fun next() {
        // The sheet is dismissed even when no callback was set.
        onNextClick?.invoke(binding.titleET.text.toString())
        dismiss()
    }

    fun setOnNextClick(onNext: ((title: String) -> Unit)) {
        onNextClick = onNext
    }

    /**
     * Must be called before the view is created, because init reads defaultTitle only once.
     */
    fun setDefaultTitle(title: String, onDeleteClick: (() -> Unit)?) {
        defaultTitle = title
        this.onDeleteClick = onDeleteClick
    }

    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.form_alert_delete_category))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                } else {
                    onDeleteClick?.invoke()
                    dismiss()
                }
            }.show()
    }

    /**
     * Dropping the callbacks frees the caller's captured objects once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        onNextClick = null
        onDeleteClick = null
        defaultTitle = null
    }

    companion object {
        fun create(
            onNext: (title: String) -> Unit,
            previousTitle: String? = null,
            onDeleteClick: (() -> Unit)? = null
        ): CreateFormCategoryFragment {
            return CreateFormCategoryFragment().apply {
                setOnNextClick(onNext)
                // With previousTitle null, onDeleteClick is ignored even if given, because only
                // setDefaultTitle stores it.
                previousTitle?.let {
                    setDefaultTitle(it, onDeleteClick)
                }
            }
        }
    }
}
