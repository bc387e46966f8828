/*
 * Hosts a step-by-step wallet authentication flow. It picks a starting step from the launch
 * extras, or keeps the step that a retained WalletAuthenticationViewModel already holds, and then
 * lets that ViewModel drive every later change. The activity observes the ViewModel's currentStep.
 * Each step value swaps a fragment into R.id.content and highlights one of six indicator views. A
 * second observed value, isEnableNextStepButton, sets whether the Next button is enabled and what
 * color it has. Tapping Next only calls viewModel.nextStep(), and the screen changes when the new
 * step comes back through the observer.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.AuthenticationStep
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.databinding.ActivityWalletAuthenticationBinding
import im.actor.sdk.databinding.WalletAuthenticationActivityToolbarBinding

/**
 * This activity holds no step state of its own; it only maps each AuthenticationStep from the
 * ViewModel onto fragments and indicator colors.
 */
class WalletAuthenticationActivity : BaseFragmentActivity() {
    /**
     * Both lateinit fields are assigned in onCreate before any listener or observer can use them.
     */
    private lateinit var binding: ActivityWalletAuthenticationBinding
    private lateinit var viewModel: WalletAuthenticationViewModel
    /**
     * True when the system rebuilt the activity from saved state, for example after a rotation;
     * init reads it to decide whether to keep the ViewModel's step.
     */
    private var isRecreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before init(), because init's first branch depends on it.
        isRecreated = savedInstanceState != null
        init()
    }

    private fun init() {
        // The ViewModel is scoped to this activity, so the same instance survives a configuration
        // change and still holds currentStep.
        viewModel = ViewModelProvider(this)[WalletAuthenticationViewModel::class.java]
        // Resume at the step matching the status passed in the extras
        if (isRecreated && viewModel.currentStep.value != null) {
            // The ViewModel outlived the recreation and already holds the current step
        } else if (intent.extras != null &&
            intent.extras!!.containsKey("PARAM_1")
        ) {
            // containsKey was checked first, so the default name is used only when PARAM_1 is
            // present but maps to null; in that case the flow starts at the register status.
            val authDoneStatusName = intent.extras!!.getString(
                "PARAM_1",
                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER.name
            )

            // Each status maps to one starting step. For example, ACQUIRER_STATUS_REGISTER resumes
            // at step three, which skips the description and payment steps.
            when (WalletConstants.Companion.AuthDoneStatus.valueOf(authDoneStatusName)) {
                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER -> {
                    viewModel.goToThirdStep()
                }

                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_PERSONAL_INFO -> {
                    viewModel.goToFourthStep()

                }

                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD -> {
                    // This is the only status that needs extra data, and that data must reach the
                    // ViewModel before the fifth step is shown.
                    val trackingId = intent.extras!!.getString("PARAM_2")
                    val signature = intent.extras!!.getString("PARAM_3")
                    val faceFile = intent.extras!!.getSerializable("PARAM_4") as HashMap<String, String>

                    // If either string is blank or the map is empty, the activity closes. finish()
                    // does not return from init, so the toolbar, dots and observers below are
                    // still set up on a finishing activity.
                    if (trackingId.isNullOrBlank() || signature.isNullOrBlank() || faceFile.isEmpty()) {
                        finish()
                    } else {
                        // The data is stored before goToFifthStep, so it is already in the
                        // ViewModel when the step change is delivered.
                        viewModel.setUploadRequestStuff(trackingId, signature, faceFile)
                        viewModel.goToFifthStep()
                    }
                }

                // This status and the next two skip every numbered step and open a result screen
                // directly.
                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_UPLOAD_SELF_VIDEO -> {
                    viewModel.goToInProgressStep()
                }

                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_ACCEPT -> {
                    viewModel.goToFinishStep()
                }

                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REJECT -> {
                    viewModel.goToErrorStep()
                }
            }
        } else {
            // Neither a retained step nor a status in the extras exists, so the flow starts at the
            // first step.
            viewModel.goToFirstStep()
        }

        // The toolbar is inflated from its own binding and handed to setToolbar, so it is not part
        // of the activity's content layout.
        val toolbarBinding = WalletAuthenticationActivityToolbarBinding.inflate(layoutInflater)
        toolbarBinding.walletToolbarTitle.text = getString(R.string.wallet_authentication)
        val toolbar = toolbarBinding.root
        setToolbar(toolbar)


        // All six indicators get the same HTML entity at 35sp. Their colors are set later, per
        // step, in setCurrentBlueDot.
        binding.dot1.text = Html.fromHtml("&#8226;")
        binding.dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot2.text = Html.fromHtml("&#8226;")
        binding.dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot3.text = Html.fromHtml("&#8226;")
        binding.dot3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot4.text = Html.fromHtml("&#8226;")
        binding.dot4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot5.text = Html.fromHtml("&#8226;")
        binding.dot5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
        binding.dot6.text = Html.fromHtml("&#8226;")
        binding.dot6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)

        // This observer is registered after the starting step was chosen. It still receives the
        // held value once the activity starts, so the first fragment is also loaded through
        // setCurrentBlueDot.
        subscribeObserverCurrentStep()

        // The click only forwards to the ViewModel. The fragment changes when the new step arrives
        // through the currentStep observer.
        binding.txtNext.setOnClickListener {
            nextStep()
        }
        subscribeObserverEnableNextButton()
    }

    private fun subscribeObserverEnableNextButton() {
        // A null value is ignored and leaves the button as it was. True enables the button with
        // the primary color, and false disables it with grey.
        viewModel.isEnableNextStepButton.observe(this){
            if (it != null ){
                binding.txtNext.isEnabled = it
                if (it) {
                    binding.txtNext.setTextColor(ActorStyle.getPrimaryColor(this))
                } else {
                    binding.txtNext.setTextColor(ContextCompat.getColor(this, R.color.md_grey_600))
                }
            }
        }

    }

    /**
     * This activity does not decide which step comes next; the ViewModel does.
     */
    private fun nextStep() {
        viewModel.nextStep()
    }

    private fun subscribeObserverCurrentStep() {
        // The observer fires on every step change and again whenever the activity becomes active
        // after a recreation, so each delivery replaces the shown fragment with a new instance.
        viewModel.currentStep.observe(this) { currentStep ->
            if (currentStep != null) {
                setCurrentBlueDot(currentStep)
            }
        }
    }

    /**
     * For the six numbered steps, the dot with the same number gets the primary color and the
     * other five get light grey, and then that step's fragment loads. For example, STEP_THREE
     * colors only dot3 and loads the national code and birthday fragment.
     */
    private fun setCurrentBlueDot(currentStep: AuthenticationStep) {
        when (currentStep) {
            AuthenticationStep.STEP_ONE_DESCRIPTION -> {
                // cardBottom is set visible in every numbered step because a result step may have
                // hidden it earlier.
                binding.cardBottom.visibility = View.VISIBLE
                binding.dot1.setTextColor(ActorStyle.getPrimaryColor(this))
                binding.dot2.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot3.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot4.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot5.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot6.setTextColor(ActorStyle.getLightGreyColor(this))
                loadFirstStepDescriptionFragment()
            }

            AuthenticationStep.STEP_TWO_PAYMENT -> {
                binding.cardBottom.visibility = View.VISIBLE
                binding.dot1.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot2.setTextColor(ActorStyle.getPrimaryColor(this))
                binding.dot3.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot4.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot5.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot6.setTextColor(ActorStyle.getLightGreyColor(this))
                loadSecondStepPaymentFragment()
            }

            AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY -> {
                binding.cardBottom.visibility = View.VISIBLE
                binding.dot1.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot2.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot3.setTextColor(ActorStyle.getPrimaryColor(this))
                binding.dot4.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot5.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot6.setTextColor(ActorStyle.getLightGreyColor(this))
                loadThirdStepEnterNationalCodeAndBirthdayFragment()
            }

            AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD -> {
                binding.cardBottom.visibility = View.VISIBLE
                binding.dot1.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot2.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot3.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot4.setTextColor(ActorStyle.getPrimaryColor(this))
                binding.dot5.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot6.setTextColor(ActorStyle.getLightGreyColor(this))
                loadFourthStepEnterSerialFragment()
            }

            AuthenticationStep.STEP_FIVE_TAKE_PHOTO -> {
                binding.cardBottom.visibility = View.VISIBLE
                binding.dot1.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot2.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot3.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot4.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot5.setTextColor(ActorStyle.getPrimaryColor(this))
                binding.dot6.setTextColor(ActorStyle.getLightGreyColor(this))
                loadFifthStepTakePictureFragment()
            }

            AuthenticationStep.STEP_SIX_CAPTURE_VIDEO -> {
                binding.cardBottom.visibility = View.VISIBLE
                binding.dot1.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot2.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot3.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot4.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot5.setTextColor(ActorStyle.getLightGreyColor(this))
                binding.dot6.setTextColor(ActorStyle.getPrimaryColor(this))
                loadSixthStepCaptureVideoFragment()
            }

            // The three result steps hide cardBottom and leave the dot colors as they were.
            AuthenticationStep.STEP_FINISH_AUTHENTICATION -> {
                binding.cardBottom.visibility = View.GONE
                loadShowResultFinishAuthentication()
            }

            AuthenticationStep.STEP_IN_PROGRESS_AUTHENTICATION -> {
                binding.cardBottom.visibility = View.GONE
                loadShowResultInProgressAuthentication()
            }

            AuthenticationStep.STEP_FAILED_AUTHENTICATION -> {
                binding.cardBottom.visibility = View.GONE
                loadShowResultFailedAuthentication()
            }
        }
    }

    /**
     * Every loader calls replace, so only one step fragment sits in R.id.content at a time. No
     * loader adds a back-stack entry, so earlier step fragments are not kept.
     */
    private fun loadFirstStepDescriptionFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, FirstStepDescriptionFragment())
            .commit()
    }

    private fun loadSecondStepPaymentFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, SecondStepPaymentFragment())
            .commit()
    }

    private fun loadThirdStepEnterNationalCodeAndBirthdayFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, ThirdStepEnterNationalCodeBirthdayFragment())
            .commit()
    }

    private fun loadFourthStepEnterSerialFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, FourthStepEnterSerialFragment())
            .commit()
    }

    private fun loadFifthStepTakePictureFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, FifthStepTakePictureFragment())
            .commit()
    }

    private fun loadSixthStepCaptureVideoFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, SixthStepCaptureVideoFragment())
            .commit()
    }

    /**
     * The three result loaders use the same fragment class and differ only in the param_key
     * argument: 1 here, 2 for the in-progress result and 3 for the failed result. In this code,
     * that number is the only thing that tells the three screens apart.
     */
    private fun loadShowResultFinishAuthentication() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, ShowResultWalletAuthenticationFragment().apply {
                arguments = Bundle().apply {
                    putInt("param_key", 1)
                }
            })
            .commit()
    }

    /**
     * This loader passes param_key 2. It must stay different from the values used by the finish
     * and failed loaders.
     */
    private fun loadShowResultInProgressAuthentication() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, ShowResultWalletAuthenticationFragment().apply {
                arguments = Bundle().apply {
                    putInt("param_key", 2)
                }
            })
            .commit()
    }

    /**
     * This loader passes param_key 3, which is the value used for STEP_FAILED_AUTHENTICATION.
     */
    private fun loadShowResultFailedAuthentication() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, ShowResultWalletAuthenticationFragment().apply {
                arguments = Bundle().apply {
                    putInt("param_key", 3)
                }
            })
            .commit()
    }
}
