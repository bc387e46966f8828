/*
 * Shows a long post as a preview bubble: bold title, summary, optional source line, a "show full"
 * button and the first image referenced in the body. bindData first drops image work left from the
 * previous bind. It then reads the first numeric img id from the body and looks up its file. A
 * file already on disk is loaded with Coil. Otherwise a blurred thumbnail is shown and the file is
 * bound for download; when the download finishes, the adapter item is refreshed so a later bind
 * can take the on-disk path. unbind and every bind cancel that work, and setDrawable waits until
 * the bubble has a width before sizing the image.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.Disposable;
import coil.request.ImageRequest;
import coil.target.Target;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.LongPostImageContent;
import im.actor.core.modules.chats.storage.ChatItemModel;
import im.actor.core.modules.chats.view.adapter.MessagesAdapter;
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder;
import im.actor.core.modules.file.entity.Downloaded;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.Storage;
import im.actor.runtime.crypto.Base64Utils;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.FastThumbLoader;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.images.ops.ImageLoading;
import im.actor.sdk.util.images.ops.ImageScaling;

import java.io.File;

public class LongpostHolder extends MessageHolder {

    /*Views*/
    private final ViewGroup messageBubble;
    private final TextView longpostHolderTitleTV;
    private final TextView longpostHolderBodyTV;
    private final TextView longpostSourceTitleLinkTV;
    private final Button longpostShowFullBT;
    private final AppCompatImageView longpostFirstImageIV;
    private final AppCompatImageView stateIcon;
    private final TextView time, editedLabel, viewCountTV;
    private final RecyclerView reactionRV;
    private final FlexboxLayout badgeContainer;

    /**
     * Holds the file binding made when the preview image is not on disk yet. Each bind and each
     * recycle detaches it (unbindImage).
     */
    private FileVM fileVM = null;

    /**
     * Pending Coil load for the on-disk image, kept so unbindImage can dispose of it before the
     * holder shows another message.
     */
    private Disposable imageRequest = null;

    protected QuoteView quote;
    protected AppCompatImageView forwardLine;
    protected TextView forwardTv;

    public LongpostHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);
        messageBubble = (ViewGroup) itemView.findViewById(R.id.fl_bubble);
        stateIcon = (AppCompatImageView) itemView.findViewById(R.id.stateIcon);
        time = (TextView) itemView.findViewById(R.id.time);
        reactionRV = (RecyclerView) itemView.findViewById(R.id.reactionRV);
        editedLabel = (TextView) itemView.findViewById(R.id.editedLabel);
        viewCountTV = (TextView) itemView.findViewById(R.id.viewCountTV);
        longpostSourceTitleLinkTV = (TextView) itemView.findViewById(R.id.longpostSourceTitleLinkTV);
        longpostHolderTitleTV = (TextView) itemView.findViewById(R.id.longpostHolderTitleTV);
        // The title font is set once here rather than per bind, since every long post uses the
        // same bold title.
        longpostHolderTitleTV.setTypeface(Fonts.bold());
        longpostHolderBodyTV = (TextView) itemView.findViewById(R.id.longpostHolderBodyTV);
        longpostShowFullBT = (Button) itemView.findViewById(R.id.longpostShowFullBT);
        longpostFirstImageIV = (AppCompatImageView) itemView.findViewById(R.id.longpostFirstImageIV);
        quote = (QuoteView) itemView.findViewById(R.id.quote);
        forwardLine = (AppCompatImageView) itemView.findViewById(R.id.forwardLine);
        forwardTv = (TextView) itemView.findViewById(R.id.forwardTv);
        badgeContainer = (FlexboxLayout) itemView.findViewById(R.id.badgeContainerFBL);
        onConfigureViewHolder();
    }


    @Override
    protected void bindData(ChatItemModel.MessageModel message, final long readDate, long receiveDate, boolean isUpdated, View messageBadge) {
        LongPostContent content = (LongPostContent) message.getContent();
        // This must run before any new image work. Otherwise a load or download callback from the
        // previously bound message could still call setDrawable or refresh the wrong position.
        unbindImage();
        longpostHolderTitleTV.setText(content.getTitle());
        longpostHolderBodyTV.setText(content.getSummary());
        boolean hideSource, hideSourceLink;
        // Null and empty strings are both treated as absent.
        hideSource = (content.getSource() == null || content.getSource().isEmpty());
        hideSourceLink = (content.getSourceLink() == null || content.getSourceLink().isEmpty());
        // There are three cases. With neither value present, the line is hidden. With only the
        // source present, it is plain text. With a link present, it becomes a tappable anchor
        // whose text is the source name, or the link itself when there is no source.
        if (hideSource && hideSourceLink) {
            longpostSourceTitleLinkTV.setVisibility(View.GONE);
        } else {
            longpostSourceTitleLinkTV.setVisibility(View.VISIBLE);
            if (hideSourceLink) {
                longpostSourceTitleLinkTV.setText(content.getSource());
            } else {
                String mainTxt = hideSource ? content.getSourceLink() : content.getSource();
                longpostSourceTitleLinkTV.setMovementMethod(LinkMovementMethod.getInstance());
                String link = ((content.getSourceLink().toLowerCase().startsWith("http://") || content.getSourceLink().toLowerCase().startsWith("https://")) ? content.getSourceLink() : "http://" + content.getSourceLink());
                // Both the href and the anchor text are HTML-escaped, so quotes or angle brackets
                // in them cannot break the generated anchor.
                longpostSourceTitleLinkTV.setText(HtmlCompat.fromHtml("<a href=\"" + TextUtils.htmlEncode(link) + "\">" + TextUtils.htmlEncode(mainTxt) + "</a>", HtmlCompat.FROM_HTML_MODE_COMPACT));
            }
        }
        // Any failure in this section hides the image view through the catch below. Such failures
        // include a non-numeric id, a missing closing quote, or an id absent from the image map,
        // which leads to a NullPointerException.
        try {
            StringBuilder urlBuilder = new StringBuilder(content.getBody());
            final String tag =
                    "<img src=\"";
            // Only the first img tag in the body is considered.
            int start = urlBuilder.indexOf(tag);
            if (start != -1) {
                // The search for the closing quote skips the first character of the value. For a
                // body of <img src="42">, tag length is 10 and start is 0, so the search begins at
                // 11 and finds the quote at 12. The value is substring(10, 12) = "42", which
                // parses to 42.
                int end = urlBuilder.indexOf("\"", start + tag.length() + 1);
                Long imageId = Long.parseLong(urlBuilder.substring(start + tag.length(), end));
                // The src value is used as the key into the post's image map, not as a URL.
                LongPostImageContent longPostImageContent =
                        content.getImageMap()
                                .get(imageId);
                // Asks the files module whether this image's file id already has a download
                // record.
                Downloaded downloaded = ActorSDKMessenger.messenger()
                        .getModuleContext()
                        .getFilesModule()
                        .getDownloadedEngine()
                        .getValue(longPostImageContent.getId());
                if (downloaded != null) {
                    FileSystemReference reference = Storage.fileFromDescriptor(downloaded.getDescriptor());
                    // A record can exist while its file is gone from disk. In that case the code
                    // takes the same thumbnail-and-download path as when there is no record.
                    if (reference.isExist()) {
                        // Only onSuccess acts, forwarding the decoded drawable to setDrawable.
                        // Start and error events are ignored.
                        ImageRequest req = new ImageRequest.Builder(context)
                                .data(new File(reference.getDescriptor()))
                                .target(new Target() {
                                    @Override
                                    public void onSuccess(Drawable result) {
                                        setDrawable(result);
                                    }

                                    @Override
                                    public void onError(Drawable error) {

                                    }

                                    @Override
                                    public void onStart(Drawable placeholder) {

                                    }
                                })
                                .build();
                        imageRequest = Coil.imageLoader(context).enqueue(req);
                    } else {
                        BitmapDrawable res = null;
                        try {
                            // The Base64 fast thumbnail is decoded, passed through
                            // FastThumbLoader.blur with 3, and scaled to the image's stored width
                            // and height. If any step throws, res stays null and setDrawable hides
                            // the image view.
                            Bitmap bitmap = FastThumbLoader
                                    .blur(ImageLoading
                                            .loadBitmap(Base64Utils.fromBase64(longPostImageContent.getFastThumbData())), 3);
                            res = new BitmapDrawable(context.getResources(),
                                    ImageScaling.scale(bitmap,
                                            longPostImageContent.getWidth(),
                                            longPostImageContent.getHeight()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setDrawable(res);
                        // onDownloaded asks the adapter to rebind this item at its current
                        // absolute position. The next bindData then finds the download record and
                        // can load the real file.
                        fileVM = ActorSDKMessenger.messenger()
                                .bindFile(new FileReference(new ApiFileLocation(longPostImageContent.getId(),
                                                                                longPostImageContent.getHash()),
                                                            longPostImageContent.getName(),
                                                            longPostImageContent.getSize().intValue()), true, new FileVMCallback() {
                                    @Override
                                    public void onNotDownloaded() {

                                    }

                                    @Override
                                    public void onDownloading(float progress) {

                                    }

                                    @Override
                                    public void onDownloaded(FileSystemReference reference) {
                                        LongpostHolder.this.adapter.notifyItemChanged(LongpostHolder.this.getAbsoluteAdapterPosition());
                                    }
                                });
                    }
                } else {
                    // There is no download record at all, so the same thumbnail-then-bind sequence
                    // is used as in the missing-file case above.
                    BitmapDrawable res = null;
                    try {
                        Bitmap bitmap = FastThumbLoader
                                .blur(ImageLoading
                                        .loadBitmap(Base64Utils.fromBase64(longPostImageContent.getFastThumbData())), 3);
                        res = new BitmapDrawable(context.getResources(),
                                ImageScaling.scale(bitmap,
                                        longPostImageContent.getWidth(),
                                        longPostImageContent.getHeight()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setDrawable(res);
                    fileVM = ActorSDKMessenger.messenger()
                            .bindFile(new FileReference(new ApiFileLocation(longPostImageContent.getId(), longPostImageContent
                                            .getHash()),
                                                        longPostImageContent.getName(),
                                                        longPostImageContent.getSize().intValue()), true, new FileVMCallback() {
                                @Override
                                public void onNotDownloaded() {

                                }

                                @Override
                                public void onDownloading(float progress) {

                                }

                                @Override
                                public void onDownloaded(FileSystemReference reference) {
                                    LongpostHolder.this.adapter.notifyItemChanged(LongpostHolder.this.getAbsoluteAdapterPosition());
                                }
                            });
                }
            } else {
                // A body without an img tag shows no preview image.
                longpostFirstImageIV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            longpostFirstImageIV.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // The listener is set again on each bind and passes the button's view id, so the fragment
        // can tell this tap from a plain bubble tap.
        longpostShowFullBT.setOnClickListener(v -> {
            adapter.getMessagesFragment().onClick(currentMessage, v.getId());
        });

        updateState(stateIcon, readDate);
        // Unlike the system-message holders, this one passes the edited label and the view-count
        // view.
        setTimeAndReactionsAndEditedLabel(time, editedLabel, reactionRV, viewCountTV);
        showReactionList(reactionRV);
        setBubbleColor();//call to set bubble and tv color
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote(), message.getRid());

        addBadge(badgeContainer, messageBadge, true);

    }

    /**
     * Drops the previous bind's image load and file binding, so their callbacks no longer reach
     * this holder.
     */
    private void unbindImage() {
        // Each field is cleared after release, so calling this twice or on a fresh holder does
        // nothing.
        if (imageRequest != null) {
            imageRequest.dispose();
            imageRequest = null;
        }
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
    }

    @Override
    public void unbind() {
        // The base holder's unbind runs first, then this holder's image load and file binding are
        // released.
        super.unbind();
        unbindImage();
    }

    private void setDrawable(final Drawable result) {
        // A null drawable means the thumbnail could not be built, so the preview is hidden instead
        // of shown empty.
        if (result == null) {
            longpostFirstImageIV.setVisibility(View.GONE);
            return;
        }
        // Wait until the bubble has been laid out so its width is known
        if (messageBubble.getWidth() == 0) {
            // Retries every 50 ms until layout gives the bubble a non-zero width.
            messageBubble.postDelayed(() -> setDrawable(result), 50);
            return;
        }
        // The drawable is stretched to the bubble's full width and a fixed 96 dp height.
        result.setBounds(0, 0, messageBubble.getWidth(), (Screen.dp(96)));
        longpostFirstImageIV.setVisibility(View.VISIBLE);
        longpostFirstImageIV.setImageDrawable(result);
    }

    @Override
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    @Override
    public void removeMessageSelectedAsRef() {
        setBubbleColor();
    }

    /**
     * On a dark bubble, the title and body use grey_dash, the meta texts and view-count icon use
     * dark grey, and the button and quote sender are white. On a light bubble, the title and body
     * are black, the meta texts and icon use light_grey_dash, and the button and quote sender take
     * the primary colour.
     */
    private void setBubbleColor() {
        final int messageColor = getMessageColor();
        setBubble(messageBubble, messageColor);
        final int primaryColor = ActorStyle.getPrimaryColor(context);
        final int darkGreyColor = ActorStyle.getDarkGreyColor(context);
        final int silverColor = ContextCompat.getColor(context, R.color.light_grey_dash);
        if (ActorStyle.isColorDark(messageColor)) {
            longpostHolderTitleTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            longpostHolderBodyTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            time.setTextColor(darkGreyColor);
            editedLabel.setTextColor(darkGreyColor);
            viewCountTV.setTextColor(darkGreyColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(darkGreyColor));
            longpostShowFullBT.setTextColor(Color.WHITE);
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(darkGreyColor);
        } else {
            longpostHolderTitleTV.setTextColor(Color.BLACK);
            longpostHolderBodyTV.setTextColor(Color.BLACK);
            time.setTextColor(silverColor);
            editedLabel.setTextColor(silverColor);
            viewCountTV.setTextColor(silverColor);
            TextViewCompat.setCompoundDrawableTintList(viewCountTV, ColorStateList.valueOf(silverColor));
            longpostShowFullBT.setTextColor(primaryColor);
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(silverColor);
        }
    }

    @Override
    public void onClick(ChatItemModel.MessageModel currentMessage) {
        // A plain tap on the message passes false to the fragment, while the show-full button
        // passes its view id.
        adapter.getMessagesFragment().onClick(currentMessage, false);
    }

}
