/*
 * Form screen for creating a transaction message in a chat, or for viewing, editing and deleting
 * an existing one, with an amount and a type. onCreate reads the peer, an optional existing
 * transaction (rid plus JSON) and an optional quote from the activity intent; a parsed transaction
 * puts the screen in edit mode. onCreateView fills the fields, decides canEdit from the stored
 * message and group roles, and keeps type in step with the spinner. next() requires a positive
 * amount, then either updates the existing message's JSON or sends a new one, and delete() removes
 * the message after confirmation.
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
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.workgroup.entity.WgContentModel;
import im.actor.core.util.StringUtil;
import im.actor.core.utils.ExtensionsKt;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.json.JSONException;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.util.Fonts;

import java.io.IOException;
import java.math.BigDecimal;

import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.myUid;

public class WgTransFragment extends BaseFragment {

    private Peer peer;
    /**
     * Null means a new transaction; set only when PARAM_2 holds non-empty JSON that parses.
     */
    private WgContentModel<TransactionContent> model;
    private TextInputEditText desc;
    private DecimalEditText amount;

    /**
     * Transaction type stored as the raw spinner position, so the spinner order and the type
     * values are used interchangeably.
     */
    private int type;

    private MessageQuote currentQuote;

    private boolean canEdit = false;

    public WgTransFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        if (getActivity() != null) {
            peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        }

        // Load transaction
        try {
            // The model is assigned only after parsing succeeds, so bad JSON leaves the screen in
            // create mode.
            WgContentModel<TransactionContent> rmodel = new WgContentModel<>();
            rmodel.rid = getActivity().getIntent().getLongExtra("PARAM_1", 0);
            String c = getActivity().getIntent().getStringExtra("PARAM_2");
            if (!StringUtil.isNullOrEmpty(c)) {
                rmodel.content = TransactionContent.fromJson(c);
                model = rmodel;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Load quote
        if (getActivity() != null && getActivity().getIntent().getByteArrayExtra("msg_quote") != null) {
            try {
                // An unreadable quote is dropped and the transaction is sent without one.
                currentQuote = MessageQuote.fromBytes(getActivity().getIntent().getByteArrayExtra("msg_quote"));
            } catch (IOException ignored) {
            }
        }

        if (model != null) {
            setTitle(R.string.finance_trans_edit);
        } else {
            setTitle(R.string.finance_trans_new);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wg_trans, container, false);

        desc = view.findViewById(R.id.description);
        amount = view.findViewById(R.id.amount);
        amount.setTypeface(Fonts.medium());
        AppCompatSpinner type_filed = view.findViewById(R.id.type);

        if ( model != null ) {
            // The description field shows the content's title, which next() writes back as the
            // transaction text.
            desc.setText(model.content.title);
            // The stored double is converted via BigDecimal.valueOf, so the field shows its
            // shortest decimal form, e.g. 12.5 rather than a long binary expansion.
            amount.setValue(BigDecimal.valueOf(model.content.amount));
            type = model.content.type.getValue();

            Message msg_container = messenger().getModuleContext().getMessagesModule()
                    .getConversationEngine(peer).getValue(model.rid);

            if (msg_container != null) {
                // Rules are checked in order: a forwarded copy is never editable and the sender's
                // own message always is. In a group, only non-guest members with the
                // can-edit-admins flag may edit. Unlike tasks, there is no per-member exception,
                // so any other case stays read-only.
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
                                canEdit = false;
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

        // Unlike the task form, the type value is used directly as the spinner position with no
        // mapping.
        type_filed.setSelection(type);
        type_filed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                type = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only existing transactions the user may not change are locked.
        if (model != null && !canEdit) {
            ExtensionsKt.readOnlyTheme((ViewGroup) view);
            setTitle(R.string.finance_trans);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.entity_form, menu);
        // Save shows for new or editable transactions; delete only for existing editable ones, so
        // delete() can rely on model.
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
        // A zero or negative amount, e.g. 0, marks the amount field as required and returns
        // without sending or closing the screen.
        double a = amount.getValue().doubleValue();
        if (a <= 0) {
            required(amount, R.string.finance_req_amount);
            return;
        }
        String d = desc.getText().toString();

        TransactionContent content = TransactionContent.create(type, a, d, 0, 0, 0L);
        // Editing rewrites the existing message's JSON; a new send also sets RESULT_OK on the
        // activity.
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
        // The message is removed only on confirmation; cancelling keeps the screen open.
        new MaterialAlertDialogBuilder(getActivity())
                .setMessage(getString(R.string.finance_alert_delete_trans))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                    messenger().getModuleContext().getMessagesModule().deleteMessages(peer, new long[]{model.rid});
                    finishActivity();
                })
                .show();
    }

}
