package im.actor.sdk.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every binding class the build compiles inflates its layout through its own inflate() and bind():
 * the layout holds each view the binding looks up, of the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // SimpleDraweeView needs Fresco set up before it inflates.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        // Views that keep settings (fonts, calendar type) read them through the runtime's storage.
        im.actor.runtime.android.AndroidContext.setContext(RuntimeEnvironment.getApplication());
        // The calendar views format dates through the app's messenger (no server needed).
        if (im.actor.core.Messenger.getInstance() == null) {
            new im.actor.core.AndroidMessenger(RuntimeEnvironment.getApplication(), new im.actor.core.ConfigurationBuilder()
                    .addEndpoint("tcp://127.0.0.1:1").setStorageName("bindings_").build());
        }
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                im.actor.sdk.R.style.BaseActivityTheme_NoActionBar));
        String[] names = new File("target/staged/im/actor/sdk/databinding").list();
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String name : names == null ? new String[0] : names) {
            if (!name.endsWith("Binding.java")) continue;
            Class<?> c = Class.forName("im.actor.sdk.databinding." + name.replace(".java", ""));
            ViewGroup parent = new FrameLayout(inflater.getContext());
            try {
                Object binding;
                try {
                    Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = m.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {
                    // <merge> layouts inflate into the parent they are given.
                    binding = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                if (((ViewBinding) binding).getRoot() == null) failed.add(c.getSimpleName() + ": no root");
                count++;
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                while (t.getCause() != null) t = t.getCause();
                failed.add(c.getSimpleName() + ": " + e.getCause() + " <- " + t);
            }
        }
        assertTrue("no binding class compiled", count > 0 || !failed.isEmpty());
        assertTrue(failed.size() + " bindings failed:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
