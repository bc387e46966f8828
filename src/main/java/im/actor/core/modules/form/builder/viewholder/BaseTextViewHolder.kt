package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ListAdapter
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.autocomplete.AutoCompleteRequest
import im.actor.core.modules.form.entity.autocomplete.AutoCompleteResponse
import im.actor.runtime.HTTP
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

/**
 * A ViewHolder class for displaying a single element in a form.
 * @param itemView The view for this holder.
 * @param validateListener A listener that will be called when the element is validated.
 * @param needExecuteAutoCompleteRequest A boolean value indicating whether an autocomplete request should be executed.
 */
open class BaseTextViewHolder(

    itemView: View,

    validateListener: ValidateListener?,

    protected val needExecuteAutoCompleteRequest: Boolean

):
    BaseViewHolder(itemView, validateListener) {

    /**
     * A TextView for displaying the hint of the form element.
     */
    var hint: TextView

    /**
     * A TextInputLayout for displaying the autocomplete input field.
     */
    var mAutoCompleteInputLayout: TextInputLayout? = null

    /**
     * An AutoCompleteTextView for displaying the value of the form element.
     */
    var mAutoCompleteText: AutoCompleteTextView? = null

    /**
     * A TextView for displaying the error message of the form element.
     */
    private var errorTV: TextView

    /**
     * An ArrayAdapter for the autocomplete suggestions.
     */
    var adapter: ArrayAdapter<String>? = null

    /**
     * The base element of the form element being displayed in the holder.
     */
    var baseElementText: BaseElementText? = null

    init {
        hint = itemView.findViewById(R.id.formElementHint)
        errorTV = itemView.findViewById(R.id.formElementErrorTV)
    }

    /**
     * Throttles autocomplete requests. A keystroke sends a request only when more than 500 ms have
     * passed since the previous recorded keystroke, and every skipped keystroke moves that mark
     * forward. For example, with keystrokes at 1000, 1200 and 1400 ms, only 1000 sends (if
     * lastStop was 0). A later keystroke at 2000 sends because 2000 - 1400 = 600 > 500.
     */
    val textWatcher = object : TextWatcher {
        var currentTime: Long = 0
        var lastStop: Long = 0
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Autocomplete runs only for elements with an autoCompleteUrl and once the text is at
            // least 3 characters long.
            if (baseElementText != null && baseElementText!!.autoCompleteUrl != null && s.toString().length >= 3) {
                currentTime = System.currentTimeMillis()
                if (currentTime - lastStop > 500) {
                    lastStop = currentTime
                    sendAutoCompleteRequest(
                        baseElementText!!.autoCompleteUrl!!,
                        baseElementText!!.autoCompleteHeaders,
                        s.toString()
                    ).then { response: AutoCompleteResponse ->

                        adapter = ArrayAdapter(
                            itemView.context,
                            android.R.layout.simple_list_item_1,
                            response.suggestions
                        )
                        // Each response builds a fresh adapter from its suggestions and replaces
                        // the previous one.
                        if (mAutoCompleteText != null) {
                            mAutoCompleteText!!.setAdapter(
                                adapter
                            )
                        }

                        if (adapter != null) {
                            adapter!!.notifyDataSetChanged()
                        }
                    }.failure { exception: Exception? ->
                        lastStop = currentTime
                    }
                } else {
                    // Pushes the window forward, so steady typing keeps deferring the next
                    // request.
                    lastStop = currentTime
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Binds this view holder to the given [formElement].
     *
     * @param position the adapter position of this view holder.
     * @param formElement the form element to bind.
     * @param context the context of this view holder.
     * @param isEnable whether this view holder is enabled.
     */
    override fun bind(position: Int, formElement: BaseFormElement<*>?, context: Context?, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        // This holder accepts only BaseElementText. Any other element type, or null, makes the
        // cast throw.
        baseElementText = (formElement) as BaseElementText
        // mAutoCompleteText must be non-null by this point, or the !! throws. The watcher is
        // detached here, and nothing in this method attaches it again.
        mAutoCompleteText!!.removeTextChangedListener(textWatcher)
        errorTV.typeface = Fonts.bold()
        errorTV.text = formElement.errorMsg
        // The error line is shown only for a non-blank message.
        errorTV.visibility =
            if (formElement.errorMsg != null && formElement.errorMsg!!.isNotBlank()) View.VISIBLE else View.GONE
    }

    /**
     * Posts an AutoCompleteRequest with the current user's uid and the query as JSON to the URL,
     * with the optional headers. The promise is rejected on transport failure or when the body
     * cannot be parsed.
     */
    fun sendAutoCompleteRequest(url: String,
                                headers: HashMap<String, String>?,
                                query: String
    ): Promise<AutoCompleteResponse> {
        return Promise { resolver: PromiseResolver<AutoCompleteResponse> ->
            // Rejects the promise with the given error text
            fun onError(s: String?) {
                resolver.error(Exception(s))
            }

            val autoCompleteRequest =
                AutoCompleteRequest(ActorSDKMessenger.myUid(), query)
            val gson = Gson()
            HTTP.postMethod(
                url,
                gson.toJson(autoCompleteRequest),
                object : HTTPCallback {
                    override fun onSuccess(response: String?) {
                        try {
                            // Parse exceptions are turned into a rejection so they don't escape
                            // the HTTP callback.
                            resolver.result(gson.fromJson(response, AutoCompleteResponse::class.java))
                        } catch (e: Exception) {
                            onError(e.message)
                        }
                    }

                    override fun onFailure(error: String?) {
                        onError(error)
                    }
                },
                headers
            )
        }
    }

    private val response: String
        get() {
            val list = listOf("suggestion1", "suggestion2", "suggestion3")
            return Gson().toJson(AutoCompleteResponse(list))
        }


}
