package im.actor.sdk.controllers.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

/**
 * Lays every inflated view out in the direction of the app's language (right to left for
 * Persian and Arabic), whatever the device language is.
 */
public class LocaleInterceptor implements Interceptor {

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        if (view != null) {
            view.setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
        }
        return result;
    }
}
