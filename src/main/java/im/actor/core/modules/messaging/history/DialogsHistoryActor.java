package im.actor.core.modules.messaging.history;

import im.actor.core.api.ApiDialog;
import im.actor.core.api.rpc.RequestDialogsCount;
import im.actor.core.api.rpc.RequestLoadDialogs;
import im.actor.core.api.rpc.ResponseLoadDialogs;
import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.Dialog;
import im.actor.core.entity.DialogBuilder;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.Group;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.User;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.ModuleActor;
import im.actor.core.modules.ModuleContext;
import im.actor.core.viewmodel.AppStateVM;

import java.util.ArrayList;

/**
 * Loads the dialog list from the server page by page, newest first, on the first start after
 * sign-in (ConductorLoadProgress / ConductorLoadComplete tell the intro screen how far it is),
 * and the newest page again after a reconnect.
 */
public class DialogsHistoryActor extends ModuleActor {

    private static final int LIMIT = 20;

    private boolean isLoading = false;
    private int loaded = 0;
    private int maximum = 0;

    public DialogsHistoryActor(ModuleContext context) {
        super(context);
    }

    private void onStart() {
        if (preferences().getBool(AppStateVM.KEY_DIALOGS_LOADED, false) || isLoading) {
            return;
        }
        isLoading = true;
        context().getConductor().getConductor().onSyncingStarted();
        api(new RequestDialogsCount()).then(r -> {
            maximum = r.getValue();
            loadPage(0);
        }).failure(e -> {
            maximum = 0;
            loadPage(0);
        });
    }

    private void loadPage(long minDate) {
        api(new RequestLoadDialogs(minDate, LIMIT)).then(r -> {
            ArrayList<Dialog> dialogs = apply(r);
            context().getMessagesModule().getRouter().onDialogsLoaded(dialogs).then(v -> {
                loaded += dialogs.size();
                context().getConductor().process(null, new ConductorLoadProgress(Math.max(maximum, loaded), loaded));
                if (dialogs.size() < LIMIT) {
                    isLoading = false;
                    preferences().putBool(AppStateVM.KEY_DIALOGS_LOADED, true);
                    context().getConductor().getConductor().onSyncingFinished();
                    context().getConductor().process(null, new ConductorLoadComplete());
                } else {
                    loadPage(dialogs.get(dialogs.size() - 1).getSortDate());
                }
            });
        }).failure(e -> {
            // Tried again on the next start or reconnect
            e.printStackTrace();
            isLoading = false;
        });
    }

    private void onResync() {
        if (!preferences().getBool(AppStateVM.KEY_DIALOGS_LOADED, false)) {
            onStart();
            return;
        }
        api(new RequestLoadDialogs(0, LIMIT)).then(r ->
                context().getMessagesModule().getRouter().onDialogsLoaded(apply(r)));
    }

    private ArrayList<Dialog> apply(ResponseLoadDialogs r) {
        context().getUsersModule().applyUsers(r.getUsers());
        context().getGroupsModule().applyGroups(r.getGroups());
        ArrayList<Dialog> res = new ArrayList<>();
        for (ApiDialog d : r.getDialogs()) {
            res.add(convert(d));
        }
        return res;
    }

    private Dialog convert(ApiDialog d) {
        Peer peer = EntityConverter.convert(d.getPeer());
        ContentDescription description = ContentDescription.fromContent(AbsContent.fromMessage(d.getMessage()));
        DialogBuilder builder = new DialogBuilder()
                .setPeer(peer)
                .setSortKey(d.getSortDate())
                .setUnreadCount(d.getUnreadCount())
                .setRid(d.getRid())
                .setTime(d.getDate())
                .setSenderId(d.getSenderUid())
                .setMessageType(description.getContentType())
                .setText(description.getText())
                .setStatus(d.getState() != null ? EntityConverter.convert(d.getState()) : null);
        if (peer.getPeerType() == PeerType.GROUP) {
            Group g = groups().getValue(peer.getPeerId());
            if (g != null) {
                builder.setDialogTitle(g.getTitle()).setDialogAvatar(g.getAvatar()).setGroupType(g.getGroupType())
                        .setParentId(g.getParentId()).setShortName(g.getShortName())
                        .setAccessInParent(g.getAccessInParent());
            }
        } else {
            User u = users().getValue(peer.getPeerId());
            if (u != null) {
                builder.setDialogTitle(u.getName()).setDialogAvatar(u.getAvatar());
            }
        }
        return builder.createDialog();
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Start) {
            onStart();
        } else if (message instanceof Resync) {
            onResync();
        } else {
            super.onReceive(message);
        }
    }

    public static class Start {
    }

    public static class Resync {
    }

    /**
     * value of maximum dialogs are loaded.
     */
    public static class ConductorLoadProgress {
        private final int maximum;
        private final int value;

        public ConductorLoadProgress(int maximum, int value) {
            this.maximum = maximum;
            this.value = value;
        }

        public int getMaximum() {
            return maximum;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ConductorLoadComplete {
    }
}
