/*
 * Binds the wg_trans_adapter layout, whose root is a BubbleContainer, to sixteen typed view fields
 * plus the root. Both inflate methods funnel into bind, which resolves fifteen children by id in
 * the order the fields are declared. bind stops at the first missing child and throws a
 * NullPointerException with its resource name. The sixteenth field, mainContainer, is the root
 * itself rather than a looked-up child, so it and getRoot return the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class WgTransAdapterBinding implements ViewBinding {
    @NonNull
    private final BubbleContainer rootView;

    @NonNull
    public final TextView amount;

    @NonNull
    public final AppCompatImageView arrow;

    @NonNull
    public final FlexboxLayout badgeContainerFBL;

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout flBubble;

    @NonNull
    public final AppCompatImageView forwardLine;

    @NonNull
    public final TextView forwardTv;

    @NonNull
    public final BubbleContainer mainContainer;

    @NonNull
    public final TextView owner;

    @NonNull
    public final QuoteView quote;

    @NonNull
    public final RecyclerView reactionRV;

    @NonNull
    public final AppCompatImageView stateIcon;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final AppCompatImageView transActionIv;

    @NonNull
    public final AppCompatTextView viewCountTV;

    /**
     * Private, so instances come only from bind, once all fifteen lookups have returned non-null
     * views.
     */
    private WgTransAdapterBinding(@NonNull BubbleContainer rootView, @NonNull TextView amount,
                                  @NonNull AppCompatImageView arrow, @NonNull FlexboxLayout badgeContainerFBL, @NonNull TextView date,
                                  @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
                                  @NonNull BubbleContainer mainContainer, @NonNull TextView owner, @NonNull QuoteView quote,
                                  @NonNull RecyclerView reactionRV, @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
                                  @NonNull TextView title, @NonNull AppCompatImageView transActionIv,
                                  @NonNull AppCompatTextView viewCountTV) {
        this.rootView = rootView;
        this.amount = amount;
        this.arrow = arrow;
        this.badgeContainerFBL = badgeContainerFBL;
        this.date = date;
        this.flBubble = flBubble;
        this.forwardLine = forwardLine;
        this.forwardTv = forwardTv;
        this.mainContainer = mainContainer;
        this.owner = owner;
        this.quote = quote;
        this.reactionRV = reactionRV;
        this.stateIcon = stateIcon;
        this.time = time;
        this.title = title;
        this.transActionIv = transActionIv;
        this.viewCountTV = viewCountTV;
    }

    /**
     * Narrows the ViewBinding root type to BubbleContainer, so callers get the bubble root without
     * casting.
     */
    @Override
    @NonNull
    public BubbleContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static WgTransAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached.
        // The caller must add getRoot somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WgTransAdapterBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching. The call then returns the BubbleContainer
        // root rather than parent, which the casts in bind need.
        View root = inflater.inflate(R.layout.wg_trans_adapter, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WgTransAdapterBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id to report it.
        int id;
        missingId: {
            // Each id assignment comes before its lookup, so on a break id holds the view not
            // found. With amount through forwardTv present and owner missing, id is R.id.owner and
            // the message names owner.
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.arrow;
            AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.badgeContainerFBL;
            FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainerFBL == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // A miss here reports the id under its layout name fl_bubble, not the field name
            // flBubble.
            id = R.id.fl_bubble;
            LinearLayout flBubble = ViewBindings.findChildViewById(rootView, id);
            if (flBubble == null) {
                break missingId;
            }

            id = R.id.forwardLine;
            AppCompatImageView forwardLine = ViewBindings.findChildViewById(rootView, id);
            if (forwardLine == null) {
                break missingId;
            }

            id = R.id.forwardTv;
            TextView forwardTv = ViewBindings.findChildViewById(rootView, id);
            if (forwardTv == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so it can never cause the missing-view
            // exception. If the root is not a BubbleContainer, this cast throws ClassCastException
            // only after the seven earlier lookups succeed. A miss before this point reports
            // NullPointerException instead.
            BubbleContainer mainContainer = (BubbleContainer) rootView;

            id = R.id.owner;
            TextView owner = ViewBindings.findChildViewById(rootView, id);
            if (owner == null) {
                break missingId;
            }

            id = R.id.quote;
            QuoteView quote = ViewBindings.findChildViewById(rootView, id);
            if (quote == null) {
                break missingId;
            }

            id = R.id.reactionRV;
            RecyclerView reactionRV = ViewBindings.findChildViewById(rootView, id);
            if (reactionRV == null) {
                break missingId;
            }

            id = R.id.stateIcon;
            AppCompatImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.transActionIv;
            AppCompatImageView transActionIv = ViewBindings.findChildViewById(rootView, id);
            if (transActionIv == null) {
                break missingId;
            }

            id = R.id.viewCountTV;
            AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
            if (viewCountTV == null) {
                break missingId;
            }

            // The root is cast again for the rootView field; mainContainer already holds the same
            // object from the earlier cast.
            return new WgTransAdapterBinding((BubbleContainer) rootView, amount, arrow,
                    badgeContainerFBL, date, flBubble, forwardLine, forwardTv, mainContainer, owner, quote,
                    reactionRV, stateIcon, time, title, transActionIv, viewCountTV);
        }
        // Runs only after a break. getResourceName converts the numeric id into a package:id/entry
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
