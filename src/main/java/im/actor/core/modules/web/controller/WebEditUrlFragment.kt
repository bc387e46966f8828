/*
 * Shows a bottom sheet where the user edits a group chat's web URL and secret key. onCreate loads
 * the stored URL attributes for the peer, and onViewCreated puts the saved URL in the field.
 * next() checks the URL, then the key, stopping at the first error it finds. When both pass, it
 * saves the URL attributes and then the key, and dismisses the sheet after that.
 */
package im.actor.core.modules.web.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Peer
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentWebEditUrlBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FullBottomSheetFragment

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WebEditUrlFragment : FullBottomSheetFragment<FragmentWebEditUrlBinding>() {

    private lateinit var peer: Peer

    private var urlAttributes: UrlAttributes? = null

    private var secretKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id passed by create() is always read back as a group peer, whatever kind of peer was
        // given to create().
        peer = Peer.group(requireArguments().getInt("chat_peer"))
        urlAttributes = ActorSDKMessenger.messenger().webModule.getUrlAttributes(peer)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentWebEditUrlBinding {
        return FragmentWebEditUrlBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webEditUrlCancelIV.setOnClickListener { dismiss() }
        binding.webEditUrlDoneIV.setOnClickListener { next() }
        urlAttributes?.let {
            binding.webEditUrlET.setText(it.url)
        }

        binding.webEditUrlTIL.helperText = LayoutUtil.wrapInCustomFont("https://example.com")
        binding.webEditSecretKeyTIL.helperText = LayoutUtil.wrapInCustomFont(this@WebEditUrlFragment.getString(R.string.web_secret_key_help))
    }

    private fun next() {
        val urlStr = binding.webEditUrlET.text.toString()
        // Spaces are removed from inside the key as well, so a key typed in spaced groups still
        // counts as one string.
        val keyStr = binding.webEditSecretKeyET.text.toString().trim().replace(" ", "")

        // A blank URL is not an error: it gives null attributes, and the key is still checked and
        // saved. An invalid URL shows an error and returns before the key is checked.
        urlAttributes = if (urlStr.isNullOrBlank()) {
            null
        } else {
            val url = urlStr.toHttpUrlOrNull()
            if (url != null) {
                binding.webEditUrlTIL.error = null
                UrlAttributes(urlStr)
            } else {
                binding.webEditUrlTIL.error = LayoutUtil.wrapInCustomFont(this@WebEditUrlFragment.getString(R.string.web_invalid_url))
                return
            }
        }

        keyStr.let { key ->
            // AES-256 key given as 32 characters
            if (key.length == 32) {
                binding.webEditSecretKeyTIL.error = null
                secretKey = key
                try {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING") // Check key
                    // The key bytes come from the string's UTF-8 encoding. 32 ASCII characters
                    // give the 32 bytes AES-256 needs, but non-ASCII characters give more bytes,
                    // so the cipher rejects the key.
                    val keySpec = SecretKeySpec(secretKey.encodeToByteArray(), "AES")
                    // Any exception thrown in this block, such as init rejecting the key, shows
                    // the invalid-key error and nothing further runs.
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec)


                    // The URL attributes are saved first and the key is saved only in chain after
                    // that. dismiss runs in then, after the chain.
                    execute(ActorSDKMessenger.messenger().webModule.setUrlAttributes(peer, urlAttributes))
                            .chain {
                                ActorSDKMessenger.messenger().webModule.setSecretKey(peer, secretKey)
                            }
                            .then {
                                dismiss()
                            }
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.webEditSecretKeyTIL.error = LayoutUtil.wrapInCustomFont(this@WebEditUrlFragment.getString(R.string.web_key_invalid))
                }
            } else {
                binding.webEditSecretKeyTIL.error = LayoutUtil.wrapInCustomFont(this@WebEditUrlFragment.getString(R.string.web_key_invalid_size))
            }
        }
    }

    companion object {
        fun create(peer: Peer): WebEditUrlFragment {
            return WebEditUrlFragment().apply {
                arguments = Bundle().apply {
                    putInt("chat_peer", peer.peerId)
                }
            }
        }
    }

    override fun getPeekHeight(): Int {
        // The sheet first opens to a third of the screen height, for example 640 on a 1920-pixel
        // screen.
        return Screen.getHeight() / 3
    }
}
