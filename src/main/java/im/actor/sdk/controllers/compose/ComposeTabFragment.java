/*
 * Shows the contact list as a compose screen: tapping a contact opens a private dialog with them,
 * and long-pressing offers removing the contact or editing their name. A boolean "root" argument,
 * set through create(), decides in onCreate whether the fragment configures itself as a root
 * screen with the app name as title and an up button. When it is root, opening a dialog also
 * finishes the host activity.
 */
package im.actor.sdk.controllers.compose;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import im.actor.core.entity.Contact;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.contacts.BaseContactFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;

public class ComposeTabFragment extends BaseContactFragment {

    private boolean root = true;

    public ComposeTabFragment() {
        super(true, false, false, false);
    }

    /**
     * Use this factory instead of the constructor so that onCreate can read the "root" flag from
     * the arguments.
     */
    public static ComposeTabFragment create(boolean root) {
        final Bundle b = new Bundle();
        b.putBoolean("root", root);

        final ComposeTabFragment fragment = new ComposeTabFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The assignment stores the flag in the field and tests it in one step; if the argument is
        // missing it defaults to true.
        if (root = getArguments().getBoolean("root", true)) {
            setRootFragment(true);
            setTitle(ActorSDK.sharedActor().getAppNameTranslated());
            setHomeAsUp(true);
        }
    }

    @Override
    public void onItemClicked(Contact contact) {
        getActivity().startActivity(Intents.openPrivateDialog(contact.getUid(), true, getActivity()));
        // As a root screen the host activity is finished after the dialog starts, so going back
        // skips this picker.
        if (isRootFragment) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onItemLongClicked(Contact contact) {
        // The menu item order matters: index 0 is remove and index 1 is edit, matched below by
        // which.
        new MaterialAlertDialogBuilder(requireActivity())
                .setItems(new CharSequence[]{
                        LayoutUtil.addLangMarker(getString(R.string.contacts_menu_remove).replace("{0}",
                                contact.getCompleteName())),
                        getString(R.string.contacts_menu_edit),
                }, (dialog, which) -> {
                    if (which == 0) {
                        // Removal asks for a second confirmation; only the positive button runs
                        // removeContact, with a progress message shown by execute.
                        new MaterialAlertDialogBuilder(requireActivity())
                                .setMessage(getString(R.string.alert_remove_contact_text)
                                        .replace("{0}", contact.getCompleteName()))
                                .setPositiveButton(R.string.dialog_remove, (dialog1, which1) -> execute(ActorSDKMessenger.messenger()
                                                .removeContact(contact.getUid()),
                                        R.string.contacts_menu_remove_progress, new CommandCallback<Boolean>() {
                                            // Both callbacks are empty, so the result and any
                                            // error of the removal are ignored here.
                                            @Override
                                            public void onResult(Boolean res) {
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                            }
                                        }))
                                .setNegativeButton(R.string.dialog_cancel, null).show().setCanceledOnTouchOutside(true);
                    } else if (which == 1) {
                        startActivity(Intents.editUserName(contact.getUid(), requireActivity()));
                    }

                }).show().setCanceledOnTouchOutside(true);

        // Returning true marks the long click as handled.
        return true;
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    public void tabReselect() {
        // The list view may not exist yet, for example before the view is created, so scrolling is
        // skipped when it is null.
        if (getCollection() != null) {
            getCollection().smoothScrollToPosition(0);
        }
    }
}
