/*
 * Shows one long-post message on its own screen. onCreate reads a peer id and a message id from
 * the host activity's intent and keeps the message only if its content is LongPostContent;
 * otherwise it closes the activity. onViewCreated renders the title and the HTML body with images,
 * and redraws the images whenever the orientation value changes. It also collects the body's
 * ClickableSpan ranges, sorted by start, for EnhancedMovementMethod, and builds the optional
 * source line. If onCreate found no post, longPostContent stays null and nothing is rendered.
 */
package im.actor.sdk.controllers.activity.longpost

import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import im.actor.core.entity.Peer
import im.actor.core.entity.content.LongPostContent
import im.actor.sdk.R
import im.actor.sdk.databinding.LongpostViewFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class LongPostViewFragment : OrientationAwareFragment<LongpostViewFragmentBinding>() {

    /**
     * Null until onCreate finds LongPostContent; while null, onViewCreated renders nothing.
     */
    private var longPostContent: LongPostContent? = null
    private var msgId: Long = 0
    private lateinit var peer: Peer

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra reads as 0, which the check below treats as invalid.
        val peerUniqueId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        msgId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        // peer is assigned before the zero check, so the lateinit field is set even on the
        // early-exit path.
        peer = Peer.fromUniqueId(peerUniqueId)
        if (msgId == 0L || peerUniqueId == 0L) {
            finishActivity()
            return
        }

        setTitle(R.string.longpost)

        val messenger = ActorSDKMessenger.messenger()
        val content = messenger.getConversationEngine(peer).getValue(msgId).content

        longPostContent = content as? LongPostContent
        // finishActivity does not return from onCreate here; the method simply ends.
        if (longPostContent == null) finishActivity()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LongpostViewFragmentBinding {
        return LongpostViewFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        longPostContent?.let { post ->

            binding.longpostTitleTV.text = post.title
            // The observer runs for every value set, including the first one from
            // onActivityCreated. Because it is bound to viewLifecycleOwner, it is removed with the
            // view.
            orientation.observe(viewLifecycleOwner, Observer {
                binding.longpostBodyTV.redrawImages()
            })

            binding.longpostBodyTV.setImageGetter(CoilImageLoader(requireContext(), post.imageMap))

            binding.longpostBodyTV.setParentScrollView(binding.longpostRootSV)
            binding.longpostBodyTV.fromHtml(post.body)

            var start: Int
            var end: Int

            val spans = ArrayList<Pair<Int, Int>>()

            // The cast relies on fromHtml having left a Spannable in the text; spans are collected
            // only after the body is parsed.
            val spanned: Spannable = binding.longpostBodyTV.text as Spannable

            spanned.getSpans(0, spanned.length, ClickableSpan::class.java).forEach {
                start = spanned.getSpanStart(it)
                end = spanned.getSpanEnd(it)

                // The end offset from getSpanEnd is exclusive, but getSpan compares it
                // inclusively.
                spans.add(Pair(start, end))
            }

            // Sorting is required for the binary search in getSpan; empty or single-element lists
            // are already in order.
            if (spans.size > 1) {
                spans.sortBy {
                    it.first
                }
            }

            binding.longpostBodyTV.movementMethod = EnhancedMovementMethod(spans)
            // A null key listener leaves the text non-editable while the movement method still
            // handles touches.
            binding.longpostBodyTV.keyListener = null

            // The source line is hidden only when both source and sourceLink are blank.
            if (post.source.isNullOrBlank() && post.sourceLink.isNullOrBlank()) {
                binding.longpostSourceTitleLinkTV.visibility = View.GONE
            } else {
                binding.longpostSourceTitleLinkTV.visibility = View.VISIBLE
                if (!post.sourceLink.isNullOrBlank()) {
                    // If source is blank, the link shows the URL itself as its label.
                    val linkName =
                        if (post.source.isNullOrBlank()) post.sourceLink else post.source

                    binding.longpostSourceTitleLinkTV.movementMethod = LinkMovementMethod.getInstance()

                    val finalUrl = if (post.sourceLink.startsWith("http://") ||
                        post.sourceLink.startsWith("https://")
                    ) {
                        post.sourceLink
                    } else {
                        "http://${post.sourceLink}"
                    }

                    // URL and label are HTML-encoded, so quotes or angle brackets in them stay
                    // text rather than markup.
                    binding.longpostSourceTitleLinkTV.text = HtmlCompat.fromHtml(
                        "<a href=\"${TextUtils.htmlEncode(finalUrl)}\">${TextUtils.htmlEncode(linkName)}</a>",
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )

                } else binding.longpostSourceTitleLinkTV.text = post.source
            }
        }
    }


}
