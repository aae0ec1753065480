package com.ixdavio.supplier.ui.main.activity

import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.main.fragment.GooddetailMaterialFragment

/**
 * @描述：商品素材
 * The materials of one goods (intent extra STR_GOODS_ID): the 选品素材 and 我的素材 tabs of
 * GooddetailMaterialFragment.
 */
class MaterialActivity : BaseActivity() {

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_material

    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "商品素材"
        val goodsId = intent.getStringExtra(STR_GOODS_ID) ?: ""
        // A recreated activity gets its fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(R.id.material_frameLayoutId) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.material_frameLayoutId, GooddetailMaterialFragment.newInstance(Int_ZREO, goodsId))
                .commit()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_back_id -> finish()
        }
    }
}
