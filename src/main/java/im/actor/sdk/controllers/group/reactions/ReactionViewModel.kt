/*
 * Holds the state of a group's reaction settings screen: whether all, none or a chosen set of
 * emoji reactions is allowed, which emoji are enabled, and a search query. init reads the group's
 * "meta-reaction" extension to set the type and enable flags. UI callbacks change three live
 * sources, and every change rebuilds one combined state through the mediator. getMetaReaction
 * turns the current choice back into the value to store.
 */
package im.actor.sdk.controllers.group.reactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Group
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.emoji.smiles.SmilesData

class ReactionViewModel : ViewModel() {

    /**
     * Enabled only when the stored value maps to no known usage type.
     */
    private val defaultReactionItems: List<String> = SmilesData.reactions.toList()
    /**
     * One entry per emoji across all SmilesData groups, flattened into a single list.
     */
    private val _allEmojiReactionItems: MutableLiveData<List<ReactionSelection>> = MutableLiveData(SmilesData.data.flatten().map { ReactionSelection(it) })

    private val _selectedReactionType: MutableLiveData<ReactionUsageType> = MutableLiveData(ReactionUsageType.ALL)
    private val _searchReactionQuery: MutableLiveData<String> = MutableLiveData("")

    private val _uiState = MediatorLiveData<ReactionManagementUiState>()
    val uiState: LiveData<ReactionManagementUiState> = _uiState

    init {
        // Any change to any of the three sources rebuilds the whole UI state from their current
        // values.
        _uiState.addSource(_selectedReactionType) { recalculateUiState() }
        _uiState.addSource(_allEmojiReactionItems) { recalculateUiState() }
        _uiState.addSource(_searchReactionQuery) { recalculateUiState() }
    }

    fun init(group: Group) {
        val metaReaction = ActorSDKMessenger.messenger().moduleContext.groupsModule.getExt(group, "meta-reaction") as ApiStringValue?

        when (ReactionUsageType.getValue(metaReaction?.text)) {
            ReactionUsageType.ALL -> _selectedReactionType.value = ReactionUsageType.ALL
            ReactionUsageType.NONE -> _selectedReactionType.value = ReactionUsageType.NONE
            ReactionUsageType.SOME -> {
                _selectedReactionType.value = ReactionUsageType.SOME
                // SOME stores the enabled emoji codes as a JSON array
                val enableReactionItems: List<String> = Gson().fromJson(metaReaction?.text, object : TypeToken<List<String>>() {
                }.type)
                // An empty stored list leaves the enable flags unchanged.
                if (enableReactionItems.isNotEmpty()) {
                    _allEmojiReactionItems.value = applyEnabledReactions(enableReactionItems)
                }
            }
            null -> {
                _selectedReactionType.value = ReactionUsageType.ALL
                _allEmojiReactionItems.value = applyEnabledReactions(defaultReactionItems)
            }
        }
    }

    /**
     * Returns copies with matching codes enabled, sorted so enabled entries come first. The sort
     * is stable, so each group keeps the emoji order, and entries already enabled stay enabled.
     */
    private fun applyEnabledReactions(emojis: List<String>): List<ReactionSelection> {
        return _allEmojiReactionItems.value.orEmpty()
            .map {
                if(emojis.contains(it.code)) it.copy(enable = true)
                else it
            }.sortedByDescending {
                it.enable
            }
    }

    private fun recalculateUiState() {
        val filteredList = _allEmojiReactionItems.value.orEmpty()
        var hasQuery = false
        // A null or blank query shows the full list, and hasQuery stays false.
        val items = _searchReactionQuery.value?.let {
            if (it.isNotBlank()) {
                hasQuery = true
                filteredList.filter {
                    // This is a substring match on the emoji code, not on any name.
                    it.code.contains(_searchReactionQuery.value!!)
                }
            } else {
                filteredList
            }
        } ?: filteredList

        _uiState.setValue(
            ReactionManagementUiState(
                reactions = items,
                selectedReactionType = _selectedReactionType.value ?: ReactionUsageType.ALL,
                hasQuery = hasQuery
            )
        )
    }

    fun onReactionTypeChanged(reactionUsageType: ReactionUsageType) {
        _selectedReactionType.value = reactionUsageType
    }

    /**
     * The matching entry is changed in place. Reassigning the same list is what makes the mediator
     * rebuild the state.
     */
    fun onReactionSelectionChanged(reaction: ReactionSelection, isChecked: Boolean) {
        val data = _allEmojiReactionItems
        val dataCollection = data.value

        dataCollection?.firstOrNull { reaction.code == it.code }?.let {
            it.enable = isChecked
        }

        data.value = dataCollection
    }

    fun getMetaReaction(): ApiStringValue {
        // The type starts as ALL, so the non-null assertion holds. For SOME, two enabled codes x
        // and y are stored as the JSON text ["x","y"]. If no emoji is enabled, NONE is stored
        // instead.
        return when(_selectedReactionType.value!!) {
            ReactionUsageType.ALL -> ApiStringValue("ALL")
            ReactionUsageType.NONE -> ApiStringValue("NONE")
            ReactionUsageType.SOME -> run {
                val selectedEmojis = _allEmojiReactionItems.value.orEmpty().filter { it.enable }

                if (selectedEmojis.isEmpty()) {
                    ApiStringValue("NONE")
                } else {
                    ApiStringValue(Gson().toJson(selectedEmojis.map { it.code }))
                }
            }
        }
    }

    data class ReactionManagementUiState(
        val reactions: List<ReactionSelection> = listOf(),
        var selectedReactionType: ReactionUsageType,
        var hasQuery: Boolean = false
    )

    fun setQuery(query: String) {
        _searchReactionQuery.value = query
    }
}
