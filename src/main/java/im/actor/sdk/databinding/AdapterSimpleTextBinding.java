/*
 * inflate expands adapter_simple_text and bind casts the inflated root to TextView with no id
 * lookup, so nothing here can report a missing view by name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * <p>This class contains references to the views in the <strong>adapter_simple_text.xml</strong> layout file.</p>
 * The root is the text view itself, so text and getRoot() are one view.
 */
public final class AdapterSimpleTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private AdapterSimpleTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout root that bind casts; it
        // is added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSimpleTextBinding bind(@NonNull View rootView) {
        // An explicit check despite @NonNull, since the annotation is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a TextView, where the id-based bindings
        // would name a missing view instead.
        TextView text = (TextView) rootView;
        return new AdapterSimpleTextBinding(text, text);
    }
}
