/*
 * Decides when to ask the user to rate the app and, if they agree, opens a store listing.
 * checkForRating reads a run counter, a threshold and a stored RateStatus code from preferences
 * storage. It builds and shows a dialog only when the counter equals the threshold and the status
 * is NONE or LATER. The dialog's buttons write the new status back, and the later or cancel path
 * raises the threshold by ten. Choosing to rate now hands off to startMarketRate, which picks a
 * store by brand flag and by whether isPackageInstalled finds that store's package.
 */
package im.actor.sdk.util.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import im.actor.runtime.Storage;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.R;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.brand.Brand;

public class MarketRate {

    private static final String BAZAAR_PACKAGE_NAME = "com.farsitel.bazaar";
    private static final String MYKET_PACKAGE_NAME = "ir.mservices.market";
    private static final String IRAN_APPS_PACKAGE_NAME = "ir.tgbs.android.iranapp";
    private static final String CHARKHONEH_PACKAGE_NAME = "net.jhoobin.jhub.charkhune";

    /**
     * Threshold loaded by the latest checkForRating call; the later and cancel handlers add ten to
     * this value, so they rely on that call having run first.
     */
    private static int rateAtRun;
    private static final int rateAtRunDef = 10;

    /**
     * Each constant's code is the int persisted under rate_status, and NONE is also the default
     * when nothing has been stored.
     */
    public enum RateStatus {
        // The user has not been asked yet
        NONE(0),

        // The user chose to rate now
        NOW(1),

        // The user asked to be reminded later
        LATER(2),

        // The user declined to rate
        NEVER(3);

        private final int statusCode;

        RateStatus(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Returns the shown dialog, or null when the prompt isn't due or showSafe returned null. The
     * counter match is exact: a run_counter of 11 against the default threshold of 10 shows
     * nothing, and a skipped value is never caught up.
     */
    public static AlertDialog checkForRating(final Context context) {


        final PreferencesStorage preference = Storage.createPreferencesStorage();

        rateAtRun = preference.getInt("rate_at_run", rateAtRunDef);

        // Only NONE and LATER allow the prompt; NOW and NEVER silence it for good, since nothing
        // here resets rate_status.
        if (preference.getInt("run_counter", 0) == rateAtRun
                && (preference.getInt("rate_status", RateStatus.NONE.getStatusCode()) == RateStatus.NONE.getStatusCode() ||
                preference.getInt("rate_status", RateStatus.NONE.getStatusCode()) == RateStatus.LATER.getStatusCode())) {

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                    .setMessage(R.string.dialogs_rating_title)
                    .setPositiveButton(R.string.dialogs_rating_rate_now, (dialog, which) -> {
                        preference.putInt("rate_status", RateStatus.NOW.getStatusCode());
                        startMarketRate(context);
                    }).setNegativeButton(R.string.dialogs_rating_rate_never, (dialog, which) -> {
                        preference.putInt("rate_status", RateStatus.NEVER.getStatusCode());
                    }).setNeutralButton(R.string.dialogs_rating_rate_later, (dialog, which) -> {
                        preference.putInt("rate_status", RateStatus.LATER.getStatusCode());
                        // Moves the next prompt ten runs further out, e.g. from the default 10 to
                        // 20; cancelling with back or an outside touch takes the same path.
                        preference.putInt("rate_at_run", rateAtRun + 10);
                    }).setOnCancelListener(dialog -> {
                        preference.putInt("rate_status", RateStatus.LATER.getStatusCode());
                        preference.putInt("rate_at_run", rateAtRun + 10);
                    })
                    .setCancelable(true);

            AlertDialog dialog = ExtensionsKt.showSafe(builder);
            if(dialog != null)
              dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        return null;
    }

    /**
     * Tries the store branches in order and launches the first whose brand flag is set and whose
     * package is installed; if none match, nothing starts. Each intent is pinned with setPackage
     * so the chosen store app receives it.
     */
    private static void startMarketRate(Context context) {

        if (Brand.INSTANCE.isDownloadedFromBazaar() && isPackageInstalled(BAZAAR_PACKAGE_NAME, context.getPackageManager())) {
            // This branch alone uses ACTION_EDIT; the others use ACTION_VIEW.
            Intent bazaarIntent = new Intent(Intent.ACTION_EDIT);
            bazaarIntent.setData(Uri.parse("https://app.example"));
            bazaarIntent.setPackage(BAZAAR_PACKAGE_NAME);
            context.startActivity(bazaarIntent);
        } else if (Brand.INSTANCE.isDownloadedFromMyket() && isPackageInstalled(MYKET_PACKAGE_NAME, context.getPackageManager())) {
            Intent mykIntent = new Intent(Intent.ACTION_VIEW);
            mykIntent.setData(Uri.parse("https://app.example"));
            mykIntent.setPackage(MYKET_PACKAGE_NAME);
            context.startActivity(mykIntent);
        } else if (Brand.INSTANCE.isDownloadedFromIranapps() && isPackageInstalled(IRAN_APPS_PACKAGE_NAME, context.getPackageManager())) {
            Intent iAppIntent = new Intent(Intent.ACTION_VIEW);
            iAppIntent.setData(Uri.parse("https://app.example"));
            iAppIntent.setPackage(IRAN_APPS_PACKAGE_NAME);
            context.startActivity(iAppIntent);
        } else if (Brand.INSTANCE.isDownloadedFromCharkhoneh() && isPackageInstalled(CHARKHONEH_PACKAGE_NAME, context.getPackageManager())) {
            Intent iAppIntent = new Intent(Intent.ACTION_VIEW);
            iAppIntent.setData(Uri.parse("https://app.example"));
            iAppIntent.setPackage(CHARKHONEH_PACKAGE_NAME);
            context.startActivity(iAppIntent);
        } else if (Brand.INSTANCE.isDownloadedFromPlay() && isPackageInstalled("com.android.vending", context.getPackageManager())) {

            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://app.example"))
                    .setPackage("com.android.vending");

            // Only this last branch adds flags, keeping the store screen out of the activity
            // history and letting it open in a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            context.startActivity(goToMarket);
        }

    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, and that
     * exception is turned into false.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
