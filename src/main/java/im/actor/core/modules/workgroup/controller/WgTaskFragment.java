/*
 * Form screen for creating a task message in a chat, or for viewing, editing and deleting an
 * existing one. onCreate reads the peer, an optional existing task (message rid plus JSON content)
 * and an optional quote from the hosting activity's intent, and a successfully parsed task puts
 * the screen in edit mode. onCreateView fills the fields, works out canEdit from the stored
 * message and the group's roles, and keeps the status field in step with the spinner. The options
 * menu shows save and delete according to model and canEdit. next() either rewrites the existing
 * message's JSON or sends a new one, and delete() removes the message after confirmation.
 */
package im.actor.core.modules.workgroup.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.project.util.Formatter;
import im.actor.core.modules.workgroup.entity.WgContentModel;
import im.actor.core.util.StringUtil;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.json.JSONException;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

import java.io.IOException;

import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.myUid;

public class WgTaskFragment extends BaseFragment {

    /**
     * Conversation the task lives in, used for the message lookup, send, update and delete calls.
     */
    private Peer peer;
    /**
     * Null means a new task is being created; set only when PARAM_2 holds non-empty JSON that
     * parses.
     */
    private WgContentModel<TaskContent> model;
    private TextInputEditText title;
    private TextInputEditText desc;

    /**
     * Numeric TaskStatus value, not a spinner position; stays 0 for a new task, so
     * TaskStatus.values()[0] is preselected.
     */
    private int status;

    /**
     * Attached only when sending a new task; ignored on update.
     */
    private MessageQuote currentQuote;

    private boolean canEdit = false;

    /**
     * Enables the options menu so the save and delete items from entity_form appear.
     */
    public WgTaskFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        if (getActivity() != null) {
            // A missing extra gives unique id 0.
            peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        }

        // Load task
        try {
            // The model is assigned only after parsing succeeds, so a JSON failure leaves model
            // null and the screen in create mode.
            WgContentModel<TaskContent> rmodel = new WgContentModel<>();
            // Rid of the existing message, later used to look it up, update it and delete it.
            rmodel.rid = getActivity().getIntent().getLongExtra("PARAM_1", 0);
            String c = getActivity().getIntent().getStringExtra("PARAM_2");
            if (!StringUtil.isNullOrEmpty(c)) {
                rmodel.content = TaskContent.fromJson(c);
                model = rmodel;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Load quote
        if (getActivity() != null && getActivity().getIntent().getByteArrayExtra("msg_quote") != null) {
            try {
                // A quote that fails to deserialize is dropped and the task is sent without one.
                currentQuote = MessageQuote.fromBytes(getActivity().getIntent().getByteArrayExtra("msg_quote"));
            } catch (IOException ignored) {
            }
        }

        if (model != null) {
            setTitle(R.string.project_task_edit);
        } else {
            setTitle(R.string.project_task_new);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wg_task, container, false);

        title = view.findViewById(R.id.title);
        desc = view.findViewById(R.id.description);
        AppCompatSpinner status_field = view.findViewById(R.id.status);

        if ( model != null ) {
            title.setText(model.content._title);
            desc.setText(model.content._description);
            status = model.content._status.getValue();

            // The stored message is looked up by rid so that edit rights can be decided from its
            // sender and quote.
            Message msg_container = messenger().getModuleContext().getMessagesModule()
                    .getConversationEngine(peer).getValue(model.rid);

            if (msg_container != null) {
                // Rules are checked in order: a forwarded copy is never editable and the sender's
                // own message always is. In a group, guests are refused, members with the
                // can-edit-admins flag are allowed, and anyone else is allowed only if listed in
                // member_user_ids. Any other chat, an unknown group or a missing message leaves
                // the task read-only. Example: a plain group member with member_user_ids = [5,
                // myUid] matches on the second entry, so canEdit becomes true.
                if (msg_container.getQuote() != null && msg_container.getQuote().isForward()) {
                    canEdit = false;
                } else if (msg_container.getSenderId() == myUid()) {
                    canEdit = true;
                } else {
                    if (peer.getPeerType() == PeerType.GROUP) {
                        GroupVM group = groups().getOrNull(peer.getPeerId());
                        if (group != null) {
                            if (group.getIsGuest().get()) {
                                canEdit = false;
                            } else if (group.getIsCanEditAdmins().get()) {
                                canEdit = true;
                            } else {
                                // Task members may edit the task
                                if (model.content.member_user_ids != null && model.content.member_user_ids.length > 0) {
                                    for ( int m: model.content.member_user_ids ) {
                                        if (m == myUid()) {
                                            canEdit = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            canEdit = false;
                        }

                    } else {
                        canEdit = false;
                    }
                }
            } else {
                canEdit = false;
            }

        } else {
            canEdit = false;
        }

        // The value goes through Formatter to become a spinner position instead of being used as a
        // position directly.
        status_field.setSelection(Formatter.INSTANCE.getIndexFromTaskStatus(TaskStatus.values()[status]));
        status_field.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position back to a TaskStatus and keeps its value, so next() stores the
                // enum value.
                status = Formatter.INSTANCE.getTaskStatusFromIndex(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only existing tasks the user may not change are locked; new tasks always stay editable.
        if (model != null && !canEdit) {
            ExtensionsKt.readOnlyTheme((ViewGroup) view);
            setTitle(R.string.project_task);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // Save shows for new or editable tasks; delete shows only for existing editable ones, so
        // delete() can rely on model being set.
        menu.findItem(R.id.next).setVisible( model == null || canEdit);
        menu.findItem(R.id.delete).setVisible(model != null && canEdit);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        } else if (item.getItemId() == R.id.delete) {
            delete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void next() {
        // Title and description are saved as typed, with no required-field check.
        TaskContent content = TaskContent.create(
                title.getText().toString(),
                desc.getText().toString(),
                status,
                null, null, false
        );
        // Editing rewrites the JSON of the existing message in place. Only a new send sets
        // RESULT_OK on the activity.
        if (model != null) {
            messenger().getModuleContext().getMessagesModule().updateJson(peer, content.getRawJson(), model.rid, null);
        } else {
            messenger().getModuleContext().getMessagesModule().sendJson(peer, content, null, currentQuote, null, null);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
        finishActivity();
    }

    private void delete() {
        // Deletion happens only after the user confirms; cancelling leaves the message and the
        // screen as they are.
        new MaterialAlertDialogBuilder(getActivity())
                .setMessage(getString(R.string.project_alert_delete_task))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                    messenger().getModuleContext().getMessagesModule().deleteMessages(peer, new long[]{model.rid});
                    finishActivity();
                })
                .show();
    }
}
