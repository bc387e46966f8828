/*
 * Binds the fragment_compose_fab_bottom_sheet layout, a NestedScrollView holding three
 * RecyclerViews and two DividerViews. inflate builds the tree and passes it to bind. bind looks up
 * all five children in a fixed order and builds the binding only when every one is found. The
 * first missing id stops the lookups and is reported in a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentComposeFabBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final DividerView divider1;

  @NonNull
  public final DividerView divider2;

  /**
   * The three lists are separate RecyclerView fields. This binding sets no adapter or layout
   * manager on any of them, so the caller must supply both for each list.
   */
  @NonNull
  public final RecyclerView newDialogsChannel;

  @NonNull
  public final RecyclerView newDialogsGeneral;

  @NonNull
  public final RecyclerView newDialogsTeam;

  private FragmentComposeFabBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull DividerView divider1, @NonNull DividerView divider2,
      @NonNull RecyclerView newDialogsChannel, @NonNull RecyclerView newDialogsGeneral,
      @NonNull RecyclerView newDialogsTeam) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.newDialogsChannel = newDialogsChannel;
    this.newDialogsGeneral = newDialogsGeneral;
    this.newDialogsTeam = newDialogsTeam;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by hand just below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_compose_fab_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeFabBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is divider1, divider2, then the channel, general and team lists. For
      // example, if both new_dialogs_general and new_dialogs_team are missing, only
      // new_dialogs_general is reported, because the first break ends the block.
      id = R.id.divider1;
      DividerView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      DividerView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Ids are snake_case, for example new_dialogs_channel, while the matching field is
      // newDialogsChannel.
      id = R.id.new_dialogs_channel;
      RecyclerView newDialogsChannel = ViewBindings.findChildViewById(rootView, id);
      if (newDialogsChannel == null) {
        break missingId;
      }

      id = R.id.new_dialogs_general;
      RecyclerView newDialogsGeneral = ViewBindings.findChildViewById(rootView, id);
      if (newDialogsGeneral == null) {
        break missingId;
      }

      id = R.id.new_dialogs_team;
      RecyclerView newDialogsTeam = ViewBindings.findChildViewById(rootView, id);
      if (newDialogsTeam == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all five lookups, so a wrong root type shows up
      // as ClassCastException only when every child exists.
      return new FragmentComposeFabBottomSheetBinding((NestedScrollView) rootView, divider1,
          divider2, newDialogsChannel, newDialogsGeneral, newDialogsTeam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
