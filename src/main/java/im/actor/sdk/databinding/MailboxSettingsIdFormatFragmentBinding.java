/*
 * Binds the views of the mailbox_settings_id_format_fragment layout: a ScrollView root holding a
 * help text and, twice (once with the in prefix and once with the out prefix), a count-start
 * input, a format input and a hint text. An instance comes either from inflate, which builds the
 * layout and then hands the new root to bind, or from bind on a view tree that is already
 * inflated. bind looks up each view once and stores it in a final field, so callers read views
 * through fields and never search again.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class MailboxSettingsIdFormatFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextInputEditText inCountStart;

  @NonNull
  public final TextInputEditText inFormat;

  @NonNull
  public final TextView inHint;

  @NonNull
  public final TextInputEditText outCountStart;

  @NonNull
  public final TextInputEditText outFormat;

  @NonNull
  public final TextView outHint;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private MailboxSettingsIdFormatFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView help, @NonNull TextInputEditText inCountStart,
      @NonNull TextInputEditText inFormat, @NonNull TextView inHint,
      @NonNull TextInputEditText outCountStart, @NonNull TextInputEditText outFormat,
      @NonNull TextView outHint) {
    this.rootView = rootView;
    this.help = help;
    this.inCountStart = inCountStart;
    this.inFormat = inFormat;
    this.inHint = inHint;
    this.outCountStart = outCountStart;
    this.outFormat = outFormat;
    this.outHint = outHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so parent is used only to build layout params and
    // the call returns the layout's own root; the optional attach is done by hand below, so bind
    // always receives that root and never the parent.
    View root = inflater.inflate(R.layout.mailbox_settings_id_format_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxSettingsIdFormatFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes its resource id into id before searching, so on a break id still names the
    // view that was absent. Lookups run in field order: with both inFormat and outHint absent,
    // only inFormat is reported.
    missingId: {
      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.inCountStart;
      TextInputEditText inCountStart = ViewBindings.findChildViewById(rootView, id);
      if (inCountStart == null) {
        break missingId;
      }

      id = R.id.inFormat;
      TextInputEditText inFormat = ViewBindings.findChildViewById(rootView, id);
      if (inFormat == null) {
        break missingId;
      }

      id = R.id.inHint;
      TextView inHint = ViewBindings.findChildViewById(rootView, id);
      if (inHint == null) {
        break missingId;
      }

      id = R.id.outCountStart;
      TextInputEditText outCountStart = ViewBindings.findChildViewById(rootView, id);
      if (outCountStart == null) {
        break missingId;
      }

      id = R.id.outFormat;
      TextInputEditText outFormat = ViewBindings.findChildViewById(rootView, id);
      if (outFormat == null) {
        break missingId;
      }

      id = R.id.outHint;
      TextView outHint = ViewBindings.findChildViewById(rootView, id);
      if (outHint == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // the given root is not a ScrollView.
      return new MailboxSettingsIdFormatFragmentBinding((ScrollView) rootView, help, inCountStart,
          inFormat, inHint, outCountStart, outFormat, outHint);
    }
    // The label and this local both use the name missingId, which Java allows because labels have
    // their own namespace; getResourceName turns the int id back into a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
