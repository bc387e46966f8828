/*
 * Passes the peer id to the category DAO and returns its LiveData query, which observers receive
 * through LiveData.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.modules.form.storage.FormStorage

/**
 * A form's categories in their sort order.
 */
class CategoryViewModel(application: Application) : AndroidViewModel(application) {

    fun getCategory(peerId: Int): LiveData<List<CategoryModel>> =
        FormStorage.database.categoryDao().getAllCategoryLive(peerId)
}
