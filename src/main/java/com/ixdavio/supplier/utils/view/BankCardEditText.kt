/*
 * A TextWatcher rebuilds the text after every edit: it strips all spaces, regroups the digits and
 * writes the result back. It then puts the cursor after the same number of digits it had before.
 * The isFormatting flag stops the watcher from reacting to its own rewrite.
 */
package com.ixdavio.supplier.utils.view

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

/**
 * @描述：银行卡号输入框
 * Digits only, shown in groups of four ("6222 0212 3456 7890"); callers strip the spaces.
 */
class BankCardEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyle) {

    /**
     * True only while afterTextChanged rewrites the text; replace fires the watcher again, and
     * this flag makes that nested call return at once.
     */
    private var isFormatting = false

    init {
        // Digits and the group spaces; a plain number input would drop the spaces.
        keyListener = DigitsKeyListener.getInstance("0123456789 ")
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isFormatting || s == null) {
                    return
                }
                val digits = s.toString().replace(" ", "")
                val formatted = StringBuilder()
                for (i in digits.indices) {
                    // A space goes before every fourth digit but not the first, so 123456789
                    // becomes 1234 5678 9, with no trailing space.
                    if (i > 0 && i % 4 == 0) {
                        formatted.append(' ')
                    }
                    formatted.append(digits[i])
                }
                // Text that is already grouped is left alone, so the cursor stays where the user
                // put it.
                if (formatted.toString() != s.toString()) {
                    isFormatting = true
                    // Digits before the cursor stay before it once the spaces move.
                    val cursor = selectionEnd
                    // selectionEnd is clamped to 0..length before slicing, so a -1 or stale
                    // selection cannot throw.
                    val digitsBeforeCursor = s.subSequence(0, Math.max(0, Math.min(cursor, s.length)))
                        .toString().replace(" ", "").length
                    s.replace(0, s.length, formatted)
                    var position = 0
                    var counted = 0
                    // Counts non-space characters in the new text; with 5 digits before the cursor
                    // in 1234 5678, the loop stops at position 6, just after the 5.
                    while (position < s.length && counted < digitsBeforeCursor) {
                        if (s[position] != ' ') counted++
                        position++
                    }
                    setSelection(position)
                    isFormatting = false
                }
            }
        })
    }
}
