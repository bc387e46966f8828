/*
 * Shows one level of a peer's showcase. When the view is created, the fragment asks the module to
 * load showcases. On success it reads either the root showcase or the one under the id passed in
 * the activity intent, looks up that showcase's parent, and fills a RecyclerView with rows. A menu
 * provider tied to the view lifecycle shows the settings item only while canEditShowcase is true.
 * That flag is recomputed after the load and on each resume, and the activity menu is invalidated
 * each time so the provider reads the new value.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseDefaultLoadCallback
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseViewFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowcaseViewFragment: BaseShowcaseFragment<ShowcaseViewFragmentBinding>(true) {

    /**
     * Assigned on an IO coroutine after the load completes. It stays null until then, or when no
     * showcase is found, in which case no adapter is set.
     */
    var showcaseModel: ShowcaseModel? = null
    var parentShowcaseModel: ShowcaseModel? = null

    /**
     * Written from IO coroutines and read by the menu callbacks on the main thread. Each write is
     * followed by invalidateMenu so onPrepareMenu picks it up.
     */
    var canEditShowcase = false
    private var mMenu: Menu? = null

    init {
        setTitle(R.string.app_name)
        // Pairs with onResume, which binds the permission sources again after every pause.
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShowcaseViewFragmentBinding {
        return ShowcaseViewFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuHost: MenuHost = requireActivity()

        // If PARAM_1 is present, its long value is used as the parent id and a child level is
        // shown. If it is absent, parentId is null and the root showcase is loaded.
        val parentId = if(requireActivity().intent.hasExtra("PARAM_1")) {
            requireActivity().intent.getLongExtra("PARAM_1", 0)
        } else null

        module.loadShowcase(parentId, object: ShowcaseDefaultLoadCallback(requireContext(), null, true, { finishActivity() }) {
            override fun onComplete() {
                super.onComplete()
                // Storage lookups run on the IO dispatcher, and only the view and menu updates
                // switch back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    showcaseModel = if(parentId != null) {
                        viewModel.getShowcaseByParent(requirePeer(), parentId)
                    } else {
                        viewModel.getRootShowcase(requirePeer())
                    }

                    showcaseModel?.let {
                        // Only set when the current showcase has a parentId; otherwise this
                        // assignment does not run and the field keeps its previous value.
                        parentShowcaseModel = it.parentId?.let { parentId ->
                            viewModel.getShowcaseParent(requirePeer(), parentId)
                        }
                    }

                    canEditShowcase = canEditShowcase(showcaseModel)

                    withContext(Dispatchers.Main) {
                        showcaseModel?.let { showcaseModel ->
                            setTitle(showcaseModel.title)
                            binding.showcaseViewRV.layoutManager = LinearLayoutManager(requireContext())
                            binding.showcaseViewRV.setHasFixedSize(true)
                            binding.showcaseViewRV.setItemViewCacheSize(20)
                            binding.showcaseViewRV.adapter = ViewRowAdapter(this@ShowcaseViewFragment, showcaseModel)
                        }
                        // Runs even when showcaseModel is null, so the settings item still follows
                        // the freshly computed flag.
                        requireActivity().invalidateMenu()
                    }
                }
            }
            override fun onCancelled() {
                super.onCancelled()
                // Posted through lifecycleScope, so the handler is cancelled instead of running if
                // the fragment is already destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    onShowcaseCancelled(this@ShowcaseViewFragment)
                }
            }
            override fun onFailed() {
                super.onFailed()
                lifecycleScope.launch(Dispatchers.Main) {
                    onShowcaseFailed(this@ShowcaseViewFragment)
                }
            }
        })



        // Registered with viewLifecycleOwner at STARTED, so the items appear only while the view
        // is started and the provider is removed when the view is destroyed.
        menuHost.addMenuProvider(object: MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // Called after each invalidateMenu, which is how later changes to canEditShowcase
                // reach the visible menu.
                menu.findItem(R.id.showcaseSettings).isVisible = canEditShowcase
                menu.findItem(R.id.syncCalendar).isVisible = false
            }
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main, menu)
                // Applies the same visibility when the menu is first built, in case the flag was
                // computed before inflation.
                menu.findItem(R.id.showcaseSettings).isVisible = canEditShowcase
                menu.findItem(R.id.syncCalendar).isVisible = false
                mMenu = menu
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    R.id.showcaseSettings -> {
                        // Does nothing before the showcase is loaded. It passes the model's
                        // parentId to the edit screen, not an id of the showcase itself.
                        showcaseModel?.let { showcaseModel ->
                            requireActivity().also { act ->
                                act.startActivity(
                                    ShowcaseIntents.openEditShowcase(
                                        requirePeer(),
                                        act,
                                        showcaseModel.parentId
                                    )
                                )
                            }
                        }
                    }
                }
                // Reports every selected item as handled, including ones not matched above.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)

    }

    override fun onResume() {
        super.onResume()
        // The current user's ext and the group's isCanEditAdmins are the values bound below, and
        // changes to them re-run the permission check.
        val ext = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).ext
        val showcaseGroupVM = ActorSDKMessenger.messenger().showcaseModule.getShowcaseGroupVM()
        val isCanEditAdminsValue = showcaseGroupVM?.isCanEditAdmins

        // Bound again on every resume (bindings are dropped on pause), so the edit permission
        // is re-evaluated and the menu refreshed when coming back to this fragment.
        bind(ext, isCanEditAdminsValue) { _, _ ->
            lifecycleScope.launch(Dispatchers.IO) {
                // Uses whatever showcaseModel holds at this moment, which may still be null if the
                // load has not finished.
                canEditShowcase = canEditShowcase(showcaseModel)
                withContext(Dispatchers.Main) {
                    requireActivity().invalidateMenu()
                }
            }
        }

    }

}
