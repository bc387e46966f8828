/*
 * Binds the membership-fee selection layout to typed fields. inflate creates the tree from
 * fragment_account_select_membership_fee and always passes it to bind. bind resolves six views by
 * id, including a radio group with two radio buttons and an amount field typed as the project's
 * DecimalEditText. A returned binding has every view present, because a failed lookup throws
 * before the private constructor runs.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

public final class FragmentAccountSelectMembershipFeeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as DecimalEditText, so the view carrying this id must be that class or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final DecimalEditText membershipFeeAmountDE;
    @NonNull
    public final TextInputLayout membershipFeeAmountTIL;
    /**
     * The group and its two buttons are bound as separate fields, so callers can read the checked
     * id from the group or reach each button directly.
     */
    @NonNull
    public final RadioGroup membershipFeeOptionsRG;
    @NonNull
    public final RadioButton membershipFreeRB;
    @NonNull
    public final RadioButton membershipNonFreeRB;
    @NonNull
    public final TextView minAndMaxAmountHintTV;

    private FragmentAccountSelectMembershipFeeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DecimalEditText membershipFeeAmountDE,
            @NonNull TextInputLayout membershipFeeAmountTIL,
            @NonNull RadioGroup membershipFeeOptionsRG,
            @NonNull RadioButton membershipFreeRB,
            @NonNull RadioButton membershipNonFreeRB,
            @NonNull TextView minAndMaxAmountHintTV) {
        this.rootView = rootView;
        this.membershipFeeAmountDE = membershipFeeAmountDE;
        this.membershipFeeAmountTIL = membershipFeeAmountTIL;
        this.membershipFeeOptionsRG = membershipFeeOptionsRG;
        this.membershipFreeRB = membershipFreeRB;
        this.membershipNonFreeRB = membershipNonFreeRB;
        this.minAndMaxAmountHintTV = minAndMaxAmountHintTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root detached and with default layout params.
     */
    @NonNull
    public static FragmentAccountSelectMembershipFeeBinding inflate(@NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountSelectMembershipFeeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the root is appended to parent
        // by hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_account_select_membership_fee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountSelectMembershipFeeBinding bind(@NonNull View rootView) {
        // Holds the id under lookup, so when a lookup breaks out of the block, the exception below
        // names exactly that view.
        int id;
        missingId:
        {
            // Stops at the first absent view in this order; a layout missing both membershipFreeRB
            // and minAndMaxAmountHintTV reports only membershipFreeRB.
            id = R.id.membershipFeeAmountDE;
            DecimalEditText membershipFeeAmountDE = ViewBindings.findChildViewById(rootView, id);
            if (membershipFeeAmountDE == null) {
                break missingId;
            }

            id = R.id.membershipFeeAmountTIL;
            TextInputLayout membershipFeeAmountTIL = ViewBindings.findChildViewById(rootView, id);
            if (membershipFeeAmountTIL == null) {
                break missingId;
            }

            id = R.id.membershipFeeOptionsRG;
            RadioGroup membershipFeeOptionsRG = ViewBindings.findChildViewById(rootView, id);
            if (membershipFeeOptionsRG == null) {
                break missingId;
            }

            id = R.id.membershipFreeRB;
            RadioButton membershipFreeRB = ViewBindings.findChildViewById(rootView, id);
            if (membershipFreeRB == null) {
                break missingId;
            }

            id = R.id.membershipNonFreeRB;
            RadioButton membershipNonFreeRB = ViewBindings.findChildViewById(rootView, id);
            if (membershipNonFreeRB == null) {
                break missingId;
            }

            id = R.id.minAndMaxAmountHintTV;
            TextView minAndMaxAmountHintTV = ViewBindings.findChildViewById(rootView, id);
            if (minAndMaxAmountHintTV == null) {
                break missingId;
            }

            // Runs only once all six views were found; the root must be a ConstraintLayout for
            // this cast to succeed.
            return new FragmentAccountSelectMembershipFeeBinding((ConstraintLayout) rootView,
                    membershipFeeAmountDE, membershipFeeAmountTIL, membershipFeeOptionsRG,
                    membershipFreeRB, membershipNonFreeRB, minAndMaxAmountHintTV);
        }
        // getResourceName turns the numeric id into its readable resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
