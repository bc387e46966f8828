/*
 * Shows a compact strip above the message input that previews either a link or a message being
 * replied to or edited. onCreateView inflates the layout and caches four views, so both setContent
 * overloads only work between onCreateView and onDestroyView, while those fields are non-null. The
 * link overload puts the preview image into state_image. The reply/edit overload cancels any
 * pending Picasso load on that view, sets an icon and optionally decodes a fast thumbnail. Tapping
 * the close button reports cancellation to the parent fragment when it implements QuoteCallback.
 */
package im.actor.sdk.controllers.conversation.quote;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import im.actor.core.entity.content.FastThumb;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.images.common.ImageLoadException;
import im.actor.sdk.util.images.ops.ImageLoading;
import im.actor.sdk.view.emoji.smiles.Smiles;
import im.actor.sdk.view.link.LinkPreviewMetadata;

public class QuoteFragment extends BaseFragment {
    private TextView quoteText;
    private TextView senderText;
    private ImageView quote_image;
    private ImageView state_image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote, container, false);

        quoteText = view.findViewById(R.id.quote_text);
        senderText = view.findViewById(R.id.quote_sender);
        quote_image = view.findViewById(R.id.quote_image);
        state_image = view.findViewById(R.id.state_image);

        View ib_close_quote = view.findViewById(R.id.ib_close_quote);
        // The click goes through onClosed, which does nothing unless the parent fragment
        // implements QuoteCallback.
        ib_close_quote.setOnClickListener(view1 -> onClosed());


        return view;
    }

    public void setContent(LinkPreviewMetadata metaData) {
        // The description is always written. The title line is collapsed when the title is null,
        // so the description then stands alone.
        quoteText.setText(Smiles.replaceSmile(metaData.getDescription(), quoteText.getPaint().getFontMetricsInt()));

        if (metaData.getTitle() == null) {
            goneView(senderText);
        } else {
            senderText.setText(Smiles.replaceSmile(metaData.getTitle(), quoteText.getPaint().getFontMetricsInt()));
            senderText.setVisibility(View.VISIBLE);
        }
        // The link image goes into state_image, the same view the other overload uses for the
        // reply/edit icon. When the URL is null or empty, whatever drawable was there stays.
        if (!StringUtil.isNullOrEmpty(metaData.getImageurl())) {
            Picasso.get().load(metaData.getImageurl()).into(state_image);
        }

        // Link previews never show the fast-thumbnail slot.
        hideThumb();

    }

    /**
     * quote true shows the reply icon and false the edit icon. A null quoteMessage leaves the
     * previously shown text in place, while a null senderMessage collapses the sender line.
     */
    public void setContent(String quoteMessage, String senderMessage, FastThumb thumb, boolean quote) {
        if (quoteMessage != null)
            quoteText.setText(Smiles.replaceSmile(quoteMessage, quoteText.getPaint().getFontMetricsInt()));

        if (senderMessage == null) {
            goneView(senderText);
        } else {
            senderText.setText(Smiles.replaceSmile(senderMessage, quoteText.getPaint().getFontMetricsInt()));
            senderText.setVisibility(View.VISIBLE);
        }


        // Cancelling any pending Picasso load from a link preview first keeps a late image from
        // overwriting the icon set below.
        Picasso.get().cancelRequest(state_image);
        if (quote) {
            state_image.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_reply));
        } else {
            state_image.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_edit));
        }


        // Without a thumbnail the image slot is collapsed, so a thumb from an earlier call does
        // not linger.
        if (thumb != null) {
            setFastThumb(thumb);
        } else {
            hideThumb();
        }

    }


    /**
     * If decoding fails, the error is logged and the image view is hidden.
     */
    private void setFastThumb(FastThumb fastThumb) {
        try {
            // The thumbnail bytes are decoded synchronously on the calling thread.
            Bitmap bitmap = ImageLoading.loadBitmap(fastThumb.getImage());
            quote_image.setImageBitmap(bitmap);
            quote_image.setVisibility(View.VISIBLE);
        } catch (ImageLoadException e) {
            e.printStackTrace();
            hideThumb();
        }
    }

    private void hideThumb() {
        quote_image.setVisibility(View.GONE);
    }

    private void onClosed() {
        Fragment fr = getParentFragment();
        if (fr instanceof QuoteCallback) {
            ((QuoteCallback) fr).onQuoteCancelled();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the view references lets the destroyed view hierarchy be released while the
        // fragment instance lives on. setContent must not be called again until onCreateView runs.
        quoteText = null;
        senderText = null;
        quote_image = null;
        state_image = null;
    }
}
