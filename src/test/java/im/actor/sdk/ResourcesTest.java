/*
 * Checks the app's resources under Robolectric. The first test pins the numeric ids of the
 * generated R constants, for several resource types and from both the SDK's R and the app's R. The
 * second test resolves, under AppTheme, a list of attributes from the app and from AppCompat and
 * Material. It also resolves a colour through an attribute, constructs a MaterialButton, and
 * parses a font size from a style.
 */
package im.actor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** res/values/public.xml keeps the first commit's R values (aapt v1 puts attr first: attr and anim swap type bytes). */
    @Test
    public void generatedRKeepsFirstCommitValues() {
        // An Android resource id packs the package, the resource type and the entry index. One
        // pinned constant per type therefore catches both a reordering of types and a shift of
        // entries within a type.
        assertEquals(0x7f040024, R.anim.fade_in); // first commit 0x7f010024
        assertEquals(0x7f0101c2, R.attr.darkGreyColor); // first commit 0x7f0401c2
        assertEquals(0x7f020022, R.animator.picker_activity_explorer_enter);
        assertEquals(0x7f03002c, R.array.tag_colors);
        assertEquals(0x7f050007, R.bool.rtl);
        assertEquals(0x7f0817a1, R.drawable.oval_primary_bg);
        assertEquals(0x7f0a0001, R.id.AudioPlayerActivityBottomSheetFL);
        assertEquals(0x7f130d2a, R.string.wallet_voucher_filter_recent_month);
        assertEquals(0x7f14017f, R.style.FontStyle_Normal);
        assertEquals(0x7f160006, R.xml.provider_paths);
        assertEquals(0x7f0601e8, link.zamin.balonet.R.color.ic_launcher_background);
        assertEquals(0x7f0d0036, link.zamin.balonet.R.layout.activity_updater);
        assertEquals(0x7f100004, link.zamin.balonet.R.mipmap.ic_launcher);
        assertEquals(0x7f140015, link.zamin.balonet.R.style.AppTheme);
        // The SDK's R and the app's R must agree on AppTheme, since code in either package passes
        // this id.
        assertEquals(R.style.AppTheme, link.zamin.balonet.R.style.AppTheme);
    }

    /** The app theme resolves the attributes ActorStyle and the screens read, and Material views inflate under it. */
    @Test
    public void appThemeResolvesAttrsTheCodeReads() {
        // Wrapping the application context in AppTheme lets attributes resolve exactly as they
        // would in the app's screens.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        int[] attrs = {R.attr.colorMessageMine, R.attr.colorMessageOthers, R.attr.iconColor, R.attr.darkGreyColor,
                R.attr.lightGreyColor, R.attr.blueGreyColor, R.attr.audioPlayerBottomSheetBackground,
                androidx.appcompat.R.attr.colorPrimary, com.google.android.material.R.attr.colorPrimaryVariant,
                com.google.android.material.R.attr.colorOnPrimary, androidx.appcompat.R.attr.colorError,
                com.google.android.material.R.attr.colorOnError, com.google.android.material.R.attr.colorSurfaceVariant,
                com.google.android.material.R.attr.colorOutline, androidx.appcompat.R.attr.selectableItemBackground,
                androidx.appcompat.R.attr.selectableItemBackgroundBorderless};
        // resolveAttribute returns false when neither the theme nor its parents define the
        // attribute. The resource entry name in the message says which attribute failed.
        for (int attr : attrs) {
            TypedValue value = new TypedValue();
            assertTrue(context.getResources().getResourceEntryName(attr),
                    context.getTheme().resolveAttribute(attr, value, true));
        }
        // ProjectReportsFragment reads darkGreyColor as a colour resource id.
        TypedValue grey = new TypedValue();
        // With resolveRefs true, resourceId is set when the attribute points at a colour resource.
        context.getTheme().resolveAttribute(R.attr.darkGreyColor, grey, true);
        // getColor throws if resourceId names no colour. The result must also not be 0, which is
        // fully transparent.
        assertNotEquals(0, context.getColor(grey.resourceId));
        // MaterialButton's constructor checks that the theme is a Material Components theme and
        // throws if it is not, so this line fails on a theme of the wrong family.
        new MaterialButton(context);

        // ActorStyle parses the FontStyle sizes as "<number>sp".
        TypedArray sizes = context.obtainStyledAttributes(R.style.FontStyle_Normal, R.styleable.FontStyle);
        // For example, "14sp" becomes 14 once the suffix is dropped. If the style lacks the
        // attribute, getString returns null and this line throws.
        float regular = Float.parseFloat(sizes.getString(R.styleable.FontStyle_text_size_regular).replace("sp", ""));
        sizes.recycle();
        // A size of zero or below would make the parsed text invisible or invalid, so only a
        // positive value passes.
        assertTrue(regular > 0);
    }
}
