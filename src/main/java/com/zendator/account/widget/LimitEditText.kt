/*
 * A text field that never requests a text keyboard of its own and keeps at most two characters
 * after the first '.'. Every constructor runs setupEditor, which sets TYPE_NULL input, blocks long
 * press, and sends editor actions, focus changes and clicks to three helpers. Each helper only
 * hides the soft keyboard from the window. Finally, setupEditor attaches LimitEditTextWatcher to
 * trim the decimals.
 */
package com.zendator.account.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class LimitEditText : AppCompatEditText {
    constructor(context: Context) : super(context) {
        setupEditor()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupEditor()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupEditor()
    }

    private fun setupEditor() {
        setInputType(InputType.TYPE_NULL)
        // Long press is turned off, so a long press opens no selection or paste menu.
        setLongClickable(false)
        // This is looked up once, and all three listeners below use the same instance.
        val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        this.setOnEditorActionListener { v, actionId, event ->
            hideKeyboardOnEditorAction(
                imm,
                this,
                v,
                actionId,
                event
            )
        }
        this.onFocusChangeListener =
            OnFocusChangeListener { view, hasFocus ->
                hideKeyboardOnFocusChange(
                    imm,
                    this,
                    view,
                    hasFocus
                )
            }
        this.setOnClickListener { view: View -> hideKeyboardOnClick(imm, this, view) }
        this.addTextChangedListener(LimitEditTextWatcher())
    }

    private fun hideKeyboardOnEditorAction(
        inputMethodManager: InputMethodManager,
        editText: LimitEditText,
        v: TextView,
        actionId: Int, event: KeyEvent?
    ): Boolean {
        inputMethodManager.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
        // Returning false leaves the action unconsumed, so the default editor-action handling
        // still runs after the keyboard is hidden.
        return false
    }

    private fun hideKeyboardOnFocusChange(
        inputMethodManager: InputMethodManager,
        editText: LimitEditText,
        view: View,
        hasFocus: Boolean
    ) {
        // This runs whether focus is gained or lost, because hasFocus is never checked.
        inputMethodManager.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
    }

    private fun hideKeyboardOnClick(
        inputMethodManager: InputMethodManager,
        editText: LimitEditText,
        view: View
    ) {
        inputMethodManager.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
    }
}
