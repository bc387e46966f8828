/*
 * Drives a multi-step identity check: a description page, then payment, national code and
 * birthday, card serial, photo and finally video capture. The current step and the next-button
 * state are LiveData the screen observes, and the step changes only through the goTo methods.
 * nextStep checks the inputs gathered for the current step and, when they are enough, posts a
 * one-off event for the screen to act on. Photo and video URIs, the upload URL, the headers and
 * the order id are collected into one InputDataUploadFile, which the sixth step hands on.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import im.actor.core.modules.wallet.util.Event

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class WalletAuthenticationViewModel : ViewModel() {

    /**
     * Follows the file last passed to setCapturedPhotoFile; a file over the limit has been
     * rewritten in place by compressImageFile, so this path then points to the smaller JPEG.
     */
    val capturedPhotoPath: String?
        get() = _capturedPhotoFile?.path

    /**
     * Unset until a goTo method runs, and nextStep does nothing while it is null.
     */
    private val _currentStep = MutableLiveData<AuthenticationStep>()
    val currentStep: MutableLiveData<AuthenticationStep>
        get() = _currentStep

    private val _isEnableNextStepButton = MutableLiveData<Boolean>()
    val isEnableNextStepButton: MutableLiveData<Boolean>
        get() = _isEnableNextStepButton


    private val _nationalCode = MutableLiveData<String>()

    private val _serialNationalCard = MutableLiveData<String>()

    private val _birthDay = MutableLiveData<String>()

    private val _canProcessSecondStep = MutableLiveData<Event<Boolean>>()
    val canProcessSecondStep: MutableLiveData<Event<Boolean>>
        get() = _canProcessSecondStep

    private val _canProcessThirdStep = MutableLiveData<Event<String>>()
    val canProcessThirdStep: MutableLiveData<Event<String>>
        get() = _canProcessThirdStep

    private val _canProcessFourthStep = MutableLiveData<Event<Boolean>>()
    val canProcessFourthStep: MutableLiveData<Event<Boolean>>
        get() = _canProcessFourthStep

    private val _canProcessFifthStep = MutableLiveData<Event<Boolean>>()
    val canProcessFifthStep: MutableLiveData<Event<Boolean>>
        get() = _canProcessFifthStep

    private val _canProcessSixthStep = MutableLiveData<Event<InputDataUploadFile>>()
    val canProcessSixthStep: MutableLiveData<Event<InputDataUploadFile>>
        get() = _canProcessSixthStep

    private var _currentVideoFile: File? = null
    val currentVideoFile: File?
        get() = _currentVideoFile

    /**
     * Holds one mutable object whose fields the setters change in place; only the three-argument
     * goToFifthStep replaces it.
     */
    private val _inputUploadFile = MutableLiveData<InputDataUploadFile>()

    init {
        _inputUploadFile.value = InputDataUploadFile()
        _isEnableNextStepButton.value = false
    }
    /**
     * Only the first step advances directly; the others emit an event once that step's inputs are
     * present. The finish, failure and in-progress steps fall to the empty branch.
     */
    fun nextStep() {
        when (_currentStep.value) {
            AuthenticationStep.STEP_ONE_DESCRIPTION -> goToSecondStep()
            AuthenticationStep.STEP_TWO_PAYMENT -> _canProcessSecondStep.value = Event.dataEvent(true)
            AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY -> {
                // Checks presence only; the 10-character rule is enforced by setNationalCode and
                // setBirthDay through the button state.
                if (_nationalCode.value != null && _birthDay.value != null) {
                    _canProcessThirdStep.value = Event.dataEvent(_birthDay.value!!)
                }
            }
            AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD -> {
                if (_serialNationalCard.value != null)
                    _canProcessFourthStep.value = Event.dataEvent(true)
            }
            AuthenticationStep.STEP_FIVE_TAKE_PHOTO -> {
                // after taking photo we should go to sixth step
                _capturedPhotoFile?.let {
                    //TODO send data to request and result is emit from other flow
                    _canProcessFifthStep.value = Event.dataEvent(true)
                }
            }
            AuthenticationStep.STEP_SIX_CAPTURE_VIDEO -> {
                // Needs both URIs, so a photo whose compression failed, leaving imageUri unset,
                // blocks this step.
                if (_inputUploadFile.value?.imageUri != null && _inputUploadFile.value?.videoUri != null) {
                    _canProcessSixthStep.value = Event.dataEvent(_inputUploadFile.value!!)
                }
            }
            else -> {

            }
        }

    }

    fun goToFirstStep() {
        setCurrentStep(AuthenticationStep.STEP_ONE_DESCRIPTION)
        setIsEnableNextButton(true)
    }

    fun goToSecondStep() {
        setCurrentStep(AuthenticationStep.STEP_TWO_PAYMENT)
        setIsEnableNextButton(true)
    }

    fun goToThirdStep() {
        setCurrentStep(AuthenticationStep.STEP_THREE_NATIONAL_CODE_BIRTHDAY)
        setIsEnableNextButton(false)
    }

    fun goToFourthStep() {
        setCurrentStep(AuthenticationStep.STEP_FOUR_SERIAL_NATIONAL_CARD)
        setIsEnableNextButton(false)
    }


    /**
     * Swaps in a new upload object built from the request data, so URIs set on the earlier object
     * are not carried over.
     */
    fun goToFifthStep(url: String, headers: Map<String, String>, orderId: String) {
        setCurrentStep(AuthenticationStep.STEP_FIVE_TAKE_PHOTO)
        setIsEnableNextButton(false)
        _inputUploadFile.value = InputDataUploadFile(url, headers, orderId)
    }

    fun goToFifthStep() {
        setCurrentStep(AuthenticationStep.STEP_FIVE_TAKE_PHOTO)
        setIsEnableNextButton(false)
    }

    fun goToSixthStep() {
        setCurrentStep(AuthenticationStep.STEP_SIX_CAPTURE_VIDEO)
        setIsEnableNextButton(false)
    }

    /**
     * Leaves the next-button state as it was, as the failure and in-progress steps do too.
     */
    fun goToFinishStep() {
        setCurrentStep(AuthenticationStep.STEP_FINISH_AUTHENTICATION)
    }

    fun goToErrorStep() {
        setCurrentStep(AuthenticationStep.STEP_FAILED_AUTHENTICATION)
    }

    fun goToInProgressStep() {
        setCurrentStep(AuthenticationStep.STEP_IN_PROGRESS_AUTHENTICATION)
    }

    private fun setCurrentStep(value: AuthenticationStep) {
        _currentStep.value = value
    }

    private var _capturedPhotoFile: File? = null
    /**
     * Files over 5 MB (5,242,880 bytes) are compressed in place first. If compression fails,
     * imageUri keeps its earlier value, and a null file clears it. The button is enabled only when
     * an image URI ends up set.
     */
    fun setCapturedPhotoFile(value: File?) {
        _capturedPhotoFile = value
        value?.let {
            // if photo size is more than [PhotoLimitLength] compress it
            if (value.length() > PhotoLimitLength) {
                val compressImageFile = compressImageFile(value)
                compressImageFile?.let {
                    _inputUploadFile.value?.imageUri = Uri.fromFile(it).toString()
                }
            } else
                _inputUploadFile.value?.imageUri=Uri.fromFile(value).toString()
        }?:run{
            _inputUploadFile.value?.imageUri=null
        }

        setIsEnableNextButton( _inputUploadFile.value?.imageUri!=null)

    }

    /**
     * Does not touch the button; stopVideo re-evaluates it from the stored video URI.
     */
    fun setCurrentVideoFile(value: File?) {
        //TODO compress video if possible
        _currentVideoFile = value
        value?.let {
            _inputUploadFile.value?.videoUri=Uri.fromFile(value).toString()
        }?:run{
            _inputUploadFile.value?.videoUri=null
        }
    }

    fun setUploadRequestStuff(orderId: String, url: String, headers: Map<String, String>) {
        _inputUploadFile.value?.orderId=orderId
        _inputUploadFile.value?.url=url
        _inputUploadFile.value?.headers=headers
    }

    private fun setIsEnableNextButton(value: Boolean) {
        _isEnableNextStepButton.value = value
    }

    fun stopVideo() {
        setIsEnableNextButton(_inputUploadFile.value?.videoUri!=null)
    }

    /**
     * The button is re-evaluated only once a birthday exists: "0123456789" with a non-empty
     * birthday enables it, while nine digits disable it.
     */
    fun setNationalCode(value: String) {
        _nationalCode.value = value
        _birthDay.value?.let {
            setIsEnableNextButton(it.isNotEmpty() && value.length == 10)
        }
    }

    fun setBirthDay(value: String) {
        _birthDay.value = value
        _nationalCode.value?.let {
            setIsEnableNextButton(it.length == 10 && value.isNotEmpty())
        }
    }

    /**
     * The button is enabled only at exactly 10 characters.
     */
    fun setSerialNationalCard(value: String) {
        _serialNationalCard.value = value
        setIsEnableNextButton(value.length == 10)
    }


    companion object {

        const val IN_PROGRESS_AUTHENTICATION = 2
        const val FAILED_AUTHENTICATION = 3
        const val FINISH_AUTHENTICATION = 1
        const val PARAM_KEY = "param_key"
        // 5 MB
        const val PhotoLimitLength = 5 * 1024 * 1024
        //25 MB
        const val VideoLimitLength = 25 * 1024 * 1024
    }

    /**
     * Returns the same file, overwritten with the downsampled JPEG. Returns null on any exception
     * or if the image cannot be decoded.
     */
    private fun compressImageFile(file: File): File? {
        // downsample the image and overwrite the file with it as JPEG
        try {
            val boundsOptions = BitmapFactory.Options()
            // This first pass reads only the image dimensions into boundsOptions and allocates no
            // bitmap.
            boundsOptions.inJustDecodeBounds = true
            boundsOptions.inSampleSize = 6
            var inputStream = FileInputStream(file)

            BitmapFactory.decodeStream(inputStream, null, boundsOptions)
            inputStream.close()

            var scale = 1
            // Doubles the sample size while halving both dimensions once more would keep them at
            // 75 or above. For bounds of 1200x900 the size goes 2, 4, 8 and stops at 8 because
            // 900/8/2 is 56.
            while (boundsOptions.outWidth / scale / 2 >= 75 && boundsOptions.outHeight / scale / 2 >= 75) {
                scale *= 2
            }

            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inSampleSize = scale
            inputStream = FileInputStream(file)

            val bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions)
            inputStream.close()
            if (bitmap == null) return null

            file.createNewFile()
            val fileOutputStream: FileOutputStream = FileOutputStream(file)

            // The size drop comes from the sample size chosen above, not from JPEG quality; use
            // closes the stream even if compress throws.
            fileOutputStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            return file
        }
        catch (e:Exception){
            return null
        }
    }

}
