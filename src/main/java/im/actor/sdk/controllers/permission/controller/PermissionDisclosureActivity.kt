/*
 * Runs a transparent activity that takes a list of runtime permissions and may first show a
 * disclosure list with accept and deny buttons. It then asks the system for the permissions still
 * missing and returns which ones ended up granted. Permissions stored as denied under
 * "denied_permissions" in the messenger preferences are not requested again; the user is sent to
 * the app's system details screen for them instead. Each exit through returnResult sets RESULT_OK
 * with the requested and granted arrays, and a true flag first rebuilds the stored denied list
 * from the current grant state. The companion builds the launch intents and provides
 * has*Permission checks that can start this activity themselves.
 */
package im.actor.sdk.controllers.permission.controller

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.permission.view.adapter.PermissionDisclosureAdapter
import im.actor.sdk.databinding.ActivityPermissionDisclosureBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.visible

class PermissionDisclosureActivity :
    BaseViewBindingActivity<ActivityPermissionDisclosureBinding>() {

    /**
     * Requested permissions minus those already held when the activity opened; it is also the
     * requested array returned in the result.
     */
    private lateinit var permissionsList: Array<String>
    /**
     * Previously stored denials that overlap the current request. openPermissionsGranter sets it,
     * and the request callback narrows it to the ones still not granted.
     */
    private var deniedPermissions = listOf<String>()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): ActivityPermissionDisclosureBinding {

        return ActivityPermissionDisclosureBinding.inflate(inflater)
    }

    init {
        canSwipe = false
    }

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. The callback ignores the returned map and
     * checks grant state again. If a permission that was held back as previously denied is still
     * missing, the user goes to settings; otherwise the result is returned with a preferences
     * update.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) {
            deniedPermissions =
                deniedPermissions.filter { ContextCompat.checkSelfPermission(this, it) != 0 }
            if(deniedPermissions.isNotEmpty())
            {
                openAppInfo()
            }else{
                returnResult(true)
            }
        }

    /**
     * Whatever the user does in settings, coming back returns a result with a preferences update,
     * and returnResult reads the grant state fresh.
     */
    private val appInfoLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) {
                returnResult(true)
        }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the fade applies to this activity opening; finish applies
        // the same pair when it closes.
        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out)
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        getWindow().decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        theme.applyStyle(im.actor.sdk.R.style.TransparentActivityTheme, true)

        binding.permissionDisclosureTitleTV.setTypeface(Fonts.bold())

        // If the extra is missing, the activity finishes without setting a result, and nothing
        // after this line runs.
        permissionsList =
                intent.getStringArrayExtra(PERMISSIONS_LIST)
                ?: return finish()
        // 0 is PackageManager.PERMISSION_GRANTED, so this keeps only permissions not yet held. If
        // every permission is held, the next line finishes without a result.
        permissionsList = permissionsList.filter {
                ContextCompat.checkSelfPermission(this, it) != 0
                }.toTypedArray()
        if(permissionsList.isEmpty()) return finish()

        // Only disclosure entries that are still requested and still missing are kept; the value
        // is null when the extra is absent.
        val disclosurePermissionsList =
            intent.getStringArrayExtra(DISCLOSURE_PERMISSIONS_LIST)
                ?.filter { permissionsList.contains(it) }
                ?.toTypedArray()

        // With nothing to disclose, the disclosure UI stays hidden and the request starts
        // directly.
        if(disclosurePermissionsList.isNullOrEmpty()) {
            openPermissionsGranter(permissionsList)
        }else{
            binding.permissionDisclosureRootCL.visible()
            val openedPermissionsList = intent.getStringArrayExtra(DISCLOSURE_OPENED_PERMISSIONS_LIST)
            binding.permissionDisclosureCollectionRV.layoutManager = LinearLayoutManager(this)
            binding.permissionDisclosureCollectionRV.adapter = PermissionDisclosureAdapter(this, disclosurePermissionsList, openedPermissionsList)

            // Declining drops only the disclosed permissions. Example: requested [CAMERA,
            // RECORD_AUDIO] with disclosed [RECORD_AUDIO] goes on to request CAMERA alone. If the
            // disclosed permissions cover the whole request, returnResult(false) runs and leaves
            // the stored denials untouched.
            binding.permissionDisclosureDenyBTN.setOnClickListener {
                val mutablePermissionsList = permissionsList.toMutableList()
                mutablePermissionsList.removeAll(disclosurePermissionsList.toList())
                if(mutablePermissionsList.isEmpty()) returnResult(false) else openPermissionsGranter(mutablePermissionsList.toTypedArray())
            }
            // Accepting asks for every still-missing permission, including the disclosed ones.
            binding.permissionDisclosureAcceptBTN.setOnClickListener {
                openPermissionsGranter(permissionsList)
            }
            // The four-argument launch never puts this extra, so the checkbox stays hidden unless
            // the five-argument overload passed true.
            binding.permissionDisclosureNeverAskCB.visibility =
                if(intent.getBooleanExtra(SHOW_NEVER_ASK_OPTION, false)) View.VISIBLE else View.GONE
            // Each toggle writes the checkbox state to preferences immediately, independent of
            // which button is pressed later.
            binding.permissionDisclosureNeverAskCB.setOnCheckedChangeListener{ _, isChecked ->
                messenger().preferences.putBool("never_ask_contact_permission", isChecked)
            }
        }
    }

    /**
     * Splits the request into permissions stored as denied and the rest. The rest go to the system
     * dialog. If nothing is left to request but some were stored as denied, settings open. If both
     * groups are empty, the result returns at once. Example: with stored [CAMERA] and a request of
     * [CAMERA, RECORD_AUDIO], only RECORD_AUDIO is requested, and the callback opens settings if
     * CAMERA is still missing. The local permissionsList shadows the field and leaves it
     * unchanged.
     */
    private fun openPermissionsGranter(
        requirePermissions: Array<String>
    ){
        deniedPermissions = getDeniedPermissions().intersect(requirePermissions.toSet()).toList()
        val permissionsList = requirePermissions.filter { !deniedPermissions.contains(it) }.toTypedArray()
        if(permissionsList.isNotEmpty()) requestPermissionLauncher.launch(permissionsList)
        else if(deniedPermissions.isNotEmpty()) openAppInfo()
        else returnResult(true)
    }

    /**
     * Reads the comma-joined list written by updatePreferences; a missing value gives an empty
     * list. Storage entries are dropped so they are never treated as previously denied: both
     * storage permissions from API 33 on, and only the write permission from API 30 to 32.
     */
    private fun getDeniedPermissions(): List<String>{
        val permissions = (messenger().preferences.getString("denied_permissions"))?.split(",") ?: listOf()
        val mutablePermissions = permissions.toMutableList()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if(mutablePermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) mutablePermissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
                if(mutablePermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) mutablePermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                if(mutablePermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) mutablePermissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        return mutablePermissions
    }

    /**
     * Only the deny button passes false, so declining everything keeps the stored denials as they
     * were. The result is RESULT_OK in every case, so callers tell outcomes apart by comparing the
     * requested and granted arrays.
     */
    private fun returnResult(needUpdatePrefs: Boolean){
        if(needUpdatePrefs) { updatePreferences() }
        val grantedPermissions = permissionsList.filter { ContextCompat.checkSelfPermission(this, it) == 0 }.toTypedArray()
        // Once set, the flag stays until hasAudioPermission finds RECORD_AUDIO no longer
        // granted.
        if(grantedPermissions.contains(Manifest.permission.RECORD_AUDIO)){
            messenger().preferences.putBool("audio_permission_granted", true)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(PERMISSIONS_LIST, permissionsList).putExtra(GRANTED_PERMISSIONS, grantedPermissions))
        finish()
    }

    /**
     * Rebuilds the stored denials. Earlier entries are kept only while still not granted; they
     * pass through getDeniedPermissions, so storage entries are removed on newer API levels. Then
     * this request's missing permissions are added, expanded to their groups. Example: stored
     * [CAMERA] still missing plus an ungranted request [READ_CONTACTS] stores
     * "CAMERA,READ_CONTACTS,WRITE_CONTACTS". An empty result is stored as null.
     */
    private fun updatePreferences(){
        val deniedPermissions = ArrayList(getDeniedPermissions().filter { ContextCompat.checkSelfPermission(this, it) != 0})
        val deniedRequiredPermissions = ArrayList(permissionsList.toList().filter { ContextCompat.checkSelfPermission(this, it) != 0})
        extendPermissionsList(deniedRequiredPermissions).forEach {
            if(!deniedPermissions.contains(it)) deniedPermissions.add(it)
        }
        val stringDeniedPermissions = if(deniedPermissions.isNotEmpty()) deniedPermissions.joinToString(",") else null
        messenger().preferences.putString("denied_permissions", stringDeniedPermissions)
    }

    /**
     * Maps each permission to the set recorded alongside it, so a denial also marks its partner,
     * and keeps first-seen order without duplicates. Either storage permission expands to
     * MEDIA_PERMISSIONS for this API level. POST_NOTIFICATIONS is dropped below API 33. Anything
     * unlisted maps to itself.
     */
    private fun extendPermissionsList(permissions: List<String>): List<String>{
        val extendedPermissions = arrayListOf<String>()
        fun addIfAbsent(permission: String) { if(!extendedPermissions.contains(permission)) { extendedPermissions.add(permission) } }

        permissions.forEach { permission ->
            when(permission){
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS -> {
                    addIfAbsent(Manifest.permission.READ_CONTACTS)
                    addIfAbsent(Manifest.permission.WRITE_CONTACTS)
                }
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    MEDIA_PERMISSIONS.forEach { addIfAbsent(it) }
                }
                Manifest.permission.POST_NOTIFICATIONS -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        addIfAbsent(Manifest.permission.POST_NOTIFICATIONS)
                }
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR -> {
                    addIfAbsent(Manifest.permission.READ_CALENDAR)
                    addIfAbsent(Manifest.permission.WRITE_CALENDAR)
                }
                else -> addIfAbsent(permission)
            }
        }

        return extendedPermissions
    }

    /**
     * Builds the system details intent for this package and shows a hint. The launch is posted to
     * the main thread 1500 ms later and is skipped if the activity is finishing or destroyed by
     * then. When the launch does run, appInfoLauncher returns the result on the way back.
     */
    private fun openAppInfo() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri

        toastLong(R.string.permission_disclosure_app_info_hint)
        Runtime.postDelayedToMainThread({
            if (!isFinishing && !isDestroyed) appInfoLauncher.launch(intent)
        }, 1500)
    }

    /**
     * Applies the fade on every close, including the early finishes in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out)
    }

    companion object{
        private const val PERMISSIONS_LIST = "PERMISSIONS_LIST"
        private const val DISCLOSURE_PERMISSIONS_LIST = "DISCLOSURE_PERMISSIONS_LIST"
        private const val DISCLOSURE_OPENED_PERMISSIONS_LIST = "DISCLOSURE_OPENED_PERMISSIONS_LIST"
        /**
         * The only public key, so callers can read the granted array from the returned intent.
         */
        const val GRANTED_PERMISSIONS = "GRANTED_PERMISSIONS"
        private const val SHOW_NEVER_ASK_OPTION = "SHOW_NEVER_ASK_OPTION"

        /**
         * Builds the intent but does not start it. Calls with four arguments resolve here rather
         * than to the next overload, because Kotlin prefers a candidate that needs no default
         * values.
         */
        fun launch(context: Context, permissionsList: Array<String>, disclosurePermissionsList: Array<String>, openedItems: Array<String>?) =
            Intent(context, PermissionDisclosureActivity::class.java).putExtra(PERMISSIONS_LIST, permissionsList).putExtra(DISCLOSURE_PERMISSIONS_LIST, disclosurePermissionsList).putExtra(DISCLOSURE_OPENED_PERMISSIONS_LIST, openedItems)

        /**
         * Same intent plus the never-ask flag; it is chosen only when all five arguments are
         * passed.
         */
        fun launch(context: Context, permissionsList: Array<String>, disclosurePermissionsList: Array<String>, openedItems: Array<String>?, showNeverAsk: Boolean = false) =
            Intent(context, PermissionDisclosureActivity::class.java).putExtra(PERMISSIONS_LIST, permissionsList).putExtra(DISCLOSURE_PERMISSIONS_LIST, disclosurePermissionsList).putExtra(DISCLOSURE_OPENED_PERMISSIONS_LIST, openedItems).putExtra(SHOW_NEVER_ASK_OPTION, showNeverAsk)

        /** The same list for all three (the browser's camera / microphone request). */
        fun launch(context: Context, permissions: List<String>) =
            permissions.toTypedArray().let { launch(context, it, it, it) }

        /** The browser's geolocation prompt: coarse location only. */
        fun launchCoarseOnly(context: Context) = launch(context, listOf(Manifest.permission.ACCESS_COARSE_LOCATION))

        /**
         * Checks coarse location only; a null context counts as not granted.
         */
        fun hasLocationPermission(context: Context?): Boolean = context != null &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        /**
         * Computed once from the running API level when the companion initializes. It is used both
         * for media checks and to expand storage denials.
         */
        val MEDIA_PERMISSIONS =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayListOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                )
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            else
                arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )

        /**
         * Empty from API 33 on, so hasReadWritePermission returns true there without prompting.
         */
        val READ_WRITE_PERMISSION: List<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                emptyList()
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            else
                arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )

        /**
         * Below API 30, storage write is requested together with the camera.
         */
        val CAMERA_PERMISSION =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                arrayListOf(Manifest.permission.CAMERA)
            else
                arrayListOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

        val AUDIO_PERMISSION = arrayListOf(Manifest.permission.RECORD_AUDIO)

        /**
         * Returns true only when every media permission for this API level is held. With
         * selfStart, the missing ones are passed as the requested, disclosed and opened lists, and
         * the activity starts without a result callback. The return value therefore reflects the
         * state before the prompt.
         */
        fun hasMediaPermission(context: Context?, selfStart: Boolean = false): Boolean {
            if(context == null) return false
            val permissionsList = MEDIA_PERMISSIONS.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            if(permissionsList.isNotEmpty() && selfStart) {
                context.startActivity(launch(context, permissionsList.toTypedArray(), permissionsList.toTypedArray(), permissionsList.toTypedArray()))
            }
            return permissionsList.isEmpty()
        }

        /**
         * Same pattern as hasMediaPermission, applied to READ_WRITE_PERMISSION.
         */
        fun hasReadWritePermission(context: Context?, selfStart: Boolean = false): Boolean {
            if(context == null) return false
            val permissionsList = READ_WRITE_PERMISSION.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            if(permissionsList.isNotEmpty() && selfStart) {
                context.startActivity(launch(context, permissionsList.toTypedArray(), permissionsList.toTypedArray(), permissionsList.toTypedArray()))
            }
            return permissionsList.isEmpty()
        }

        /**
         * Returns true from API 30 on without checking anything. Below that it checks read and
         * write storage and, by default, prompts for them.
         */
        fun hasWritePermissionForExport(context: Context?, selfStart: Boolean = true): Boolean{
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) true
            else hasReadWritePermission(context, selfStart)
        }

        /**
         * Same pattern applied to CAMERA_PERMISSION, which includes storage write below API 30.
         */
        fun hasCameraPermission(context: Context?, selfStart: Boolean = false): Boolean{
            if(context == null) return false
            val permissionsList = CAMERA_PERMISSION.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            if(permissionsList.isNotEmpty() && selfStart) {
                context.startActivity(launch(context, permissionsList.toTypedArray(), permissionsList.toTypedArray(), permissionsList.toTypedArray()))
            }
            return permissionsList.isEmpty()
        }

        /**
         * Whenever RECORD_AUDIO is missing, the audio_permission_granted flag is cleared even when
         * selfStart is false, so a plain check is enough to reset it.
         */
        fun hasAudioPermission(context: Context?, selfStart: Boolean = false): Boolean{
            if(context == null) return false
            val permissionsList = AUDIO_PERMISSION.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            if(permissionsList.isNotEmpty()) {
                if (messenger().preferences.getBool("audio_permission_granted", false)) { messenger().preferences.putBool("audio_permission_granted", false) }

                if(selfStart) context.startActivity(
                    launch(
                        context,
                        permissionsList.toTypedArray(),
                        permissionsList.toTypedArray(),
                        permissionsList.toTypedArray()
                    )
                )
            }
            return permissionsList.isEmpty()
        }
    }
}
