package im.actor.sdk.controllers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueDoubleChangedListener;
import im.actor.runtime.mvvm.ValueListener;
import im.actor.runtime.mvvm.ValueTripleChangedListener;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.ProgressDialog;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;

/**
 * Base of the app's fragments: toolbar title and home button, value bindings released with the
 * view (or on pause), and progress-dialog wrappers for server calls.
 */
public class BaseFragment extends Fragment {

    protected final ActorBinder BINDER = new ActorBinder();

    protected boolean isRootFragment = false;
    private boolean unbindOnPause = false;
    private boolean homeAsUp = false;
    private boolean showHome = false;
    private CharSequence title;
    private int titleRes = 0;

    //
    // Toolbar
    //

    public void setRootFragment(boolean rootFragment) {
        this.isRootFragment = rootFragment;
    }

    public boolean isRootFragment() {
        return isRootFragment;
    }

    public void setUnbindOnPause(boolean unbindOnPause) {
        this.unbindOnPause = unbindOnPause;
    }

    public boolean getUnbindOnPause() {
        return unbindOnPause;
    }

    public boolean isHomeAsUp() {
        return homeAsUp;
    }

    public boolean isShowHome() {
        return showHome;
    }

    public CharSequence getTitle() {
        return title != null ? title : titleRes != 0 && getContext() != null ? getString(titleRes) : null;
    }

    public void setHomeAsUp(boolean homeAsUp) {
        this.homeAsUp = homeAsUp;
        applyActionBar();
    }

    public void setShowHome(boolean showHome) {
        this.showHome = showHome;
        applyActionBar();
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
        this.title = null;
        applyActionBar();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        this.titleRes = 0;
        applyActionBar();
    }

    public ActionBar getSupportActionBar() {
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    /**
     * Only a root fragment owns the toolbar; fragments nested in it leave it alone.
     */
    private void applyActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || !isRootFragment || !isAdded()) {
            return;
        }
        if (title != null) {
            actionBar.setTitle(title);
        } else if (titleRes != 0) {
            actionBar.setTitle(titleRes);
        }
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unbindOnPause) {
            BINDER.unbindAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BINDER.unbindAll();
    }

    /**
     * Called when this fragment's tab becomes the selected one (tab hosts call it).
     */
    public void onActiveFrag() {
    }

    /**
     * Called when this fragment's tab is selected again while already selected (e.g. back to the top).
     */
    public void onReactiveFrag() {
    }

    /**
     * The screen's own toolbar becomes the hosting activity's action bar.
     */
    public void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    /**
     * Whether Back may leave this screen; a fragment returns false when it handled Back itself.
     */
    public boolean canGoBack() {
        return true;
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Marks a field that needs a valid value: its error text is shown and it takes the focus.
     */
    public void required(TextView view, int errorRes) {
        view.setError(getString(errorRes));
        view.requestFocus();
    }

    public void toast(int res) {
        if (getContext() != null) {
            Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
        }
    }

    public void toastLong(int res) {
        if (getContext() != null) {
            Toast.makeText(getContext(), res, Toast.LENGTH_LONG).show();
        }
    }

    public void toastLong(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A short message on the given view's window (a dialog's own root shows it over the dialog).
     */
    public void toast(int res, View root) {
        if (root != null) LayoutUtil.INSTANCE.toast(res, root); else toast(res);
    }

    public void toast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    //
    // Views
    //

    /**
     * Raises the toolbar over content scrolled under it.
     */
    public void changeElevation(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(show ? Screen.dp(4) : 0);
        }
    }

    public Drawable tintDrawable(int drawableId, int color) {
        return ActorStyle.tintDrawable(drawableId, color, requireContext());
    }

    public void showView(View view) {
        ViewUtils.showView(view);
    }

    public void showView(View view, boolean isAnimated) {
        ViewUtils.showView(view, isAnimated);
    }

    public void showView(View view, boolean isAnimated, boolean isSlow) {
        ViewUtils.showView(view, isAnimated, isSlow);
    }

    public void goneView(View view) {
        ViewUtils.goneView(view);
    }

    public void goneView(View view, boolean isAnimated) {
        ViewUtils.goneView(view, isAnimated);
    }

    public void goneView(View view, boolean isAnimated, boolean isSlow) {
        ViewUtils.goneView(view, isAnimated, isSlow);
    }

    public void hideView(View view) {
        ViewUtils.hideView(view);
    }

    public void hideView(View view, boolean isAnimated) {
        ViewUtils.hideView(view, isAnimated);
    }

    /**
     * Raises the screen's toolbar only while the list is scrolled away from its top.
     */
    public void changeElevationDuringScroll(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                View toolbar = getActivity() == null ? null : getActivity().findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setElevation(rv.canScrollVertically(-1) ? Screen.dp(4) : 0);
                }
            }
        });
    }

    /**
     * Raises the given view (a divider, a floating button) only while the list is scrolled away
     * from its top; the view stays shown.
     */
    public void changeElevationDuringScroll(RecyclerView recyclerView, final View view) {
        if (recyclerView == null || view == null) {
            return;
        }
        view.setElevation(recyclerView.canScrollVertically(-1) ? Screen.dp(4) : 0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                view.setElevation(rv.canScrollVertically(-1) ? Screen.dp(4) : 0);
            }
        });
    }

    /**
     * Puts the mini player of the music that started playing at the top of the screen.
     */
    public void showPlayAudioDialog() {
        showPlayAudioDialog(R.id.audioPlayerNotificationContainer);
    }

    public void showPlayAudioDialog(int containerId) {
        showBar(containerId, "im.actor.sdk.controllers.media.player.audio.controller.AudioNotificationFragment", null);
    }

    public void showPlayVoiceDialog() {
        showPlayVoiceDialog(R.id.voicePlayerNotificationContainer);
    }

    /**
     * The voice bar of this screen's chat ("chat_peer" of the arguments).
     */
    public void showPlayVoiceDialog(int containerId) {
        Bundle args = new Bundle();
        if (getArguments() != null && getArguments().containsKey("chat_peer")) {
            args.putLong("chat_peer", getArguments().getLong("chat_peer"));
        } else if (getActivity() != null && getActivity().getIntent().hasExtra("chat_peer")) {
            args.putLong("chat_peer", getActivity().getIntent().getLongExtra("chat_peer", 0));
        }
        showBar(containerId, VOICE_BAR, args);
    }

    /**
     * The voice bar of a thread (a lesson) of the peer's chat.
     */
    public void showPlayVoiceDialog(String action, Peer peer, long childId) {
        Bundle args = new Bundle();
        args.putLong("chat_peer", peer.getUniqueId());
        args.putLong("chat_child_id", childId);
        showBar(R.id.voicePlayerNotificationContainer, VOICE_BAR, args);
    }

    private static final String VOICE_BAR = "im.actor.sdk.controllers.media.controller.VoiceNotificationFragment";

    /**
     * The bars are created by class name through the fragment factory, as the fragment manager
     * itself restores them.
     */
    private void showBar(int containerId, String className, Bundle args) {
        if (!isAdded() || getView() == null || getView().findViewById(containerId) == null) {
            return;
        }
        Fragment bar = getChildFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), className);
        bar.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(containerId, bar).commitAllowingStateLoss();
    }

    //
    // Ext values
    //

    /**
     * The value stored under key in a group's or user's ext map, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ApiRawValue> T getValueFromExt(ApiMapValue ext, String key) {
        if (ext == null || ext.getItems() == null) {
            return null;
        }
        for (ApiMapValueItem item : ext.getItems()) {
            if (key.equals(item.getKey())) {
                return (T) item.getValue();
            }
        }
        return null;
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

    public <T> void execute(Command<T> cmd, int title, final CommandCallback<T> callback) {
        final ProgressDialog progressDialog = new ProgressDialog(requireContext(), title, false, null);
        progressDialog.show();
        cmd.start(new CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                progressDialog.dismiss();
                callback.onResult(res);
            }

            @Override
            public void onError(Exception e) {
                progressDialog.dismiss();
                callback.onError(e);
            }
        });
    }

    /**
     * The promise's result or error, delivered only while this screen is still added (a load that
     * ends after the screen is gone touches no views).
     */
    public <T> Promise<T> wrap(Promise<T> promise) {
        return new Promise<>(resolver -> promise
                .then(r -> {
                    if (isAdded()) {
                        resolver.result(r);
                    }
                })
                .failure(e -> {
                    if (isAdded()) {
                        resolver.error(e);
                    }
                }));
    }

    public <T> Promise<T> execute(Promise<T> promise) {
        return execute(promise, R.string.progress_common);
    }

    public <T> Promise<T> execute(Promise<T> promise, int title) {
        return execute(promise, title, false);
    }

    public <T> Promise<T> execute(Promise<T> promise, android.content.DialogInterface.OnCancelListener onCancel) {
        final ProgressDialog progressDialog = new ProgressDialog(requireContext(), R.string.progress_common, true, onCancel);
        progressDialog.show();
        promise.after((r, e) -> progressDialog.dismiss());
        return promise;
    }

    public <T> Promise<T> execute(Promise<T> promise, int title, boolean cancelable) {
        final ProgressDialog progressDialog = new ProgressDialog(requireContext(), title, cancelable, null);
        progressDialog.show();
        promise.after((r, e) -> progressDialog.dismiss());
        return promise;
    }
}
