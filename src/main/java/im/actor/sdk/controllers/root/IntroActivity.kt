/*
 * Startup screen that shows one progress bar over dialog history import and, when the brand
 * supports it, showcase loading, then starts the messaging app. If the history was already loaded,
 * progress jumps ahead and loading continues at once. Otherwise the activity registers with the
 * conductor and follows import events until ConductorLoadComplete. It then loads brand config and
 * ads dialogs, then the showcase. Every progress change animates the bar, and the animator
 * callback launches the app once the bar reaches 100.
 */
package im.actor.sdk.controllers.root

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.conductor.ConductorProcessor
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback
import im.actor.runtime.promise.Promises
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.databinding.ActivityIntroBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.TestUtils
import im.actor.sdk.util.UpdateManager
import im.actor.sdk.util.brand.Brand

class IntroActivity : BaseViewBindingActivity<ActivityIntroBinding>(),
        ConductorProcessor, ValueAnimator.AnimatorUpdateListener, ShowcaseLoadCallback {

    /**
     * Guards against launching the app twice, since several overlapping animators can each reach
     * 100.
     */
    private var isStarted: Boolean = false

    private val hasShowcase: Boolean
        get() = Brand.isSupportFeature("showcase")

    init {
        setCanSwipe(false)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): ActivityIntroBinding {
        return ActivityIntroBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Brand.intro(this)

        // Paired with the decrement in onDestroy so UI tests wait while this screen is up.
        TestUtils.espressoIdlingIncrement()

        binding.introAppInfoVersionTV.text = getString(R.string.version) + " " + LayoutUtil.formatNumber(UpdateManager.getAppVersion(this))
        binding.introProgressPB.max = 100

        if (ActorSDKMessenger.messenger().preferences.getBool("dialogs_history_loaded_1", false)) {
            // Showcase might not yet be loaded
            setIntroProgress(if (hasShowcase) 50 else 99)
            onDialogsLoaded()
        } else {
            // Listening to initial import progress
            ActorSDKMessenger.messenger().moduleContext.conductor.addProcessor(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also covers the activity being destroyed before import completes, while it is still
        // registered.
        ActorSDKMessenger.messenger().moduleContext.conductor.removeProcessor(this)
        TestUtils.espressoIdlingDecrement()
    }

    //
    // Import progress
    //

    override fun conductorProcess(peer: Peer?, event: Any) {
        if (event is DialogsHistoryActor.ConductorLoadProgress) {
            // With a showcase, import fills only the first half of the bar; for example 80%
            // becomes 40. Without one, it is capped at 99, because reaching 100 would launch the
            // app before import completes.
            var percent = EntityUtils.percent(event.maximum, event.value)
            if (hasShowcase) {
                percent /= 2
            }
            setIntroProgress(if (hasShowcase) percent.toInt() else minOf(percent.toInt(), 99))
        } else if (event is DialogsHistoryActor.ConductorLoadComplete) {
            ActorSDKMessenger.messenger().moduleContext.conductor.removeProcessor(this)
            onDialogsLoaded()
        }
    }

    // On Dialogs Loaded data
    private fun onDialogsLoaded() {
        // Both loads run together. after() runs whether they succeed or fail, and errors are only
        // printed, so startup always moves on to the showcase.
        Promises.tuple(
                ActorSDKMessenger.messenger().loadBrandConfig(),
                ActorSDKMessenger.messenger().adsModuleAndroid.loadAdsDialogs()
        )
                .after { tuple, error ->
                    if (error != null) {
                        error.printStackTrace()
                    }
                    loadShowcase()
                }
    }

    // Showcase loading progress
    private fun loadShowcase() {
        if (!hasShowcase) {
            setIntroProgress(100)
            return
        }
        // Without a showcase peer there is nothing to load, so the bar completes.
        if (ActorSDKMessenger.messenger().showcaseModule.getShowcasePeer() != null) {
            setIntroProgress(50)
            ActorSDKMessenger.messenger().showcaseModule.loadShowcase(null, this)
        } else {
            setIntroProgress(100)
        }
    }

    /**
     * Fires on every animation frame. Values under 100 only update the label, and the first frame
     * at 100 starts the app and finishes this activity.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (isViewBounded) {
            val value = valueAnimator.animatedValue as Int
            if (value < 100) {
                val percentage = EntityUtils.percent(100, value)
                binding.introProgressPercentTV.text = "%" + LayoutUtil.formatNumber(percentage.toInt())
            } else if (!isStarted) {
                isStarted = true
                binding.introProgressPercentTV.text = "%" + LayoutUtil.formatNumber(100)
                ActorSDK.sharedActor().startMessagingApp(this)
                finish()
            }
        }
    }

    /**
     * Maps showcase progress into the second half of the bar; for example max 10 and value 4 gives
     * 4/2/10 + 0.5 = 0.7, so 70. value equal to max gives 100 and triggers the launch.
     */
    override fun onProgress(max: Int?, value: Int?, cancelFunction: (Unit) -> Unit) {
        if (max != null && value != null) {
            var state = value.toDouble()
            state /= 2.0
            state /= max.toDouble()
            state += 0.5

            state *= 100.0

            setIntroProgress(state.toInt())
        }
    }

    override fun onComplete() {
        setIntroProgress(100)
        ActorSDKMessenger.messenger().moduleContext.conductor.conductor.onSyncingFinished()
    }

    /**
     * Cancelled or failed showcase loading still completes the bar, so startup never stalls here.
     */
    override fun onCancelled() {
        setIntroProgress(100)
    }

    override fun onFailed() {
        setIntroProgress(100)
    }

    //
    // Visualisation
    //

    private fun setIntroProgress(value: Int) {
        // Posted to the UI thread so callbacks from other threads can call it. Each call animates
        // from the bar's current progress to the new value over 500 ms, and nothing happens once
        // the view binding is gone.
        runOnUiThread {
            if (isViewBounded) {
                val valueAnimator = ObjectAnimator.ofInt(binding.introProgressPB, "progress", value)
                valueAnimator.apply {
                    duration = 500
                    addUpdateListener(this@IntroActivity)
                    interpolator = DecelerateInterpolator()
                }.start()
            }
        }
    }
}
