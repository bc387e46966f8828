/*
 * Gives typed access to the attach_adapter_voice_item layout: a LinearLayout root with a delete
 * icon, a caption text view and a VoiceView. inflate builds the tree and passes the root to bind.
 * bind finds the three children in order and constructs the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.VoiceView;

public final class AttachAdapterVoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView attachAdapterVoiceDeleteIV;

  @NonNull
  public final AppCompatTextView voiceCaption;

  /**
   * Custom voice view from the media controllers package, looked up last by R.id.voiceView.
   */
  @NonNull
  public final VoiceView voiceView;

  /**
   * Only bind calls this, after confirming each child is non-null.
   */
  private AttachAdapterVoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView attachAdapterVoiceDeleteIV,
      @NonNull AppCompatTextView voiceCaption, @NonNull VoiceView voiceView) {
    this.rootView = rootView;
    this.attachAdapterVoiceDeleteIV = attachAdapterVoiceDeleteIV;
    this.voiceCaption = voiceCaption;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is the item's own root; attaching to the parent,
    // when asked, is done by addView.
    View root = inflater.inflate(R.layout.attach_adapter_voice_item, parent, false);
    // With a null parent this throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterVoiceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is delete icon, caption, voice view; a layout lacking only voiceView passes two checks
    // and leaves with id set to R.id.voiceView.
    missingId: {
      id = R.id.attachAdapterVoiceDeleteIV;
      AppCompatImageView attachAdapterVoiceDeleteIV = ViewBindings.findChildViewById(rootView, id);
      if (attachAdapterVoiceDeleteIV == null) {
        break missingId;
      }

      id = R.id.voiceCaption;
      AppCompatTextView voiceCaption = ViewBindings.findChildViewById(rootView, id);
      if (voiceCaption == null) {
        break missingId;
      }

      id = R.id.voiceView;
      VoiceView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AttachAdapterVoiceItemBinding((LinearLayout) rootView,
          attachAdapterVoiceDeleteIV, voiceCaption, voiceView);
    }
    // Uses the id of the failed lookup to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
