/*
 * Runs a goods search screen with two panels: a keyword panel (hint, hot and history labels,
 * banner ads) and a results panel. initView wires the listeners, then requests the keyword data
 * with item code Int_ZREO. The search icon, the keyboard search key, a label tap and
 * pull-to-refresh all reset lastId and ask for the first result page (Int_ONE). Scrolling to the
 * end asks for the next page (Int_TWO) with lastId as the cursor. Every reply comes back to
 * onMsgResult or onFail, which branch on the item code passed to doHttp.
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.BannerAdImageAdpter
import com.ixdavio.supplier.adapter.SearchResultAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.model.SearchResultBean
import com.ixdavio.supplier.model.SerchKeyWordsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.presenter.GoodSearchPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener

class GoodSearchActivity:BaseActivity(), IReturnHttpListener, ConstantIntValue, ConstantStringValue {

    /**
     * Assigned in addEdt as a GoodSearchPresenter; requests in this class go through presenter
     * instead.
     */
    lateinit var persenter:HttpItemPresenter
    /**
     * 获取网络数据
     */
    lateinit var presenter: APINewPresenter
    lateinit var bannnerImageAdapter: BannerAdImageAdpter
    lateinit var listAdpter: SearchResultAdapter

    /**
     * 服务器返回的默认关键词
     */
    var default_search:String=""

    /**
     * Paging cursor: the goods_id of the last result received. Empty means first page, so every
     * first-page path sets it to "" before calling serchData. Example: page one ends with goods_id
     * "g9", so the load-more request sends STR_LAST_ID=g9.
     */
    var lastId = ""
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_good_search
    }


    override fun initView() {

        findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview).layoutManager=LinearLayoutManager(this)

        listAdpter= SearchResultAdapter(this)
        findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview).adapter=listAdpter
        // Footer view that the adapter shows while a further page loads, or when loading ends or
        // fails.
        listAdpter.setLoadMoreView(CustomLoadMoreView())
        //加载广告
        bannnerImageAdapter= BannerAdImageAdpter()

        findViewById<RecyclerView>(R.id.recyclerView_banner).layoutManager=LinearLayoutManager(this)
        // Turned off so the banner list scrolls with its parent layout instead of on its own.
        findViewById<RecyclerView>(R.id.recyclerView_banner).isNestedScrollingEnabled=false
        findViewById<RecyclerView>(R.id.recyclerView_banner).adapter = bannnerImageAdapter
        bannnerImageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val item = adapter?.getItem(position) as BannerAd

                setChooseClass(item)
            }
        })
        // Fires when the results list scrolls to its footer; the next page is tagged Int_TWO so
        // onMsgResult appends it instead of replacing the list.
        listAdpter.setOnLoadMoreListener(object:BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                serchData(Int_TWO)
            }
        },findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview))
        listAdpter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Only the goods_id of the tapped row reaches the detail screen, under
                // STR_GOODS_ID.
                val data = adapter?.getItem(position) as SearchResultBean.Data
                val intent= Intent(this@GoodSearchActivity,GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID,data.goods_id)
                startActivity(intent)
            }
        })
        findViewById<LabelsView>(R.id.goodSearch_labels_hot).setOnLabelClickListener(object :LabelsView.OnLabelClickListener{
            override fun onLabelClick(label: View?, data: String?, position: Int) {
               // A tapped hot label becomes the query: it is copied into the edit text and the
               // title line, and the cursor is reset so the first page is fetched.
               if(!strUtils.isEmpty(data)){
                   hideInput()
                   findViewById<EditText>(R.id.goodSearch_editText).setText(data.toString())
                   findViewById<TextView>(R.id.goodSearch_editText02).setText(findViewById<EditText>(R.id.goodSearch_editText).text.toString())
                   lastId = ""
                   serchData(Int_ONE)
               }
            }
        })
        // Same flow as the hot labels, for the history labels.
        findViewById<LabelsView>(R.id.goodSearch_labels_history).setOnLabelClickListener(object :LabelsView.OnLabelClickListener{
            override fun onLabelClick(label: View?, data: String?, position: Int) {
              if(!strUtils.isEmpty(data)){
                  hideInput()
                  findViewById<EditText>(R.id.goodSearch_editText).setText(data.toString())
                  findViewById<TextView>(R.id.goodSearch_editText02).setText(findViewById<EditText>(R.id.goodSearch_editText).text.toString())
                  lastId = ""
                  serchData(Int_ONE)
              }
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).setColorSchemeResources(R.color.swiperefesh_color_one,R.color.swiperefesh_color_two)
        findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Refresh always restarts from the first page, which replaces the whole list.
                lastId = ""
                serchData(Int_ONE)
            }

        })
        addEdt()
        presenter= APINewPresenter(this,this)
        val map: HashMap<String, String> = HashMap()
        // The keyword request needs no parameters, so the map stays empty.
        presenter.doHttp(this,UrlUtil.URL_TBB_SEARCH_GOODS_KEYWORDS,map,Int_ZREO)
    }

    override fun onMsgResult(item: Int, result: String) {
        if(item==Int_ZREO){
            val data = gson.fromJson(result, SerchKeyWordsBean.MainData::class.java)
            // Any code other than Code_New_OK is ignored, leaving the hint, labels and banner
            // empty and default_search at "".
            if(data.code==Code_New_OK){
                val d = data.data
                if (d!=null){
                    default_search=d.default_search
                    findViewById<EditText>(R.id.goodSearch_editText).hint=default_search
                    findViewById<LabelsView>(R.id.goodSearch_labels_hot).setLabels(d.hot_keywords)
                    findViewById<LabelsView>(R.id.goodSearch_labels_history).setLabels(d.history_keywords)
                    findViewById<TextView>(R.id.goodSearch_editText02).text=default_search
                    bannnerImageAdapter.setNewData(d.banner)
                }
            }
        }else if(item==Int_ONE){
            //展示搜索 结果
            findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).isRefreshing=false
            // The spinner is stopped before parsing, so it stops even when the code is not OK.
            val data = gson!!.fromJson(result, SearchResultBean.MainData::class.java)
            if (data.code==Code_New_OK) {
                // A non-empty page replaces the list and records the last goods_id. An empty one
                // clears the list and shows the no-result text.
                if (data.data.size>Int_ZREO) {
                    listAdpter.setNewData(data.data)
                    lastId=data.data.last().goods_id
                    findViewById<TextView>(R.id.goodSearch_resultNoTv).visibility=View.GONE
                }else{
                    findViewById<TextView>(R.id.goodSearch_resultNoTv).visibility=View.VISIBLE
                    listAdpter.setNewData(ArrayList<SearchResultBean.Data>())
                }
                // The results panel is shown whether or not anything was found.
                findViewById<View>(R.id.goodSearch_layoutId).visibility=View.GONE
                findViewById<View>(R.id.goodSearchResult_layoutId).visibility=View.VISIBLE
                setAdapterLoad(data.data.size)
            }
        }else if(item==Int_TWO){
            val data = gson!!.fromJson(result, SearchResultBean.MainData::class.java)
            if (data.code==Code_New_OK) {
                // An empty next page keeps the list and lastId unchanged; setAdapterLoad(0) then
                // ends load-more.
                if (data.data.size>Int_ZREO) {
                    lastId=data.data.last().goods_id
                    listAdpter.addData(data.data)
                }
                setAdapterLoad(data.data.size)
            }
        }else if(item==Int_THREE){
            // After a successful clear, the history labels are emptied locally with no reload; on
            // failure the server message is shown in a toast.
            val bean = gson.fromJson(result, ReturnNewBean::class.java)
            if(bean.code==Code_New_OK){
                findViewById<LabelsView>(R.id.goodSearch_labels_history).setLabels(ArrayList<String>())
            }else{
                ToastCommonUtils.showCommonToast(this,bean.message)
            }
        }
    }

    /**
     * Every failed request stops the refresh spinner. A failed load-more page also marks the footer
     * failed, so a tap on it asks for that page again.
     */
    override fun onFail(item: Int, result: String) {
        findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).isRefreshing=false
        if(item==Int_TWO) listAdpter.loadMoreFail()
    }

    /**
     * The key is the edit text if it is non-empty, else default_search, else nothing and no
     * request is sent. Example: field empty, default_search "shoes", key "shoes". resultInt picks
     * how onMsgResult treats the reply: Int_ONE replaces the list, Int_TWO appends.
     */
    fun serchData(resultInt:Int){
        val key = if(strUtils.isEmpty(findViewById<EditText>(R.id.goodSearch_editText).text.toString())){
            if(strUtils.isEmpty(default_search)){
                ""
            }else{
                default_search
            }
        }else{
            findViewById<EditText>(R.id.goodSearch_editText).text.toString()
        }

        if(!strUtils.isEmpty(key)){
            val map: HashMap<String, String> = HashMap()
            map[STR_KEYWORD]=key
            // STR_LAST_ID is sent only when a cursor exists, so first-page requests leave it out.
            if(!strUtils.isEmpty(lastId)){
                map[STR_LAST_ID]=lastId
            }
            presenter.doHttp(this,UrlUtil.URL_TBB_SEARCH_GOODS_LIST,map,resultInt)
        }
    }
    override fun onClick(v: View?) {
        // Branches on the id of the clicked view; both the left title button and the right text
        // finish the screen.
        when(v!!.id){
            R.id.goodSearch_titleBar_leftId->finish()
            // Emptying the text also hides the clear icon through the watcher set in addEdt.
            R.id.goodSearch_clearImg->findViewById<EditText>(R.id.goodSearch_editText).setText("")
            R.id.goodSearch_deleteRelative->{
                // Reply arrives as Int_THREE and clears the history labels on success.
                presenter.doHttp(this,UrlUtil.URL_TBB_SEARCH_GOODS_CLEAR_HISTORY_KEYWORDS,HashMap(),Int_THREE)
            }
            R.id.goodSearch_rightTvRelativeId->finish()
            R.id.iv_serch_shop-> {
                hideInput()
                serchEdt()
            }
            // Goes back to the keyword panel; the loaded results stay in the adapter.
            R.id.goodSearch_searchLinear->{
                findViewById<View>(R.id.goodSearchResult_layoutId).visibility=View.GONE
                findViewById<View>(R.id.goodSearch_layoutId).visibility=View.VISIBLE
            }
        }
    }
    /**
     * A page with items means more may follow, so the footer is reset to load again. An empty page
     * marks the end, and no more load-more calls fire until setNewData is called again.
     */
    fun setAdapterLoad(listSize:Int){
        if(listSize>Int_ZREO){
            listAdpter.loadMoreComplete()
        }else{
            listAdpter.loadMoreEnd()
        }

    }
    fun addEdt(){
        persenter= GoodSearchPresenter(this,this)
        // Shows the clear icon only while the field holds text.
        findViewById<EditText>(R.id.goodSearch_editText).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                val content=findViewById<EditText>(R.id.goodSearch_editText).text.toString()
                if (""!=content) {
                    findViewById<ImageView>(R.id.goodSearch_clearImg).visibility=View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.goodSearch_clearImg).visibility=View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<EditText>(R.id.goodSearch_editText).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, actionId: Int, p2: KeyEvent?): Boolean {
                // Only the IME search action is consumed; other actions return false and are
                // handled by the default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput()
                    serchEdt()
                    return true
                }
                return false
            }
        })
    }


    /**
     * The request goes out before the title is updated. With an empty field the title keeps its
     * previous text, while serchData may still search with default_search.
     */
    private fun serchEdt() {
        lastId=""
        serchData(Int_ONE)
        if (strUtils.isEmpty(findViewById<EditText>(R.id.goodSearch_editText).text.toString())){
            return
        } else {
            findViewById<TextView>(R.id.goodSearch_editText02).text=findViewById<EditText>(R.id.goodSearch_editText).text.toString()
        }
    }
    fun hideInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null if the window has no decor yet, in which case there is no
        // keyboard to hide and nothing is done.
        val view = window.peekDecorView()
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
