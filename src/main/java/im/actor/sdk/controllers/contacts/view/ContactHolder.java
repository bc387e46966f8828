/*
 * A contact row built in code: avatar, name and check box in a horizontal LinearLayout. The click
 * listeners are set once in the constructor and read the contact stored by the latest bind, so a
 * recycled row reports the contact it currently shows. The check box only displays selection state
 * and takes no touches itself, so a tap anywhere on the row goes to the row's listener.
 */
package im.actor.sdk.controllers.contacts.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Contact;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.OnItemClickedListener;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * A contact row: avatar and name, and a check box in pickers.
 */
public class ContactHolder extends RecyclerView.ViewHolder {

    private final AvatarView avatar;
    private final TextView name;
    private final CheckBox check;
    /**
     * Null until the first bind, and the listeners ignore clicks until then.
     */
    private Contact bound;

    public ContactHolder(Context context, OnItemClickedListener<Contact> listener) {
        super(new LinearLayout(context));
        LinearLayout row = (LinearLayout) itemView;
        // Full-width RecyclerView.LayoutParams, so the row spans the list even though it is
        // created without a parent.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(Screen.dp(16), Screen.dp(8), Screen.dp(16), Screen.dp(8));
        avatar = new AvatarView(context);
        // Set up at 44 dp to match the layout size given below. The 18 is passed as it stands.
        avatar.init(Screen.dp(44), 18);
        row.addView(avatar, new LinearLayout.LayoutParams(Screen.dp(44), Screen.dp(44)));
        name = new TextView(context);
        name.setTypeface(Fonts.regular());
        name.setTextColor(ActorStyle.getTextPrimaryColor(context));
        name.setPadding(Screen.dp(12), 0, Screen.dp(12), 0);
        // Zero width with weight 1 lets the name fill all the space between the avatar and the
        // check box.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        check = new CheckBox(context);
        // Not clickable, so a tap on the box reaches the row's click listener instead of toggling
        // the box apart from the selection.
        check.setClickable(false);
        row.addView(check);
        row.setOnClickListener(v -> {
            if (bound != null) {
                listener.onClicked(bound);
            }
        });
        // A long click is consumed only when a contact is bound and the listener returns true.
        row.setOnLongClickListener(v -> bound != null && listener.onLongClicked(bound));
    }

    public void bind(Contact contact, boolean selectable, boolean selected) {
        bound = contact;
        avatar.bind(contact);
        name.setText(contact.getCompleteName());
        check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The checked state is set even when the box is hidden, so it is already right if a later
        // bind shows the box.
        check.setChecked(selected);
    }

    public CharSequence getName() {
        return name.getText();
    }
}
