/*
 * Binds the web_home_fragment layout, exposing its ConstraintLayout root, a FrameLayout, an
 * extended floating action button and an image view. inflate delegates to bind, which finds the
 * three children by id and builds the binding only if all of them exist. Otherwise it throws with
 * the missing id's name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import im.actor.sdk.R;

/**
 * A view binding for the layout R.layout.web_home_fragment.
 */
@SuppressWarnings("unused")
public final class WebHomeFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * R.id.webChannelContentFL
     */
    @NonNull
    public final FrameLayout webChannelContentFL;

    /**
     * R.id.webChannelSetUrlEFB
     */
    @NonNull
    public final ExtendedFloatingActionButton webChannelSetUrlEFB;

    /**
     * R.id.webChannelSplashIV
     */
    @NonNull
    public final AppCompatImageView webChannelSplashIV;

    /**
     * Only bind calls this, with three non-null children already checked.
     */
    private WebHomeFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout webChannelContentFL,
            @NonNull ExtendedFloatingActionButton webChannelSetUrlEFB,
            @NonNull AppCompatImageView webChannelSplashIV) {
        this.rootView = rootView;
        this.webChannelContentFL = webChannelContentFL;
        this.webChannelSetUrlEFB = webChannelSetUrlEFB;
        this.webChannelSplashIV = webChannelSplashIV;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind needs; parent only
        // supplies layout parameters. A true attachToParent requires parent to be non-null.
        View root = inflater.inflate(R.layout.web_home_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebHomeFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Checked in the order webChannelContentFL, webChannelSetUrlEFB, webChannelSplashIV; the
        // first missing one ends the block with id set to it.
        missingId: {
            id = R.id.webChannelContentFL;
            FrameLayout webChannelContentFL = ViewBindings.findChildViewById(rootView, id);
            if (webChannelContentFL == null) {
                break missingId;
            }

            id = R.id.webChannelSetUrlEFB;
            // The assignment casts to ExtendedFloatingActionButton, so another view class at this
            // id throws ClassCastException.
            ExtendedFloatingActionButton webChannelSetUrlEFB = ViewBindings.findChildViewById(rootView, id);
            if (webChannelSetUrlEFB == null) {
                break missingId;
            }

            id = R.id.webChannelSplashIV;
            AppCompatImageView webChannelSplashIV = ViewBindings.findChildViewById(rootView, id);
            if (webChannelSplashIV == null) {
                break missingId;
            }

            // Requires the inflated root to be a ConstraintLayout, or the cast throws.
            return new WebHomeFragmentBinding((ConstraintLayout) rootView, webChannelContentFL,
                    webChannelSetUrlEFB, webChannelSplashIV);
        }
        // The numeric id becomes its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
