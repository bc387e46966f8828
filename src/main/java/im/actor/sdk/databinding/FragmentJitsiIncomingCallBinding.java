/*
 * Gives typed, non-null references to every view of the incoming-call layout so callers reach them
 * without their own lookups. Both inflate overloads inflate R.layout.fragment_jitsi_incoming_call
 * and pass its root to bind. bind can also be called directly on a view inflated elsewhere. bind
 * resolves all 22 child views by id and stops at the first one it cannot find, throwing an
 * exception that names it. When every view is found, it builds the instance through the private
 * constructor, so a successfully returned binding always has every field filled.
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

/**
 * bind looks up each public field by the R.id of the same name, so a view id renamed in the layout
 * must be renamed here too or bind will report it missing.
 */
public final class FragmentJitsiIncomingCallBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, already cast to FrameLayout; getRoot hands this same
   * object back.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton jitsiIncomingCallAnswerBT;

  @NonNull
  public final TableRow jitsiIncomingCallAnswerContainerTR;

  @NonNull
  public final AvatarView jitsiIncomingCallAvatarAV;

  @NonNull
  public final CallBackgroundAvatarView jitsiIncomingCallBackgroundCBAV;

  @NonNull
  public final RecyclerListView jitsiIncomingCallMembersRV;

  @NonNull
  public final AppCompatImageView jitsiIncomingCallMuteIV;

  @NonNull
  public final LinearLayout jitsiIncomingCallMuteLL;

  @NonNull
  public final TextView jitsiIncomingCallMuteTV;

  @NonNull
  public final AppCompatTextView jitsiIncomingCallNameTV;

  @NonNull
  public final MaterialButton jitsiIncomingCallNotAnswerBT;

  @NonNull
  public final AppCompatImageView jitsiIncomingCallSpeakerIV;

  @NonNull
  public final LinearLayout jitsiIncomingCallSpeakerLL;

  @NonNull
  public final TextView jitsiIncomingCallSpeakerTV;

  @NonNull
  public final TextView jitsiIncomingCallStatusTV;

  @NonNull
  public final AppCompatImageView jitsiIncomingCallVideoIV;

  @NonNull
  public final LinearLayout jitsiIncomingCallVideoLL;

  @NonNull
  public final TextView jitsiIncomingCallVideoTV;

  /**
   * The five layer fields are looked up and required like the rest, but they are typed only as
   * View, so any view class under those ids satisfies them.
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
   * The constructor is private, so instances come only from bind, which passes a constructor
   * argument only after its lookup has returned non-null.
   */
  private FragmentJitsiIncomingCallBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton jitsiIncomingCallAnswerBT,
      @NonNull TableRow jitsiIncomingCallAnswerContainerTR,
      @NonNull AvatarView jitsiIncomingCallAvatarAV,
      @NonNull CallBackgroundAvatarView jitsiIncomingCallBackgroundCBAV,
      @NonNull RecyclerListView jitsiIncomingCallMembersRV,
      @NonNull AppCompatImageView jitsiIncomingCallMuteIV,
      @NonNull LinearLayout jitsiIncomingCallMuteLL, @NonNull TextView jitsiIncomingCallMuteTV,
      @NonNull AppCompatTextView jitsiIncomingCallNameTV,
      @NonNull MaterialButton jitsiIncomingCallNotAnswerBT,
      @NonNull AppCompatImageView jitsiIncomingCallSpeakerIV,
      @NonNull LinearLayout jitsiIncomingCallSpeakerLL,
      @NonNull TextView jitsiIncomingCallSpeakerTV, @NonNull TextView jitsiIncomingCallStatusTV,
      @NonNull AppCompatImageView jitsiIncomingCallVideoIV,
      @NonNull LinearLayout jitsiIncomingCallVideoLL, @NonNull TextView jitsiIncomingCallVideoTV,
      @NonNull View layer, @NonNull View layer1, @NonNull View layer2, @NonNull View layer3,
      @NonNull View layer4) {
    this.rootView = rootView;
    this.jitsiIncomingCallAnswerBT = jitsiIncomingCallAnswerBT;
    this.jitsiIncomingCallAnswerContainerTR = jitsiIncomingCallAnswerContainerTR;
    this.jitsiIncomingCallAvatarAV = jitsiIncomingCallAvatarAV;
    this.jitsiIncomingCallBackgroundCBAV = jitsiIncomingCallBackgroundCBAV;
    this.jitsiIncomingCallMembersRV = jitsiIncomingCallMembersRV;
    this.jitsiIncomingCallMuteIV = jitsiIncomingCallMuteIV;
    this.jitsiIncomingCallMuteLL = jitsiIncomingCallMuteLL;
    this.jitsiIncomingCallMuteTV = jitsiIncomingCallMuteTV;
    this.jitsiIncomingCallNameTV = jitsiIncomingCallNameTV;
    this.jitsiIncomingCallNotAnswerBT = jitsiIncomingCallNotAnswerBT;
    this.jitsiIncomingCallSpeakerIV = jitsiIncomingCallSpeakerIV;
    this.jitsiIncomingCallSpeakerLL = jitsiIncomingCallSpeakerLL;
    this.jitsiIncomingCallSpeakerTV = jitsiIncomingCallSpeakerTV;
    this.jitsiIncomingCallStatusTV = jitsiIncomingCallStatusTV;
    this.jitsiIncomingCallVideoIV = jitsiIncomingCallVideoIV;
    this.jitsiIncomingCallVideoLL = jitsiIncomingCallVideoLL;
    this.jitsiIncomingCallVideoTV = jitsiIncomingCallVideoTV;
    this.layer = layer;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.layer4 = layer4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout instead of ViewBinding's View, so callers can use frame-specific methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentJitsiIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and is attached
    // nowhere; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJitsiIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and that root is what bind needs. A non-null parent still lets LayoutInflater build
    // the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_jitsi_incoming_call, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent fails at addView,
    // so passing true requires passing a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJitsiIncomingCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so any break leaves id holding the id of
    // the first view not found. The order of these lookups decides which id is reported when
    // several are absent.
    missingId: {
      id = R.id.jitsiIncomingCallAnswerBT;
      // The result type is inferred from the declared variable, so a view of another class under
      // this id fails with ClassCastException here rather than with the missing-view error.
      MaterialButton jitsiIncomingCallAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallAnswerBT == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallAnswerContainerTR;
      TableRow jitsiIncomingCallAnswerContainerTR = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallAnswerContainerTR == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallAvatarAV;
      AvatarView jitsiIncomingCallAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallAvatarAV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallBackgroundCBAV;
      CallBackgroundAvatarView jitsiIncomingCallBackgroundCBAV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallBackgroundCBAV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallMembersRV;
      RecyclerListView jitsiIncomingCallMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallMembersRV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallMuteIV;
      AppCompatImageView jitsiIncomingCallMuteIV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallMuteIV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallMuteLL;
      LinearLayout jitsiIncomingCallMuteLL = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallMuteLL == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallMuteTV;
      TextView jitsiIncomingCallMuteTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallMuteTV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallNameTV;
      AppCompatTextView jitsiIncomingCallNameTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallNameTV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallNotAnswerBT;
      MaterialButton jitsiIncomingCallNotAnswerBT = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallNotAnswerBT == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallSpeakerIV;
      AppCompatImageView jitsiIncomingCallSpeakerIV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallSpeakerIV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallSpeakerLL;
      LinearLayout jitsiIncomingCallSpeakerLL = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallSpeakerLL == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallSpeakerTV;
      TextView jitsiIncomingCallSpeakerTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallSpeakerTV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallStatusTV;
      TextView jitsiIncomingCallStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallStatusTV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallVideoIV;
      AppCompatImageView jitsiIncomingCallVideoIV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallVideoIV == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallVideoLL;
      LinearLayout jitsiIncomingCallVideoLL = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallVideoLL == null) {
        break missingId;
      }

      id = R.id.jitsiIncomingCallVideoTV;
      TextView jitsiIncomingCallVideoTV = ViewBindings.findChildViewById(rootView, id);
      if (jitsiIncomingCallVideoTV == null) {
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

      // The cast requires the layout's root element to be a FrameLayout; a different root type
      // throws ClassCastException even when every child was found.
      return new FragmentJitsiIncomingCallBinding((FrameLayout) rootView, jitsiIncomingCallAnswerBT,
          jitsiIncomingCallAnswerContainerTR, jitsiIncomingCallAvatarAV, jitsiIncomingCallBackgroundCBAV, jitsiIncomingCallMembersRV,
          jitsiIncomingCallMuteIV, jitsiIncomingCallMuteLL, jitsiIncomingCallMuteTV,
          jitsiIncomingCallNameTV, jitsiIncomingCallNotAnswerBT, jitsiIncomingCallSpeakerIV,
          jitsiIncomingCallSpeakerLL, jitsiIncomingCallSpeakerTV, jitsiIncomingCallStatusTV,
          jitsiIncomingCallVideoIV, jitsiIncomingCallVideoLL, jitsiIncomingCallVideoTV, layer,
          layer1, layer2, layer3, layer4);
    }
    // Reached only through a break. If the layout holds the first seven views but not
    // jitsiIncomingCallMuteTV, the eighth lookup returns null, id still holds
    // R.id.jitsiIncomingCallMuteTV, and its full resource name becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so bind declares nothing, and a layout
    // that does not match this class surfaces only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
