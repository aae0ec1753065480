/*
 * Shows the supplier's deposit balance above a paged list of deposit records, with
 * pull-to-refresh, load-more, and a withdrawal flow that needs a server check to pass first.
 * initView wires the views and requests the first page. Each request carries a tag (Int_ZREO for
 * the first page, Int_ONE for later pages, Int_TWO for the withdrawal check), and the presenter
 * hands that tag back to onMsgResult or onFail, which branch on it. The lastid field is the paging
 * cursor that setHttp sends and the list responses update. The back_order_url argument set by
 * instance() is passed on to the withdrawal screen.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AccountBalanceAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BackDepositCheckBean
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.RecordSupplierShopBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.supplier.activity.WithdrawDespositActivity
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

class CashDepositFragment : BaseLazyFragment(), IReturnHttpListener, ConstantStringValue
{

	lateinit var mPresenter: APINewPresenter
	private var mAdapter: AccountBalanceAdpter? = null
	private var tv_money: TextView? = null
	// Id of the last record loaded, sent as the cursor for the next page; empty means the request
	// starts from the first page.
	var lastid = ""
	private var back_order_url = ""

	override fun getMContentLayoutResoureId(): Int
	{
		return R.layout.fragment_cash_deposit
	}

	override fun initView()
	{
		// Falls back to an empty string when there are no arguments, so the field is never null.
		back_order_url=arguments?.getString(STR_BACK_ORDER_URL,"")?:""
		mRootView?.findViewById<View>(R.id.withdraw_deposit)?.setOnClickListener(this)
		mPresenter = APINewPresenter(this, context!!)
		mAdapter = AccountBalanceAdpter()
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshlayout)?.setColorSchemeResources(R.color.color_7590ff, R.color.color_5872fd)
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshlayout)?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener
		{
			override fun onRefresh()
			{
				// Clears the cursor before reloading so the refresh fetches the first page again,
				// not the page after the last loaded record.
				lastid = ""
				setHttp(Int_ZREO)
			}
		})
		val headerView = LayoutInflater.from(context).inflate(R.layout.layout_deposit_board, null)
		tv_money = headerView.findViewById<TextView>(R.id.tv_money)
		// The header's button shares the withdraw_deposit id with the root view's button, so one
		// branch in onClick handles both.
		headerView.findViewById<View>(R.id.withdraw_deposit).setOnClickListener(this)
		mAdapter?.addHeaderView(headerView)

		requireView().findViewById<RecyclerView>(R.id.rv_detail).layoutManager = LinearLayoutManager(context)
		requireView().findViewById<RecyclerView>(R.id.rv_detail).adapter = mAdapter
		setHttp(Int_ZREO)
		mAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener
		{
			override fun onLoadMoreRequested()
			{
				// Tagged Int_ONE so onMsgResult appends the page instead of replacing the list.
				setHttp(Int_ONE)
			}
		}, requireView().findViewById(R.id.rv_detail))
	}

	override fun initData()
	{
	}


	override fun onClick(v: View?)
	{
		when (v!!.id)
		{
			R.id.withdraw_deposit ->
			{
				val dialog = CustomBaseDialog(context)
				dialog.setContent("提取保证金将无法使用商家的所有功能,确认提取？")
				dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener
				{
					override fun setYesOnclick()
					{
						// Progress stays visible until onMsgResult or onFail dismisses it when the
						// check request finishes.
						setShowProgress()
						httpBackBondCheck()
						dialog.dismiss()
					}

					override fun setNoOnclick()
					{
						dialog.dismiss()
					}
				})
				dialog.show()
			}
			else ->
			{
			}
		}
	}

	override fun onFail(item: Int, result: String)
	{
		super.setDissProgress()
		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshlayout)?.isRefreshing = false
		// Only the deposit check reports its failure message; list failures stop the spinner and
		// progress, and a failed further page marks its load-more row as failed.
		if (item == Int_ONE)
		{
			mAdapter?.loadMoreFail()
		}
		if (item == Int_TWO)
		{
			val request = FastJsonUtils.toBean(result, BaseResult::class.java)
			ToastCommonUtils.showCommonToast(request.message)
		}
	}

	override fun onMsgResult(item: Int, result: String)
	{
		super.setDissProgress()
		if (item == Int_ZREO)
		{
			requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshlayout)?.isRefreshing = false
			val request = gson.fromJson(result, RecordSupplierShopBean.MainData::class.java)
			val response = request.data
			if (response != null)
			{
				// A missing bond_money is shown as "¥0.00".
				tv_money?.text = strUtils.changPricesizeOther("¥" + (response.bond_money ?: "0.00"))
				// An empty first page clears the list and leaves lastid unchanged.
				if (response.money_list.size > Int_ZREO)
				{
					lastid = request.data.money_list.last().id
					mAdapter?.setNewData(request.data.money_list)
				}
				else
				{
					mAdapter?.setNewData(ArrayList())
				}
				mAdapter?.isChangeLoad(response.money_list)
			}
		}
		else if (item == Int_ONE)
		{
			val request = gson.fromJson(result, RecordSupplierShopBean.MainData::class.java)
			val response = request.data
			if (response != null)
			{
				// An empty further page adds nothing and keeps the current cursor.
				if (response.money_list.size > Int_ZREO)
				{
					lastid = request.data.money_list.last().id
					mAdapter?.addData(request.data.money_list)

				}
				mAdapter?.isChangeLoad(response.money_list)
			}
		}
		else if (item == Int_TWO)
		{
			val request = FastJsonUtils.toBean(result, BackDepositCheckBean::class.java)
			// The withdrawal screen opens only when the code matches Code_New_OK and data is
			// present; any other success response shows nothing.
			if (request.code == Code_New_OK && request.data != null)
			{
				//提取保证金
				val intent = Intent(context!!, WithdrawDespositActivity::class.java)
				intent.putExtra(STR_BACK_ORDER_URL,back_order_url)
				startActivity(intent)
			}
		}
	}

	/**
	 * 请求保证金明细列表
	 */
	fun setHttp(type: Int)
	{
		val params = HashMap<String, String>()
		// Every list request sends the same type value; only the cursor changes between pages.
		params[STR_TYPE] = Int_THREE.toString()
		if (!strUtils.isEmpty(lastid))
		{
			params[STR_LAST_ID] = lastid
		}
		// The type argument is only the tag handed back in the callbacks, not a request parameter;
		// activity!! throws if the fragment is detached.
		mPresenter.doHttp(activity!!, UrlUtil.URL_SUP_INDEX_MONEY, params, type)
	}

	/**
	 * 提取保证金检测
	 */
	private fun httpBackBondCheck()
	{
		setShowProgress()
		val params = HashMap<String, String>()
		// The check is keyed by the supplier id of the signed-in user, not by anything on this
		// screen.
		params["supplierId"] = UserInfoHelper.instance().supplier_id
		mPresenter.doHttp(context!!, UrlUtil.URL_BACK_DEPOSIT_CHECK, params, Int_TWO)
	}

	override fun onInvisible()
	{
	}


	companion object : ConstantStringValue
	{
		fun instance(back_order_url: String?): CashDepositFragment
		{
			val fragment = CashDepositFragment()
			val bundle = Bundle()
			// A null URL is stored as an empty string, matching the default initView reads.
			bundle.putString(STR_BACK_ORDER_URL, back_order_url?:"")
			fragment.arguments = bundle
			return fragment
		}
	}
}
