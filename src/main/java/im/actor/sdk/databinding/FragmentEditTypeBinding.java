/*
 * Wraps an inflated fragment_edit_type layout, whose root must be a ScrollView, in an object that
 * exposes its named child views as final fields. Both inflate overloads end in bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up each id in a fixed order and builds
 * an instance only when all of them were found, so a caller holding an instance can use any field
 * without a null check. If an id is absent, bind throws and names the first one it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class FragmentEditTypeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView hintEnterIdPublic;

  @NonNull
  public final TextView internalDescription;

  @NonNull
  public final RadioButton internalRadio;

  @NonNull
  public final LinearLayout internalSelector;

  @NonNull
  public final TextView internalTitle;

  @NonNull
  public final TextView privateDescription;

  @NonNull
  public final RadioButton privateRadio;

  @NonNull
  public final LinearLayout privateSelector;

  @NonNull
  public final TextView privateTitle;

  @NonNull
  public final LinearLayout publicContainer;

  @NonNull
  public final TextView publicDescription;

  @NonNull
  public final EditText publicLink;

  @NonNull
  public final TextView publicLinkPrefix;

  @NonNull
  public final RadioButton publicRadio;

  @NonNull
  public final LinearLayout publicSelector;

  @NonNull
  public final TextView publicTitle;

  @NonNull
  public final DividerView shadowBottom;

  @NonNull
  public final DividerView shadowTop;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor just stores them.
   */
  private FragmentEditTypeBinding(@NonNull ScrollView rootView,
      @NonNull TextView hintEnterIdPublic, @NonNull TextView internalDescription,
      @NonNull RadioButton internalRadio, @NonNull LinearLayout internalSelector,
      @NonNull TextView internalTitle, @NonNull TextView privateDescription,
      @NonNull RadioButton privateRadio, @NonNull LinearLayout privateSelector,
      @NonNull TextView privateTitle, @NonNull LinearLayout publicContainer,
      @NonNull TextView publicDescription, @NonNull EditText publicLink,
      @NonNull TextView publicLinkPrefix, @NonNull RadioButton publicRadio,
      @NonNull LinearLayout publicSelector, @NonNull TextView publicTitle,
      @NonNull DividerView shadowBottom, @NonNull DividerView shadowTop) {
    this.rootView = rootView;
    this.hintEnterIdPublic = hintEnterIdPublic;
    this.internalDescription = internalDescription;
    this.internalRadio = internalRadio;
    this.internalSelector = internalSelector;
    this.internalTitle = internalTitle;
    this.privateDescription = privateDescription;
    this.privateRadio = privateRadio;
    this.privateSelector = privateSelector;
    this.privateTitle = privateTitle;
    this.publicContainer = publicContainer;
    this.publicDescription = publicDescription;
    this.publicLink = publicLink;
    this.publicLinkPrefix = publicLinkPrefix;
    this.publicRadio = publicRadio;
    this.publicSelector = publicSelector;
    this.publicTitle = publicTitle;
    this.shadowBottom = shadowBottom;
    this.shadowTop = shadowTop;
  }

  /**
   * Covariant override: ViewBinding declares View, and this returns ScrollView so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout parameters declared on the XML root
   * are not resolved against any container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the call parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because with attachment the inflater would
    // return parent instead of the new root, and bind would then search and cast the wrong view;
    // parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout resource lacking one of the ids fails
    // here with the same exception a direct bind call would give.
    return bind(root);
  }

  /**
   * rootView must be the layout's ScrollView root; lookups search beneath it through
   * ViewBindings.findChildViewById, and the cast before construction throws ClassCastException for
   * any other root type.
   */
  @NonNull
  public static FragmentEditTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hintEnterIdPublic;
      // Each step stores the id in the shared variable before the lookup, so a break leaves id
      // naming exactly the view that failed; if only publicLink were missing, every earlier lookup
      // succeeds and the exception names R.id.publicLink.
      TextView hintEnterIdPublic = ViewBindings.findChildViewById(rootView, id);
      if (hintEnterIdPublic == null) {
        break missingId;
      }

      id = R.id.internalDescription;
      TextView internalDescription = ViewBindings.findChildViewById(rootView, id);
      if (internalDescription == null) {
        break missingId;
      }

      id = R.id.internalRadio;
      RadioButton internalRadio = ViewBindings.findChildViewById(rootView, id);
      if (internalRadio == null) {
        break missingId;
      }

      id = R.id.internalSelector;
      LinearLayout internalSelector = ViewBindings.findChildViewById(rootView, id);
      if (internalSelector == null) {
        break missingId;
      }

      id = R.id.internalTitle;
      TextView internalTitle = ViewBindings.findChildViewById(rootView, id);
      if (internalTitle == null) {
        break missingId;
      }

      id = R.id.privateDescription;
      TextView privateDescription = ViewBindings.findChildViewById(rootView, id);
      if (privateDescription == null) {
        break missingId;
      }

      id = R.id.privateRadio;
      RadioButton privateRadio = ViewBindings.findChildViewById(rootView, id);
      if (privateRadio == null) {
        break missingId;
      }

      id = R.id.privateSelector;
      LinearLayout privateSelector = ViewBindings.findChildViewById(rootView, id);
      if (privateSelector == null) {
        break missingId;
      }

      id = R.id.privateTitle;
      TextView privateTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateTitle == null) {
        break missingId;
      }

      id = R.id.publicContainer;
      LinearLayout publicContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicContainer == null) {
        break missingId;
      }

      id = R.id.publicDescription;
      TextView publicDescription = ViewBindings.findChildViewById(rootView, id);
      if (publicDescription == null) {
        break missingId;
      }

      id = R.id.publicLink;
      EditText publicLink = ViewBindings.findChildViewById(rootView, id);
      if (publicLink == null) {
        break missingId;
      }

      id = R.id.publicLinkPrefix;
      TextView publicLinkPrefix = ViewBindings.findChildViewById(rootView, id);
      if (publicLinkPrefix == null) {
        break missingId;
      }

      id = R.id.publicRadio;
      RadioButton publicRadio = ViewBindings.findChildViewById(rootView, id);
      if (publicRadio == null) {
        break missingId;
      }

      id = R.id.publicSelector;
      LinearLayout publicSelector = ViewBindings.findChildViewById(rootView, id);
      if (publicSelector == null) {
        break missingId;
      }

      id = R.id.publicTitle;
      TextView publicTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicTitle == null) {
        break missingId;
      }

      id = R.id.shadowBottom;
      DividerView shadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (shadowBottom == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means no break fired, so every local is non-null.
      id = R.id.shadowTop;
      DividerView shadowTop = ViewBindings.findChildViewById(rootView, id);
      if (shadowTop == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a missing view is reported before a
      // wrong root type would be.
      return new FragmentEditTypeBinding((ScrollView) rootView, hintEnterIdPublic,
          internalDescription, internalRadio, internalSelector, internalTitle, privateDescription,
          privateRadio, privateSelector, privateTitle, publicContainer, publicDescription,
          publicLink, publicLinkPrefix, publicRadio, publicSelector, publicTitle, shadowBottom,
          shadowTop);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
