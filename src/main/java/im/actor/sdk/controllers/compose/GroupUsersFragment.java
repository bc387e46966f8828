/*
 * Lets the user pick users to add to a group, from the contact list and from a global peer search,
 * and then sends the invites. Each selected user is shown in the search field as one '!' character
 * that carries a UserSpan chip. The text watcher turns a deleted chip into a deselection and
 * passes the remaining text to filter, which also runs the global search. There are two selection
 * sets, the base contact list's and the global adapter's, and both are checked against the chips.
 * The Done item sends one invite or a chain of invites, then either finishes the activity with a
 * result or opens the group dialog.
 */
package im.actor.sdk.controllers.compose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Contact;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.entity.PeerType;
import im.actor.core.network.RpcException;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.function.Consumer;
import im.actor.runtime.function.Function;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.compose.view.UserSpan;
import im.actor.sdk.controllers.contacts.BaseContactFragment;
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter;
import im.actor.sdk.controllers.group.account.GroupCreateAccountFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.KeyboardHelper;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.InfoBottomSheetDialog;
import im.actor.sdk.view.adapters.OnItemClickedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class GroupUsersFragment extends BaseContactFragment {

    /**
     * Loaded in onCreate; addFootersAndHeaders checks it for null before adding the invite-link
     * footer.
     */
    private GroupVM groupVM;
    private int gid;
    /**
     * True means the invites go to an existing group and the activity finishes with a result.
     * False means the flow ends by opening the group dialog. The response factory never sets the
     * "isCreated" key, so such fragments keep false.
     */
    private boolean isGroupAlreadyCreated = false;

    /**
     * Added in onResume and removed in onPause. It is also detached while updateEditText rewrites
     * the text, so a rebuild of the chips is not read as the user deleting them.
     */
    private TextWatcher textWatcher;
    private EditText searchField;

    /**
     * Null when the fragment comes from the boolean factory, because "response" is then absent
     * from the arguments and getParcelable returns null.
     */
    private GroupCreateAccountFragment.ResponseCreateAccount responseCreateAccount;

    public GroupUsersFragment() {
        super(true, false, false, true);
        setRootFragment(true);
        setHomeAsUp(true);
        setUnbindOnPause(true);
    }

    /**
     * Used after an account has been created; onViewCreated shows a receipt from this response
     * when its cost is above zero.
     */
    public static GroupUsersFragment create(int gid, GroupCreateAccountFragment.ResponseCreateAccount response) {
        GroupUsersFragment res = new GroupUsersFragment();
        Bundle args = new Bundle();
        args.putInt("gid", gid);
        args.putParcelable("response", response);
        res.setArguments(args);
        return res;
    }

    public static GroupUsersFragment create(int gid, boolean isGroupAlreadyCreated) {
        GroupUsersFragment res = new GroupUsersFragment();
        Bundle args = new Bundle();
        args.putInt("gid", gid);
        args.putBoolean("isCreated", isGroupAlreadyCreated);
        res.setArguments(args);
        return res;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // The arguments are read without a null check, so the fragment must be built through one
        // of the two create factories.
        gid = getArguments().getInt("gid");
        isGroupAlreadyCreated = getArguments().getBoolean("isCreated", false);

        groupVM = ActorSDKMessenger.messenger().getGroup(gid);

        responseCreateAccount = getArguments().getParcelable("response");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setTitle(R.string.group_add_members);

        View view = onCreateContactsView(R.layout.fragment_create_group_participants, inflater, container,
                savedInstanceState);

        searchField = view.findViewById(R.id.searchField);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both deletion checks run before filtering, so users whose chips were just erased
                // are deselected before the lists are refreshed.
                checkForDeletions(s);
                checkGlobalForDeletions(s);
                // Filtering
                String real = s.toString().trim();
                // Leading '!' characters are the chip placeholders and are not part of the query.
                // For example, "!!ann" with two chips is reduced to "ann". Only leading ones are
                // removed, and trim runs first.
                while (real.length() > 0 && real.charAt(0) == '!') {
                    real = real.substring(1);
                }

                filter(real);
            }
        };

        // The keyboard starts hidden; the field only shows up on the user's tap.
        KeyboardHelper.Companion.setImeVisibility(searchField, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The receipt sheet is shown only for a paid account creation.
        if (responseCreateAccount != null && responseCreateAccount.getCostCreateAccount() > 0) {
            try {
                SpannableStringBuilder infoMessage = new SpannableStringBuilder();

                infoMessage.append(LayoutUtil.wrapInCustomFont(getString(R.string.account_success_created), Fonts.bold()))
                        .append("\n");

                infoMessage
                        .append(getString(R.string.wallet_transaction_number, LayoutUtil.formatNumber(responseCreateAccount.getResponse().getReference())))
                        .append("\n");

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
                // the server date is parsed as UTC and formatted in the local timezone
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date dateAux = dateFormat.parse(responseCreateAccount.getResponse().getDate());
                dateFormat.setTimeZone(TimeZone.getDefault());

                String date = dateFormat.format(dateAux);
                // The new formatter also uses the device's default zone. Reparsing the local text
                // therefore gives back the same instant as dateAux, to the second. For example, a
                // 12:00:00 UTC time in a UTC+2 zone becomes the text 14:00:00, which parses back
                // to the same moment.
                dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                long sortDate = dateFormat.parse(date).getTime();

                // Only an instant exactly at the epoch is skipped; the date and hour lines are
                // then left out but the sheet is still shown.
                if (sortDate != 0) {
                    infoMessage.append(getString(R.string.account_label_date, ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(sortDate)))
                            .append("\n");

                    infoMessage.append(getString(R.string.account_label_hour, ActorSDKMessenger.messenger().getFormatter().formatTime(sortDate)))
                            .append("\n");
                }

                new InfoBottomSheetDialog(requireContext())
                        .setInfoText(infoMessage)
                        .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.SUCCESS)
                        .show();

            } catch (Exception e) {
                // A parse failure or any other exception only logs the error, and the receipt
                // sheet is not shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void addFootersAndHeaders() {
        // Without a loaded group, no invite-link action is added.
        if (groupVM == null) {
            return;
        }
        addFooterOrHeaderAction(R.drawable.ic_add_contact,
                R.string.contacts_invite_via_link, false, () -> startActivity(Intents.inviteLink(gid, getActivity())), true);
    }

    @Override
    public void filter(String query) {
        // The base class filters the local list, and the same query then drives the remote search
        // footer.
        super.filter(query);
        updateGlobalSearch(query);
    }

    // Global search
    private LinearLayout globalContainer;
    private LinearLayout globalContainerList;
    private ProgressBar globalProgressBar;
    private String searchQuery;
    /**
     * This list is reused across queries; it is cleared at the start of each search and then
     * handed to customContactsAdapter.
     */
    private ArrayList<Contact> globalSearchResults = new ArrayList<>();
    private CustomContactsAdapter customContactsAdapter;

    /**
     * Builds the footer lazily, because globalContainer being null means it is not built yet. An
     * empty or blank query just hides the footer. Otherwise the footer shows a spinner and
     * findPeers runs asynchronously.
     */
    private void updateGlobalSearch(String query) {
        if (globalContainer == null) {
            initGlobalSearch();
        }
        searchQuery = query;
        globalSearchResults.clear();
        if (query.trim().length() > 0) {
            // The current query is captured here. Each callback compares it with the latest
            // searchQuery, so results from an older, slower request are dropped.
            String activeSearchQuery = searchQuery;
            showView(globalContainer);
            goneView(globalContainerList);
            showView(globalProgressBar);
            ActorSDKMessenger.messenger().findPeers(query).start(new CommandCallback<List<PeerSearchEntity>>() {
                @Override
                public void onResult(List<PeerSearchEntity> res) {
                    // This drops the result when the fragment is no longer visible or the user has
                    // typed something else since the request.
                    if (!isVisible() || !searchQuery.equals(activeSearchQuery)) {
                        return;
                    }
                    goneView(globalContainer);
                    int counter = 0;
                    // The labelled outer loop skips a private peer whose uid already appears in
                    // the local display list, so no user is listed twice.
                    peers:
                    for (PeerSearchEntity p : res) {
                        for (int i = 0; i < getDisplayList().getSize(); i++) {
                            if (p.getPeer().getPeerType() == PeerType.PRIVATE && getDisplayList().getItem(i).getUid() == p.getPeer().getPeerId()) {
                                continue peers;
                            }
                        }
                        Peer peer = p.getPeer();
                        // Only private peers become entries; group peers in the result are
                        // ignored.
                        if (peer.getPeerType() == PeerType.PRIVATE) {
                            UserVM userVM = ActorSDKMessenger.users().get(peer.getPeerId());

                            // Contacts are skipped as well. The counter is increased only for
                            // users actually added, so the values run 0, 1, 2… in result order.
                            if (userVM.isContact().get()) {
                                continue;
                            }
                            globalSearchResults.add(new Contact(
                                    userVM.getId(), counter++, userVM.getAvatar().get(), userVM.getName().get(),
                                    userVM.getSurname().get(), userVM.getCompleteName().get()));
                        }
                    }
                    if (globalSearchResults.size() > 0) {
                        // This bails out only when the fragment is both invisible and detached
                        // from a context.
                        if ((!isVisible()) && (getContext() == null)) {
                            return;
                        }

                        if (globalContainer == null) {
                            initGlobalSearch();
                        }

                        // The query passed here is the one captured by this request, which still
                        // equals searchQuery after the check above.
                        customContactsAdapter.setQuery(query, globalSearchResults);
                        showView(globalContainer);
                        showView(globalContainerList);
                        goneView(globalProgressBar);
                    } else {
                        // An empty result, including one where every peer was already listed or a
                        // contact, hides the whole footer.
                        goneView(globalContainer);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Errors hide the whole global block, unless the query has changed since.
                    if (!searchQuery.equals(activeSearchQuery)) {
                        return;
                    }
                    goneView(globalContainer);
                }
            });
        } else {
            goneView(globalContainer);
        }
    }

    /**
     * Builds the footer once: a 36dp progress spinner, then a list holding a header and a
     * RecyclerView.
     */
    private void initGlobalSearch() {
        // Runs at most once per view, since callers check globalContainer first. The same footer
        // is then reused for every later query.
        globalContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        globalContainer.setOrientation(LinearLayout.VERTICAL);
        globalContainer.setLayoutParams(layoutParams);

        globalProgressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(Screen.dp(36), Screen.dp(36));
        progressBarLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        globalProgressBar.setLayoutParams(progressBarLayoutParams);
        globalProgressBar.setIndeterminate(true);
        globalProgressBar.setVisibility(View.GONE);
        globalContainer.addView(globalProgressBar);

        globalContainerList = new LinearLayout(getContext());
        globalContainerList.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerListLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        globalContainerList.setLayoutParams(containerListLayoutParams);

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(Screen.dp(5), Screen.dp(5), Screen.dp(5), Screen.dp(5));
        textView.setTypeface(Fonts.light());
        textView.setBackgroundColor(ActorStyle.getDividerColor(getContext()));
        textView.setLayoutParams(containerListLayoutParams);
        textView.setText(getString(R.string.main_search_global_header));
        globalContainerList.addView(textView);

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A tap first toggles the user in the global adapter's own selection, then forwards to
        // onItemClicked, which toggles the base selection and rebuilds the chips. Both sets
        // therefore change together.
        recyclerView.setAdapter(customContactsAdapter = new CustomContactsAdapter(getContext(), true, getBINDER(), new OnItemClickedListener<Contact>() {
            @Override
            public void onClicked(Contact item) {
                if (getGlobalIsSelected(item.getUid())) {
                    globalUnSelect(item.getUid());
                } else {
                    globalSelect(item.getUid());
                }

                GroupUsersFragment.this.onItemClicked(item);
            }

            @Override
            public boolean onLongClicked(Contact item) {
                return onItemLongClicked(item);
            }
        }));
        globalContainerList.addView(recyclerView);
        globalContainerList.setVisibility(View.GONE);

        globalContainer.addView(globalContainerList);
        // The footer is attached to the base contact list, so it scrolls below the local results.
        addFooterView(globalContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This pairs with the removal in onPause, so typing is watched only while the fragment is
        // resumed.
        searchField.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.create_group, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done always consumes the event. What happens depends on how many users are selected and
        // whether the group already exists.
        if (item.getItemId() == R.id.done) {
            if (getSelectedCount() > 0) {
                // A single invite to an existing group gets its own error handling. Here the
                // activity closes only on success.
                if (getSelectedCount() == 1 && isGroupAlreadyCreated) {
                    Promise<Void> promise = ActorSDKMessenger.messenger().inviteMemberPromise(gid, getSelected()[0]);
                    execute(promise, R.string.progress_common).then((Consumer<Void>) aVoid -> {
                        Intent intent = new Intent();
                        intent.putExtra("ADD_MEMBER_KEY", "success");
                        requireActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }).failure(e -> {
                        if (e instanceof RpcException) {
                            String errorTag = ((RpcException) e).getTag();
                            // These two tags share one toast naming the group type. A banned user
                            // gets its own toast. Any other RPC tag shows nothing.
                            if (errorTag.equals("USER_ALREADY_INVITED") || errorTag.equals("USER_ALREADY_JOINED")) {
                                toast(getActivity().getString(R.string.toast_already_member,
                                        LayoutUtil.formatGroupType(getContext(), groupVM.getGroupType())));
                            } else if (errorTag.equals("USER_IS_BANNED")) {
                                toast(R.string.toast_user_is_banned);
                            }
                        } else {
                            toast(R.string.toast_unable_add);
                        }
                    });

                } else {
                    // Each invite is linked to the previous one through chainIgnoreFailed. promise
                    // is extended with every link, so the whole chain is what gets executed.
                    Integer[] values = getSelected();
                    Promise<Void> promise = null;
                    for (int v : values) {
                        if (promise == null) {
                            // First iteration
                            promise = ActorSDKMessenger.messenger().inviteMemberPromise(gid, v);
                        } else {
                            // Other iterations
                            Promise<Void> next = ActorSDKMessenger.messenger().inviteMemberPromise(gid, v);
                            Promise<Void> finalNext = next;
                            promise = promise.chainIgnoreFailed((Function<Void, Promise<Void>>) result -> finalNext);
                        }
                    }
                    if (isGroupAlreadyCreated) {
                        // The after callback runs whether the chain succeeds or fails. The
                        // activity therefore reports RESULT_OK with the success flag in either
                        // case.
                        execute(promise, R.string.progress_common).after((aVoid, throwable) -> {
                            Intent intent = new Intent();
                            intent.putExtra("ADD_MEMBER_KEY", "success");
                            requireActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        });
                    } else {
                        // For a new group, the dialog opens only from then, so only on success of
                        // the chain.
                        execute(promise.then((Consumer<Void>) aVoid -> openDialog()), R.string.progress_common);
                    }

                }
            } else {
                // With nothing selected, an existing group just closes. A new group goes straight
                // to its dialog.
                if (isGroupAlreadyCreated) {
                    getActivity().finish();
                } else {
                    openDialog();
                }
            }

            return true;
        }

        if (item.getItemId() == R.id.select_all) {
            // The global adapter exists only after the first non-empty search, so this call is
            // guarded. The base list is selected next, then the menu and chips are refreshed.
            if (customContactsAdapter != null)
                customContactsAdapter.selectAll();
            selectAll();
            getActivity().invalidateOptionsMenu();
            updateEditText();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The group dialog is started and this activity is finished, so Back does not return to member
     * selection.
     */
    protected void openDialog() {
        getActivity().startActivity(Intents.openGroupDialog(gid, true, false, true, null, getActivity()));
        getActivity().finish();
    }

    @Override
    public void onItemClicked(Contact contact) {
        // The base selection is toggled by uid; the Done menu and the chip text are then rebuilt
        // from it.
        if (isSelected(contact.getUid())) {
            unselect(contact.getUid());
        } else {
            select(contact.getUid());
        }

        getActivity().invalidateOptionsMenu();
        updateEditText();
    }

    @Override
    protected View getEmptyView() {
        // Returning null means no placeholder view is shown for an empty contact list.
        return null;
    }

    /**
     * These three helpers do nothing, or return false, until the global search footer has been
     * built.
     */
    private boolean getGlobalIsSelected(int uid) {
        return (customContactsAdapter != null) && customContactsAdapter.isSelected(uid);
    }

    private void globalSelect(int uid) {
        if (customContactsAdapter != null) {
            customContactsAdapter.select(uid);
        }
    }

    private void globalUnSelect(int uid) {
        if (customContactsAdapter != null) {
            customContactsAdapter.unselect(uid);
        }
    }

    /**
     * Rebuilds the field as one '!' per selected id, each covered by a 200dp UserSpan. For three
     * ids the text is "!!!", with spans at [0,1), [1,2) and [2,3). The watcher is detached around
     * setText, and the cursor is moved to the end. filter("") then clears the query, so the local
     * list is reset and the global footer is hidden.
     */
    private void updateEditText() {
        Integer[] ids = getSelected();

        String s = "";
        for (int i = 0; i < ids.length; i++) {
            s += "!";
        }
        Spannable spanRange = new SpannableString(s);
        for (int i = 0; i < ids.length; i++) {
            UserSpan span = new UserSpan(ActorSDKMessenger.users().get(ids[i]), Screen.dp(200),
                    requireContext());
            spanRange.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        searchField.removeTextChangedListener(textWatcher);
        searchField.setText(spanRange);
        searchField.setSelection(spanRange.length());
        searchField.addTextChangedListener(textWatcher);

        filter("");
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Deselects every base-selected id whose chip is gone. A chip counts as gone when no span for
     * that user exists, or when its span has collapsed to zero length. For example, a backspace on
     * "!!!" removes the third character, its span becomes empty, and that user is unselected.
     */
    private void checkForDeletions(Editable s) {
        Integer[] ids = getSelected();
        boolean isChanged = false;
        UserSpan[] spans = s.getSpans(0, s.length(), UserSpan.class);
        for (int id : ids) {
            boolean isFound = false;
            // If user not exists in text anymore deselect him
            for (UserSpan span : spans) {
                if (span.getUser().getId() == id) {
                    if (s.getSpanStart(span) == s.getSpanEnd(span)) {
                        isFound = false;
                    } else {
                        isFound = true;
                    }
                    break;
                }
            }
            if (!isFound) {
                unselect(id);
                isChanged = true;
            }
        }
        if (isChanged) {
            // The menu and list are refreshed only if at least one user was deselected.
            getActivity().invalidateOptionsMenu();
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Applies the same chip check to the global adapter's selection. It returns early when no
     * global search has been built yet.
     */
    private void checkGlobalForDeletions(Editable s) {
        if (customContactsAdapter == null) {
            return;
        }

        Integer[] ids = customContactsAdapter.getSelected();
        boolean isChanged = false;
        UserSpan[] spans = s.getSpans(0, s.length(), UserSpan.class);
        for (int id : ids) {
            boolean isFound = false;
            // If user not exists in text anymore deselect him
            for (UserSpan span : spans) {
                if (span.getUser().getId() == id) {
                    if (s.getSpanStart(span) == s.getSpanEnd(span)) {
                        isFound = false;
                    } else {
                        isFound = true;
                    }
                    break;
                }
            }
            if (!isFound) {
                globalUnSelect(id);
                isChanged = true;
            }
        }
        if (isChanged) {
            getActivity().invalidateOptionsMenu();
            customContactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here keeps the watcher from running while the fragment is paused; onResume
        // attaches it again.
        searchField.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are dropped with the view. onResume and onPause use searchField, so they
        // rely on the view having been recreated.
        textWatcher = null;
        searchField = null;
    }

}
