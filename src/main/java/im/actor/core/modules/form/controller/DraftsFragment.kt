/*
 * Shows the drafts list for the fragment's peer. onCreateView inflates the entries layout, builds
 * a DraftAdapter whose click opens the draft editor for the tapped item's id, and connects two
 * LiveData streams from DraftViewModel. One stream fills the adapter and scrolls to the top when
 * the list grows. The other sets the count label and switches between the list and an empty-state
 * text. active lets a host scroll back to the top once the view exists.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.adapter.DraftAdapter
import im.actor.core.modules.form.view.viewmodel.DraftViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

class DraftsFragment(val root: Boolean = false) :
    EntityFragment<FormModule, ViewBinding>(ActorSDKMessenger.messenger().formModule, root) {

    /**
     * Held so the drafts observer and active can scroll. It stays null until onCreateView runs, so
     * calling active before that does nothing.
     */
    private var collection: RecyclerView? = null

    init {
        setTitle(R.string.form_drafts)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.form_entries, container, false)
        val model = ViewModelProvider(this).get(DraftViewModel::class.java)

        // The third argument is read once here, so later changes to that value do not reach this
        // adapter.
        val adapter = DraftAdapter(peer, ActorSDKMessenger.messenger().myUid(), groupVM.isCanEditAdmins.get()
        ) {
            startActivity(FormIntents.openDraftEditor(requireActivity(), it.id))
        }.also {
            collection = view.findViewById(R.id.collection)
            view.findViewById<RecyclerView>(R.id.collection).layoutManager =
                LinearLayoutManager(context)
            view.findViewById<RecyclerView>(R.id.collection).adapter = it
        }


        model.getDrafts(peer).observe(viewLifecycleOwner, {
            // The count is taken before the swap. Going from 3 to 5 items scrolls to position 0,
            // while 5 to 5 or 5 to 4 keeps the current position.
            val last = adapter.itemCount
            adapter.setDraftsItems(it)
            if (it.size > last) {
                // Posting defers the scroll until after the adapter's update has been laid out.
                collection?.post {
                    collection?.scrollToPosition(0)
                }
            }
        })

        view.findViewById<TextView>(R.id.count).typeface = Fonts.medium()
        model.userDraftsCount(peer).observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.count).text = getString(R.string.count, it)
            // Only an exact zero hides the list; a null count leaves the list showing.
            if (it != null && it == 0){
                view.findViewById<RecyclerView>(R.id.collection).visibility = View.GONE
                view.findViewById<TextView>(R.id.formEmptyTV).visibility = View.VISIBLE
            }else{
                view.findViewById<RecyclerView>(R.id.collection).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.formEmptyTV).visibility = View.GONE
            }
        }
        return view
    }

    fun active() {
        collection?.scrollToPosition(0)
    }
}
