/*
 * Gives Gson the full generic type of PhotoContent for JSON conversion.
 */
package im.actor.core.modules.form.controller

import com.google.gson.reflect.TypeToken

import im.actor.core.modules.form.entity.PhotoContent

class PhotoContentTypeToken : TypeToken<PhotoContent>()
