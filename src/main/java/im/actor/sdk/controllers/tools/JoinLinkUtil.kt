/*
 * Helpers for join links: decide whether a group link should simply be opened, split a URL's query
 * into decoded keys mapped to lists of values, and add a scheme to banner addresses. Both
 * getQueryStrings overloads pass the input through URL to get its raw query. They then hand it to
 * parseQueryString, which does all the splitting and decoding.
 */
package im.actor.sdk.controllers.tools

import im.actor.core.entity.GroupType
import im.actor.core.viewmodel.GroupVM
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import kotlin.jvm.JvmStatic

class JoinLinkUtil {

    companion object {

        /**
         * True only when the link is public and the group is a channel. A private link or any
         * group that is not a channel gives false.
         */
        @JvmStatic
        fun shouldJustOpen(groupVM: GroupVM, isPublic: Boolean) = isPublic && groupVM.groupType == GroupType.CHANNEL

        @Throws(UnsupportedEncodingException::class, MalformedURLException::class)
        fun getQueryStrings(url: String): Map<String, ArrayList<String?>>? {
            return getQueryStrings(URL(url))
        }

        @Throws(UnsupportedEncodingException::class)
        fun getQueryStrings(url: URL): Map<String, ArrayList<String?>>? {
            return parseQueryString(url.query)
        }

        @Throws(UnsupportedEncodingException::class)
        fun parseQueryString(queryString: String?): Map<String, ArrayList<String?>>? {
            if (queryString.isNullOrEmpty()) {
                return null
            }

            val hashMap = HashMap<String, ArrayList<String?>>()
            for (param in queryString.split("&")) {
                val equalIndex = param.indexOf("=")
                val keyString = if (equalIndex > 0) {
                    URLDecoder.decode(param.substring(0, equalIndex), "UTF-8")
                } else {
                    URLDecoder.decode(param, "UTF-8")
                }
                if (!hashMap.containsKey(keyString)) {
                    hashMap[keyString] = ArrayList()
                }
                val valueString = if (equalIndex > 0 && param.length > equalIndex + 1) {
                    URLDecoder.decode(param.substring(equalIndex + 1), "UTF-8")
                } else {
                    null
                }
                hashMap[keyString]!!.add(valueString)
            }
            return hashMap
        }

        fun checkBannerUrl(s: String) =
            try {
                if (!s.startsWith("http"))
                    "http://$s"
                else
                    s
            } catch (e: Exception) {
                e.printStackTrace()
                s
            }
    }
}
