/*
 * Gives typed access to the views of R.layout.fragment_edit_permissions, whose root is a
 * FrameLayout and which also contains a ScrollView, a CircularProgressBar, a LinearLayout named
 * generalBlock and ten groups of three views sharing a name prefix. inflate builds the view tree
 * and hands it to bind, and bind is the only caller of the private constructor, so an instance
 * exists only when all 33 child lookups succeeded. The fields are public and final, so callers
 * read them directly and cannot replace them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;

/**
 * Each prefix group holds a LinearLayout container, a TextView and a CheckBox; nothing in this
 * class links the three, so showing, hiding or wiring a group together is left to callers.
 */
public final class FragmentEditPermissionsBinding implements ViewBinding {
  /**
   * The same object as rootContainer, because bind passes the root cast to FrameLayout for both;
   * getRoot returns this one.
   */
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  /**
   * Fields are listed alphabetically, and bind looks them up in this same order, which decides
   * which missing view is reported when several are absent.
   */
  @androidx.annotation.NonNull
  public final TextView canAdminsEditTitle;

  @androidx.annotation.NonNull
  public final CheckBox canAdminsEditValue;

  /**
   * Spelled exactly as its layout id at the lookup in bind, which differs from the canAdminsEdit
   * Title and Value fields beside it.
   */
  @androidx.annotation.NonNull
  public final LinearLayout canAdmisEditContainer;

  @androidx.annotation.NonNull
  public final LinearLayout canEditContainer;

  @androidx.annotation.NonNull
  public final TextView canEditTitle;

  @androidx.annotation.NonNull
  public final CheckBox canEditValue;

  @androidx.annotation.NonNull
  public final LinearLayout canMembersInviteContainer;

  @androidx.annotation.NonNull
  public final TextView canMembersInviteTitle;

  @androidx.annotation.NonNull
  public final CheckBox canMembersInviteValue;

  /**
   * This group and the next use CB and TV suffixes for the CheckBox and TextView instead of Value
   * and Title, so code that picks fields by suffix has to handle both spellings.
   */
  @androidx.annotation.NonNull
  public final CheckBox disableSendFilesToGroupCB;

  @androidx.annotation.NonNull
  public final LinearLayout disableSendFilesToGroupContainer;

  @androidx.annotation.NonNull
  public final TextView disableSendFilesToGroupTV;

  @androidx.annotation.NonNull
  public final CheckBox disableSendMessagesToGroupCB;

  @androidx.annotation.NonNull
  public final LinearLayout disableSendMessagesToGroupContainer;

  @androidx.annotation.NonNull
  public final TextView disableSendMessagesToGroupTV;

  /**
   * A LinearLayout with no Title or Value partner, bound on its own.
   */
  @androidx.annotation.NonNull
  public final LinearLayout generalBlock;

  @androidx.annotation.NonNull
  public final LinearLayout makeMembersGuestAtJoinContainer;

  @androidx.annotation.NonNull
  public final TextView makeMembersGuestAtJoinTitle;

  @androidx.annotation.NonNull
  public final CheckBox makeMembersGuestAtJoinValue;

  /**
   * Typed as CircularProgressBar from the fr.castorflex library, so this class needs that library
   * at compile time as well as AndroidX.
   */
  @androidx.annotation.NonNull
  public final CircularProgressBar progress;

  /**
   * Not looked up by id; bind assigns the root itself, so this equals rootView and getRoot().
   */
  @androidx.annotation.NonNull
  public final FrameLayout rootContainer;

  /**
   * Found below the root rather than being the root; it is the only ScrollView bound here.
   */
  @androidx.annotation.NonNull
  public final ScrollView scrollContainer;

  @androidx.annotation.NonNull
  public final LinearLayout showAdminsToMembersContainer;

  @androidx.annotation.NonNull
  public final TextView showAdminsToMembersTitle;

  @androidx.annotation.NonNull
  public final CheckBox showAdminsToMembersValue;

  @androidx.annotation.NonNull
  public final LinearLayout showJoinLeaveContainer;

  @androidx.annotation.NonNull
  public final TextView showJoinLeaveTitle;

  @androidx.annotation.NonNull
  public final CheckBox showJoinLeaveValue;

  @androidx.annotation.NonNull
  public final LinearLayout showMembersToMembersContainer;

  @androidx.annotation.NonNull
  public final TextView showMembersToMembersTitle;

  @androidx.annotation.NonNull
  public final CheckBox showMembersToMembersValue;

  @androidx.annotation.NonNull
  public final LinearLayout showMessagesToMembersContainer;

  @androidx.annotation.NonNull
  public final TextView showMessagesToMembersTitle;

  @androidx.annotation.NonNull
  public final CheckBox showMessagesToMembersValue;

  /**
   * Thirty-five parameters in field order, many of the same type; the compiler would accept two
   * same-typed arguments swapped, so the call in bind must keep this exact order.
   */
  private FragmentEditPermissionsBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull TextView canAdminsEditTitle,
      @androidx.annotation.NonNull CheckBox canAdminsEditValue,
      @androidx.annotation.NonNull LinearLayout canAdmisEditContainer,
      @androidx.annotation.NonNull LinearLayout canEditContainer,
      @androidx.annotation.NonNull TextView canEditTitle,
      @androidx.annotation.NonNull CheckBox canEditValue,
      @androidx.annotation.NonNull LinearLayout canMembersInviteContainer,
      @androidx.annotation.NonNull TextView canMembersInviteTitle,
      @androidx.annotation.NonNull CheckBox canMembersInviteValue,
      @androidx.annotation.NonNull CheckBox disableSendFilesToGroupCB,
      @androidx.annotation.NonNull LinearLayout disableSendFilesToGroupContainer,
      @androidx.annotation.NonNull TextView disableSendFilesToGroupTV,
      @androidx.annotation.NonNull CheckBox disableSendMessagesToGroupCB,
      @androidx.annotation.NonNull LinearLayout disableSendMessagesToGroupContainer,
      @androidx.annotation.NonNull TextView disableSendMessagesToGroupTV,
      @androidx.annotation.NonNull LinearLayout generalBlock,
      @androidx.annotation.NonNull LinearLayout makeMembersGuestAtJoinContainer,
      @androidx.annotation.NonNull TextView makeMembersGuestAtJoinTitle,
      @androidx.annotation.NonNull CheckBox makeMembersGuestAtJoinValue,
      @androidx.annotation.NonNull CircularProgressBar progress,
      @androidx.annotation.NonNull FrameLayout rootContainer,
      @androidx.annotation.NonNull ScrollView scrollContainer,
      @androidx.annotation.NonNull LinearLayout showAdminsToMembersContainer,
      @androidx.annotation.NonNull TextView showAdminsToMembersTitle,
      @androidx.annotation.NonNull CheckBox showAdminsToMembersValue,
      @androidx.annotation.NonNull LinearLayout showJoinLeaveContainer,
      @androidx.annotation.NonNull TextView showJoinLeaveTitle,
      @androidx.annotation.NonNull CheckBox showJoinLeaveValue,
      @androidx.annotation.NonNull LinearLayout showMembersToMembersContainer,
      @androidx.annotation.NonNull TextView showMembersToMembersTitle,
      @androidx.annotation.NonNull CheckBox showMembersToMembersValue,
      @androidx.annotation.NonNull LinearLayout showMessagesToMembersContainer,
      @androidx.annotation.NonNull TextView showMessagesToMembersTitle,
      @androidx.annotation.NonNull CheckBox showMessagesToMembersValue) {
    // Stores each argument as given with no null checks, since bind has already stopped at any
    // lookup that returned null.
    this.rootView = rootView;
    this.canAdminsEditTitle = canAdminsEditTitle;
    this.canAdminsEditValue = canAdminsEditValue;
    this.canAdmisEditContainer = canAdmisEditContainer;
    this.canEditContainer = canEditContainer;
    this.canEditTitle = canEditTitle;
    this.canEditValue = canEditValue;
    this.canMembersInviteContainer = canMembersInviteContainer;
    this.canMembersInviteTitle = canMembersInviteTitle;
    this.canMembersInviteValue = canMembersInviteValue;
    this.disableSendFilesToGroupCB = disableSendFilesToGroupCB;
    this.disableSendFilesToGroupContainer = disableSendFilesToGroupContainer;
    this.disableSendFilesToGroupTV = disableSendFilesToGroupTV;
    this.disableSendMessagesToGroupCB = disableSendMessagesToGroupCB;
    this.disableSendMessagesToGroupContainer = disableSendMessagesToGroupContainer;
    this.disableSendMessagesToGroupTV = disableSendMessagesToGroupTV;
    this.generalBlock = generalBlock;
    this.makeMembersGuestAtJoinContainer = makeMembersGuestAtJoinContainer;
    this.makeMembersGuestAtJoinTitle = makeMembersGuestAtJoinTitle;
    this.makeMembersGuestAtJoinValue = makeMembersGuestAtJoinValue;
    this.progress = progress;
    this.rootContainer = rootContainer;
    this.scrollContainer = scrollContainer;
    this.showAdminsToMembersContainer = showAdminsToMembersContainer;
    this.showAdminsToMembersTitle = showAdminsToMembersTitle;
    this.showAdminsToMembersValue = showAdminsToMembersValue;
    this.showJoinLeaveContainer = showJoinLeaveContainer;
    this.showJoinLeaveTitle = showJoinLeaveTitle;
    this.showJoinLeaveValue = showJoinLeaveValue;
    this.showMembersToMembersContainer = showMembersToMembersContainer;
    this.showMembersToMembersTitle = showMembersToMembersTitle;
    this.showMembersToMembersValue = showMembersToMembersValue;
    this.showMessagesToMembersContainer = showMessagesToMembersContainer;
    this.showMessagesToMembersTitle = showMessagesToMembersTitle;
    this.showMessagesToMembersValue = showMessagesToMembersValue;
  }

  /**
   * Declared as FrameLayout instead of View, so callers get the narrower type without a cast.
   */
  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentEditPermissionsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below is called on
   * null.
   */
  @androidx.annotation.NonNull
  public static FragmentEditPermissionsBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false so the returned view is the layout's root and not parent;
    // parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_edit_permissions, parent, false);
    // Attaching is done by hand after inflation, so the view is attached before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws with the root already added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Walks the 33 required ids in alphabetical field order through ViewBindings.findChildViewById
   * on rootView, stopping at the first null; on success the found views plus the cast root go to
   * the constructor.
   */
  @androidx.annotation.NonNull
  public static FragmentEditPermissionsBinding bind(@androidx.annotation.NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // break missingId leaves this block with id still holding the id whose lookup returned null;
    // the statements after the block run only in that case, because success returns from inside.
    missingId: {
      // id is assigned before each lookup, never after, so its value on break always names the
      // view that was not found.
      id = R.id.canAdminsEditTitle;
      TextView canAdminsEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (canAdminsEditTitle == null) {
        break missingId;
      }

      id = R.id.canAdminsEditValue;
      CheckBox canAdminsEditValue = ViewBindings.findChildViewById(rootView, id);
      if (canAdminsEditValue == null) {
        break missingId;
      }

      id = R.id.canAdmisEditContainer;
      LinearLayout canAdmisEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (canAdmisEditContainer == null) {
        break missingId;
      }

      id = R.id.canEditContainer;
      LinearLayout canEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (canEditContainer == null) {
        break missingId;
      }

      id = R.id.canEditTitle;
      TextView canEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (canEditTitle == null) {
        break missingId;
      }

      id = R.id.canEditValue;
      CheckBox canEditValue = ViewBindings.findChildViewById(rootView, id);
      if (canEditValue == null) {
        break missingId;
      }

      id = R.id.canMembersInviteContainer;
      LinearLayout canMembersInviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (canMembersInviteContainer == null) {
        break missingId;
      }

      id = R.id.canMembersInviteTitle;
      TextView canMembersInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (canMembersInviteTitle == null) {
        break missingId;
      }

      id = R.id.canMembersInviteValue;
      CheckBox canMembersInviteValue = ViewBindings.findChildViewById(rootView, id);
      if (canMembersInviteValue == null) {
        break missingId;
      }

      id = R.id.disableSendFilesToGroupCB;
      CheckBox disableSendFilesToGroupCB = ViewBindings.findChildViewById(rootView, id);
      if (disableSendFilesToGroupCB == null) {
        break missingId;
      }

      id = R.id.disableSendFilesToGroupContainer;
      LinearLayout disableSendFilesToGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (disableSendFilesToGroupContainer == null) {
        break missingId;
      }

      id = R.id.disableSendFilesToGroupTV;
      TextView disableSendFilesToGroupTV = ViewBindings.findChildViewById(rootView, id);
      if (disableSendFilesToGroupTV == null) {
        break missingId;
      }

      id = R.id.disableSendMessagesToGroupCB;
      CheckBox disableSendMessagesToGroupCB = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMessagesToGroupCB == null) {
        break missingId;
      }

      id = R.id.disableSendMessagesToGroupContainer;
      LinearLayout disableSendMessagesToGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMessagesToGroupContainer == null) {
        break missingId;
      }

      id = R.id.disableSendMessagesToGroupTV;
      TextView disableSendMessagesToGroupTV = ViewBindings.findChildViewById(rootView, id);
      if (disableSendMessagesToGroupTV == null) {
        break missingId;
      }

      id = R.id.generalBlock;
      LinearLayout generalBlock = ViewBindings.findChildViewById(rootView, id);
      if (generalBlock == null) {
        break missingId;
      }

      id = R.id.makeMembersGuestAtJoinContainer;
      LinearLayout makeMembersGuestAtJoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (makeMembersGuestAtJoinContainer == null) {
        break missingId;
      }

      id = R.id.makeMembersGuestAtJoinTitle;
      TextView makeMembersGuestAtJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (makeMembersGuestAtJoinTitle == null) {
        break missingId;
      }

      id = R.id.makeMembersGuestAtJoinValue;
      CheckBox makeMembersGuestAtJoinValue = ViewBindings.findChildViewById(rootView, id);
      if (makeMembersGuestAtJoinValue == null) {
        break missingId;
      }

      // Example: if the layout had no progress view, the 19 lookups above succeed, this one
      // returns null, and the message ends in id/progress; later views such as scrollContainer are
      // never checked, so only the first missing id is reported.
      id = R.id.progress;
      CircularProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is taken as it is, so rootContainer is the same object as rootView; a root that
      // is not a FrameLayout throws ClassCastException here, before the remaining lookups run.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.showAdminsToMembersContainer;
      LinearLayout showAdminsToMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (showAdminsToMembersContainer == null) {
        break missingId;
      }

      id = R.id.showAdminsToMembersTitle;
      TextView showAdminsToMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (showAdminsToMembersTitle == null) {
        break missingId;
      }

      id = R.id.showAdminsToMembersValue;
      CheckBox showAdminsToMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (showAdminsToMembersValue == null) {
        break missingId;
      }

      id = R.id.showJoinLeaveContainer;
      LinearLayout showJoinLeaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (showJoinLeaveContainer == null) {
        break missingId;
      }

      // With two gaps, for example showJoinLeaveTitle and showMessagesToMembersValue both absent,
      // the break happens here and the second gap shows up only after the first is fixed.
      id = R.id.showJoinLeaveTitle;
      TextView showJoinLeaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (showJoinLeaveTitle == null) {
        break missingId;
      }

      id = R.id.showJoinLeaveValue;
      CheckBox showJoinLeaveValue = ViewBindings.findChildViewById(rootView, id);
      if (showJoinLeaveValue == null) {
        break missingId;
      }

      id = R.id.showMembersToMembersContainer;
      LinearLayout showMembersToMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (showMembersToMembersContainer == null) {
        break missingId;
      }

      id = R.id.showMembersToMembersTitle;
      TextView showMembersToMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (showMembersToMembersTitle == null) {
        break missingId;
      }

      id = R.id.showMembersToMembersValue;
      CheckBox showMembersToMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (showMembersToMembersValue == null) {
        break missingId;
      }

      id = R.id.showMessagesToMembersContainer;
      LinearLayout showMessagesToMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (showMessagesToMembersContainer == null) {
        break missingId;
      }

      id = R.id.showMessagesToMembersTitle;
      TextView showMessagesToMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (showMessagesToMembersTitle == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 33 were found.
      id = R.id.showMessagesToMembersValue;
      CheckBox showMessagesToMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (showMessagesToMembersValue == null) {
        break missingId;
      }

      // The arguments repeat the constructor's order exactly, with the root given twice: first as
      // rootView and again as rootContainer.
      return new FragmentEditPermissionsBinding((FrameLayout) rootView, canAdminsEditTitle,
          canAdminsEditValue, canAdmisEditContainer, canEditContainer, canEditTitle, canEditValue,
          canMembersInviteContainer, canMembersInviteTitle, canMembersInviteValue,
          disableSendFilesToGroupCB, disableSendFilesToGroupContainer, disableSendFilesToGroupTV,
          disableSendMessagesToGroupCB, disableSendMessagesToGroupContainer,
          disableSendMessagesToGroupTV, generalBlock, makeMembersGuestAtJoinContainer,
          makeMembersGuestAtJoinTitle, makeMembersGuestAtJoinValue, progress, rootContainer,
          scrollContainer, showAdminsToMembersContainer, showAdminsToMembersTitle,
          showAdminsToMembersValue, showJoinLeaveContainer, showJoinLeaveTitle, showJoinLeaveValue,
          showMembersToMembersContainer, showMembersToMembersTitle, showMembersToMembersValue,
          showMessagesToMembersContainer, showMessagesToMembersTitle, showMessagesToMembersValue);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it surfaces at the inflate or bind call unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
