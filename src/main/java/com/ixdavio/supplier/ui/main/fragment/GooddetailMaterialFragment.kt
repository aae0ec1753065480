/*
 * Hosts two tabs of goods material on one screen, each backed by a child GoodsMaterialFragment
 * placed in a shared frame layout. newInstance packs the goods id and flag into the arguments.
 * initData reads them back, wires both tab labels to onClick and opens the first tab. Every tab
 * switch goes through clikItem, which swaps the visible child through setChioceFragment and then
 * recolours the labels. Children are created only on first selection and afterwards only hidden or
 * shown, so each keeps its state across switches.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.TextView
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue

class GooddetailMaterialFragment : BaseLazyFragment(), ConstantStringValue {

    companion object {
        fun newInstance(flag: Int, goods_id: String): GooddetailMaterialFragment {
            val fragment = GooddetailMaterialFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            bundle.putInt("flag", flag)
            fragment.arguments = bundle
            return fragment
        }
    }


    var officialText: TextView? = null
    var mineText: TextView? = null
    /**
     * Each stays null until its tab is first selected, and is then reused rather than recreated.
     */
    var officialFragment: GoodsMaterialFragment? = null
    var mineFragment: GoodsMaterialFragment? = null

    var flag = Int_ZREO
    var goods_id: String = ""

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_gooddetail_material
    }


    override fun initView() {

    }

    override fun initData() {

        // These must be read before clikItem runs, because each child receives goods_id and flag
        // only once, when it is created.
        goods_id = arguments!!.getString(STR_GOODS_ID)
        flag = arguments!!.getInt(STR_FLAG)
        // Both labels must be found before clikItem below, which dereferences them with !!.
        officialText = mRootView!!.findViewById(R.id.goodDetailMaterial_choiceTvId)
        mineText = mRootView!!.findViewById(R.id.goodDetailMaterial_materialTvId)

        officialText!!.setOnClickListener(this)
        mineText!!.setOnClickListener(this)
        clikItem(true)

    }

    override fun onInvisible() {
    }


    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.goodDetailMaterial_choiceTvId -> {
                //选品素材
                clikItem(true)

            }
            R.id.goodDetailMaterial_materialTvId -> {
                //我的素材
                clikItem(false)
            }


        }
    }

    /**
     * 设置Fragment隐藏显示数据
     */
    fun setChioceFragment(isbool: Boolean) {
        // Hides whichever children exist, then adds the chosen child on first use (type 1 for the
        // official tab, 2 for mine) or shows the existing one; nothing changes on screen until
        // commit.
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        hideFragments(transaction)
        if (isbool) {
            //选品素材
            if (officialFragment == null) {
                officialFragment = GoodsMaterialFragment.newInstance(1, goods_id, flag)
                transaction.add(R.id.goodDetailMaterial_frameLayoutId, officialFragment!!)
            } else {
                transaction.show(officialFragment!!)
            }
        } else if (!isbool) {
            //我的素材
            if (mineFragment == null) {
                mineFragment = GoodsMaterialFragment.newInstance(2, goods_id, flag)
                transaction.add(R.id.goodDetailMaterial_frameLayoutId, mineFragment!!)
            } else {
                transaction.show(mineFragment!!)
            }
        }
        transaction.commit()
    }

    private fun hideFragments(transaction: FragmentTransaction) {

        if (officialFragment != null) {
            transaction.hide(officialFragment!!)
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment!!)
        }
    }

    fun clikItem(isbool: Boolean) {
        //设置Fragment
        setChioceFragment(isbool)

        // The selected label gets mainColor and the other gets textColor08, so clikItem(false)
        // paints mineText in mainColor.
        if (isbool) {
            officialText!!.setTextColor(resources.getColor(R.color.mainColor))
            mineText!!.setTextColor(resources.getColor(R.color.textColor08))
        } else {
            officialText!!.setTextColor(resources.getColor(R.color.textColor08))
            mineText!!.setTextColor(resources.getColor(R.color.mainColor))
        }


    }


}
