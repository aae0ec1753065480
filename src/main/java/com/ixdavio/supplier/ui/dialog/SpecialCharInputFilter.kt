/*
 * Input filter that strips every | character from newly entered text. Returning null tells the
 * framework to accept the input unchanged.
 */
package com.ixdavio.supplier.ui.dialog

import android.text.InputFilter
import android.text.Spanned

class SpecialCharInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        var sourceText = source.toString()
        var speChat = "|"
        if (sourceText.contains(speChat)) {
            //如果存在特定字符，则将特定字符去掉，并返回新字符串；
            sourceText = sourceText.replace(speChat, "")
            // For example, typing a|b inserts ab. The result is a plain String, so any spans on
            // the source are dropped.
            return sourceText
        } else {
            return null
        }
    }
}
