/*
 * Turns the about-screen layout into a typed holder of its views. The inflate overloads build the
 * view tree from fragment_about and pass it to bind. bind finds one image view and three text
 * views by id and stores them, with the LinearLayout root, in final fields. If any of the four ids
 * is absent, bind throws rather than returning a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView aboutLogoIV;
    @NonNull
    public final AppCompatTextView aboutTextTV;
    @NonNull
    public final AppCompatTextView aboutUrlTV;
    @NonNull
    public final AppCompatTextView aboutVersionTV;

    private FragmentAboutBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView aboutLogoIV,
            @NonNull AppCompatTextView aboutTextTV,
            @NonNull AppCompatTextView aboutUrlTV,
            @NonNull AppCompatTextView aboutVersionTV) {
        this.rootView = rootView;
        this.aboutLogoIV = aboutLogoIV;
        this.aboutTextTV = aboutTextTV;
        this.aboutUrlTV = aboutUrlTV;
        this.aboutVersionTV = aboutVersionTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached
     * until the caller adds it.
     */
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout params for the root;
        // attaching is done by hand just below, so attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // id always holds the id currently being searched, so after a break it names the missing
        // view; for instance, if aboutUrlTV is absent the break leaves id at R.id.aboutUrlTV, and
        // aboutVersionTV is never looked up.
        int id;
        missingId:
        {
            id = R.id.aboutLogoIV;
            AppCompatImageView aboutLogoIV = ViewBindings.findChildViewById(rootView, id);
            if (aboutLogoIV == null) {
                break missingId;
            }

            id = R.id.aboutTextTV;
            AppCompatTextView aboutTextTV = ViewBindings.findChildViewById(rootView, id);
            if (aboutTextTV == null) {
                break missingId;
            }

            id = R.id.aboutUrlTV;
            AppCompatTextView aboutUrlTV = ViewBindings.findChildViewById(rootView, id);
            if (aboutUrlTV == null) {
                break missingId;
            }

            id = R.id.aboutVersionTV;
            AppCompatTextView aboutVersionTV = ViewBindings.findChildViewById(rootView, id);
            if (aboutVersionTV == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast requires the layout root to
            // be a LinearLayout.
            return new FragmentAboutBinding((LinearLayout) rootView, aboutLogoIV, aboutTextTV,
                    aboutUrlTV, aboutVersionTV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
