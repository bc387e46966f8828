/*
 * Shows a media message whose content is a DocumentContent, either a photo or a VideoContent. Each
 * bind sets the bubble, the video mark and duration, and the caption. The file itself is rebound
 * only when isUpdated is true: a local source is decoded at once, while a remote source is
 * followed through a FileVM that starts the download itself and is shown on completion. The fileVM
 * field holds the current binding. unbindFile detaches it before each rebind and on unbind, so a
 * recycled holder stops following the previous message's file.
 */
package im.actor.core.modules.chats.view.adapter.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FileLocalSource;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * A photo, video or animation: the picture once downloaded (a progress ring until then), a video
 * mark with its duration, and the caption. A tap opens the media viewer.
 */
public class PhotoHolder extends MessageHolder {

    private final ViewGroup bubbleContainer;
    private final ImageView image;
    private final View progress;
    private final View videoIcon;
    private final TextView duration;
    private final TextView caption;
    private final TextView time;
    private final TextView viewCountTV;
    private final TextView editedLabel;
    private final AppCompatImageView stateIcon;
    private final RecyclerView reactionRV;
    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    private final FlexboxLayout badgeContainer;
    /**
     * Binding for the remote file of the bound message; null when the source is local or after
     * unbindFile.
     */
    private FileVM fileVM;

    public PhotoHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);
        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        image = itemView.findViewById(R.id.image);
        progress = itemView.findViewById(R.id.progressBg);
        videoIcon = itemView.findViewById(R.id.videoContentIcon);
        duration = itemView.findViewById(R.id.duration);
        caption = itemView.findViewById(R.id.caption);
        time = itemView.findViewById(R.id.time);
        viewCountTV = itemView.findViewById(R.id.viewCountTV);
        editedLabel = itemView.findViewById(R.id.editedLabel);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        reactionRV = itemView.findViewById(R.id.reactionRV);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        View photoContainer = itemView.findViewById(R.id.photoContainer);
        photoContainer.setOnClickListener(v -> commonClick(photoContainer));
        photoContainer.setOnLongClickListener(v -> commonLongClick(photoContainer));
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(ChatItemModel.MessageModel message, long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        // Requires DocumentContent; other content makes this cast throw ClassCastException.
        DocumentContent content = (DocumentContent) message.getContent();
        setBubble(bubbleContainer, getMessageColor());

        boolean isVideo = content instanceof VideoContent;
        // Visibility is set both ways on every bind because a recycled holder may still show the
        // previous message's video mark.
        videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        duration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            duration.setText(ActorSDKMessenger.messenger().getFormatter().formatDuration(((VideoContent) content).getDuration()));
        }

        // The caption shows only when the preprocessed data is PreprocessedTextData and the
        // caption has non-empty text. The spannable form is preferred and the plain text is the
        // fallback; otherwise the caption view is hidden.
        if (message.getPreprocessedData() instanceof PreprocessedTextData
                && content.getCaption() != null && !content.getCaption().getText().isEmpty()) {
            PreprocessedTextData data = (PreprocessedTextData) message.getPreprocessedData();
            caption.setText(data.getSpannableString() != null ? data.getSpannableString() : data.getText());
            caption.setVisibility(View.VISIBLE);
        } else {
            caption.setVisibility(View.GONE);
        }

        // When isUpdated is false, the picture and file binding from the earlier bind are kept.
        // When it is true, the old binding is detached and the bitmap cleared first, so the
        // previous picture never shows while the new file loads.
        if (isUpdated) {
            unbindFile();
            image.setImageBitmap(null);
            // A local file needs no download, so it is shown at once and the progress ring is
            // never made visible.
            if (content.getSource() instanceof FileLocalSource) {
                showFile(((FileLocalSource) content.getSource()).getFileDescriptor());
            } else if (content.getSource() instanceof FileRemoteSource) {
                // The ring stays visible until showFile hides it once the download ends.
                progress.setVisibility(View.VISIBLE);
                // true is the auto-start flag, so the download begins without a tap.
                fileVM = ActorSDKMessenger.messenger().bindFile(((FileRemoteSource) content.getSource()).getFileReference(),
                        true, new FileVMCallback() {
                            // Not-downloaded and progress callbacks do nothing, so the ring shows
                            // no percentage and simply waits.
                            @Override
                            public void onNotDownloaded() {
                            }

                            @Override
                            public void onDownloading(float p) {
                            }

                            @Override
                            public void onDownloaded(FileSystemReference reference) {
                                showFile(reference.getDescriptor());
                            }
                        });
            }
        }

        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, editedLabel, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());
        addBadge(badgeContainer, messageBadge, true);
    }

    // Videos show no frame of their own; a picture is decoded scaled down to the bubble.
    private void showFile(String path) {
        // The ring is hidden before the checks, so it goes away even for a video or when no
        // message is bound.
        progress.setVisibility(View.GONE);
        if (currentMessage == null || currentMessage.getContent() instanceof VideoContent) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each dimension is divided by 4: a 4000x3000 photo decodes to 1000x750, one sixteenth of
        // the pixels.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a file it cannot read; the image then stays as it was, which
        // is empty after an updated bind.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }

    private void unbindFile() {
        if (fileVM != null) {
            // Detaching stops further callbacks, and clearing the field makes a second call do
            // nothing.
            fileVM.detach();
            fileVM = null;
        }
    }

    @Override
    public void onClick(ChatItemModel.MessageModel message) {
        Intents.openMedia(context, getPeer(), message.toShareModel(), false, false);
    }

    @Override
    public void unbind() {
        // The base unbind runs first, then this holder's own file binding is released.
        super.unbind();
        unbindFile();
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(bubbleContainer);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        setBubble(bubbleContainer, getMessageColor());
    }
}
