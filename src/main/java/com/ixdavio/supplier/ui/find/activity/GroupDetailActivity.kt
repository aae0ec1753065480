/*
 * Shows one group's detail screen: a collapsing header with the group's image, name and
 * description, above two tabbed GroupDetailFragment pages for the same group. initView binds the
 * views, reads the group id from the intent, creates the presenter, wires the title fade, builds
 * the pager and then sends the group-info request. The string handed to onMsgResult is parsed into
 * bean, which fills the header. The publish click later reads bean to pass the group name on to
 * MaterialAddActivity.
 */
package com.ixdavio.supplier.ui.find.activity

import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GroupDetaiInfoBean
import com.ixdavio.supplier.presenter.GroupDetailSinglePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.find.fragment.GroupDetailFragment
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_group_detail.*

import java.util.HashMap

class GroupDetailActivity :
    BaseActivity(),
    IReturnItemView,
    View.OnClickListener,
    ConstantStringValue {


    var groupDetailSingle_groupHeadImg: ImageView?=null

    var groupDetailSingle_groupNameTv:TextView?=null

    var groupDetailSingle_descTv:TextView?=null

    var groupDetailSingle_titleTv:TextView?=null

    var groupDetailSingle_titleView:LinearLayout?=null

    var groupDetailSingle_backImg:ImageView?=null

    var groupDetailSingle_appBar:AppBarLayout?=null

    var groupDetail_tabLayout: TabLayout?=null

    var groupDetail_viewpager:ViewPager?=null

    var presenter: HttpItemPresenter?=null

    /**
     * Empty until initView reads it from the intent. The request, both fragments and the publish
     * intent all use it.
     */
    var groupID:String=""

    /**
     * Null until onMsgResult parses a result, so the publish click checks it before reading
     * group_name.
     */
    var bean:GroupDetaiInfoBean.MainData?=null
    override fun initView() {
        groupDetailSingle_groupHeadImg=findViewById(R.id.groupDetailSingle_groupHeadImg)

        groupDetailSingle_groupNameTv=findViewById(R.id.groupDetailSingle_groupNameTv)

        groupDetailSingle_descTv=findViewById(R.id.groupDetailSingle_descTv)

        groupDetailSingle_titleTv=findViewById(R.id.groupDetailSingle_titleTv)

        groupDetailSingle_titleView=findViewById(R.id.groupDetailSingle_titleView)

        groupDetailSingle_backImg=findViewById(R.id.groupDetailSingle_backImg)

        groupDetailSingle_appBar=findViewById(R.id.groupDetailSingle_appBar)

        groupDetail_tabLayout=findViewById(R.id.groupDetail_tabLayout)

        groupDetail_viewpager=findViewById(R.id.groupDetail_viewpager)

        groupDetail_publishLinear.setOnClickListener(this)
        groupDetailSingle_backView.setOnClickListener(this)

        // Runs before intData and requestGroup because both of them read groupID.
        groupID=intent.getStringExtra(STR_GROUP_ID)

        presenter= GroupDetailSinglePresenter(this, this)

        // Depends on the app bar and title view being looked up above, since the listener
        // dereferences both.
        setChangeTitle()

        intData()

        requestGroup()
        // The publish button is shown only when ConstansTypeValue.isStoreAndPush() returns true.
        // Otherwise it is removed from layout.
        if(ConstansTypeValue.isStoreAndPush()){
            groupDetail_publishLinear.visibility=View.VISIBLE
        }else{
            groupDetail_publishLinear.visibility=View.GONE
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_group_detail
    }


    override fun onClick(view: View?) {
        when(view!!.id){
            groupDetailSingle_backView.id->{
                finish()
            }
            groupDetail_publishLinear.id->{
                val intent=Intent(this, MaterialAddActivity::class.java)
                intent.putExtra(STR_ISTOPIC,true)
                intent.putExtra(STR_GROUP_ID,groupID)
                // The group name extra is added only after a result with a non-empty name has
                // arrived. Before that, MaterialAddActivity gets only the topic flag and the group
                // id.
                if(bean!=null&&bean!!.data!=null&&!strUtils.isEmpty(bean!!.data.group_name)){
                    intent.putExtra(STR_GROUP_NAME,bean!!.data.group_name)
                }
                startActivity(intent)
            }
        }
    }


    override fun onMsgResult(item: Int, result: String) {
        // Each result replaces bean. If bean or its data is null, the header keeps whatever it
        // showed before.
        bean=gson!!.fromJson(result, GroupDetaiInfoBean.MainData::class.java)
        if(bean==null||bean!!.data==null) return
        // The head image is drawn with corners rounded by 8 pixels.
        Glide.with(this)
            .load(bean!!.data.head_img)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(8)))
            .into(groupDetailSingle_groupHeadImg!!)

        groupDetailSingle_groupNameTv!!.text=bean!!.data.group_name

        groupDetailSingle_descTv!!.text=bean!!.data.description

        // The name also goes into the title bar, which setChangeTitle fades in as the header
        // collapses.
        groupDetailSingle_titleTv!!.text=bean!!.data.group_name
    }

    private fun requestGroup() {
        // Asks for the STR_GROUP_INFO action for this groupID. The result comes back through
        // onMsgResult.
        val map=HashMap<String,String>()
        map.put(STR_ACT, STR_GROUP_INFO)
        map.put(STR_GROUP_ID,groupID)
        presenter!!.doHttp(this,map,Int_TWO)
    }

    fun intData(){
        val fragments= arrayListOf<Fragment>()
        // Both pages show the same group and differ only in the first argument, Int_ZREO for the
        // first tab and Int_ONE for the second.
        fragments.add(GroupDetailFragment.newInstance(Int_ZREO,groupID))
        fragments.add(GroupDetailFragment.newInstance(Int_ONE,groupID))


        // The titles pair with the fragments by position, so their order must match the fragment
        // list.
        val titles= arrayOf("官方","主播说")
        val pagerAdapter=LazyViewpagerAdapter(supportFragmentManager,fragments, titles)
        groupDetail_viewpager!!.adapter=pagerAdapter
        // setupWithViewPager creates one tab per adapter page, labelled from the titles.
        groupDetail_tabLayout!!.setupWithViewPager(groupDetail_viewpager)
    }


    // Fades the title bar in as the app bar collapses.
    private fun setChangeTitle(){
        groupDetailSingle_appBar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val absInt=Math.abs(verticalOffset)
                // The threshold is the scroll range minus 5 pixels. For example, with a range of
                // 205 the threshold is 200: an offset of -100 gives alpha 100/200 = 0.5, an offset
                // of 0 gives 0, and anything past 200 falls to the else branch.
                if(absInt<=Math.abs(appBarLayout!!.totalScrollRange)-5){
                    val alpha=absInt.toFloat()/(Math.abs(appBarLayout!!.totalScrollRange)-5)
                    groupDetailSingle_titleView!!.alpha=alpha

                }else{
                   // Pins the title bar fully opaque for the last few pixels of collapse.
                   groupDetailSingle_titleView!!.alpha= 1f
                }
            }

        })
    }
}
