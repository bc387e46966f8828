/*
 * Binds the dialog_select_font_size layout: a RadioGroup root holding four RadioButtons. inflate
 * hands the new view to bind, and bind can also wrap a view inflated elsewhere. bind first takes
 * the root itself as the group, then finds each button by id. It throws a NullPointerException
 * naming the first button that is absent, so a constructed binding has all six references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class DialogSelectFontSizeBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    /**
     * Assigned from the root view in bind, not looked up, so it is the same object that getRoot()
     * returns.
     */
    @NonNull
    public final RadioGroup fontSize;

    @NonNull
    public final RadioButton large;

    @NonNull
    public final RadioButton normal;

    @NonNull
    public final RadioButton small;

    @NonNull
    public final RadioButton xlarge;

    private DialogSelectFontSizeBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup fontSize,
            @NonNull RadioButton large, @NonNull RadioButton normal, @NonNull RadioButton small,
            @NonNull RadioButton xlarge) {
        this.rootView = rootView;
        this.fontSize = fontSize;
        this.large = large;
        this.normal = normal;
        this.small = small;
        this.xlarge = xlarge;
    }

    @Override
    @NonNull
    public RadioGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectFontSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False leaves attaching to the addView below, which requires parent to be non-null. The
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_select_font_size, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectFontSizeBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a RadioGroup throws ClassCastException
            // even if all buttons exist.
            RadioGroup fontSize = (RadioGroup) rootView;

            id = R.id.large;
            // Buttons are checked in the order large, normal, small, xlarge. A layout lacking both
            // small and xlarge reports small.
            RadioButton large = ViewBindings.findChildViewById(rootView, id);
            if (large == null) {
                break missingId;
            }

            id = R.id.normal;
            RadioButton normal = ViewBindings.findChildViewById(rootView, id);
            if (normal == null) {
                break missingId;
            }

            id = R.id.small;
            RadioButton small = ViewBindings.findChildViewById(rootView, id);
            if (small == null) {
                break missingId;
            }

            id = R.id.xlarge;
            RadioButton xlarge = ViewBindings.findChildViewById(rootView, id);
            if (xlarge == null) {
                break missingId;
            }

            // The same root object is passed both as rootView and as fontSize.
            return new DialogSelectFontSizeBinding((RadioGroup) rootView, fontSize, large, normal,
                    small, xlarge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
