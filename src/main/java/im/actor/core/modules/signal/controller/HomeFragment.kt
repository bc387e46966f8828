/*
 * Fragment that shows a signal group's posts in a vertical list and closes its activity when the
 * group is deleted. onCreate obtains the HomeVM from SignalModule, onViewCreated wires the
 * HomeAdapter into the RecyclerView, and onResume binds model and group state to the list.
 */
package im.actor.core.modules.signal.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.signal.SignalModule
import im.actor.core.modules.signal.view.adapter.HomeAdapter
import im.actor.core.modules.signal.view.entity.HomeVM
import im.actor.sdk.R
import im.actor.sdk.databinding.SignalFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

public class HomeFragment :
    EntityFragment<SignalModule, SignalFragmentBinding>(
        ActorSDKMessenger.messenger().signalModule,
        false
    ) {
    private lateinit var adapter: HomeAdapter;
    private lateinit var model: HomeVM;

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The model must be set here, before onResume binds model.signals, because a lateinit read
        // before assignment throws.
        model = module.getPosts(peer);
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SignalFragmentBinding {
        return SignalFragmentBinding.inflate(inflater, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created here, and onResume later pushes data into it, so this step has to
        // run first.
        adapter = HomeAdapter(context, peer)
        binding.collection.layoutManager = LinearLayoutManager(context)
        binding.collection.adapter = adapter;
    }

    public override fun onResume() {
        super.onResume()
        // Finishes the hosting activity once the group is reported deleted; a null value fails the
        // !! assertion.
        bind(
            groupVM.isDeleted
        ) { deleted, b ->
            if (deleted!!) {
                finishActivity()
            }
        }
        // Each emission of model.signals replaces the adapter's whole data set.
        bind(model.signals) {data, isUpdated ->
            adapter.updateDataSet(data)
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item shows a coming-soon toast, yet every item is reported as handled by
        // returning true.
        if (item.itemId == R.id.search) {
            toast(R.string.coming_soon);
        }
        return true
    }
}
