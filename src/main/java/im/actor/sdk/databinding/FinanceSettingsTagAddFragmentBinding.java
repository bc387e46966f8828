/*
 * Holds typed references to a ColorPalette view and a title text field of the
 * finance_settings_tag_add_fragment layout, which has a ScrollView root. inflate builds the tree
 * and bind resolves both by id, throwing NullPointerException that names the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

/**
 * <p>This class contains references to the views in the <strong>finance_settings_tag_add_fragment.xml</strong> layout file.</p>
 */
public final class FinanceSettingsTagAddFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ColorPalette color;

    @NonNull
    public final TextInputEditText title;

    private FinanceSettingsTagAddFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ColorPalette color, @NonNull TextInputEditText title) {
        this.rootView = rootView;
        this.color = color;
        this.title = title;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached, and the caller adds getRoot() to its
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. A true attachToParent adds the root afterwards and so
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.finance_settings_tag_add_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsTagAddFragmentBinding bind(@NonNull View rootView) {
        int id;
        // color is searched before title, so if both are absent the error names R.id.color. title
        // is checked only after color is found.
        missingId: {
            id = R.id.color;
            ColorPalette color = ViewBindings.findChildViewById(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id.title;
            TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when both views are found. The cast requires the layout's top element
            // to be a ScrollView.
            return new FinanceSettingsTagAddFragmentBinding((ScrollView) rootView, color, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
