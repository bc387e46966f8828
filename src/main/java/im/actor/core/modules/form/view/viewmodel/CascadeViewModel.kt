/*
 * Serves cascade entries from the form database as LiveData. getCascade streams one URL's full
 * list into cascadeData, and getNextLevelEntries filters that list by parent id. The two
 * getSelected methods look up a URL's id and then resolve chosen ids to entries.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.storage.FormStorage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CascadeViewModel(application: Application) : AndroidViewModel(application) {

    private val newCascadeDao = FormStorage.getDatabase().cascadeDao()

    private var cascadeJob: Job? = null

    private val mutableCascadeData = MutableLiveData<ArrayList<CascadeData>>()
    val cascadeData: LiveData<ArrayList<CascadeData>> get() = mutableCascadeData

    private val mutableSelectedCascadeData =
        MutableLiveData<MutableMap<String, String>>()
    val selectedCascadeData: LiveData<MutableMap<String, String>> get() = mutableSelectedCascadeData

    init {
        mutableSelectedCascadeData.value = mutableMapOf()
    }

    fun getCascade(url: String) {
        // Cancelling the earlier collection stops an older URL's flow from overwriting the list
        // after a newer request.
        cascadeJob?.cancel()
        cascadeJob = viewModelScope.launch {
            newCascadeDao.getList(url).collect {
                // A null result or null data produces an empty list.
                mutableCascadeData.value = arrayListOf<CascadeData>().apply {
                    addAll(it?.data?.map { model -> model.toCascadeData() } ?: emptyList())
                }
            }
        }
    }

    fun getSelectedCascade(tag: String, url: String, ids: List<Long>) {
        viewModelScope.launch {
            val urlId = newCascadeDao.getUrlId(url)
            // For an unknown URL nothing is collected and the map keeps its earlier values.
            if (urlId != null) {
                val id = urlId.id
                newCascadeDao.getList(id, ids.map { it.toString() }).collect {
                    val actualMode = mutableSelectedCascadeData.value
                    // Null entries and null names are dropped, so ids with names A and B give "A,
                    // B" under the tag.
                    actualMode?.set(tag, it.mapNotNull { model -> model?.name }.joinToString())
                    mutableSelectedCascadeData.value = actualMode
                }
            }
        }
    }

    suspend fun getSelectedCascadeSync(url: String, ids: List<Long>): List<CascadeData?>? {
        val urlId = newCascadeDao.getUrlId(url)
        // Throws if the URL has no stored id.
        val id = urlId!!.id
        return newCascadeDao.getListSync(id, ids.map { it.toString() }).map { it?.toCascadeData() }

    }

    /**
     * Returns the entries whose parent is the given cascade item.
     *
     */
    fun getNextLevelEntries(cascadeData: CascadeData?): List<CascadeData> {
        // Gives an empty list when no list is loaded yet or the argument is null.
        return mutableCascadeData.value?.let {list ->
            cascadeData?.let { filterItem ->
                list.filter { it.parent_id == filterItem.id }
            }
        } ?: listOf()
    }

}
