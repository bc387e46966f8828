package im.actor.core.utils

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import im.actor.sdk.controllers.dialogs.PinnedDialogModel

// The functions of Extensions.kt in plain form, f(x, ...) for x.f(...), as callers write them.

fun mapPinnedDialogModelToLongArray(pinned: List<PinnedDialogModel>?, filterId: Long?): Array<Long>? =
    pinned.mapPinnedDialogModelToLongArray(filterId)

fun <T> deepEqualToIgnoreOrder(collection: Collection<T>, other: Collection<T>?): Boolean =
    collection.deepEqualToIgnoreOrder(other)

fun bindExtendedFab(recyclerView: RecyclerView, extendedFab: ExtendedFloatingActionButton) =
    recyclerView.bindExtendedFab(extendedFab)
