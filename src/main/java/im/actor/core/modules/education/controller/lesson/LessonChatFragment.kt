package im.actor.core.modules.education.controller.lesson

import android.os.Bundle
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.ContentType
import im.actor.core.modules.chats.controller.EntityChatFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.view.viewmodel.EducationChatViewModel
import im.actor.core.modules.education.view.viewmodel.EducationChatViewModel.Companion.EducationLocalLoadFilterModel
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A lesson's discussion: the education group's messages under the lesson (extra parent_id).
 * A member sees their own thread and what is public; an admin sees the public messages, or with
 * rec_user_id the thread with that member, where what they send is addressed to the member;
 * with force_public what is sent is public to every member.
 */
class LessonChatFragment : EntityChatFragment<EducationChatViewModel, EducationLocalLoadFilterModel, EducationModule>(
    ActorSDKMessenger.messenger().educationModule, false
) {

    private var receiverUserId: Int? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val intent = requireActivity().intent
        receiverUserId = intent.getIntExtra("rec_user_id", 0).takeIf { it != 0 }
        receiverUserId?.let { addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(it.toLong()))) }
        if (intent.getBooleanExtra("force_public", false)) {
            addToExtra(ApiMapValueItem("is-public", ApiBoolValue(true)))
        }
    }

    override val initialLocalLoadFilterModel: EducationLocalLoadFilterModel
        get() = EducationLocalLoadFilterModel(
            parentId ?: 0L, receiverUserId, receiverUserId == null && groupVM.isCanEditAdmins.get(),
            (ContentType.getServiceTypes() + ContentType.getEntityTypes() + ContentType.getHiddenTypes()).toList()
        )

    /**
     * True while back only closes something open in the chat (a sheet, a reply, the keyboard).
     */
    fun onBackPressed(): Boolean = !canGoBack()
}
