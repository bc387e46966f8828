/*
 * Deletes a note by id through the shared messenger's note module.
 */
package im.actor.core.modules.workspace.view.viewmodel

import im.actor.sdk.util.ActorSDKMessenger

internal suspend fun WorkspaceViewModel.deleteNote(noteId: Long) {
    ActorSDKMessenger.messenger().noteModule.deleteNote(noteId)
}
