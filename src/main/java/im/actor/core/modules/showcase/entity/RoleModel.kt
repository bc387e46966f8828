package im.actor.core.modules.showcase.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A showcase role (the showcase group's "admin__user_roles" ext lists them, as a user's ext does). */
@Parcelize
data class RoleModel(val id: String, val name: String) : Parcelable
