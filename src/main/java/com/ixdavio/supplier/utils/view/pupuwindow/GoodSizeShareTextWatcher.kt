/*
 * Keeps an edit box from being empty or starting with zero by editing the text after each change,
 * and each such edit fires this watcher again.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.text.Editable
import android.text.TextWatcher

/**
 * 文件描述: 设置编辑框监听限制不能存在多个零（编辑框中的数值被第一次改变后执行）
 */
class GoodSizeShareTextWatcher: TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val str = s.toString()
        if(str.trim().toString().length == 0){
            s?.append("1")
        }else if(str.trim().toString().length ==1  && str.trim().toString().startsWith("0")){
            // Clearing fires the watcher again with empty text, which then appends 1, so a lone 0
            // becomes 1.
            s?.clear()
        }else if(str.trim().toString().length >1 && str.trim().toString().startsWith("0")){
            // Each deletion fires the watcher again, so 007 becomes 07, then 7.
            s?.delete(0,1)
        }
    }
}
