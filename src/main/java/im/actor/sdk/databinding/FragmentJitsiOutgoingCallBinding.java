/*
 * Gives typed, non-null references to the 11 child views of the outgoing-call layout, plus its
 * FrameLayout root. inflate builds R.layout.fragment_jitsi_outgoing_call and passes the root to
 * bind. bind fetches each view by id in a fixed order, throws on the first that is absent, and
 * otherwise passes them all to the private constructor.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.RecyclerListView;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.avatar.CallBackgroundAvatarView;

/**
 * The field set here is smaller than in the incoming-call binding: one end button replaces the
 * answer, decline, mute, speaker and video controls. The five layer views are kept under the same
 * names.
 */
public final class FragmentJitsiOutgoingCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarView jitsiOutgoingCallAvatarAV;

  @NonNull
  public final CallBackgroundAvatarView jitsiOutgoingCallBackgroundCBAV;

  @NonNull
  public final MaterialButton jitsiOutgoingCallEndBT;

  @NonNull
  public final RecyclerListView jitsiOutgoingCallMembersRV;

  @NonNull
  public final AppCompatTextView jitsiOutgoingCallNameTV;

  @NonNull
  public final TextView jitsiOutgoingCallStatusTV;

  @NonNull
  public final View layer;

  @NonNull
  public final View layer1;

  @NonNull
  public final View layer2;

  @NonNull
  public final View layer3;

  @NonNull
  public final View layer4;

  /**
   * The private constructor only stores its arguments. Non-null values are guaranteed by bind, the
   * sole caller.
   */
  private FragmentJitsiOutgoingCallBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarView jitsiOutgoingCallAvatarAV,
      @NonNull CallBackgroundAvatarView jitsiOutgoingCallBackgroundCBAV,
      @NonNull MaterialButton jitsiOutgoingCallEndBT,
      @NonNull RecyclerListView jitsiOutgoingCallMembersRV,
      @NonNull AppCompatTextView jitsiOutgoingCallNameTV,
      @NonNull TextView jitsiOutgoingCallStatusTV, @NonNull View layer, @NonNull View layer1,
      @NonNull View layer2, @NonNull View layer3, @NonNull View layer4) {
    this.rootView = rootView;
    this.jitsiOutgoingCallAvatarAV = jitsiOutgoingCallAvatarAV;
    this.jitsiOutgoingCallBackgroundCBAV = jitsiOutgoingCallBackgroundCBAV;
    this.jitsiOutgoingCallEndBT = jitsiOutgoingCallEndBT;
    this.jitsiOutgoingCallMembersRV = jitsiOutgoingCallMembersRV;
    this.jitsiOutgoingCallNameTV = jitsiOutgoingCallNameTV;
    this.jitsiOutgoingCallStatusTV = jitsiOutgoingCallStatusTV;
    this.layer = layer;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.layer4 = layer4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJitsiOutgoingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller places the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJitsiOutgoingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive the root's layout params
    // from parent while still returning the layout root itself.
    View root = inflater.inflate(R.layout.fragment_jitsi_outgoing_call, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJitsiOutgoingCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so after a break it identifies exactly the view that
    // came back null. Views after that one are never searched.
    missingId: {
      id = R.id.jitsiOutgoingCallAvatarAV;
      AvatarView jitsiOutgoingCallAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiOutgoingCallAvatarAV == null) {
        break missingId;
      }

      id = R.id.jitsiOutgoingCallBackgroundCBAV;
      CallBackgroundAvatarView jitsiOutgoingCallBackgroundCBAV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiOutgoingCallBackgroundCBAV == null) {
        break missingId;
      }

      id = R.id.jitsiOutgoingCallEndBT;
      MaterialButton jitsiOutgoingCallEndBT = ViewBindings.findChildViewById(rootView, id);
      if (jitsiOutgoingCallEndBT == null) {
        break missingId;
      }

      id = R.id.jitsiOutgoingCallMembersRV;
      RecyclerListView jitsiOutgoingCallMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiOutgoingCallMembersRV == null) {
        break missingId;
      }

      id = R.id.jitsiOutgoingCallNameTV;
      AppCompatTextView jitsiOutgoingCallNameTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiOutgoingCallNameTV == null) {
        break missingId;
      }

      id = R.id.jitsiOutgoingCallStatusTV;
      TextView jitsiOutgoingCallStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiOutgoingCallStatusTV == null) {
        break missingId;
      }

      id = R.id.layer;
      View layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.layer1;
      View layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      View layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.layer3;
      View layer3 = ViewBindings.findChildViewById(rootView, id);
      if (layer3 == null) {
        break missingId;
      }

      id = R.id.layer4;
      View layer4 = ViewBindings.findChildViewById(rootView, id);
      if (layer4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; otherwise ClassCastException
      // is thrown here, after all lookups succeeded.
      return new FragmentJitsiOutgoingCallBinding((FrameLayout) rootView, jitsiOutgoingCallAvatarAV,
          jitsiOutgoingCallBackgroundCBAV, jitsiOutgoingCallEndBT, jitsiOutgoingCallMembersRV,
          jitsiOutgoingCallNameTV, jitsiOutgoingCallStatusTV, layer, layer1, layer2, layer3,
          layer4);
    }
    // Example: if jitsiOutgoingCallEndBT is absent, the first two lookups succeed, the third
    // breaks with id equal to R.id.jitsiOutgoingCallEndBT, and the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
