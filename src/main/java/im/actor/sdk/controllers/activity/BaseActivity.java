/*
 * Base activity that sets up each screen's context, binds values for the activity's lifetime and
 * shows a progress dialog while server work runs. attachBaseContext wraps the incoming context
 * before the window uses it. Every bind overload registers with the one BINDER, and onDestroy
 * releases them all together. The execute overloads show a ProgressDialog first. For a Command,
 * the dialog and the caller's callback go to BaseActivityExecuteCallback. For a Promise, the
 * dialog is dismissed once the promise settles.
 */
package im.actor.sdk.controllers.activity;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueDoubleChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.runtime.mvvm.ValueTripleChangedListener;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.util.ProgressDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of the app's activities: stored locale and fonts, value bindings that end with the
 * activity, and progress-dialog wrappers for server calls.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * There is one binder per activity. Each bind overload below delegates here, so the single
     * unbindAll in onDestroy reaches every binding made through this class, through getBINDER or
     * directly by subclasses.
     */
    protected final ActorBinder BINDER = new ActorBinder();
    private boolean canSwipe = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The call's result is discarded; it is made only for its effect, ahead of the wrapping
        // below.
        ActorSDKApplication.getSingletonViewPump();
        // The app's ContextWrapper wraps newBase first, and ViewPump wraps the result, so ViewPump
        // sits outermost.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(ActorSDKApplication.ContextWrapper.wrap(newBase)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, listeners bound through BINDER are detached, so value changes no longer
        // reach the destroyed activity's views.
        BINDER.unbindAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled by setToolbar(Toolbar) acts as back, so any onBackPressed override
        // (such as a fragment refusing to close) also applies to it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Whether the screen may be closed by a swipe; the root and intro screens turn it off.
     */
    public void setCanSwipe(boolean canSwipe) {
        // This is only stored here, and it defaults to true.
        this.canSwipe = canSwipe;
    }

    public boolean getCanSwipe() {
        return canSwipe;
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // There is no action bar to adjust if setSupportActionBar did not produce one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows a screen's own title layout as the action bar's content.
     */
    public void setToolbar(View view) {
        // This does nothing until an action bar exists, for example after setToolbar(Toolbar) has
        // been called.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(view);
        }
    }

    /**
     * Shows the divider below the toolbar only while the content is scrolled.
     */
    public void showElevation(boolean show, View divider) {
        if (divider != null) {
            // INVISIBLE rather than GONE keeps the divider's space, so the content does not shift
            // when it toggles.
            divider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void toast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(int res) {
        Toast.makeText(this, res, Toast.LENGTH_LONG).show();
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    //
    // Bindings
    //

    public ActorBinder getBINDER() {
        return BINDER;
    }

    public <T> ActorBinder.Binding bind(Value<T> value, ValueChangedListener<T> listener) {
        return BINDER.bind(value, listener);
    }

    public <T> ActorBinder.Binding bind(Value<T> value, boolean notify, ValueChangedListener<T> listener) {
        return BINDER.bind(value, notify, listener);
    }

    public <T> ActorBinder.Binding bind(Value<T> value, ValueListener<T> listener) {
        return BINDER.bind(value, listener);
    }

    public ActorBinder.Binding bind(TextView textView, Value<String> value) {
        return BINDER.bind(textView, value);
    }

    /**
     * Returns one Binding per value, so two values give an array of two.
     */
    public <T1, T2> ActorBinder.Binding[] bind(Value<T1> value1, Value<T2> value2, ValueDoubleChangedListener<T1, T2> listener) {
        return BINDER.bind(value1, value2, listener);
    }

    public <T1, T2> ActorBinder.Binding[] bind(Value<T1> value1, Value<T2> value2, ActorBinder.DoubleValueListener<T1, T2> listener) {
        return BINDER.bind(value1, value2, listener);
    }

    public <T1, T2, T3> ActorBinder.Binding[] bind(Value<T1> value1, Value<T2> value2, Value<T3> value3,
                                                   ValueTripleChangedListener<T1, T2, T3> listener) {
        return BINDER.bind(value1, value2, value3, listener);
    }

    //
    // Server calls with a progress dialog
    //

    @SuppressWarnings("unchecked")
    public <T> void execute(Command<T> cmd, int title, final CommandCallback<T> callback) {
        // The dialog cannot be cancelled by the user; it stays until the wrapper callback handles
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(this, title, false, null);
        progressDialog.show();
        // The raw casts drop T so the typed callback can be passed through the untyped wrapper.
        cmd.start((CommandCallback) new BaseActivityExecuteCallback(progressDialog, (CommandCallback) callback));
    }

    public <T> void execute(Command<T> cmd, CommandCallback<T> callback) {
        // With no title given, the generic progress_common text is shown.
        execute(cmd, R.string.progress_common, callback);
    }

    public <T> Promise<T> execute(Promise<T> promise) {
        return execute(promise, R.string.progress_common);
    }

    public <T> Promise<T> execute(Promise<T> promise, int title) {
        return execute(promise, title, false);
    }

    /**
     * The dialog closes when the promise ends either way; the promise itself is handed back for
     * chaining.
     */
    public <T> Promise<T> execute(Promise<T> promise, int title, boolean cancelable) {
        final ProgressDialog progressDialog = new ProgressDialog(this, title, cancelable, null);
        progressDialog.show();
        // after receives either the result or the error, so the dialog closes on success and on
        // failure alike. Callers chain on the same promise that is returned.
        promise.after((r, e) -> progressDialog.dismiss());
        return promise;
    }
}
