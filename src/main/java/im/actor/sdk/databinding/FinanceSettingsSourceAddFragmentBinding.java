/*
 * Holds typed references to the account number, card number and title text fields and the type
 * spinner of the finance_settings_source_add_fragment layout, which has a ScrollView root. inflate
 * builds the tree and bind resolves the four views by id. bind returns a binding only when all
 * four are present.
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

import im.actor.sdk.R;

/**
 * <p>This class contains references to the views in the <strong>finance_settings_source_add_fragment.xml</strong> layout file.</p>
 */
public final class FinanceSettingsSourceAddFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Looked up under R.id.account_number, just as cardNumber is looked up under R.id.card_number.
     * The layout's snake_case ids therefore map onto these fields only through bind.
     */
    @NonNull
    public final TextInputEditText accountNumber;

    @NonNull
    public final TextInputEditText cardNumber;

    @NonNull
    public final TextInputEditText title;

    @NonNull
    public final AppCompatSpinner type;

    private FinanceSettingsSourceAddFragmentBinding(@NonNull ScrollView rootView,
            @NonNull TextInputEditText accountNumber, @NonNull TextInputEditText cardNumber,
            @NonNull TextInputEditText title, @NonNull AppCompatSpinner type) {
        this.rootView = rootView;
        this.accountNumber = accountNumber;
        this.cardNumber = cardNumber;
        this.title = title;
        this.type = type;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceSettingsSourceAddFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceSettingsSourceAddFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so root is the layout's top view. The later addView needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.finance_settings_source_add_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceSettingsSourceAddFragmentBinding bind(@NonNull View rootView) {
        int id;
        // All four fields are required, and the first null lookup breaks out with id set to that
        // view's id. For example, a layout that has account_number but lacks card_number throws
        // naming card_number, and title and type are not searched.
        missingId: {
            id = R.id.account_number;
            TextInputEditText accountNumber = ViewBindings.findChildViewById(rootView, id);
            if (accountNumber == null) {
                break missingId;
            }

            id = R.id.card_number;
            TextInputEditText cardNumber = ViewBindings.findChildViewById(rootView, id);
            if (cardNumber == null) {
                break missingId;
            }

            id = R.id.title;
            TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.type;
            AppCompatSpinner type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // The root must be a ScrollView for this cast to succeed. getRoot returns it
            // unchanged.
            return new FinanceSettingsSourceAddFragmentBinding((ScrollView) rootView, accountNumber,
                    cardNumber, title, type);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
