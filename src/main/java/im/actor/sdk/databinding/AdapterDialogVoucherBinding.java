/*
 * Holds typed references to the views of the voucher message bubble layout so callers need no
 * repeated lookups. Both inflate overloads load the layout and pass its root to bind. Bind finds
 * each required child by id and builds the holder through the private constructor, so bind is the
 * only way to get an instance. The root view itself acts as the bubble container and is stored
 * twice: as the private root and as the public mainContainer field. If a required child is absent,
 * bind stops at the first miss and throws with that view's resource name.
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
import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

/**
 * Every public field is final and non-null, because bind refuses to build an instance unless all
 * seventeen searched views were found and the root cast succeeds.
 */
@SuppressWarnings("all")
public final class AdapterDialogVoucherBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object that bind stores in
   * mainContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * This view is not searched for: bind assigns the root view itself here, so this field and
   * getRoot() refer to one object and any change made through either shows in both.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final AppCompatTextView viewCountTV;

  @NonNull
  public final TextView voucherHolderAmountTV;

  @NonNull
  public final TextView voucherHolderDescriptionTV;

  @NonNull
  public final TextView voucherHolderExpireTV;

  @NonNull
  public final TextView voucherHolderNameTV;

  @NonNull
  public final TextView voucherHolderNumberTV;

  @NonNull
  public final AppCompatImageView voucherHolderQrIV;

  @NonNull
  public final MaterialButton voucherPayBT;

  /**
   * Private, so instances come only from bind after every argument has passed its null check; the
   * arguments are stored exactly as given.
   */
  private AdapterDialogVoucherBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull TextView editedLabel,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer, @NonNull QuoteView quote,
      @NonNull RecyclerView reactionRV, @NonNull AppCompatImageView stateIcon,
      @NonNull TextView time, @NonNull AppCompatTextView viewCountTV,
      @NonNull TextView voucherHolderAmountTV, @NonNull TextView voucherHolderDescriptionTV,
      @NonNull TextView voucherHolderExpireTV, @NonNull TextView voucherHolderNameTV,
      @NonNull TextView voucherHolderNumberTV, @NonNull AppCompatImageView voucherHolderQrIV,
      @NonNull MaterialButton voucherPayBT) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.editedLabel = editedLabel;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.time = time;
    this.viewCountTV = viewCountTV;
    this.voucherHolderAmountTV = voucherHolderAmountTV;
    this.voucherHolderDescriptionTV = voucherHolderDescriptionTV;
    this.voucherHolderExpireTV = voucherHolderExpireTV;
    this.voucherHolderNameTV = voucherHolderNameTV;
    this.voucherHolderNumberTV = voucherHolderNumberTV;
    this.voucherHolderQrIV = voucherHolderQrIV;
    this.voucherPayBT = voucherPayBT;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root layout attributes have nothing to be resolved
   * against and the bubble is not attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static AdapterDialogVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it build layout parameters of the parent's type, while the
   * false argument stops it from attaching. If attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static AdapterDialogVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dialog_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so when a search returns null the break leaves id
   * holding the first missing view's id, and views after it are never searched. For example, if
   * quote is absent, the exception names the quote id even though reactionRV and the later views
   * were not checked.
   */
  @NonNull
  public static AdapterDialogVoucherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block used as a jump target: finishing every lookup returns from inside it, so
    // control falls out of it only through a break after a miss.
    missingId: {
      id = R.id.badgeContainerFBL;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when nothing matches.
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.editedLabel;
      TextView editedLabel = ViewBindings.findChildViewById(rootView, id);
      if (editedLabel == null) {
        break missingId;
      }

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

      // The main container is the root itself, which a search over children would not reach, so
      // the root is cast directly; a root that is not a BubbleContainer throws ClassCastException
      // here.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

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

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      id = R.id.voucherHolderAmountTV;
      TextView voucherHolderAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherHolderAmountTV == null) {
        break missingId;
      }

      id = R.id.voucherHolderDescriptionTV;
      TextView voucherHolderDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherHolderDescriptionTV == null) {
        break missingId;
      }

      id = R.id.voucherHolderExpireTV;
      TextView voucherHolderExpireTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherHolderExpireTV == null) {
        break missingId;
      }

      id = R.id.voucherHolderNameTV;
      TextView voucherHolderNameTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherHolderNameTV == null) {
        break missingId;
      }

      id = R.id.voucherHolderNumberTV;
      TextView voucherHolderNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (voucherHolderNumberTV == null) {
        break missingId;
      }

      id = R.id.voucherHolderQrIV;
      AppCompatImageView voucherHolderQrIV = ViewBindings.findChildViewById(rootView, id);
      if (voucherHolderQrIV == null) {
        break missingId;
      }

      id = R.id.voucherPayBT;
      MaterialButton voucherPayBT = ViewBindings.findChildViewById(rootView, id);
      if (voucherPayBT == null) {
        break missingId;
      }

      // The root is cast again for the private field, giving the same object as mainContainer.
      return new AdapterDialogVoucherBinding((BubbleContainer) rootView, badgeContainerFBL,
          editedLabel, flBubble, forwardLine, forwardTv, mainContainer, quote, reactionRV,
          stateIcon, time, viewCountTV, voucherHolderAmountTV, voucherHolderDescriptionTV,
          voucherHolderExpireTV, voucherHolderNameTV, voucherHolderNumberTV, voucherHolderQrIV,
          voucherPayBT);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException itself if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
