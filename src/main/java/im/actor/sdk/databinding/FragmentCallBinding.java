/*
 * Gives the call screen typed access to its views: three MaterialButton fields with their
 * table-row containers, mute, speaker, video, back-to-messages and add-user controls, name and
 * status text, two avatar views, a member list, a WebRTC video renderer and five plain layer
 * views. Both inflate overloads inflate the call layout and pass its root to bind. bind resolves
 * thirty required children in a fixed order and stops at the first one absent. Only a fully
 * resolved tree produces a binding, so every public field is non-null once construction succeeds,
 * and no field changes afterwards.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.RecyclerListView;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.avatar.CallBackgroundAvatarView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Instances come only from bind, since the constructor is private; the fields are final, so a
 * binding always points at the tree it was built from, and binding another tree means calling bind
 * or inflate again.
 */
public final class FragmentCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * add and addUserTv are checked independently of callAddUserLL; bind never checks that one view
   * sits inside another, only that each exists somewhere under the root.
   */
  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final TextView addUserTv;

  @NonNull
  public final LinearLayout callAddUserLL;

  /**
   * The button fields are typed as MaterialButton, so callers can use Material button APIs on them
   * without casting.
   */
  @NonNull
  public final MaterialButton callAnswerBT;

  @NonNull
  public final TableRow callAnswerContainerTR;

  @NonNull
  public final AvatarView callAvatarAV;

  @NonNull
  public final AppCompatImageView callBackToMsgIV;

  @NonNull
  public final LinearLayout callBackToMsgLL;

  /**
   * Typed as the SDK's own CallBackgroundAvatarView, so a layout that puts another class under
   * this id fails at lookup with ClassCastException.
   */
  @NonNull
  public final CallBackgroundAvatarView callBackgroundCBAV;

  @NonNull
  public final MaterialButton callEndBT;

  @NonNull
  public final TableRow callEndContainerTR;

  /**
   * The binding only locates this list; adapters and layout managers are left to the code that
   * uses the binding.
   */
  @NonNull
  public final RecyclerListView callMembersRV;

  @NonNull
  public final AppCompatImageView callMuteIV;

  @NonNull
  public final LinearLayout callMuteLL;

  @NonNull
  public final TextView callMuteTV;

  @NonNull
  public final AppCompatTextView callNameTV;

  @NonNull
  public final MaterialButton callNotAnswerBT;

  /**
   * bind never initializes or releases this WebRTC renderer; it only finds the view, so any setup
   * and release the renderer needs stay with the caller.
   */
  @NonNull
  public final SurfaceViewRenderer callRemoteVideoRendererSV;

  @NonNull
  public final AppCompatImageView callSpeakerIV;

  @NonNull
  public final LinearLayout callSpeakerLL;

  @NonNull
  public final TextView callSpeakerTV;

  @NonNull
  public final TextView callStatusTV;

  @NonNull
  public final AppCompatImageView callVideoIV;

  @NonNull
  public final LinearLayout callVideoLL;

  @NonNull
  public final TextView callVideoTV;

  /**
   * The five layer fields are typed as plain View, so the binding places no constraint on their
   * concrete class in the layout.
   */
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
   * Private so the all-found check in bind cannot be bypassed. Argument order must match what bind
   * passes, because many parameters share a type (layer through layer4 are all View), and a swap
   * would compile silently.
   */
  private FragmentCallBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView add,
      @NonNull TextView addUserTv, @NonNull LinearLayout callAddUserLL,
      @NonNull MaterialButton callAnswerBT, @NonNull TableRow callAnswerContainerTR,
      @NonNull AvatarView callAvatarAV, @NonNull AppCompatImageView callBackToMsgIV,
      @NonNull LinearLayout callBackToMsgLL, @NonNull CallBackgroundAvatarView callBackgroundCBAV,
      @NonNull MaterialButton callEndBT, @NonNull TableRow callEndContainerTR,
      @NonNull RecyclerListView callMembersRV, @NonNull AppCompatImageView callMuteIV,
      @NonNull LinearLayout callMuteLL, @NonNull TextView callMuteTV,
      @NonNull AppCompatTextView callNameTV, @NonNull MaterialButton callNotAnswerBT,
      @NonNull SurfaceViewRenderer callRemoteVideoRendererSV,
      @NonNull AppCompatImageView callSpeakerIV, @NonNull LinearLayout callSpeakerLL,
      @NonNull TextView callSpeakerTV, @NonNull TextView callStatusTV,
      @NonNull AppCompatImageView callVideoIV, @NonNull LinearLayout callVideoLL,
      @NonNull TextView callVideoTV, @NonNull View layer, @NonNull View layer1, @NonNull View layer2,
      @NonNull View layer3, @NonNull View layer4) {
    // Only references are stored, so holding a binding keeps the whole inflated view tree
    // reachable.
    this.rootView = rootView;
    this.add = add;
    this.addUserTv = addUserTv;
    this.callAddUserLL = callAddUserLL;
    this.callAnswerBT = callAnswerBT;
    this.callAnswerContainerTR = callAnswerContainerTR;
    this.callAvatarAV = callAvatarAV;
    this.callBackToMsgIV = callBackToMsgIV;
    this.callBackToMsgLL = callBackToMsgLL;
    this.callBackgroundCBAV = callBackgroundCBAV;
    this.callEndBT = callEndBT;
    this.callEndContainerTR = callEndContainerTR;
    this.callMembersRV = callMembersRV;
    this.callMuteIV = callMuteIV;
    this.callMuteLL = callMuteLL;
    this.callMuteTV = callMuteTV;
    this.callNameTV = callNameTV;
    this.callNotAnswerBT = callNotAnswerBT;
    this.callRemoteVideoRendererSV = callRemoteVideoRendererSV;
    this.callSpeakerIV = callSpeakerIV;
    this.callSpeakerLL = callSpeakerLL;
    this.callSpeakerTV = callSpeakerTV;
    this.callStatusTV = callStatusTV;
    this.callVideoIV = callVideoIV;
    this.callVideoLL = callVideoLL;
    this.callVideoTV = callVideoTV;
    this.layer = layer;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.layer4 = layer4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters from it while the
    // returned root stays the inflated FrameLayout. Attaching is then done by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names exactly
    // the view that was missing. If callMuteIV and layer4 are both absent, only callMuteIV is
    // reported because it comes earlier.
    missingId: {
      id = R.id.add;
      // findChildViewById returns whatever type the variable declares, so a view with this id but
      // of another class throws ClassCastException here rather than producing null.
      AppCompatImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_user_tv;
      TextView addUserTv = ViewBindings.findChildViewById(rootView, id);
      if (addUserTv == null) {
        break missingId;
      }

      id = R.id.callAddUserLL;
      LinearLayout callAddUserLL = ViewBindings.findChildViewById(rootView, id);
      if (callAddUserLL == null) {
        break missingId;
      }

      id = R.id.callAnswerBT;
      MaterialButton callAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (callAnswerBT == null) {
        break missingId;
      }

      id = R.id.callAnswerContainerTR;
      TableRow callAnswerContainerTR = ViewBindings.findChildViewById(rootView, id);
      if (callAnswerContainerTR == null) {
        break missingId;
      }

      id = R.id.callAvatarAV;
      AvatarView callAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (callAvatarAV == null) {
        break missingId;
      }

      id = R.id.callBackToMsgIV;
      AppCompatImageView callBackToMsgIV = ViewBindings.findChildViewById(rootView, id);
      if (callBackToMsgIV == null) {
        break missingId;
      }

      id = R.id.callBackToMsgLL;
      LinearLayout callBackToMsgLL = ViewBindings.findChildViewById(rootView, id);
      if (callBackToMsgLL == null) {
        break missingId;
      }

      id = R.id.callBackgroundCBAV;
      CallBackgroundAvatarView callBackgroundCBAV = ViewBindings.findChildViewById(rootView, id);
      if (callBackgroundCBAV == null) {
        break missingId;
      }

      id = R.id.callEndBT;
      MaterialButton callEndBT = ViewBindings.findChildViewById(rootView, id);
      if (callEndBT == null) {
        break missingId;
      }

      id = R.id.callEndContainerTR;
      TableRow callEndContainerTR = ViewBindings.findChildViewById(rootView, id);
      if (callEndContainerTR == null) {
        break missingId;
      }

      id = R.id.callMembersRV;
      RecyclerListView callMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (callMembersRV == null) {
        break missingId;
      }

      id = R.id.callMuteIV;
      AppCompatImageView callMuteIV = ViewBindings.findChildViewById(rootView, id);
      if (callMuteIV == null) {
        break missingId;
      }

      id = R.id.callMuteLL;
      LinearLayout callMuteLL = ViewBindings.findChildViewById(rootView, id);
      if (callMuteLL == null) {
        break missingId;
      }

      id = R.id.callMuteTV;
      TextView callMuteTV = ViewBindings.findChildViewById(rootView, id);
      if (callMuteTV == null) {
        break missingId;
      }

      id = R.id.callNameTV;
      AppCompatTextView callNameTV = ViewBindings.findChildViewById(rootView, id);
      if (callNameTV == null) {
        break missingId;
      }

      id = R.id.callNotAnswerBT;
      MaterialButton callNotAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (callNotAnswerBT == null) {
        break missingId;
      }

      id = R.id.callRemoteVideoRendererSV;
      // The renderer is checked like any other child, so a layout without it fails the whole bind.
      SurfaceViewRenderer callRemoteVideoRendererSV = ViewBindings.findChildViewById(rootView, id);
      if (callRemoteVideoRendererSV == null) {
        break missingId;
      }

      id = R.id.callSpeakerIV;
      AppCompatImageView callSpeakerIV = ViewBindings.findChildViewById(rootView, id);
      if (callSpeakerIV == null) {
        break missingId;
      }

      id = R.id.callSpeakerLL;
      LinearLayout callSpeakerLL = ViewBindings.findChildViewById(rootView, id);
      if (callSpeakerLL == null) {
        break missingId;
      }

      id = R.id.callSpeakerTV;
      TextView callSpeakerTV = ViewBindings.findChildViewById(rootView, id);
      if (callSpeakerTV == null) {
        break missingId;
      }

      id = R.id.callStatusTV;
      TextView callStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (callStatusTV == null) {
        break missingId;
      }

      id = R.id.callVideoIV;
      AppCompatImageView callVideoIV = ViewBindings.findChildViewById(rootView, id);
      if (callVideoIV == null) {
        break missingId;
      }

      id = R.id.callVideoLL;
      LinearLayout callVideoLL = ViewBindings.findChildViewById(rootView, id);
      if (callVideoLL == null) {
        break missingId;
      }

      id = R.id.callVideoTV;
      TextView callVideoTV = ViewBindings.findChildViewById(rootView, id);
      if (callVideoTV == null) {
        break missingId;
      }

      // The layer lookups come last, so one of them is reported only when every earlier child is
      // present.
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

      // The root is cast only after all children are found, so a wrong root type is hidden behind
      // any missing child and otherwise throws ClassCastException here.
      return new FragmentCallBinding((FrameLayout) rootView, add, addUserTv, callAddUserLL,
          callAnswerBT, callAnswerContainerTR, callAvatarAV, callBackToMsgIV, callBackToMsgLL,
          callBackgroundCBAV, callEndBT, callEndContainerTR, callMembersRV, callMuteIV, callMuteLL,
          callMuteTV, callNameTV, callNotAnswerBT, callRemoteVideoRendererSV, callSpeakerIV,
          callSpeakerLL, callSpeakerTV, callStatusTV, callVideoIV, callVideoLL, callVideoTV, layer,
          layer1, layer2, layer3, layer4);
    }
    // getResourceName gives the package:type/entry form, e.g. "<package>:id/layer3" when layer3 is
    // the first missing view, and the NullPointerException carries that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
