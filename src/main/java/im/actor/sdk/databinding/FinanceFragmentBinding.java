/*
 * Holds typed references to the divider, two buttons, the RecyclerView and the toolbar container
 * of the finance_fragment layout, which has a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind resolves each view by id in a fixed order and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * <p>This class contains references to the views in the <strong>finance_fragment.xml</strong> layout file.</p>
 */
public final class FinanceFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is looked up under R.id._divider, not under its own name, so renaming that id in
     * the layout means changing the lookup in bind.
     */
    @NonNull
    public final DividerView Divider;

    @NonNull
    public final Button btnNewIn;

    @NonNull
    public final Button btnNewOut;

    @NonNull
    public final RecyclerView collection;

    @NonNull
    public final ConstraintLayout toolbar;

    private FinanceFragmentBinding(@NonNull LinearLayout rootView, @NonNull DividerView Divider,
            @NonNull Button btnNewIn, @NonNull Button btnNewOut, @NonNull RecyclerView collection,
            @NonNull ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.Divider = Divider;
        this.btnNewIn = btnNewIn;
        this.btnNewOut = btnNewOut;
        this.collection = collection;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is given, it only supplies layout params to the inflated root. Attaching is
        // done separately below, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.finance_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order of the fields. The first null breaks out with id left at that
        // view's id, so only one missing view is reported even if several are absent.
        missingId: {
            id = R.id._divider;
            DividerView Divider = ViewBindings.findChildViewById(rootView, id);
            if (Divider == null) {
                break missingId;
            }

            id = R.id.btnNewIn;
            Button btnNewIn = ViewBindings.findChildViewById(rootView, id);
            if (btnNewIn == null) {
                break missingId;
            }

            id = R.id.btnNewOut;
            Button btnNewOut = ViewBindings.findChildViewById(rootView, id);
            if (btnNewOut == null) {
                break missingId;
            }

            id = R.id.collection;
            RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
            if (collection == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views. The root cast requires
            // the layout's top element to be a LinearLayout.
            return new FinanceFragmentBinding((LinearLayout) rootView, Divider, btnNewIn,
                    btnNewOut, collection, toolbar);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
