/*
 * Shows one line per role with a view checkbox and an edit checkbox, recording the choices
 * directly in the two caller-owned sets selectedViewRoles and selectedEditRoles. The sets are
 * updated as each click happens, so the caller can read them at any time without a separate result
 * step. Clicks keep one rule: a role with edit rights always has view rights as well.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.sdk.databinding.ShowcasePickRoleItemBinding
import im.actor.sdk.util.Fonts

class RolePickAdapter(
    val items: List<RoleModel>,
    val selectedViewRoles: MutableSet<RoleModel>,
    val selectedEditRoles: MutableSet<RoleModel>
) : RecyclerView.Adapter<RolePickAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: ShowcasePickRoleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.showcaseRoleTV.setTypeface(Fonts.light())
            // The role is looked up from bindingAdapterPosition when the click happens, so each
            // holder follows whatever row it is currently bound to.
            binding.showcaseEditRoleCB.setOnClickListener {
                selectRole(
                    items[this.bindingAdapterPosition],
                    binding.showcaseEditRoleCB.isChecked,
                    true
                )
            }
            binding.showcaseViewRoleCB.setOnClickListener {
                selectRole(
                    items[this.bindingAdapterPosition],
                    binding.showcaseViewRoleCB.isChecked,
                    false
                )
            }
        }

        /**
         * Ticking edit also grants view, and unticking view also removes edit. Unticking edit
         * leaves view unchanged, and ticking view leaves edit unchanged.
         */
        private fun selectRole(roleModel: RoleModel, isChecked: Boolean, isEdit: Boolean) {
            if (isEdit) {
                if (isChecked) {
                    selectedEditRoles.add(roleModel)
                    selectedViewRoles.add(roleModel)
                } else
                    selectedEditRoles.remove(roleModel)
            } else {
                if (isChecked) {
                    selectedViewRoles.add(roleModel)
                } else {
                    selectedViewRoles.remove(roleModel)
                    selectedEditRoles.remove(roleModel)
                }
            }

            // Rebinding the row makes the checkbox that was changed indirectly, such as view after
            // edit is ticked, show the new set contents.
            notifyItemChanged(this.bindingAdapterPosition)
        }

        /**
         * Both checkbox states are read from the sets on every bind, which keeps recycled rows in
         * step with the current selection.
         */
        fun bind(model: RoleModel) {
            binding.showcaseRoleTV.text = model.name
            binding.showcaseViewRoleCB.isChecked = selectedViewRoles.contains(model)
            binding.showcaseEditRoleCB.isChecked = selectedEditRoles.contains(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            ShowcasePickRoleItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
