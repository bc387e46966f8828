package im.actor.sdk.controllers.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/** Links a web page opens outside the browser: "intent:" URIs and other schemes (tel:, mailto:, market:...). */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Starts the app an "intent:" URI names; when none is installed, opens its browser_fallback_url, else the
     * store page of its package. Throws when none of these can be opened.
     */
    public static void intentScheme(Context context, String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            String fallback = intent.getStringExtra("browser_fallback_url");
            if (fallback != null) {
                view(context, Uri.parse(fallback));
            } else if (intent.getPackage() != null) {
                view(context, Uri.parse("market://details?id=" + intent.getPackage()));
            } else {
                throw e;
            }
        }
    }

    /** Opens the URI in the app that handles it (throws ActivityNotFoundException when none does). */
    public static void view(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
