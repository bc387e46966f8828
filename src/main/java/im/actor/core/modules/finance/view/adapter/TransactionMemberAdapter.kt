/*
 * Lists users, each with a name and a 32dp avatar, in a RecyclerView and reports row clicks to a
 * TaskMemberEvents listener. The adapter works directly on the caller's ArrayList, so remove
 * changes that list too.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.TransactionMemberAdapterBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

class TransactionMemberAdapter(val items: ArrayList<UserVM>, private val listener: TaskMemberEvents): RecyclerView.Adapter<TransactionMemberAdapter.ViewHolder>(){

    fun remove(userVM: UserVM){
        items.remove(userVM)
        // Removing a user who is not in the list changes nothing but still refreshes every row.
        notifyDataSetChanged()
    }

    /**
     * Throws for a position outside 0 until items.size.
     */
    fun getMemberId(position: Int) = items[position].id

    interface TaskMemberEvents {
        fun onClick(model: UserVM)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.transaction_member_adapter, parent)
        return  ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(container: View): RecyclerView.ViewHolder(container){
        private val transactionMemberAdapterBinding = TransactionMemberAdapterBinding.bind(container)
        init {
            // Set up once per holder, not on every bind.
            transactionMemberAdapterBinding.avatar.init(Screen.dp(32f), 16f)
        }

        fun bind(model: UserVM) {
            transactionMemberAdapterBinding.name.text = model.completeName.get()
            transactionMemberAdapterBinding.avatar.bind(model)
            // Set again on each bind so that a recycled row reports the user it now shows.
            transactionMemberAdapterBinding.root.setOnClickListener {
                listener.onClick(model)
            }
        }

    }
}
