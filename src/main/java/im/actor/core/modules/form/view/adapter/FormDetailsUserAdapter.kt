/*
 * Binds each UserVM's avatar and name into an inflated row. The user list is fixed at construction
 * and never changed here. onRemove only reports which user was tapped, so the caller must change
 * the data itself.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.databinding.FormUserViewBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The users picked in a user element; in edit mode each can be removed.
 */
class FormDetailsUserAdapter(
    private val users: List<UserVM>,
    private val isEditMode: Boolean,
    private val onRemove: ((UserVM) -> Unit)? = null
) : RecyclerView.Adapter<FormDetailsUserAdapter.ViewHolder>() {

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FormUserViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        holder.binding.formUserAvatarAV.bind(user)
        holder.binding.formUserNameTV.text = user.name.get()
        // The remove icon needs both edit mode and a callback; edit mode without a callback still
        // hides it.
        if (isEditMode && onRemove != null) {
            holder.binding.formUserRemoveIV.visible()
            holder.binding.formUserRemoveIV.setOnClickListener { onRemove.invoke(user) }
        } else {
            holder.binding.formUserRemoveIV.gone()
        }
    }

    class ViewHolder(val binding: FormUserViewBinding) : RecyclerView.ViewHolder(binding.root)
}
