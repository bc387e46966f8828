/*
 * Binds the views of the fragment_quote layout, whose root is a FrameLayout, to typed final
 * fields. Inflation builds the layout without attaching, adds it to a parent when asked, and hands
 * the root to bind. bind checks five required children in order, then either constructs the
 * binding or throws a NullPointerException naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentQuoteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ibCloseQuote;

    @NonNull
    public final AppCompatImageView quoteImage;

    @NonNull
    public final TextView quoteSender;

    @NonNull
    public final TextView quoteText;

    @NonNull
    public final AppCompatImageView stateImage;

    /**
     * Two AppCompatImageView parameters and two TextView parameters sit next to each other, so the
     * argument order in bind must match this order exactly, or views are silently swapped.
     */
    private FragmentQuoteBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ibCloseQuote, @NonNull AppCompatImageView quoteImage,
            @NonNull TextView quoteSender, @NonNull TextView quoteText,
            @NonNull AppCompatImageView stateImage) {
        this.rootView = rootView;
        this.ibCloseQuote = ibCloseQuote;
        this.quoteImage = quoteImage;
        this.quoteSender = quoteSender;
        this.quoteText = quoteText;
        this.stateImage = stateImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach false keeps the returned view as the FrameLayout root that bind casts;
        // when attachToParent is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.fragment_quote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuoteBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that the first missing view can be reported.
        int id;
        missingId: {
            // Field names differ from these snake_case ids, so an error at this lookup names
            // ib_close_quote, not ibCloseQuote.
            id = R.id.ib_close_quote;
            AppCompatImageView ibCloseQuote = ViewBindings.findChildViewById(rootView, id);
            if (ibCloseQuote == null) {
                break missingId;
            }

            id = R.id.quote_image;
            AppCompatImageView quoteImage = ViewBindings.findChildViewById(rootView, id);
            if (quoteImage == null) {
                break missingId;
            }

            id = R.id.quote_sender;
            TextView quoteSender = ViewBindings.findChildViewById(rootView, id);
            if (quoteSender == null) {
                break missingId;
            }

            id = R.id.quote_text;
            TextView quoteText = ViewBindings.findChildViewById(rootView, id);
            if (quoteText == null) {
                break missingId;
            }

            id = R.id.state_image;
            AppCompatImageView stateImage = ViewBindings.findChildViewById(rootView, id);
            if (stateImage == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views. The root cast happens last, so a
            // root of another type with all ids present throws ClassCastException instead of the
            // missing-view message.
            return new FragmentQuoteBinding((FrameLayout) rootView, ibCloseQuote, quoteImage,
                    quoteSender, quoteText, stateImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
