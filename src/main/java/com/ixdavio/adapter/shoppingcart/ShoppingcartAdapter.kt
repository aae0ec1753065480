/*
 * Adapts shopping cart data to an ExpandableListView, with one group row per ShoppingcartStoreInfo
 * and child rows taken from the childrens map under that group's cart_type. getGroupView and
 * getChildView bind recycled rows through view holders. They read and write the isChoosed,
 * isEditor and isActionBarEditor flags on the model objects directly. User actions are forwarded
 * to three callback interfaces, which must be assigned before any row is clicked, since each is
 * dereferenced with !!. Every data mutation calls notifyDataSetInvalidated, and the per-group edit
 * toggle calls notifyDataSetChanged, so the list rebinds from the current model.
 */
package com.ixdavio.adapter.shoppingcart

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShoppingcartGoodsInfo
import com.ixdavio.supplier.model.ShoppingcartStoreInfo
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomBaseDialog

/**
 * 购物车
 */
class ShoppingcartAdapter(private val groups: MutableList<ShoppingcartStoreInfo>?, private val childrens: MutableMap<String, List<ShoppingcartGoodsInfo>>, private val mcontext: Context) : BaseExpandableListAdapter() {
    //是否actionBar栏编辑
    private var flag = true
    /**
     * Used with !! in both checkbox click listeners, so a checkbox click before this is set throws
     * a NullPointerException.
     */
    var checkInterface: CheckInterface? = null
    /**
     * Used with !! by the plus and minus buttons, the delete dialog's confirm button and the group
     * "3" clear button, so it must be set before any of them is clicked.
     */
    var modifyCountInterface: ModifyCountInterface? = null
    /**
     * Called with !! from GroupViewClick, so it must be set before the edit button of any non-"3"
     * group is clicked.
     */
    var groupEditorListener: GroupEditorListener? = null//组栏（店铺）编辑监听
    //购物车商品单列表中的数量
     private var count = 0

    /**
     * 是否全选
     */
    interface CheckInterface {
        /**
         * 组元素选择接口
         *
         * @param groupPosition 组元素的位置
         * @param isChecked     组元素的选中与否
         */
        fun checkGroup(groupPosition: Int, isChecked: Boolean)

        /**
         * 子元素选择接口
         *
         * @param groupPosition 组元素的位置
         * @param childPosition 子元素的位置
         * @param isChecked     子元素的选中与否
         */
        fun checkChild(groupPosition: Int, childPosition: Int, isChecked: Boolean)
    }

    /**
     * 数量加减
     */
    interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition 组元素的位置
         * @param childPosition 子元素的位置
         * @param showCountView 用于展示商品数量
         * @param isChecked     子元素选中与否
         */
        fun doIncrease(groupPosition: Int, childPosition: Int, showCountView: View?, isChecked: Boolean)

        /**
         * 删减操作
         *
         * @param groupPosition 组元素的位置
         * @param childPosition 子元素的位置
         * @param showCountView 用于展示商品数量
         * @param isChecked     子元素选中与否
         */
        fun doDecrease(groupPosition: Int, childPosition: Int, showCountView: View?, isChecked: Boolean)

        /**
         * 修改输入框中的内容
         *
         * @param groupPosition 组元素的位置
         * @param childPosition 子元素的位置
         * @param showCountView 用于展示商品数量
         * @param isChecked     子元素选中与否
         */
        fun doUpdate(groupPosition: Int, childPosition: Int, showCountView: View, isChecked: Boolean)

        /**
         * 子元素删除按钮
         *
         * @param groupPosition 组元素的位置
         * @param childPosition 子元素的位置
         * @param rec_id        传值到后台
         */
        fun childDelete(groupPosition: Int, childPosition: Int,rec_id:String)

        /**
         * 组元素删除按钮
         */
        fun groupDelete(groupPosition: Int)
    }

    /**
     * 组内元素编辑接口
     */
    interface GroupEditorListener {
        /**
         * @param groupPosition 当前组元素所在位置
         */
        fun groupEditor(groupPosition: Int)
    }

    /**
     * The In suffix keeps this JVM name apart from setCheckInterface, which the public property
     * already generates; both ways of assigning set the same field.
     */
    fun setCheckInterfaceIn(checkInterface: CheckInterface) {
        this.checkInterface = checkInterface
    }

    fun setModifyCountInterfaceIn(modifyCountInterface: ModifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface
    }

    fun setGroupEditorListenerIn(groupEditorListener: GroupEditorListener) {
        this.groupEditorListener = groupEditorListener
    }

    /**
     * Appends without removing duplicates. Each added group also needs a list in childrens under
     * its cart_type, or getChildrenCount throws when the group is bound.
     */
    fun addAllGroup(groupList: List<ShoppingcartStoreInfo>) {
        groups!!.addAll(groupList)
        notifyDataSetInvalidated()
    }

    /**
     * putAll replaces any list already stored under the same cart_type key rather than merging
     * into it.
     */
    fun addAllChild(childList: Map<String, List<ShoppingcartGoodsInfo>>) {

        childrens.putAll(childList)
        notifyDataSetInvalidated()
    }

    /**
     * Adds groups and children before the single invalidate, so the list never rebinds with a
     * group whose child list is missing.
     */
    fun addDatas(groupList: List<ShoppingcartStoreInfo>, childList: Map<String, List<ShoppingcartGoodsInfo>>) {
        groups!!.addAll(groupList)
        childrens.putAll(childList)
        notifyDataSetInvalidated()
    }

    /**
     * Clears both collections before invalidating, so the next layout pass sees zero groups.
     */
    fun removeAll() {
        groups!!.clear()
        childrens.clear()
        notifyDataSetInvalidated()
    }

    /**
     * Only this method tolerates a null groups list; every other accessor uses !! and throws on
     * null.
     */
    override fun getGroupCount(): Int {
        return groups?.size ?: 0
    }

    /**
     * Children are found by the group's cart_type, not its position, so two groups with the same
     * cart_type show the same list. A missing key throws here.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val cart_type =groups!![groupPosition].cart_type
        return  childrens[cart_type]!!.size
    }

    override fun getGroup(groupPosition: Int): ShoppingcartStoreInfo {
        return groups!![groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ShoppingcartGoodsInfo {

        return childrens[groups!![groupPosition].cart_type]!![childPosition]
    }

    /**
     * Ids are plain positions and hasStableIds is false, so ids shift whenever groups are added or
     * removed.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Binds one group row, reusing the holder stored in the view's tag when the list passes back a
     * recycled view.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: GroupViewHolder

        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shoppingcart_group, null)
            holder = GroupViewHolder(convertView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as GroupViewHolder
        }

        val group = getGroup(groupPosition)
        //失效商品组不显示CheckBox
       if("3" == group.cart_type){
           holder.storeCheckBox!!.visibility = View.GONE
       }else{
           holder.storeCheckBox!!.visibility = View.VISIBLE
       }
        holder.storeName!!.setText(group.cart_type_name)
        // The listener is replaced on every bind, so it always captures the group and position
        // currently shown. It writes the new state to the model before notifying checkGroup.
        holder.storeCheckBox!!.setOnClickListener { view ->
            group.isChoosed = (view as CheckBox).isChecked
            checkInterface!!.checkGroup(groupPosition, view.isChecked)// 暴露组选接口
        }
        // Setting isChecked from code does not fire the OnClickListener, so restoring the model
        // state here does not call checkGroup.
        holder.storeCheckBox!!.isChecked = group.isChoosed
        // Action-bar editing overrides per-group editing: it clears isEditor, hides the edit
        // button and sets flag to false. Flag is shared with getChildView, which reads whatever
        // value the last group bind left.
        if (group.isActionBarEditor) {
            group.isEditor = false
            holder.storeEdit!!.visibility = View.INVISIBLE
            flag = false
        } else {
            flag = true
            holder.storeEdit!!.visibility = View.VISIBLE
        }
        // For example, isEditor true shows "完成", while isEditor false shows "清除失效商品" for group "3"
        // and "编辑" for all other groups.
        if (group.isEditor) {
            holder.storeEdit!!.text = "完成"
            holder.storeEdit!!.setTextColor( mcontext.resources.getColor(R.color.textShouAdver_grey))
        } else
            if("3" == group.cart_type){
                holder.storeEdit!!.text = "清除失效商品"
                holder.storeEdit!!.setTextColor( mcontext.resources.getColor(R.color.textColor08))
            }else{
                holder.storeEdit!!.text = "编辑"
                holder.storeEdit!!.setTextColor( mcontext.resources.getColor(R.color.textShouAdver_grey))
            }

        // For group "3" the button asks the callback to delete the whole group. All other groups
        // toggle their edit state through GroupViewClick.
        if("3" == group.cart_type){
            holder.storeEdit!!.setOnClickListener { modifyCountInterface!!.groupDelete(groupPosition) }
        }else{
            holder.storeEdit!!.setOnClickListener(GroupViewClick(group, groupPosition, holder.storeEdit!!))
        }

        return convertView
    }

    /**
     * Binds one goods row. Which panels are visible depends on flag and on the owning group's
     * editor flags.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ChildViewHolder

        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shoppingcart_child, null)
            holder = ChildViewHolder(convertView)
            convertView!!.tag = holder
        } else {
            holder = convertView.tag as ChildViewHolder
        }

        //组内最后一个子项使用单独的背景
        val listCount=childrens[groups!![groupPosition].cart_type]!!.size
        // With 3 children, childPosition 2 gives 2 + 1 == 3, so only the last row gets
        // bg_goods_list_two and the others get bg_write.
        if(listCount==childPosition+1){
            holder.layout_main!!.setBackgroundResource(R.drawable.bg_goods_list_two)
        }else {
            holder.layout_main!!.setBackgroundResource(R.drawable.bg_write)
        }

        val cart_type =getGroup(groupPosition).cart_type

        // When flag is true, isEditor picks the edit panel or the read-only panel, and delete
        // stays visible in both cases. When flag is false, isActionBarEditor shows the edit panel
        // and hides the delete button.
        if (flag) {
            if (groups!![groupPosition].isEditor) {
                holder.editGoodsData!!.visibility = View.VISIBLE
                holder.delGoods!!.visibility = View.VISIBLE
                holder.goodsDataNoedit!!.visibility = View.GONE
            } else {
                holder.delGoods!!.visibility = View.VISIBLE
                holder.goodsDataNoedit!!.visibility = View.VISIBLE
                holder.editGoodsData!!.visibility = View.GONE
            }
        } else {
            if (groups!![groupPosition].isActionBarEditor) {
                holder.delGoods!!.visibility = View.GONE
                holder.editGoodsData!!.visibility = View.VISIBLE
                holder.goodsDataNoedit!!.visibility = View.GONE
            } else {
                holder.delGoods!!.visibility = View.VISIBLE
                holder.goodsDataNoedit!!.visibility = View.VISIBLE
                holder.editGoodsData!!.visibility = View.GONE
            }
        }

        // The last child shows divide02 instead of divide. Both are set in every bind because the
        // view may be recycled.
        if (isLastChild) {
            holder.divide!!.visibility = View.GONE
            holder.divide02!!.visibility = View.VISIBLE
        } else {
            holder.divide!!.visibility = View.VISIBLE
            holder.divide02!!.visibility = View.GONE
        }

        val child = getChild(groupPosition, childPosition)
        if (child != null) {
            if (!StringUtils.isEmpty(child.goods_name)) {
                holder.goodsName!!.text = child.goods_name
            }
            if (!StringUtils.isEmpty(child.goods_number.toString())) {
                holder.goodsNumEdit!!.text = child.goods_number.toString()
                holder.goodsBuyNum!!.text = "x" + child.goods_number
            }
            if (!StringUtils.isEmpty( child.goods_price )) {
                holder.goodsPrice!!.text = child.goods_price
            }
            // The placeholder shows while loading and the same image is used when loading fails.
            if (!StringUtils.isEmpty( child.goods_thumb)) {
                Glide.with( mcontext)
                        .load(child.goods_thumb)
                        .apply(RequestOptions. placeholderOf(R.mipmap. goods_null_img))
                        .apply(RequestOptions. errorOf(R.mipmap. goods_null_img))
                        .into(holder.goodsImage!!)
            } else {
                // Clearing cancels any pending Glide load still targeting this recycled ImageView,
                // so an earlier row's image cannot arrive after the fallback image is set.
                Glide.with( mcontext).clear(holder.goodsImage!!)
                holder.goodsImage!!.setImageResource(R.mipmap. goods_null_img)
            }
            //失效商品CheckBox不显示，属性处显示失效原因
            if("3" == cart_type){
                holder.childCheckBox!!.visibility = View.INVISIBLE
                if (!StringUtils.isEmpty( child.expired_reason )) {
                    holder.goods_size!!.text = child.expired_reason
                    holder.goodsSizeEdit!!.text = child.expired_reason
                } else {
                    holder.goods_size!!.text = ""
                    holder.goodsSizeEdit!!.text = ""
                }
            }else{
                holder.childCheckBox!!.visibility = View.VISIBLE
                if (!StringUtils.isEmpty( child.goods_attr )) {
                    holder.goods_size!!.text = child.goods_attr
                    holder.goodsSizeEdit!!.text = child.goods_attr
                } else {
                    holder.goods_size!!.text = ""
                    holder.goodsSizeEdit!!.text = ""
                }
            }

            //价格中划线
            if (!StringUtils.isEmpty( child.goods_price)) {
                val markTo = child.goods_price
                val temp = markTo.replace("¥", "")
                val spannableString = SpannableString(temp)
                val span= StrikethroughSpan()
                spannableString.setSpan(span, 0, spannableString.length-1 + 1, Spanned. SPAN_INCLUSIVE_INCLUSIVE)

            }

            //显示购买件数
            holder.goodsBuyNum!!.text = "x" + child.goods_number
            // The model value is restored before the new listener is attached, and this assignment
            // does not trigger the click callback.
            holder.childCheckBox!!.isChecked = child.isChoosed
            // The click writes the new state into the model so that later rebinds keep it, then
            // reports it through checkChild.
            holder.childCheckBox!!.setOnClickListener { v ->
                child.isChoosed = (v as CheckBox).isChecked
                holder.childCheckBox!!.isChecked = v.isChecked
                checkInterface!!.checkChild(groupPosition, childPosition, v.isChecked)//暴露子选接口
            }


            // goodsNumEdit is passed so the callback can update the shown count directly. The
            // current checkbox state lets it decide whether totals change.
            holder.increaseGoodsNum!!.setOnClickListener { v ->
                modifyCountInterface!!.doIncrease(groupPosition, childPosition, holder.goodsNumEdit, holder.childCheckBox!!.isChecked)//暴露增加接口
            }

            holder.reduceGoodsNum!!.setOnClickListener { v ->
                modifyCountInterface!!.doDecrease(groupPosition, childPosition, holder.goodsNumEdit, holder.childCheckBox!!.isChecked)//暴露删减接口
            }

            holder.goodsNumEdit!!.setOnClickListener {
            }


            /**
             * 商品
             */
            convertView.setOnClickListener {
                // Tapping anywhere on the row opens the goods detail screen with this child's
                // goods_id as an extra.
                val intent=Intent(mcontext,GoodsDetailInfoActivity::class.java)
                intent.putExtra("goods_id",child.goods_id)
                mcontext.startActivity(intent)
            }

            /**
             * 商品删除
             */
            holder.delGoods!!.setOnClickListener {
                // Only the confirm button forwards childDelete with the child's rec_id. Both
                // buttons dismiss the dialog.
                val dialog= CustomBaseDialog(mcontext)
                dialog.setContent("确定删除该商品吗?")
                dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                    override fun setYesOnclick() {
                        modifyCountInterface!!.childDelete(groupPosition, childPosition,child.rec_id)//子项删除
                        dialog.dismiss()
                    }

                    override fun setNoOnclick() {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }

        }

        return convertView
    }

    /**
     * Returning false means the list does not treat child rows as selectable. Row taps are handled
     * by the click listener set on convertView in getChildView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * group or store
     */
    class GroupViewHolder(view: View) {
        /**
         * Each view is looked up once per inflated row. The nullable casts leave a field null if
         * the layout lacks that id, and the binding code then fails at its !!.
         */
        var storeCheckBox: CheckBox? = view.findViewById<View>(R.id.item_shopcart_group_checkBox) as CheckBox?
        var storeName: TextView? = view.findViewById<View>(R.id.item_shopcart_group_nameTv) as TextView?
        var storeEdit: TextView? = view.findViewById<View>(R.id.item_shopcart_group_editBtn) as TextView?
        var unClickImg: View? = view.findViewById<View>(R.id.item_shopcart_group_unClick)
    }

    /**
     * item or goods
     */
    class ChildViewHolder(view: View) {
        /**
         * Holds every view of a goods row, looked up once when the row is inflated and reused for
         * all later binds of that view.
         */
        var layout_main: LinearLayout? = view.findViewById<View>(R.id.layout_main)as LinearLayout?
        var childCheckBox: CheckBox? = view.findViewById<View>(R.id.item_shopcart_child_checkBox) as CheckBox?
        var goodsImage: ImageView? = view.findViewById<View>(R.id.item_shopcart_child_goods_image) as ImageView?
        var goodsName: TextView? = view.findViewById<View>(R.id.item_shopcart_child_goods_name) as TextView?
        var goods_size: TextView? = view.findViewById<View>(R.id.item_shopcart_child_goods_size) as TextView?
        var goodsPrice: TextView? = view.findViewById<View>(R.id.item_shopcart_child_goods_price) as TextView?
        var goodsBuyNum: TextView? = view.findViewById<View>(R.id.item_shopcart_child_goods_buyNum) as TextView?
        var goodsDataNoedit: LinearLayout? = view.findViewById<View>(R.id.item_shopcart_child_goods_data_noedit) as LinearLayout?
        var reduceGoodsNum: ImageView? = view.findViewById<View>(R.id.item_shopcart_child_reduce) as ImageView?
        var goodsNumEdit: TextView? = view.findViewById<View>(R.id.item_shopcart_child_goods_Num_edit) as TextView?
        var increaseGoodsNum: ImageView? = view.findViewById<View>(R.id.item_shopcart_child_add) as ImageView?
        var goodsSizeEdit: TextView? = view.findViewById<View>(R.id.item_shopcart_child_goods_sizeEdit) as TextView?
        var delGoods: TextView? = view.findViewById<View>(R.id.item_shopcart_child_del_goods) as TextView?
        var editGoodsData: LinearLayout? = view.findViewById<View>(R.id.item_shopcart_child_edit_goods_data) as LinearLayout?
        var divide02: View? = view.findViewById<View>(R.id.item_shopcart_child_divide02Id)
        var divide: View? = view.findViewById<View>(R.id.item_shopcart_child_divideId)
    }

    //响应事件类
    private inner class GroupViewClick internal constructor(private val group: ShoppingcartStoreInfo, private val groupPosition: Int, private val editor: TextView) : View.OnClickListener {
        /**
         * Calls groupEditor before flipping isEditor, so the listener sees the state from before
         * the click. NotifyDataSetChanged then rebinds the group label and its children's panels.
         */
        override fun onClick(v: View) {
            // The id check means only clicks on the edit button itself, the view this listener was
            // built for, toggle the state.
            if (editor.id == v.id) {
                groupEditorListener!!.groupEditor(groupPosition)
                if (group.isEditor) {
                    group.isEditor = false
                } else {
                    group.isEditor = true
                }
                notifyDataSetChanged()
            }
        }
    }

}
