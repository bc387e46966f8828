/*
 * Binds the views of the adapter_dialog_time_track layout. Beside the shared bubble parts (badges,
 * forward line, quote, reactions, state icon, time, view count), it carries views named for
 * entrance, exit, date, description, miscellaneous text, net time and two dash lines. inflate
 * creates the tree and hands it to bind, which resolves each of twenty child IDs. It constructs
 * the binding only when every one is present. getRoot and mainContainer return the same
 * BubbleContainer.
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

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogTimeTrackBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final AppCompatImageView dashLine1;

  @NonNull
  public final AppCompatImageView dashLine2;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as plain View, so whatever widget class the layout uses for the divider ID is accepted
   * without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView entranceTextView;

  @NonNull
  public final TextView exitTextView;

  /**
   * Here fl_bubble is a LinearLayout, whereas the text and unread layouts use a ConstraintLayout
   * under the same ID.
   */
  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Holds the root view itself, as cast in bind, not a separate child.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView miscellaneousTextView;

  @NonNull
  public final AppCompatImageView netTimeTrackIcon;

  @NonNull
  public final TextView netTimeTrackText;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final RecyclerView reactionRV;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeTrackTextView;

  @NonNull
  public final AppCompatTextView viewCountTV;

  /**
   * Only bind calls this, and only after every argument was found, so each public field is set to
   * a non-null view.
   */
  private AdapterDialogTimeTrackBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull AppCompatImageView dashLine1,
      @NonNull AppCompatImageView dashLine2, @NonNull TextView dateTextView,
      @NonNull TextView descriptionTextView, @NonNull View divider,
      @NonNull TextView entranceTextView, @NonNull TextView exitTextView,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull TextView miscellaneousTextView, @NonNull AppCompatImageView netTimeTrackIcon,
      @NonNull TextView netTimeTrackText, @NonNull QuoteView quote,
      @NonNull RecyclerView reactionRV, @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
      @NonNull TextView timeTrackTextView, @NonNull AppCompatTextView viewCountTV) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.dashLine1 = dashLine1;
    this.dashLine2 = dashLine2;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.divider = divider;
    this.entranceTextView = entranceTextView;
    this.exitTextView = exitTextView;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.miscellaneousTextView = miscellaneousTextView;
    this.netTimeTrackIcon = netTimeTrackIcon;
    this.netTimeTrackText = netTimeTrackText;
    this.quote = quote;
    this.reactionRV = reactionRV;
    this.stateIcon = stateIcon;
    this.time = time;
    this.timeTrackTextView = timeTrackTextView;
    this.viewCountTV = viewCountTV;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container; they are applied
    // only when the view is later added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which is what bind must receive;
    // attaching to the parent happens separately below.
    View root = inflater.inflate(R.layout.adapter_dialog_time_track, parent, false);
    // attachToParent true requires a non-null parent, because addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind fails with an exception if the inflated layout lacks any required ID, so a layout edit
    // that removes a view breaks inflation here.
    return bind(root);
  }

  /**
   * Usable on its own for any view whose subtree holds all twenty IDs with matching view classes,
   * not only on one created by inflate.
   */
  @NonNull
  public static AdapterDialogTimeTrackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id set to that lookup's ID; success returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.badgeContainerFBL;
      // The search covers descendants of rootView only. The returned view is cast to FlexboxLayout
      // at this assignment, so a wrong class here raises ClassCastException rather than a
      // missing-ID error.
      FlexboxLayout badgeContainerFBL = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.dashLine1;
      AppCompatImageView dashLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine1 == null) {
        break missingId;
      }

      id = R.id.dashLine2;
      AppCompatImageView dashLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dashLine2 == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entranceTextView;
      TextView entranceTextView = ViewBindings.findChildViewById(rootView, id);
      if (entranceTextView == null) {
        break missingId;
      }

      id = R.id.exitTextView;
      TextView exitTextView = ViewBindings.findChildViewById(rootView, id);
      if (exitTextView == null) {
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

      // The root is taken by casting, since the child search skips the root. Eleven lookups run
      // before this cast, so a missing child among them is reported before a non-BubbleContainer
      // root is detected.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.miscellaneousTextView;
      TextView miscellaneousTextView = ViewBindings.findChildViewById(rootView, id);
      if (miscellaneousTextView == null) {
        break missingId;
      }

      id = R.id.net_time_track_icon;
      AppCompatImageView netTimeTrackIcon = ViewBindings.findChildViewById(rootView, id);
      if (netTimeTrackIcon == null) {
        break missingId;
      }

      id = R.id.net_time_track_text;
      TextView netTimeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (netTimeTrackText == null) {
        break missingId;
      }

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

      id = R.id.timeTrackTextView;
      TextView timeTrackTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackTextView == null) {
        break missingId;
      }

      id = R.id.viewCountTV;
      AppCompatTextView viewCountTV = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTV == null) {
        break missingId;
      }

      // Reached only once all twenty lookups succeeded.
      return new AdapterDialogTimeTrackBinding((BubbleContainer) rootView, badgeContainerFBL,
          dashLine1, dashLine2, dateTextView, descriptionTextView, divider, entranceTextView,
          exitTextView, flBubble, forwardLine, forwardTv, mainContainer, miscellaneousTextView,
          netTimeTrackIcon, netTimeTrackText, quote, reactionRV, stateIcon, time, timeTrackTextView,
          viewCountTV);
    }
    // id holds the last ID tried, which is the one that came back null; for example a missing
    // exitTextView leaves id at R.id.exitTextView, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
