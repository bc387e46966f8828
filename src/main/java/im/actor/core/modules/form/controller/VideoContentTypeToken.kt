/*
 * Gives Gson the full generic type of VideoContent for JSON conversion.
 */
package im.actor.core.modules.form.controller

import com.google.gson.reflect.TypeToken

import im.actor.core.modules.form.entity.VideoContent

class VideoContentTypeToken : TypeToken<VideoContent>()
