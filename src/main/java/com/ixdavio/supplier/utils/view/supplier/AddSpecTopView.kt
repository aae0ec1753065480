/*
 * A two-row spec editor built from one item layout inflated twice, which keeps each row's text in
 * a two-slot specList and passes that list to the listener whenever it changes. The second row
 * starts hidden, and each row's tvSpecDel click either hides the second row, moving or clearing
 * values, or reveals a hidden row. Text watchers copy every edit into the matching slot, and
 * setColorSize preloads saved values through the same fields. The listener is called without a
 * null check, so setEditTextChangeListener is expected before any typing, toggling or
 * setColorSize.
 */
package com.ixdavio.supplier.utils.view.supplier

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R

class AddSpecTopView : LinearLayout {

    /**
     * Slot 0 holds the first row's text and slot 1 the second's; the same list object goes to
     * every change call.
     */
    private var specList = ArrayList<String>(2)

    private var listener: IEditTextChangeListener? = null

    private var childView1: View? = null
    private var childView2: View? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        childView1 = LayoutInflater.from(context).inflate(R.layout.item_specs, null)
        childView2 = LayoutInflater.from(context).inflate(R.layout.item_specs, null)

        // Only the first row gets the 10 dp bottom margin, which spaces it from the second.
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.bottomMargin = Utils.dp2px(context, 10f)
        addView(childView1, params)
        addView(childView2, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))


        //默认隐藏第二个输入
        childView2?.visibility = View.GONE


        val etSpec1 = childView1?.findViewById<EditText>(R.id.etSpec)
        val etSpec2 = childView2?.findViewById<EditText>(R.id.etSpec)

        setEditTextInputSpace(etSpec1!!)
        setEditTextInputSpace(etSpec2!!)


        etSpec1.hint = "请输入同类规格，用分号隔离，如：红色;黄色"
        etSpec2!!.hint = "请输入同类规格，用分号隔离，如：X;L"


        val tvSpecDel1 = childView1?.findViewById<TextView>(R.id.tvSpecDel)
        val tvSpecDel2 = childView2?.findViewById<TextView>(R.id.tvSpecDel)


        // The list is created empty with capacity 2, so both slots must exist before the watchers
        // and handlers assign by index.
        specList.add("")
        specList.add("")




        tvSpecDel1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // With both rows shown, removing the first row shifts the second value up, so
                // ["a", "b"] becomes ["b", ""], and the second row hides.
                if (childView2!!.visibility == View.VISIBLE) {
                    val specName = specList[1]
                    specList[0] = specName
                    specList[1] = ""

                    tvSpecDel1.text = "+"
                    tvSpecDel2?.text = "-"

                    // Each setText also fires its row's watcher, so the listener gets these
                    // updates before the explicit change call below.
                    etSpec1.setText(specName)
                    etSpec2?.setText("")

                    childView2!!.visibility = View.GONE
                    listener!!.change(specList)


                } else {
                    // When the second row is hidden, this click shows it again and marks both
                    // labels as removable.
                    tvSpecDel1.text = "-"

                    tvSpecDel2?.text = "-"
                    childView2!!.visibility = View.VISIBLE
                }

            }
        })

        tvSpecDel2!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // While the first row shows, this clears slot 1 and hides the second row;
                // otherwise it reveals the first row.
                if (childView1!!.visibility == View.VISIBLE) {
                    specList[1] = ""
                    etSpec2?.setText("")

                    tvSpecDel1.text = "+"

                    childView2!!.visibility = View.GONE
                    listener!!.change(specList)


                } else {

                    tvSpecDel1.text = "-"
                    tvSpecDel2?.text = "-"

                    childView1!!.visibility = View.VISIBLE
                }

            }
        })



        etSpec1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                specList[0] = s.toString()
                listener!!.change(specList)
            }

        })
        etSpec2?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                specList[1] = s.toString()
                listener!!.change(specList)
            }

        })
    }


    //暂时禁止输入"|"号
    private fun setEditTextInputSpace(editText: EditText) {
        // Strips "|" from inserted text, so typing or pasting "a|b" yields "ab"; returning null
        // accepts the input unchanged.
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val contain = source.toString()
            if (contain.contains("|")) {

                return@InputFilter contain.replace("|", "")
            }
            null

        })


    }

    fun setEditTextChangeListener(listener: IEditTextChangeListener): Unit {
        this.listener = listener
    }


    /**
     * An empty color leaves both rows untouched; otherwise the rows take on this view's
     * visibility, and the size row is shown and filled only when size is non-empty. The setText
     * calls go through the text watchers, so specList and the listener update too.
     */
    fun setColorSize(goods_color: String, goods_size: String) {

        if (!TextUtils.isEmpty(goods_color)) {

            childView1!!.visibility = this.visibility
            childView1!!.findViewById<EditText>(R.id.etSpec).setText(goods_color)
            if (TextUtils.isEmpty(goods_size)) {
                childView2!!.visibility = View.GONE
            } else {

                childView2!!.visibility = this.visibility
                childView2!!.findViewById<EditText>(R.id.etSpec).setText(goods_size)
                val tvSpecDel1 = childView1!!.findViewById<TextView>(R.id.tvSpecDel)
                val tvSpecDel2 = childView2!!.findViewById<TextView>(R.id.tvSpecDel)

                tvSpecDel1.text = "-"
                tvSpecDel2.text = "-"


            }
        }
    }


    /**
     * Receives specList itself after each change, not a copy.
     */
    interface IEditTextChangeListener {
        fun change(txtList: ArrayList<String>)
    }



}
