/*
 * Shows the attachments of one mail section as a list, drawn from two kinds of item: local files
 * referenced by URI and child messages of a mail fetched from the conversation engine. Creating
 * the adapter with a MailVM starts an asynchronous query whose matching messages are posted to the
 * main thread and appended. Each row binds either a local file (open on tap, remove after
 * confirmation) or a document message with a remote source. For a remote source, a FileVM reports
 * download state to the row, and tapping the row starts, cancels or opens the download. Every
 * bound FileVM is collected in fileVMS, and dispose must be called when the adapter is discarded
 * so that they are detached.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.droidkit.progress.CircularView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.modules.mailbox.view.entity.AttachmentVM;
import im.actor.core.modules.mailbox.view.entity.MailSection;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.FileTypes;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.ViewUtils;
import im.actor.sdk.util.images.common.ImageLoadException;
import im.actor.sdk.util.images.ops.ImageLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MailAttachmentAdapter extends RecyclerView.Adapter<MailAttachmentAdapter.ViewHolder> {

    /**
     * Rows are shown in insertion order, and the item at a row's position is the one bound to it.
     */
    private List<AttachmentVM> items;
    private Context context;
    /**
     * Every FileVM bound in bind is kept here so dispose can detach them. A rebind detaches and
     * replaces the holder's previous entry.
     */
    private List<FileVM> fileVMS = new ArrayList<>();

    /**
     * Loading begins at once, but results arrive later through the children callback, so the list
     * starts empty and grows as matching messages are found.
     */
    MailAttachmentAdapter(Context context, Peer peer, MailVM vm, MailSection section) {
        this.context = context;
        items = new ArrayList<>();
        loadAttachments(peer, vm, section);
    }

    /**
     * A null vm yields an empty adapter that never queries anything; otherwise the section with
     * index 0 of the mail is used.
     */
    public MailAttachmentAdapter(Context context, Peer peer, MailVM vm) {
        this(context, peer, vm, vm != null ? new MailSection(vm, 0) : null);
    }

    /**
     * Keeps only child messages whose ext has an "attachment" value with text "file" and a
     * "history-index" equal to the section's index. For example, with section index 0, a child
     * tagged file and index 0 is added, one with index 1 is skipped, and a child without an
     * attachment value is skipped.
     */
    private void loadAttachments(Peer peer, MailVM vm, MailSection section) {

        if (vm != null) {
            ActorSDKMessenger.messenger().getModuleContext()
                    .getMessagesModule().getConversationEngine(peer)
                    .getChildren(vm.random_id, (messages, forkTitle, resultTitle) -> {
                        for (Message m : messages) {
                            ApiStringValue type = (ApiStringValue) GlobalUtils.getExtValue(m.getExt(), "attachment");
                            if (type != null) {
                                if ("file".equals(type.getText())) {
                                    ApiLongValue index = (ApiLongValue) GlobalUtils.getExtValue(m.getExt(), "history-index");
                                    if (index != null) {
                                        long indexV = index.getValue();
                                        if (section.index == indexV) {
                                            addItem(m);
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void addItem(Message m) {
        // The query callback can run on another thread, so the list change and notify are moved to
        // the main thread, where RecyclerView expects them.
        im.actor.runtime.Runtime.postToMainThread(() -> {
            // The uri is null here, so bind takes the message branch for this item.
            addItem(new AttachmentVM(null, m.getRid(), m));
        });
    }

    public void addItem(AttachmentVM item) {
        items.add(item);
        // Each add refreshes the whole list; with n results this runs n full refreshes.
        notifyDataSetChanged();
    }

    public void addItems(List<AttachmentVM> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<AttachmentVM> getItems() {
        return items;
    }

    @Override
    public MailAttachmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.adapter_mailbox_attachment, parent));
    }

    @Override
    public void onBindViewHolder(MailAttachmentAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Detaches every FileVM still recorded, so their callbacks stop touching row views; the list
     * itself is left as is.
     */
    public void dispose() {
        for (FileVM f : fileVMS) {
            f.detach();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private TextView name;
        private ImageView fileIcon;
        private ImageView action;
        private CircularView progressBar;
        private TextView size;
        /**
         * The FileVM currently driving this row's download views, or null when the row shows a
         * local file or a non-remote document.
         */
        private FileVM fileVM;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            this.name = (TextView) itemView.findViewById(R.id.name);
            fileIcon = (ImageView) itemView.findViewById(R.id.icon);
            action = (ImageView) itemView.findViewById(R.id.action);
            size = (TextView) itemView.findViewById(R.id.size);
            progressBar = (CircularView) itemView.findViewById(R.id.progress);
            progressBar.setColor(ActorStyle.getPrimaryColor(itemView.getContext()));
        }

        void bind(AttachmentVM item) {
            // A recycled holder may still be bound to another item's FileVM; detaching first stops
            // old download updates from repainting this row.
            if (fileVM != null) {
                fileVM.detach();
                fileVMS.remove(fileVM);
                fileVM = null;
            }
            // A URI takes precedence over a message when both are set.
            if (item.uri != null) {
                String path = item.uri.getPath();
                File file = new File(path);

                name.setText(file.getName());
                // The extension is the text after the last dot, so "/a/b/photo.jpg" gives "jpg";
                // with no dot, lastIndexOf returns -1 and the whole path is used. The decoded
                // bitmap is only shown when the type is an image.
                setThumb(BitmapFactory.decodeFile(path), FileTypes.getType(path.substring(path.lastIndexOf(".") + 1)));

                action.setVisibility(View.VISIBLE);
                container.setOnClickListener(v -> {
                    context.startActivity(Intents.openDoc(context, file.getName(), path));
                });
                // Confirming removes the item by equality from the list and redraws all rows; the
                // file on disk is not touched here.
                action.setOnClickListener(v -> {
                   new MaterialAlertDialogBuilder(context)
                            .setMessage(R.string.alert_sure)
                            .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                                items.remove(item);
                                notifyDataSetChanged();
                            })
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .show();
                });
                // The file length is cast to int before formatting the size.
                size.setText(LayoutUtil.formatNumber(ActorSDKMessenger.messenger().getFormatter().formatFileSize((int) file.length())));
            } else if (item.message != null) {
                AbsContent content = item.message.getContent();
                if (content != null && content instanceof DocumentContent) {
                    DocumentContent documentContent = (DocumentContent) content;
                    // Setup file name
                    this.name.setText(String.valueOf(documentContent.getName()));

                    // Setup file size
                    this.size.setText(LayoutUtil.formatNumber(ActorSDKMessenger.messenger().getFormatter().formatFileSize(documentContent.getSource().getSize())));

                    // Loading Icon
                    int fileType = FileTypes.getType(documentContent.getExt());
                    // A missing fast thumb or a failed decode leaves preview null, so an image
                    // file then gets an empty icon.
                    Bitmap preview = null;
                    if (documentContent.getFastThumb() != null) {
                        try {
                            preview = ImageLoading.loadBitmap(documentContent.getFastThumb().getImage());
                        } catch (ImageLoadException e) {
                            preview = null;
                        }
                    }
                    setThumb(preview, fileType);

                    /* Need Downloading */
                    action.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    container.setOnClickListener(null);
                    action.setOnClickListener(null);
                    action.setClickable(false);
                    if (documentContent.getSource() instanceof FileRemoteSource) {
                        FileRemoteSource remoteSource = (FileRemoteSource) documentContent.getSource();
                        action.setVisibility(View.VISIBLE);
                        // The callback receives state changes from this FileVM; the FileVM is
                        // recorded so that both rebinding and dispose can detach it.
                        fileVM = ActorSDKMessenger.messenger().bindFile(remoteSource.getFileReference(), false, new DownloadVMCallback());
                        fileVMS.add(fileVM);
                        // Each tap asks for the current state: if not downloaded, the download
                        // starts; while downloading, it is cancelled; once downloaded, the
                        // document is opened.
                        container.setOnClickListener(v -> {
                            final FileReference location = remoteSource.getFileReference();
                            ActorSDKMessenger.messenger().requestState(location.getFileId(), new FileCallback() {

                                @Override
                                public void onNotDownloaded() {
                                    ActorSDKMessenger.messenger().startDownloading(location);
                                }

                                @Override
                                public void onDownloading(float progress) {
                                    ActorSDKMessenger.messenger().cancelDownloading(location.getFileId());
                                }

                                @Override
                                public void onDownloaded(final FileSystemReference reference) {
                                    // Opening the document and showing the fallback toast are
                                    // posted to the main thread because both are UI actions. A
                                    // failure to open shows a toast instead of crashing.
                                    im.actor.runtime.Runtime.postToMainThread(() -> {
                                        try {
                                            context.startActivity(Intents.openDoc(context, documentContent.getName(), reference.getDescriptor()));
                                        } catch (Exception e) {
                                            Toast.makeText(context, R.string.toast_unable_open, Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            });
                        });
                    }

                }
            }
        }

        /**
         * Any other file type gets a fixed icon resource from formatFileThumb, and the preview is
         * ignored.
         */
        private void setThumb(Bitmap preview, int fileType) {
            // -2 marks an image file, shown with its own preview
            if (fileType != -2) {
                fileIcon.setImageResource(LayoutUtil.formatFileThumb(fileType));
            } else {
                fileIcon.setImageBitmap(preview);
                fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        /**
         * Maps download state to the action icon and progress ring: a download icon when not
         * downloaded, a cross with progress while downloading, and both hidden once done.
         */
        private class DownloadVMCallback implements FileVMCallback {

            @Override
            public void onNotDownloaded() {
                action.setImageResource(R.drawable.ic_download);
                ViewUtils.showView(action);
                progressBar.setValue(0);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onDownloading(float progress) {
                action.setImageResource(R.drawable.ic_cross);
                // Progress runs from 0 to 1 and is shown as a percentage plus one, so 0.5 shows 51
                // and the start already shows 1.
                progressBar.setValue((int) (progress * 100 + 1));
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                action.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
