/*
 * Lists the phone book contacts that have at least one number, and opens the SMS app with an
 * invitation when one is tapped. The inline RecyclerView adapter reads the contacts field
 * directly. The field starts empty, while the empty view shows a progress text, and is filled when
 * AndroidPhoneBook's callback runs on the UI thread. After the load, the empty view either
 * switches to the empty message or hides.
 */
package im.actor.sdk.controllers.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.entity.PhoneBookContact;
import im.actor.sdk.BuildConfig;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseViewBindingActivity;
import im.actor.sdk.core.AndroidPhoneBook;
import im.actor.sdk.databinding.FragmentInvitesBinding;
import im.actor.sdk.util.Screen;

/**
 * Invites friends: the phone book, each contact opening an SMS with the app's link.
 */
public class InviteActivity extends BaseViewBindingActivity<FragmentInvitesBinding> {

    /**
     * Filled only on the UI thread, and empty until the phone book load returns.
     */
    private final List<PhoneBookContact> contacts = new ArrayList<>();

    @Override
    public FragmentInvitesBinding onCreateViewBinding(LayoutInflater inflater, Bundle savedInstanceState) {
        return FragmentInvitesBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().listView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare TextView. The anonymous ViewHolder subclass is needed because
                // RecyclerView.ViewHolder is abstract.
                TextView view = new TextView(parent.getContext());
                view.setPadding(Screen.dp(16), Screen.dp(12), Screen.dp(16), Screen.dp(12));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PhoneBookContact contact = contacts.get(position);
                ((TextView) holder.itemView).setText(contact.getName());
                // The listener is set again on every bind, so a recycled row always invites the
                // contact it now shows.
                holder.itemView.setOnClickListener(v -> invite(contact));
            }

            @Override
            public int getItemCount() {
                return contacts.size();
            }
        });
        // The empty view serves as the loading indicator until the load returns.
        getBinding().emptyView.setText(R.string.progress_common);
        // runOnUiThread moves the whole update to the UI thread, where the list, the adapter and
        // the views may be touched.
        new AndroidPhoneBook().loadPhoneBook(false, false, list -> runOnUiThread(() -> {
            for (PhoneBookContact c : list) {
                // Contacts with no phone number are dropped, because invite texts the first
                // number.
                if (!c.getPhones().isEmpty()) {
                    contacts.add(c);
                }
            }
            // The emptiness check comes after the filter, so a phone book with names but no
            // numbers still shows the empty message.
            if (contacts.isEmpty()) {
                getBinding().emptyView.setText(R.string.empty);
            }
            getBinding().emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
            // The rows arrive in one batch, so a single full refresh shows them all.
            getBinding().listView.getAdapter().notifyDataSetChanged();
        }));
    }

    private void invite(PhoneBookContact contact) {
        // Uses the smsto scheme with the contact's first number. sms_body prefills the app name
        // followed by the build's SOURCE_URL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+" + contact.getPhones().get(0).getNumber()))
                .putExtra("sms_body", getString(R.string.app_name) + " " + BuildConfig.SOURCE_URL);
        startActivity(intent);
    }
}
