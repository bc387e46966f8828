/*
 * Shows a read-only value taken from the current user's ext data and copies it into the form
 * element. The user's ext map is searched for a JSON list of key/value entries under "admin_data",
 * and the entry whose key equals the element's trimmed userExtKey gives the value. When that finds
 * nothing, the list under "admin_sec_data" is searched the same way. A found value is written to
 * formElement.value, so the form carries it as the field's answer.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.profile.UserExtAdminData
import im.actor.sdk.databinding.FormElementUserDataBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Built with no validate listener.
 */
class FormElementUserExtViewHolder(v: View) : BaseViewHolder(v, null) {
    val binding = FormElementUserDataBinding.bind(v)

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context?, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        val userVM = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()) as UserVM
        val usrValue = userVM.ext.get() as ApiMapValue

        var value: String? = null

        val adminData: ApiRawValue? = BaseFragment.getValueFromExt(usrValue, "admin_data")
        if (adminData != null) {
            val data = adminData as ApiStringValue
            // Text that is not a valid JSON list leaves an empty list, so the lookup finds
            // nothing.
            val dataList: ArrayList<UserExtAdminData> = try {
                Gson().fromJson(
                    data.getText(),
                    object : TypeToken<ArrayList<UserExtAdminData>>() {}.type
                )
            } catch (e: Exception) {
                ArrayList()
            }

            binding.formElementTitle.text = formElement.title
            // The first entry with a matching key wins; later duplicates are ignored.
            value = dataList.firstOrNull { it.key == formElement.userExtKey?.trim() }?.value
        }

        // Fall back to the secondary admin data
        if (value == null) {
            // Reached only when the primary list is missing or has no entry for the key.
            val secAdminData: ApiRawValue? = BaseFragment.getValueFromExt(usrValue, "admin_sec_data")
            if (secAdminData != null) {
                val secData = secAdminData as ApiStringValue
                val secDataList: ArrayList<UserExtAdminData> = try {
                    Gson().fromJson(
                        secData.getText(),
                        object : TypeToken<ArrayList<UserExtAdminData>>() {}.type
                    )
                } catch (e: Exception) {
                    ArrayList()
                }

                binding.formElementTitle.text = formElement.title
                value = secDataList.firstOrNull { it.key == formElement.userExtKey?.trim() }?.value
            }
        }

        // If neither source yields a value, the view is cleared and formElement.value keeps what
        // it held before.
        binding.formElementTitle.text = formElement.title
        // A null value shows empty text.
        binding.formElementValue.text = value
        if (value != null) {
            formElement.value = value
        }
    }
}
