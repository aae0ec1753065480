/*
 * Shows a bottom dialog with two linked wheels for picking a goods category and then one of its
 * subcategories. The constructor inflates the layout, wires both wheels and both buttons to this
 * object, and sends the category request. onMsgResult fills the first wheel with top-level names
 * and builds a map from each name to its child names, then preselects the pair whose child id
 * equals cat_id. onChanged refills the second wheel whenever the first one moves and records both
 * indexes. onClick reads those indexes back into mLevelBean to build the event it hands to the
 * listener.
 */
package com.ixdavio.supplier.ui.dialog

import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.google.gson.internal.LinkedHashTreeMap
import com.kongzue.dialog.v3.CustomDialog
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.GoodsCategory2LevelBean
import com.ixdavio.supplier.model.event.CategorySelectEvent
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter

/**
 * 商品2级分类选择框
 */
class DialogGoodsTwoCategoryFragment(context: AppCompatActivity,cat_id:String="") :IReturnHttpListener,ConstantIntValue
    ,OnWheelChangedListener,View.OnClickListener{

    private val mView: View
    private val mLevel1WheelView: WheelView
    private val mLevel2WheelView: WheelView
    private var mBottomDialog: CustomDialog
    private var mLevelBean: List<GoodsCategory2LevelBean.Data>? = null
    private val mContext: AppCompatActivity
    private val mPresenter: APINewPresenter
    // Both indexes change only in onChanged and are read only when the select button is pressed.
    private var mLevelIndex1: Int = 0
    private var mLevelIndex2: Int = 0

    private val mLevel1 = ArrayList<String>()
    // Keyed by category name, so a later top-level category with the same name replaces the
    // earlier entry; categories with no children get no entry.
    private val mLevel2Map = LinkedHashTreeMap<String, ArrayList<String>>()
    // Child category id to preselect; when empty, both wheels start at item 0.
    private var mCat_id:String = ""

    init {
        mContext=context
        mCat_id = cat_id
        mPresenter = APINewPresenter(this, context)
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_two_category,null)

        mBottomDialog = CustomDialog.build(context,mView,null).setAlign(CustomDialog.ALIGN.BOTTOM)

        mLevel1WheelView =  mView.findViewById<WheelView>(R.id.wheelview_level1) as WheelView
        mLevel2WheelView =  mView.findViewById<WheelView>(R.id.wheelview_level2) as WheelView
        mView.findViewById<View>(R.id.tv_select).setOnClickListener(this)
        mView.findViewById<View>(R.id.tv_close).setOnClickListener(this)

        mLevel1WheelView.addChangingListener(this)
        mLevel2WheelView.addChangingListener(this)

        // Int_ONE tags this request so onMsgResult can match the reply.
        mPresenter.doHttp(context, UrlUtil.URL_GOODS_CATEGORY,null,Int_ONE)
    }
    fun show(){
        mBottomDialog.show()
    }
    override fun onMsgResult(item: Int, result: String) {
        when(item){
            Int_ONE -> {
                val bean = FastJsonUtils.toBean(result, GoodsCategory2LevelBean::class.java)
                if (bean.code== Code_New_OK){
                    if (bean.data!=null&& bean.data.size>0){
                        mLevelBean = bean.data
                        mLevel1.clear()
                        mLevel2Map.clear()
                        // Both stay 0 when no child matches cat_id; when several match, the last
                        // one wins because the loop never stops early.
                        var selectLevel1Index = 0
                        var selectLevel2Index = 0
                        bean.data.withIndex().forEach { level ->
                            mLevel1.add(level.value.cat_name)

                            if (level.value.child!=null&&level.value.child.size>0){
                                val l = ArrayList<String>()
                                level.value.child.withIndex().forEach {
                                    l.add(it.value.cat_name)
                                    if (!TextUtils.isEmpty(mCat_id)&& mCat_id== it.value.cat_id){
                                        selectLevel1Index = level.index
                                        selectLevel2Index = it.index
                                    }
                                }
                                mLevel2Map.put(level.value.cat_name,l)
                            }
                        }
                        update(mLevel1WheelView,mLevel1.toTypedArray())
                        // Fills the second wheel for the item the first wheel shows now, which is
                        // 0 on a first load, before the first wheel moves to the preselected item.
                        if (mLevel2Map.get(mLevel1.get(mLevel1WheelView.currentItem))!=null &&
                            (mLevel2Map.get(mLevel1.get(mLevel1WheelView.currentItem))?.size?:0)>0){
                            update(mLevel2WheelView,mLevel2Map.get(mLevel1.get(mLevel1WheelView.currentItem))!!.toTypedArray())
                        }
                        mLevel1WheelView.setCurrentItem(selectLevel1Index)
                        // Delayed so it runs after the first wheel's change handling, which
                        // refills the second wheel and resets it to 0.
                        mLevel2WheelView.postDelayed(
                            { mLevel2WheelView.setCurrentItem(selectLevel2Index) }, 100)
                    }
                }
            }
        }
    }

    // Replaces the whole adapter each time; a null wheel is ignored.
    fun update(wheel: WheelView?, array: Array<String>) {
        if (wheel != null) {
            wheel.setViewAdapter(ArrayWheelAdapter<String>(mContext, array, 15, 15))
        }
    }

    // Called when the select button is pressed; with no listener set, the button only closes the
    // dialog.
    var listener:IDialogClickListener? =null
    interface IDialogClickListener{
        fun success(position:Int,selectedData:CategorySelectEvent?)
    }

    fun setDialogClickListener(listener:IDialogClickListener){
        this.listener=listener
    }

    // Failures are ignored, so the wheels stay empty.
    override fun onFail(item: Int, result: String) {

    }

    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {

        if (wheel==mLevel1WheelView){
            mLevelIndex1=newValue

            // A category with no children gets a single blank entry, so the second wheel never
            // keeps the previous category's list. Setting item 0 also resets mLevelIndex2 through
            // this same listener.
            if (mLevel2Map.containsKey(mLevel1.get(mLevel1WheelView.currentItem))){
                update(mLevel2WheelView,mLevel2Map.get(mLevel1.get(mLevel1WheelView.currentItem))!!.toTypedArray())
                mLevel2WheelView.currentItem=0
            }else{
                update(mLevel2WheelView,arrayOf(""))
                mLevel2WheelView.currentItem=0
            }
        }else if (wheel==mLevel2WheelView){
            mLevelIndex2 =newValue
        }

    }

    override fun onClick(v: View?) {

        when(v?.id){

            R.id.tv_select -> {
                val event = CategorySelectEvent()
                // If the data never loaded, mLevelBean is null and the event carries empty ids and
                // names.
                val data = mLevelBean?.get(mLevelIndex1)
                event.cat_id=data?.cat_id?:""
                event.cat_name=data?.cat_name?:""
                // Child fields are set only for a category that has children; otherwise they keep
                // CategorySelectEvent's defaults.
                if (data!=null&&data.child!=null&&data.child.size>0){
                    event.cat_id_child=data.child.get(mLevelIndex2).cat_id
                    event.cat_name_child=data.child.get(mLevelIndex2).cat_name
                }
                // The position passed is always 0.
                listener?.success(0,event)
                mBottomDialog.doDismiss()

            }
            R.id.tv_close -> {
                mBottomDialog.doDismiss()
            }
        }
    }


}
