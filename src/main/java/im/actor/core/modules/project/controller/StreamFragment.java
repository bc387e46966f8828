/*
 * Shows a project's stream of activity items for a group in a RecyclerView. onCreate resolves the
 * peer and group from the hosting activity's intent. onCreateView builds an in-memory display
 * list, fills it from module.getStream and wraps it in a StreamAdapter. onResume and onPause
 * attach and detach this fragment as a list listener and resume or pause the adapter, and
 * onDestroy disposes the adapter. displayList and adapter are created only in onCreateView, so
 * onResume relies on the view having been created first.
 */
package im.actor.core.modules.project.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.project.ProjectModule;
import im.actor.core.modules.project.view.adapter.StreamAdapter;
import im.actor.core.modules.project.view.entity.StreamActVM;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.storage.ListEngine;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class StreamFragment extends EntityFragment<ProjectModule> implements DisplayList.Listener {

    private BindedDisplayList<StreamActVM> displayList;
    private StreamAdapter adapter;

    public StreamFragment() {
        super(ActorSDKMessenger.messenger().getProjectModule(), true);
        setTitle(R.string.project_stream);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The peer is decoded from the "chat_peer" long extra; when the extra is missing, the
        // default 0 is passed to Peer.fromUniqueId.
        peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        groupVM = (GroupVM) ActorSDKMessenger.groups().get(peer.getPeerId());
    }

    @Override
    public void onCollectionChanged() {

    }

    /**
     * Building adapter
     */
    private void buildAdapter() {

        // Creating list
        ListEngine<StreamActVM> listEngine = Storage.createListEngine(null, StreamActVM.CREATOR,
                new ListFilterModule(ActorSDKMessenger.messenger()));
        displayList = (BindedDisplayList<StreamActVM>) Storage.createDisplayList(listEngine, false,
                new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "StreamActVM");
        // The stream is read from the module once per view creation; this fragment does not reload
        // it afterwards.
        displayList.editList(Modifications.addOrUpdate(module.getStream(peer)));

        // Creating adapter
        adapter = new StreamAdapter(displayList, peer, vm -> {
        });
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.wg_stream, container, false);

        // Create Adapter
        if (adapter != null) {
            adapter.dispose();
        }
        buildAdapter();

        RecyclerView recyclerView = res.findViewById(R.id.collection);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        displayList.addListener(this);
        adapter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes exactly what onResume did, so the listener and adapter are only active while the
        // fragment is resumed.
        displayList.removeListener(this);
        adapter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.dispose();
    }
}
