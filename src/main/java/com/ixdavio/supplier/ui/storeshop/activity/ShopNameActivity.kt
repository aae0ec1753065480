/*
 * Lets the user edit one shop field, either the name or the introduction, chosen by the STR_FLAG
 * extra that is read into flag. initView sets the title, shows the matching input block and
 * attaches the text watchers. The title bar's right action calls setSave, which sends the field
 * key and text through ShopNamePresenter.doHttp. onMsgResult, the IReturnItemView callback, parses
 * the reply and on success returns the same text to the caller as STR_DATA with RESULT_OK. flag
 * must be set before showView, setSave or onMsgResult run, since each of them branches on it.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.ShopNamePresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnItemView

class ShopNameActivity : BaseActivity(), IReturnItemView {
    var presenter: ShopNamePresenter? = null
    /**
     * Holds the mode for this screen; initView overwrites it from the intent and falls back to
     * Int_ONE, the name mode, when the extra is missing.
     */
    var flag = Int_ZREO
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_shop_name
    }

    override fun initView() {
        flag = intent.getIntExtra(STR_FLAG, Int_ONE)
        // The right title slot is the save action handled in onClick, so it is shown in both
        // modes.
        findViewById<LinearLayout>(R.id.titleBar_rightTvRelativeId).setVisibility(View.VISIBLE)
        if (flag == Int_ONE) {
            findViewById<TextView>(R.id.titleBar_titleId).setText("店名")
        } else findViewById<TextView>(R.id.titleBar_titleId).setText("店铺介绍")
        presenter = ShopNamePresenter(this, this)
        showView()
        setEdt()

    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.titleBar_leftIvRelativeId -> finish()
            R.id.titleBar_rightTvRelativeId -> setSave()
        }
    }

    /**
     * Uses the literals 1 and 2 rather than the constants; any other flag value leaves both blocks
     * as the layout declares them.
     */
    private fun showView() {
        when (flag) {
            1 -> {
                findViewById<LinearLayout>(R.id.shopName_introduceLinearId).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.shopName_nameLinearId).setVisibility(View.VISIBLE)
            }
            2 -> {
                findViewById<LinearLayout>(R.id.shopName_introduceLinearId).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.shopName_nameLinearId).setVisibility(View.GONE)
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        val result1 = gson!!.fromJson(result, ReturnBean.MainData::class.java)
        val status = result1.status
        // When succeed has any other value, nothing happens: the screen stays open and no result
        // is set.
        if (status.succeed == Int_ONE) {
            val intent = Intent()
            // The text is read from the field again at this point, so it is whatever the field
            // holds when the reply arrives.
            if (flag == Int_ONE) intent.putExtra(STR_DATA, findViewById<EditText>(R.id.shopName_nameEt).getText().toString()) else if (flag == Int_TWO) intent.putExtra(STR_DATA, findViewById<EditText>(R.id.shopName_introduceEtId).getText().toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun setEdt() {
        findViewById<EditText>(R.id.shopName_nameEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val string = findViewById<EditText>(R.id.shopName_nameEt).getText().toString()
                // Trimming drops spaces and control characters, so a field holding only blanks
                // hides the clear button.
                val strTrim = string.trim { it <= ' ' }
                if (strTrim.length < 1) findViewById<RelativeLayout>(R.id.shopName_cancelRelative).setVisibility(View.INVISIBLE) else findViewById<RelativeLayout>(R.id.shopName_cancelRelative).setVisibility(View.VISIBLE)
            }
        })
        // Moves the cursor after any preset introduction text and shows its count, so 10
        // characters gives "10/48".
        findViewById<EditText>(R.id.shopName_introduceEtId).setSelection(findViewById<EditText>(R.id.shopName_introduceEtId).getText().length)
        findViewById<TextView>(R.id.shopName_leftTvId).setText(findViewById<EditText>(R.id.shopName_introduceEtId).getText().toString().length.toString() + "/" + 48)
        // This limits the number of displayed lines, not the number of characters.
        findViewById<EditText>(R.id.shopName_introduceEtId).setMaxLines(48)
        findViewById<EditText>(R.id.shopName_introduceEtId).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val length = findViewById<EditText>(R.id.shopName_introduceEtId).getText().toString().length
                // At exactly 48 characters the toast replaces the counter update, so going from 47
                // to 48 leaves "47/48" on screen; every other length refreshes the counter.
                if (length == 48) {
                    ToastCommonUtils.showCommonToast(this@ShopNameActivity, "已达到最大数")
                } else {
                    findViewById<TextView>(R.id.shopName_leftTvId).setText(length.toString() + "/" + 48)
                }
            }
        })
    }

    fun setSave() {
        val map = HashMap<String, String>()
        if (flag == Int_ONE) {
            // An empty field returns without sending a request or showing any message.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.shopName_nameEt).getText().toString())) {
                return
            }
            map.put(STR_VALUE, findViewById<EditText>(R.id.shopName_nameEt).getText().toString())
            map.put(STR_FIELD, STR_SHOP_NAME)
            // Both modes pass the same item value, Int_ZREO; only the STR_FIELD entry tells the
            // request which field STR_VALUE belongs to.
            presenter!!.doHttp(this, map, Int_ZREO)
        } else if (flag == Int_TWO) {
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.shopName_introduceEtId).getText().toString())) {
                return
            }
            map.put(STR_FIELD, STR_SHOP_DESC)
            map.put(STR_VALUE, findViewById<EditText>(R.id.shopName_introduceEtId).getText().toString())
            presenter!!.doHttp(this, map, Int_ZREO)
        }
    }
}
