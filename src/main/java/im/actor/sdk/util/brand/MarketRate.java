/*
 * Shows a rating prompt to builds that came from an app store, and opens the matching store's
 * rating page when the user agrees. checkForRating reads three persisted integers from preferences
 * storage: "rate_at_run", "run_counter" (only read here) and "rate_status". The dialog appears
 * only when the counter equals the threshold and the status is NONE or LATER. "Later" or cancel
 * pushes the threshold forward; "rate now" records NOW and calls startMarketRate. The static
 * rateAtRun carries the threshold from the read into the dialog callbacks.
 */
package im.actor.sdk.util.brand;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import im.actor.runtime.Storage;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.R;

public class MarketRate {

    /**
     * These package names are used both to check that a store app is installed and to send the
     * rating intent to that app.
     */
    private static final String BAZAAR_PACKAGE_NAME = "com.farsitel.bazaar";
    private static final String MYKET_PACKAGE_NAME = "ir.mservices.market";
    private static final String IRAN_APPS_PACKAGE_NAME = "ir.tgbs.android.iranapp";
    private static final String CHARKHONEH_PACKAGE_NAME = "net.jhoobin.jhub.charkhune";

    private static int rateAtRun;
    /**
     * Default threshold, and also the step added on each postponement: 10 becomes 20, then 30.
     */
    private static final int rateAtRunDef = 10;

    /**
     * Rate status of application
     */
    public enum RateStatus {

        /**
         * Not showed rate dialog until now
         */
        NONE(0),

        /**
         * User want to rate now
         */
        NOW(1),

        /**
         * User dont want to rate now
         */
        LATER(2),

        /**
         * User not rated and never want to rate
         */
        NEVER(3);

        /**
         * The value saved under "rate_status"; the enum itself is not stored.
         */
        private final int statusCode;

        RateStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Get status code of rate status
         *
         * @return - status code
         */
        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Check user to rate application in market and show rate dialog
     *
     * @param context - current context
     */
    public static void checkForRating(Context context) {
        // Builds that are not marked as store downloads never see the prompt.
        if (!Brand.isDownloadedFromStore()) {
            return;
        }
        final PreferencesStorage storage = Storage.createPreferencesStorage();
        // Reading rate at run value
        rateAtRun = storage.getInt("rate_at_run", rateAtRunDef);
        // The check is equality, not >=, so the dialog shows only on the run whose counter matches
        // the threshold, for example run 10 with the default.
        if (storage.getInt("run_counter", 0) == rateAtRun) {
            // NOW and NEVER end the prompting for good. The status is read twice with the NONE
            // default, so a missing key counts as NONE.
            if (storage.getInt("rate_status", RateStatus.NONE.getStatusCode()) == RateStatus.NONE.getStatusCode()
                    || storage.getInt("rate_status", RateStatus.NONE.getStatusCode()) == RateStatus.LATER.getStatusCode()) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.dialogs_rating_title)
                        .setPositiveButton(R.string.dialogs_rating_rate_now, (dialog, which) -> {
                            // The status is saved before the store is launched, so later runs skip
                            // the prompt whatever happens next.
                            storage.putInt("rate_status", RateStatus.NOW.getStatusCode());
                            startMarketRate(context);
                        })
                        .setNegativeButton(R.string.dialogs_rating_rate_never, (dialog, which) ->
                                storage.putInt("rate_status", RateStatus.NEVER.getStatusCode()))
                        .setNeutralButton(R.string.dialogs_rating_rate_later, (dialog, which) -> {
                            storage.putInt("rate_status", RateStatus.LATER.getStatusCode());
                            // With rateAtRun 10, the next prompt comes when run_counter equals 20.
                            storage.putInt("rate_at_run", rateAtRun + rateAtRunDef);
                        })
                        .setOnCancelListener(dialog -> {
                            // Cancelling, by back press or by a touch outside (enabled below), is
                            // handled the same as "later".
                            storage.putInt("rate_status", RateStatus.LATER.getStatusCode());
                            storage.putInt("rate_at_run", rateAtRun + rateAtRunDef);
                        })
                        .setCancelable(true)
                        .show()
                        .setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * Stores are tried in a fixed order: Bazaar, Myket, Iranapps, then Charkhoneh. Each needs both
     * its build flag and its app installed, and only the first match is launched. Otherwise a
     * store build gets the generic store URL.
     */
    private static void startMarketRate(Context context) {
        Intent marketRateIntent;
        if (Brand.isDownloadedFromBazaar()
                && isPackageInstalled(BAZAAR_PACKAGE_NAME, context.getPackageManager())) {
            // Bazaar alone is opened with ACTION_EDIT; the other stores use ACTION_VIEW.
            marketRateIntent = new Intent(Intent.ACTION_EDIT);
            marketRateIntent.setData(Uri.parse(Brand.getStoreUrlForRating()));
            marketRateIntent.setPackage(BAZAAR_PACKAGE_NAME);
            context.startActivity(marketRateIntent);
        } else if (Brand.isDownloadedFromMyket()
                && isPackageInstalled(MYKET_PACKAGE_NAME, context.getPackageManager())) {
            marketRateIntent = new Intent(Intent.ACTION_VIEW);
            marketRateIntent.setData(Uri.parse(Brand.getStoreUrlForRating()));
            marketRateIntent.setPackage(MYKET_PACKAGE_NAME);
            context.startActivity(marketRateIntent);
        } else if (Brand.isDownloadedFromIranapps()
                && isPackageInstalled(IRAN_APPS_PACKAGE_NAME, context.getPackageManager())) {
            marketRateIntent = new Intent(Intent.ACTION_VIEW);
            marketRateIntent.setData(Uri.parse(Brand.getStoreUrlForRating()));
            marketRateIntent.setPackage(IRAN_APPS_PACKAGE_NAME);
            context.startActivity(marketRateIntent);
        } else if (Brand.isDownloadedFromCharkhoneh()
                && isPackageInstalled(CHARKHONEH_PACKAGE_NAME, context.getPackageManager())) {
            marketRateIntent = new Intent(Intent.ACTION_VIEW);
            marketRateIntent.setData(Uri.parse(Brand.getStoreUrlForRating()));
            marketRateIntent.setPackage(CHARKHONEH_PACKAGE_NAME);
            context.startActivity(marketRateIntent);
        } else if (Brand.isDownloadedFromStore()) {
            // The fallback uses getStoreUrl, not the rating URL, and sets no package, so the
            // system picks the handler.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Brand.getStoreUrl())));
        }
    }

    /**
     * Returns true when getPackageInfo finds the package; NameNotFoundException means it is not
     * installed.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        boolean isExist;
        try {
            packageManager.getPackageInfo(packageName, 0);
            isExist = true;
        } catch (PackageManager.NameNotFoundException e) {
            isExist = false;
        }
        return isExist;
    }
}
