/*
 * Base for showcase screens that hands subclasses the showcase module, a fragment-scoped
 * ShowcaseViewModel, the root view's measured width as LiveData, and role checks for viewing and
 * editing items. The lifecycle sets the order: onCreate builds the view model, onActivityCreated
 * records orientation and starts the first measurement, onResume attaches the width observers and
 * watches the user's ext data, and onPause detaches those observers again. Role checks read the
 * current user's roles from the ext value "admin__user_roles" and compare them with role ids
 * stored on showcase rows.
 */
package im.actor.core.modules.showcase.controller

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.ShowcaseModule
import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.view.viewmodel.ShowcaseViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.util.ActorSDKMessenger

abstract class BaseShowcaseFragment<T : ViewBinding>(val root: Boolean) : BaseViewBindingFragment<T>() {

    val module: ShowcaseModule = ActorSDKMessenger.messenger().showcaseModule
    var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Zero means not measured yet; it is set in init and set back to zero on rotation before the
     * next measurement arrives.
     */
    var width: MutableLiveData<Int> = MutableLiveData()

    lateinit var viewModel: ShowcaseViewModel

    init {
        needMediaHeader = true
        width.value = 0
        unbindOnPause = true
    }

    val hasPeer get() = module.getShowcasePeer() != null
    /**
     * Throws if the module has no showcase peer, so callers that may run without one should check
     * hasPeer first.
     */
    fun requirePeer(): Peer = module.getShowcasePeer()!!

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        if (root) {
            setHomeAsUp(true)
            setRootFragment(true)
        }

        viewModel = ViewModelProvider(this)[ShowcaseViewModel::class.java]
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Storing the starting orientation lets onConfigurationChanged re-measure only on a real
        // rotation.
        orientation = requireActivity().resources.configuration.orientation
        measureWidth()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other configuration changes, such as a keyboard change, keep the current width.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            width.value = 0
            measureWidth()
        }
    }

    /**
     * Does nothing when the view is null; otherwise it waits for the next layout pass, because
     * measuredWidth is only valid after layout.
     */
    private fun measureWidth() {
        view?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Measure once after layout, then stop listening
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    width.value = it.measuredWidth
                }
            })
        }
    }

    /**
     * An observer added while the fragment is visible is subscribed right away, since onResume has
     * already attached the earlier ones; every observer is also kept so later resumes can attach
     * it again.
     */
    inner class MutableListWithAddListener : ArrayList<Observer<@JvmSuppressWildcards Int>>() {
        override fun add(element: Observer<Int>): Boolean {
            if (isVisible) {
                width.observe(viewLifecycleOwner, element)
            }

            return super.add(element)
        }
    }

    val observers: MutableList<Observer<Int>> = MutableListWithAddListener()
    val extLiveData: MutableLiveData<Unit> = MutableLiveData()

    /**
     * Any change to the user's ext, such as the role list, sends a signal on extLiveData so
     * screens can re-run role filtering.
     */
    override fun onResume() {
        for(obs in observers) {
            width.observe(viewLifecycleOwner, obs)
        }

        bind(
            (ActorSDKMessenger.users()[ActorSDKMessenger.myUid()] as UserVM).ext
        ) { new, old ->
            extLiveData.value = Unit
        }

        super.onResume()
    }

    override fun onPause() {
        for(obs in observers) {
            // Observers are detached but stay in the list, so the next onResume attaches them
            // again.
            width.removeObserver(obs)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        width.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * A super admin can always edit; a null model cannot be edited by anyone else.
     */
    suspend fun canEditShowcase(showcaseModel: ShowcaseModel?): Boolean {
        // Check if user is super admin
        if (RootFragment.isShowcaseSuperAdmin()) {
            return true
        }
        if (showcaseModel == null) return false

        return checkCanEditBottomToTop(showcaseModel, getUserRoles())
    }

    /**
     * Walks up the tree: it looks up the parent row's editRoleIds, returns true on any overlap
     * with the user's roles, and otherwise repeats with the parent showcase. With roles {a}, where
     * the parent row needs [b] and the grandparent row needs [a], the second step returns true. It
     * returns false once there is no parentId, no row item or no parent showcase.
     */
    private suspend fun checkCanEditBottomToTop(showcaseModel: ShowcaseModel, userRoles: Set<String>): Boolean {

        if (showcaseModel.parentId == null) return false

        if (userRoles.isEmpty()) {
            return false
        }

        // Check if user has one of the required roles
        val rowItemModel = viewModel.getRowItemById(requirePeer(), showcaseModel.parentId!!)
        if (rowItemModel == null) return false
        var requiredRoleIds = rowItemModel.editRoleIds?: emptyList()
        if (
            requiredRoleIds.isNotEmpty() && requiredRoleIds.intersect(userRoles).isNotEmpty()
        ) {
            return true
        }

        val sc = viewModel.getShowcaseParent(requirePeer(), showcaseModel.parentId!!) ?:
            return false
        return checkCanEditBottomToTop(sc, userRoles)
    }


    /**
     * An item is kept when the union of its roleIds and editRoleIds is empty or shares a role with
     * the user. For example, roleIds [x] with user roles {x, y} keeps it, and with no user roles
     * it drops it.
     */
    fun getRoleFilteredList(items: List<RowItemModel>): List<RowItemModel>{
        if (!RootFragment.isShowcaseSuperAdmin()) {
            val userRoles = getUserRoles()
            return items.filter {
                val required = (it.roleIds ?: listOf()) + (it.editRoleIds ?: listOf())
                required.toSet().let {
                    it.isEmpty() || (userRoles.isNotEmpty() && it.intersect(userRoles).isNotEmpty())
                }
            }
        } else {
            return items
        }
    }

    /**
     * When the ext value is missing, the empty text makes Gson return null, which becomes an empty
     * set; malformed JSON is caught and also gives an empty set.
     */
    private fun getUserRoles(): Set<String> {
        val roleIds = BaseFragment.getValueFromExt(
            (ActorSDKMessenger.users()[ActorSDKMessenger.myUid()] as UserVM).ext.get(),
            "admin__user_roles"
        ) as? ApiStringValue
        val strText = roleIds?.text ?: ""

        return try {
            Gson().fromJson<ArrayList<RoleModel>>(strText,
                    object : TypeToken<ArrayList<RoleModel?>?>() {}.type
            )?.map { it.id }.orEmpty().toSet()
        } catch (e: Exception) {
            e.printStackTrace()
            emptySet()
        }
    }
}
