/*
 * Holds typed references to the title field, its TextInputLayout and the type spinner of the
 * finance_settings_category_add_fragment layout, which has a ScrollView root. inflate builds the
 * tree and bind resolves the three views by id. If one is missing, bind throws
 * NullPointerException with the resource name of the first one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

/**
 * <p>This class contains references to the views in the <strong>finance_settings_category_add_fragment.xml</strong> layout file.</p>
 */
public final class FinanceSettingsCategoryAddFragmentBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout-rooted bindings beside it, this one casts the root to ScrollView in
     * bind. getRoot therefore returns that type, and a layout with a different top element fails
     * the cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextInputEditText title;

    @NonNull
    public final TextInputLayout titleLayout;

    @NonNull
    public final AppCompatSpinner type;

    private FinanceSettingsCategoryAddFragmentBinding(@NonNull ScrollView rootView,
            @NonNull TextInputEditText title, @NonNull TextInputLayout titleLayout,
            @NonNull AppCompatSpinner type) {
        this.rootView = rootView;
        this.title = title;
        this.titleLayout = titleLayout;
        this.type = type;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsCategoryAddFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsCategoryAddFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true the root is added to parent
        // afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.finance_settings_category_add_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsCategoryAddFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go title, titleLayout, type. If title is present but titleLayout is not, id
        // stays R.id.titleLayout and the type spinner is never searched.
        missingId: {
            id = R.id.title;
            TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.type;
            AppCompatSpinner type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            return new FinanceSettingsCategoryAddFragmentBinding((ScrollView) rootView, title,
                    titleLayout, type);
        }
        // Turns the id left by the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
