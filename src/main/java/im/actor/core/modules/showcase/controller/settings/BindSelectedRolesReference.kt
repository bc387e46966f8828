/*
 * Wraps a fragment so callers can hand it the selected view and edit roles as a plain function
 * call.
 */
package im.actor.core.modules.showcase.controller.settings

import im.actor.core.modules.showcase.entity.RoleModel

class BindSelectedRolesReference(private val receiver: BannerItemEditFragment) {
    operator fun invoke(selectedViewRoles: List<RoleModel>, selectedEditRoles: List<RoleModel>) {
        receiver.bindSelectedRoles(selectedViewRoles, selectedEditRoles)
    }
}
