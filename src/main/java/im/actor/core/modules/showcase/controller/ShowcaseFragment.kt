/*
 * Hosts the showcase home tab: it registers showcase group shortcuts, shows the showcase list once
 * a first load completes, and handles the storage-permission button. A load starts from active(),
 * and its callback sets isLoaded and, if the view exists, calls initView(). onViewCreated calls
 * initView() itself when the flag is already set, so whichever happens second builds the list.
 * initView() observes the root showcases and binds the first row through ViewRowAdapter. If that
 * list is empty it falls back to loadOldShowcase, and with no peer it shows the empty screen.
 */
package im.actor.core.modules.showcase.controller

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.entity.GroupType
import im.actor.core.modules.showcase.util.ShowcaseDefaultLoadCallback
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.brand.Brand

import kotlinx.coroutines.launch

class ShowcaseFragment : BaseShowcaseFragment<ShowcaseHomeFragmentBinding>(
    false
) {
    /**
     * Set by the first completed tab load and never cleared in this class; it gates initView() so
     * the list is built only after data has been fetched.
     */
    private var isLoaded: Boolean = false
    /**
     * Notified after every completed tab load, not only the first.
     */
    private var loadHistoryCallBack: LoadHistoryCallBack? = null

    init {
        unbindOnPause = true
        needMediaHeader = false
    }

    fun setLoadHistoryCallback(loadHistoryCallBack: LoadHistoryCallBack) {
        this.loadHistoryCallBack = loadHistoryCallBack
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // adding showcase group shortcuts
        if (hasPeer) {
            // Added only when a peer exists, while onDestroy removes the SHOWCASE group
            // unconditionally.
            messenger().groupShortcuts.addShortcuts(
                module.getGroupShortcuts(
                    requireActivity(),
                    requirePeer()
                ), GroupType.SHOWCASE
            )
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseHomeFragmentBinding {
        return ShowcaseHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without read/write permission this opens the disclosure screen for a result; with it,
        // this opens the system details page for this package instead.
        binding.showcasePermissionReqBT.setOnClickListener {
            if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                val permission = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                permissionLauncher.launch(
                    PermissionDisclosureActivity.launch(
                        requireContext(),
                        permission, permission, permission
                    )
                )
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context?.packageName, null)
                intent.data = uri;

                startActivity(intent);
            }
        }
        // Covers a load that finished before this view existed; if the load finishes later, its
        // callback calls initView() itself.
        if (isLoaded) {
            initView()
        }
    }

    private fun initView() {
        if (Brand.isOfficial()) {
            context?.let {
                binding.showcaseFragmentEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(it,R.drawable.official_empty_showcase)
                )
            }
        } else {
            context?.let {
                binding.showcaseFragmentEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(it,R.drawable.empty_showcase)
                )
            }
        }
        if (hasPeer) {
            // empty screen if there is no show case
            viewModel.getRootShowcasesLive(requirePeer()).observe(viewLifecycleOwner) { rows ->
                if (rows.isNotEmpty()) {
                    // Only the first root row is handed to the adapter.
                    val mainRow = rows.first()
                    binding.showcaseRV.layoutManager = LinearLayoutManager(requireContext())
                    binding.showcaseRV.adapter =
                        ViewRowAdapter(this@ShowcaseFragment, mainRow)
                    showRVIfPossible()
                    binding.showcaseEmptyRootLL.gone()
                    // Resource 0 removes the background colour that the empty-state branch sets.
                    view?.setBackgroundResource(0)
                } else {
                    // An empty root list hands off to loadOldShowcase, run in the fragment's
                    // lifecycle scope.
                    lifecycleScope.launch { loadOldShowcase(this@ShowcaseFragment) }
                }
            }

        } else {
            // No peer means nothing can be loaded, so the empty screen is shown with the variant
            // background.
            binding.showcaseEmptyRootLL.visible()
            view?.setBackgroundColor(ActorStyle.getBackgroundVariantColor(context))
            binding.showcaseRV.gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // removing showcase group shortcuts
        messenger().groupShortcuts.removeShortcutGroup(GroupType.SHOWCASE)

    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * fragment starts, as the Activity Result API requires; on return the list is shown only if
     * permission is now granted.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context))
                showRVIfPossible()
        }

    override fun onResume() {
        super.onResume()
        showRVIfPossible()
    }

    /**
     * Checks nothing itself: it always hides the permission panel and shows the list, so the
     * callers decide when to call it.
     */
    internal fun showRVIfPossible() {
        binding.showcasePermissionRootLL.gone()
        binding.showcaseRV.visible()
    }

    /**
     * Fragment is at foreground
     */
    fun active() {
        // A failure refreshing the current user is printed and ignored so the conversation still
        // opens and the showcase load still runs.
        try {
            messenger().moduleContext.usersModule.loadFullUser(myUid(), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isVisible is false when the fragment is not added, so requireContext() and requirePeer()
        // below are reached only while attached.
        if (hasPeer && isVisible) {
            messenger().onConversationOpenWithoutStartLoading(requirePeer())

            module.loadShowcase(null,activeLoadCallback(false,this, requireContext()))
        }
    }

    /**
     * Fragment is at background now
     */
    fun deActive() {
        if (hasPeer) {
            // Closes the conversation that active() opened, again only when a peer exists.
            messenger().onConversationClosed(requirePeer())
        }
    }

    fun tabReselect() {
        if (isVisible) {
            // The isVisible guard keeps the scroll from touching the binding while the view is not
            // shown.
            binding.showcaseRV.smoothScrollToPosition(0)
        }
    }

    /**
     * The tab's load: the first completion shows the showcase (now, or when the view is made).
     */
    private fun activeLoadCallback(showProgress: Boolean, fragment: ShowcaseFragment, context: Context): ShowcaseLoadCallback =
        object : ShowcaseDefaultLoadCallback(context, null, showProgress, {}) {
            override fun onComplete() {
                super.onComplete()
                // Work runs on the lifecycle scope's main dispatcher, so view changes happen on
                // the main thread and are cancelled once the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    if (!fragment.isLoaded) {
                        fragment.isLoaded = true
                        // With no view yet, only the flag is set; onViewCreated later sees it and
                        // builds the list.
                        if (fragment.view != null) fragment.initView()
                    }
                    fragment.loadHistoryCallBack?.onLoadHistoryComplete()
                }
            }
        }

    /**
     * Lets a host hear when a tab load has finished; setLoadHistoryCallback keeps only the latest
     * listener.
     */
    interface LoadHistoryCallBack {
        fun onLoadHistoryComplete()
    }

}
