/*
 * Holds typed references to the thirteen views of the finance_trans_fragment layout under a
 * ScrollView root. Among them are a DecimalEditText amount with its TextInputLayout, assign and
 * date buttons, category, source and type spinners, a description field, a divider, a TagInput, a
 * members RecyclerView, and the categoryContainer and membersContainer LinearLayouts. inflate
 * builds the tree and passes it to bind, which looks each view up by id in a fixed order. bind
 * throws NullPointerException naming the first id it cannot find, and constructs the binding only
 * when all thirteen are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.core.modules.finance.view.TagInput;
import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.view.DividerView;

/**
 * <p>This class contains references to the views in the <strong>finance_trans_fragment.xml</strong> layout file.</p>
 */
public final class FinanceTransFragmentBinding implements ViewBinding {
    /**
     * bind casts the root to ScrollView, so getRoot is typed as one, and a layout with another top
     * element fails that cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final DecimalEditText amount;

    @NonNull
    public final TextInputLayout amountTitle;

    @NonNull
    public final Button assign;

    @NonNull
    public final AppCompatSpinner category;

    /**
     * Required in its own right, apart from category. bind checks category first, then this
     * container.
     */
    @NonNull
    public final LinearLayout categoryContainer;

    @NonNull
    public final Button date;

    @NonNull
    public final TextInputEditText description;

    @NonNull
    public final DividerView divider;

    @NonNull
    public final RecyclerView members;

    @NonNull
    public final LinearLayout membersContainer;

    @NonNull
    public final AppCompatSpinner source;

    @NonNull
    public final TagInput tags;

    @NonNull
    public final AppCompatSpinner type;

    /**
     * Private, so instances come only from bind, which passes in views it has already checked for
     * null.
     */
    private FinanceTransFragmentBinding(@NonNull ScrollView rootView,
            @NonNull DecimalEditText amount, @NonNull TextInputLayout amountTitle,
            @NonNull Button assign, @NonNull AppCompatSpinner category,
            @NonNull LinearLayout categoryContainer, @NonNull Button date,
            @NonNull TextInputEditText description, @NonNull DividerView divider,
            @NonNull RecyclerView members, @NonNull LinearLayout membersContainer,
            @NonNull AppCompatSpinner source, @NonNull TagInput tags,
            @NonNull AppCompatSpinner type) {
        this.rootView = rootView;
        this.amount = amount;
        this.amountTitle = amountTitle;
        this.assign = assign;
        this.category = category;
        this.categoryContainer = categoryContainer;
        this.date = date;
        this.description = description;
        this.divider = divider;
        this.members = members;
        this.membersContainer = membersContainer;
        this.source = source;
        this.tags = tags;
        this.type = type;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceTransFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root comes back detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceTransFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching, so root is the layout's top view
        // rather than parent. Attaching happens through the addView below, which needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.finance_trans_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceTransFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the order of the constructor arguments, and each stores its id first, so
        // a break leaves id at the failing view. For instance, if the first seven views are found
        // but divider is not, id is R.id.divider and the exception names it; members through type
        // are never searched.
        missingId: {
            id = R.id.amount;
            DecimalEditText amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            // Looked up under R.id.amount_title, which bind maps onto the amountTitle field.
            id = R.id.amount_title;
            TextInputLayout amountTitle = ViewBindings.findChildViewById(rootView, id);
            if (amountTitle == null) {
                break missingId;
            }

            id = R.id.assign;
            Button assign = ViewBindings.findChildViewById(rootView, id);
            if (assign == null) {
                break missingId;
            }

            id = R.id.category;
            AppCompatSpinner category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missingId;
            }

            id = R.id.categoryContainer;
            LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoryContainer == null) {
                break missingId;
            }

            id = R.id.date;
            Button date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.description;
            TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            DividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.members;
            RecyclerView members = ViewBindings.findChildViewById(rootView, id);
            if (members == null) {
                break missingId;
            }

            id = R.id.membersContainer;
            LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
            if (membersContainer == null) {
                break missingId;
            }

            id = R.id.source;
            AppCompatSpinner source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = R.id.tags;
            TagInput tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.type;
            AppCompatSpinner type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // All thirteen views are non-null here, matching the @NonNull fields. The ScrollView
            // cast is the last step that can fail.
            return new FinanceTransFragmentBinding((ScrollView) rootView, amount, amountTitle,
                    assign, category, categoryContainer, date, description, divider, members,
                    membersContainer, source, tags, type);
        }
        // getResourceName turns the id of the first missing view into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
