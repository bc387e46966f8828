/*
 * Shows a signal feed's posts, one PostItem view per post. updateDataSet replaces the whole list
 * and redraws every row.
 */
package im.actor.core.modules.signal.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.signal.view.PostItem
import im.actor.core.modules.signal.view.entity.SignalPost

/**
 * The posts of a signal feed, one PostItem each.
 */
class HomeAdapter(private val context: Context?, private val peer: Peer) : RecyclerView.Adapter<HomeAdapter.Holder>() {

    /**
     * PostItem is itself the row view, and each holder keeps it to bind the next post.
     */
    class Holder(val item: PostItem) : RecyclerView.ViewHolder(item)

    private var posts: List<SignalPost> = emptyList()

    fun updateDataSet(posts: List<SignalPost>?) {
        /**
         * A null list shows an empty feed.
         */
        this.posts = posts ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = posts.size

    /**
     * A null context falls back to the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(PostItem(context ?: parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.item.bind(posts[position])
    }
}
