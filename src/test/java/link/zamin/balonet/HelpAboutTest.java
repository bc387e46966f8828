/*
 * Checks the info screens against the test server. The about text and the terms text must start
 * with the server's wording, and five taps on the about logo must show a toast beginning "none -
 * ". The help list must start a help page whose kind extra is the group type's value. The class
 * pins the device size to 411 by 891 dp.
 */
package link.zamin.balonet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import im.actor.core.entity.GroupType;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.TermsAndPrivacyActivity;
import im.actor.sdk.controllers.activity.about.AboutActivity;
import im.actor.sdk.controllers.activity.help.controllers.HelpActivity;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C8: the about page and the terms page show the brand's texts the server serves; the help list
 * opens a subsystem's help page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h891dp")
public class HelpAboutTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void aboutAndTermsShowTheServersTexts() {
        signIn();
        AboutActivity about = start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        // The text arrives from the server, so only its opening words are awaited.
        waitUntil("the about text", 20000, () -> ((TextView) about.findViewById(R.id.aboutTextTV)).getText()
                .toString().startsWith("Brightline is an enterprise messenger"));
        // the logo is laid out, and five taps on it show the version
        View logo = about.findViewById(R.id.aboutLogoIV);
        // Taps are made only once the logo is shown and has a nonzero width and height.
        waitUntil("the logo", 20000, () -> logo.isShown() && logo.getWidth() > 0 && logo.getHeight() > 0);
        // Exactly five clicks are made, and the latest toast after them is checked.
        for (int i = 0; i < 5; i++) logo.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("none - "));

        TermsAndPrivacyActivity terms = start(Intents.openTermsPrivacy(RuntimeEnvironment.getApplication(), true));
        waitUntil("the terms", 20000, () -> ((TextView) terms.findViewById(R.id.termsPrivacyTextTV)).getText()
                .toString().startsWith("Terms and conditions"));

        HelpActivity help = start(new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
        // Drains every intent already recorded, so waitStarted below returns the one started by
        // tapping the group entry.
        while (nextStarted() != null) {
            // only the screens the help list opens count
        }
        tap(help.getWindow().getDecorView(), help.getString(R.string.group));
        // -1 is the default when the extra is missing, so a missing kind fails against the group
        // value.
        assertEquals(GroupType.GROUP.getValue(), waitStarted(5000).getIntExtra(HelpActivity.HELP_KIND_KEY, -1));
    }
}
