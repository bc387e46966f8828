/*
 * Binds the entry-pages editor layout, whose root is a RelativeLayout. Below the root it finds two
 * LinearLayouts, an image view, two text views, three MaterialButtons and a ViewPager2. inflate
 * creates the tree and passes it to bind. bind checks the nine children one by one and builds an
 * instance only when all are present, so callers can use every public field without null checks.
 * Nothing here sets listeners or content; the binding only holds references to the views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class EntryPagesEditorFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout entryPagesEditorContentLL;

  @NonNull
  public final AppCompatImageView entryPagesEditorEmptyImageIV;

  @NonNull
  public final LinearLayout entryPagesEditorEmptyScreenLL;

  @NonNull
  public final AppCompatTextView entryPagesEditorEmptyTextTV;

  @NonNull
  public final MaterialButton entryPagesEditorFinishBT;

  @NonNull
  public final MaterialButton entryPagesEditorNextPageBT;

  @NonNull
  public final AppCompatTextView entryPagesEditorPageNumberTV;

  @NonNull
  public final MaterialButton entryPagesEditorPreviousPageBT;

  @NonNull
  public final ViewPager2 entryPagesEditorVP;

  /**
   * Private, so only bind creates instances, after every reference has been checked for null.
   */
  private EntryPagesEditorFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout entryPagesEditorContentLL,
      @NonNull AppCompatImageView entryPagesEditorEmptyImageIV,
      @NonNull LinearLayout entryPagesEditorEmptyScreenLL,
      @NonNull AppCompatTextView entryPagesEditorEmptyTextTV,
      @NonNull MaterialButton entryPagesEditorFinishBT,
      @NonNull MaterialButton entryPagesEditorNextPageBT,
      @NonNull AppCompatTextView entryPagesEditorPageNumberTV,
      @NonNull MaterialButton entryPagesEditorPreviousPageBT, @NonNull ViewPager2 entryPagesEditorVP) {
    this.rootView = rootView;
    this.entryPagesEditorContentLL = entryPagesEditorContentLL;
    this.entryPagesEditorEmptyImageIV = entryPagesEditorEmptyImageIV;
    this.entryPagesEditorEmptyScreenLL = entryPagesEditorEmptyScreenLL;
    this.entryPagesEditorEmptyTextTV = entryPagesEditorEmptyTextTV;
    this.entryPagesEditorFinishBT = entryPagesEditorFinishBT;
    this.entryPagesEditorNextPageBT = entryPagesEditorNextPageBT;
    this.entryPagesEditorPageNumberTV = entryPagesEditorPageNumberTV;
    this.entryPagesEditorPreviousPageBT = entryPagesEditorPreviousPageBT;
    this.entryPagesEditorVP = entryPagesEditorVP;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers get the root's real type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryPagesEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the caller adds getRoot()
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntryPagesEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so the inflater always returns the layout
    // root. When it is true, parent must not be null.
    View root = inflater.inflate(R.layout.entry_pages_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntryPagesEditorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set
    // to the ID that failed. Lookups run in the order shown, and the first missing view is the one
    // reported.
    missingId: {
      id = R.id.entryPagesEditorContentLL;
      LinearLayout entryPagesEditorContentLL = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorContentLL == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyImageIV;
      // The lookup is generic, so the declared type decides what the result is treated as; a view
      // with this ID but a different class would fail with ClassCastException, not the
      // missing-view error.
      AppCompatImageView entryPagesEditorEmptyImageIV = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyScreenLL;
      LinearLayout entryPagesEditorEmptyScreenLL = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorEmptyScreenLL == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorEmptyTextTV;
      AppCompatTextView entryPagesEditorEmptyTextTV = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorEmptyTextTV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorFinishBT;
      MaterialButton entryPagesEditorFinishBT = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorFinishBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorNextPageBT;
      MaterialButton entryPagesEditorNextPageBT = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorNextPageBT == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorPageNumberTV;
      AppCompatTextView entryPagesEditorPageNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorPageNumberTV == null) {
        break missingId;
      }

      id = R.id.entryPagesEditorPreviousPageBT;
      MaterialButton entryPagesEditorPreviousPageBT = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorPreviousPageBT == null) {
        break missingId;
      }

      // The ViewPager2 is checked last, so it is reported only when all eight earlier views were
      // found.
      id = R.id.entryPagesEditorVP;
      ViewPager2 entryPagesEditorVP = ViewBindings.findChildViewById(rootView, id);
      if (entryPagesEditorVP == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout's root to be a
      // RelativeLayout.
      return new EntryPagesEditorFragmentBinding((RelativeLayout) rootView,
          entryPagesEditorContentLL, entryPagesEditorEmptyImageIV, entryPagesEditorEmptyScreenLL,
          entryPagesEditorEmptyTextTV, entryPagesEditorFinishBT, entryPagesEditorNextPageBT,
          entryPagesEditorPageNumberTV, entryPagesEditorPreviousPageBT, entryPagesEditorVP);
    }
    // Runs only after a break; getResourceName gives the full name of the ID held in id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
