/*
 * Builds the message centre as six pager pages with a TabPageIndicator above them. Five pages are
 * MessageListFragment lists, one per message type constant, and the last is the chat list. Titles
 * and fragments are added in pairs, so index n of each list describes the same tab, and both lists
 * go to SpecialinfoPageAdapter together.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View

import com.fenteno.easyglide.util.Utils
import com.fenteno.view.TabPageIndicator
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SpecialinfoPageAdapter
import com.ixdavio.supplier.ui.mine.fragment.ChatListFragment
import com.ixdavio.supplier.ui.mine.fragment.MessageListFragment

import java.util.ArrayList

/**
 * @描述：消息中心
 * One tab per kind of system message (通知, 订单, 培训, 帮助, 店铺) and one for the chats.
 */
class MessagesCenterActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with no extras, because the pages are fixed in initView.
         */
        fun startMessagesCenterActivity(context: Context) {
            context.startActivity(Intent(context, MessagesCenterActivity::class.java))
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_messages_center

    override fun initView() {
        // These two lists must keep the same length and order, since each title labels the
        // fragment at its index.
        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        titles.add("通知")
        fragments.add(MessageListFragment.newInstance(TYPE_MESSAGE_NOTICE))
        titles.add("订单")
        fragments.add(MessageListFragment.newInstance(TYPE_MESSAGE_ORDER))
        titles.add("培训")
        fragments.add(MessageListFragment.newInstance(TYPE_MESSAGE_TRAIN))
        titles.add("帮助")
        fragments.add(MessageListFragment.newInstance(TYPE_MESSAGE_HELP))
        titles.add("店铺")
        fragments.add(MessageListFragment.newInstance(TYPE_MESSAGE_SHOP))
        titles.add("聊天")
        fragments.add(ChatListFragment.newInstance())

        val viewPager = findViewById<ViewPager>(R.id.messagesCenter_viewPager)
        viewPager.adapter = SpecialinfoPageAdapter(supportFragmentManager, fragments, titles)
        val indicator = findViewById<TabPageIndicator>(R.id.messagesCenter_indicator)
        // The pager has its adapter first, so the indicator can read the titles.
        indicator.setViewPager(viewPager)
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME)
        // The 10dp divider padding is converted to pixels for the current screen density.
        indicator.setDividerPadding(Utils.dp2px(this, 10f))
        indicator.setIndicatorColor(Color.parseColor("#ff4965"))
        indicator.setTextColorSelected(Color.parseColor("#333333"))
        indicator.setTextColor(Color.parseColor("#ff666666"))
        // 15sp is converted to pixels with the font scale and then truncated, e.g. a scale of 2
        // gives 30.
        indicator.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics).toInt())
    }

    override fun onClick(v: View?) {
        // Only the back button is handled; clicks on other views do nothing.
        when (v!!.id) {
            R.id.title_back_id -> finish()
        }
    }
}
