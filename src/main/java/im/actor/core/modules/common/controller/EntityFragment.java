package im.actor.core.modules.common.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.common.ProcessorModule;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Runtime;
import im.actor.runtime.eventbus.BusSubscriber;
import im.actor.runtime.eventbus.Event;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.VoiceView;
import im.actor.sdk.databinding.FragmentBaseBinding;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;

/**
 * Base of every subsystem screen: the module, the group peer of the screen (the "chat_peer" extra
 * of its activity) with its GroupVM, and the view binding made by onCreateViewBinding.
 *
 * @param <T> the subsystem module
 * @param <B> the view binding of the screen
 */
public abstract class EntityFragment<T extends ProcessorModule<?>, B extends ViewBinding> extends BaseFragment
        implements BusSubscriber {

    public T module;
    public Peer peer;
    public GroupVM groupVM;

    private B binding;
    private boolean needMediaHeader = false;
    private final ArrayList<FileVM> boundFiles = new ArrayList<>();

    /**
     * @param root a root screen owns the toolbar (title and up button); a home screen inside
     *             EntityActivity under the chat toolbar does not.
     */
    @SuppressWarnings("unchecked")
    public EntityFragment(ProcessorModule<?> module, boolean root) {
        this.module = (T) module;
        setRootFragment(root);
        setHomeAsUp(root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peer = Peer.fromUniqueId(requireActivity().getIntent().getLongExtra("chat_peer", 0));
        if (peer.getPeerType() == PeerType.GROUP) {
            groupVM = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
        }
    }

    /**
     * The screen's view binding; screens that build their view in onCreateView return none.
     */
    protected B onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * The screen's binding sits under the mini-player containers of fragment_base.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentBaseBinding base = FragmentBaseBinding.inflate(inflater, container, false);
        binding = onCreateViewBinding(inflater, base.baseFragmentRoot, savedInstanceState);
        if (binding == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        base.baseFragmentRoot.addView(binding.getRoot());
        return base.getRoot();
    }

    public B getBinding() {
        return binding;
    }

    public boolean isViewBounded() {
        return binding != null;
    }

    /**
     * Shows the audio / voice mini player at the top while this screen is resumed.
     */
    public void setNeedMediaHeader(boolean needMediaHeader) {
        this.needMediaHeader = needMediaHeader;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needMediaHeader) {
            ActorSDKMessenger.messenger().getEvents().subscribe(this, "music_play");
            ActorSDKMessenger.messenger().getEvents().subscribe(this, "voice_play");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needMediaHeader) {
            ActorSDKMessenger.messenger().getEvents().unsubscribe(this);
        }
    }

    @Override
    public void onBusEvent(Event event) {
        if (event instanceof AudioView.MusicPlay) {
            Runtime.postToMainThread(this::showPlayAudioDialog);
        } else if (event instanceof VoiceView.VoicePlay) {
            Runtime.postToMainThread(this::showPlayVoiceDialog);
        }
    }

    /**
     * False (with the error shown on the field) when the field is blank.
     */
    public boolean validate(TextView view, int errorRes) {
        if (view == null) {
            return false;
        }
        if (TextUtils.isEmpty(view.getText().toString().trim())) {
            view.setError(getString(errorRes));
            view.requestFocus();
            return false;
        }
        return true;
    }

    public void changeElevationDuringScrollAndBindExtendedFAB(RecyclerView recyclerView, View divider,
                                                            ExtendedFloatingActionButton fab) {
        changeElevationDuringScroll(recyclerView, divider);
        ExtensionsKt.bindExtendedFab(recyclerView, fab);
    }

    /**
     * Follows a file's download state until the view is destroyed.
     */
    public FileVM bindFile(FileReference reference, boolean isAutoStart, FileVMCallback callback) {
        FileVM fileVM = ActorSDKMessenger.messenger().bindFile(reference, isAutoStart, callback);
        boundFiles.add(fileVM);
        return fileVM;
    }

    /**
     * The current user's "admin_roles" ext names an admin role.
     */
    public boolean isSuperAdmin() {
        ApiMapValue ext = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).getExt().get();
        ApiStringValue roles = getValueFromExt(ext, "admin_roles");
        return roles != null && roles.getText() != null && roles.getText().contains("admin");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (FileVM fileVM : boundFiles) {
            fileVM.detach();
        }
        boundFiles.clear();
        binding = null;
    }
}
