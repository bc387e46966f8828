/*
 * Builds the help screen's list of group types and opens the help page for whichever one the user
 * taps. getList asks Brand whether each feature key is supported and, in a fixed order, adds an
 * entry built by createItem, which maps the GroupType to a title, icon and tint. setUpRecyclerView
 * wraps that list in a CreateDialogAdapter whose tap callback logs an analytics event and then
 * calls HelpIntents. The screen title is set in onCreate, and the list is built in onViewCreated
 * once the view binding exists.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.GroupType
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.databinding.FragmentHelpListBinding
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.brand.Brand

class HelpListFragment: BaseViewBindingFragment<FragmentHelpListBinding>() {

    /**
     * Stays null until onViewCreated runs setUpRecyclerView; it is rebuilt with a fresh list each
     * time the view is created.
     */
    private var adapter: CreateDialogAdapter? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentHelpListBinding.inflate(inflater, container, false)

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Set from resources in onCreate, so it is in place before any view is inflated.
        title = resources.getString(R.string.help_activity_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, which is after onCreateViewBinding has inflated the
        // layout that binding refers to.
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        adapter = CreateDialogAdapter(getList())
        // The callback gets the tapped ItemListEntry: the group type's enum name goes to
        // analytics, then the help page for that type opens, in that order.
        adapter?.callback = {
            AnalyticsEvents.Help.helpOpenSubsystemFromList(it.groupType.name)
            HelpIntents.openSubSystemHelp(activity, it.groupType)
        }
        binding.helpFragmentHelpListRV.adapter = adapter
    }

    /**
     * The order of these checks is the order on screen. For example, if only "shop" and "channel"
     * are supported, the list is [CHANNEL, SHOP]; if none are, it is empty and the RecyclerView
     * shows nothing. Some keys differ from the enum names: "ledger" gives FINANCE and "web" gives
     * WEBCHANNEL.
     */
    private fun getList(): ArrayList<ItemListEntry> {
        val list: ArrayList<ItemListEntry> = arrayListOf()

        if (Brand.isSupportFeature("network"))
            list.add(createItem(requireContext(), GroupType.NETWORK))

        if (Brand.isSupportFeature("channel"))
            list.add(createItem(requireContext(), GroupType.CHANNEL))

        if (Brand.isSupportFeature("group"))
            list.add(createItem(requireContext(), GroupType.GROUP))

        if (Brand.isSupportFeature("form"))
            list.add(createItem(requireContext(), GroupType.FORM))

        if (Brand.isSupportFeature("ledger"))
            list.add(createItem(requireContext(), GroupType.FINANCE))

        if (Brand.isSupportFeature("project"))
            list.add(createItem(requireContext(), GroupType.PROJECT))

        if (Brand.isSupportFeature("workgroup"))
            list.add(createItem(requireContext(), GroupType.WORKGROUP))

        if (Brand.isSupportFeature("meeting"))
            list.add(createItem(requireContext(), GroupType.MEETING))

        if (Brand.isSupportFeature("education"))
            list.add(createItem(requireContext(), GroupType.EDUCATION))

        if (Brand.isSupportFeature("exam"))
            list.add(createItem(requireContext(), GroupType.EXAM))

        if (Brand.isSupportFeature("survey"))
            list.add(createItem(requireContext(), GroupType.SURVEY))

        if (Brand.isSupportFeature("shop"))
            list.add(createItem(requireContext(), GroupType.SHOP))

        if (Brand.isSupportFeature("forum"))
            list.add(createItem(requireContext(), GroupType.FORUM))

        if (Brand.isSupportFeature("web"))
            list.add(createItem(requireContext(), GroupType.WEBCHANNEL))

        return list
    }

    /**
     * Picks resource ids for the type's title, icon and color. A value of 0 means "not chosen",
     * and the color is resolved only when one was set.
     */
    private fun createItem(context: Context, type: GroupType): ItemListEntry {
        var color = 0
        var title = 0
        var icon = 0

        when (type) {
            GroupType.GROUP -> {
                title = R.string.group
                icon = R.drawable.ic_group
                color = R.color.material_blue_primary
            }
            GroupType.CHANNEL -> {
                title = R.string.channel
                icon = R.drawable.ic_channel
                color = R.color.material_blue_primary
            }
            // NETWORK sets no color, so color stays 0 and the entry is built with a color value of
            // 0.
            GroupType.NETWORK -> {
                title = R.string.network
                icon = R.drawable.ic_network_active
            }
            GroupType.PROJECT -> {
                title = R.string.project
                icon = R.drawable.ic_project
                color = R.color.material_primary_green
            }
            GroupType.FINANCE -> {
                title = R.string.finance
                icon = R.drawable.ic_finance
                color = R.color.material_primary_green
            }
            GroupType.FORM -> {
                title = R.string.form
                icon = R.drawable.ic_form
                color = R.color.material_primary_green
            }
            GroupType.MEETING -> {
                title = R.string.meeting_box
                icon = R.drawable.ic_meeting
                color = R.color.material_primary_green
            }
            GroupType.WORKGROUP -> {
                title = R.string.workgroup
                icon = R.drawable.ic_workgroup
                color = R.color.material_primary_green
            }
            GroupType.SURVEY -> {
                title = R.string.survey
                icon = R.drawable.ic_survey
                color = R.color.material_primary_red
            }
            GroupType.EXAM -> {
                title = R.string.exam
                icon = R.drawable.ic_exam
                color = R.color.material_primary_red
            }
            GroupType.EDUCATION -> {
                title = R.string.education
                icon = R.drawable.ic_education
                color = R.color.material_primary_red
            }
            GroupType.SHOP -> {
                title = R.string.shop_channel
                icon = R.drawable.ic_education
                color = R.color.material_primary_red
            }
            GroupType.FORUM -> {
                title = R.string.forum
                icon = R.drawable.ic_forum
                color = R.color.material_primary_red
            }
            GroupType.WEBCHANNEL -> {
                title = R.string.web_channel
                icon = R.drawable.ic_web
                color = R.color.material_primary_red
            }
            else -> {
                color = R.color.material_blue_primary
            }
        }

        // A color resource of 0 means no tint
        val colorValue = if (color!=0){
            // Turns the color resource id into the actual color int that ItemListEntry stores.
            context.getColorCompat(color)
        }else {
            0
        }

        // The title is resolved to a String here, while the icon is passed on as a drawable
        // resource id for the adapter to load.
        return ItemListEntry(type, context.getString(title), icon, colorValue)
    }

}
