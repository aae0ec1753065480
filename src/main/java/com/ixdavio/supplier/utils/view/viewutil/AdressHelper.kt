/*
 * Builds a three-wheel province/city/district picker inside a bottom popup, and checks address
 * form input before turning it into a JSON string or a string map. initProvinceDatas flattens a
 * nested area tree into name arrays with parallel id arrays, and it must run before any wheel
 * update or confirm, since those read its maps. setAdress inflates the picker and wires its
 * buttons. updateCities and updateAreas refill the lower wheels when a higher one moves. Confirm
 * copies the pending new*Position values into the current*Position fields, resolves names and ids
 * from the maps, writes them to the given TextView and closes whatever popup mPopTime holds.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.view.CropImageView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.AreaDataEntity
import com.ixdavio.supplier.utils.tool.GlideImageLoader
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils

import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter
import kankan.wheel.widget.interfaces.model.CityModel
import kankan.wheel.widget.interfaces.model.DistrictModel
import kankan.wheel.widget.interfaces.model.ProvinceModel

import org.json.JSONObject

/**
 * Holds the state of a three-wheel province/city/district picker and builds address payloads. The
 * wheels are linked by province name and city id: city lists are keyed by province name and
 * district lists by city id, each with a parallel id array.
 */
class AdressHelper : ConstantStringValue {
    /**
     * Set by showTimePicker and cleared by its dismiss listener, so the ?.dismiss() calls in
     * setAdress do nothing once the popup is closed.
     */
    private var mPopTime: PopupWindow? = null
    var mAreaPicker: View? = null
    var mViewProvince: WheelView? = null
    var mViewCity: WheelView? = null
    var mViewDistrict: WheelView? = null

    /**
     * The selected ids and names below are written by initProvinceDatas (first entry as default),
     * by updateCities and updateAreas as the wheels move, and by the confirm button.
     */
    var proviceId = ""
    var cityId = ""
    var districId = ""
    var mCurrentProviceName = ""
    var mCurrentCityName = ""
    var mCurrentDistrictName = ""
    var mDistrictPosition: Int = 0
    /**
     * 所有省
     */
    var mProDatas: Array<String>? = null
    /**
     * Parallel to mProDatas: index i holds the id of the province whose name is mProDatas[i].
     */
    var proAreaId: Array<String>? = null
    /**
     * key - 省 value - 市
     */
    var mCitisDatasMap: MutableMap<String, Array<String>> = HashMap()
    /**
     * Keyed by province name like mCitisDatasMap, holding city ids at the same indexes as the city
     * names there; two provinces with one name would overwrite each other.
     */
    var cityAreaIdMap: MutableMap<String, Array<String>> = HashMap()
    /**
     * key - 市id values - 区
     */
    var mDistrictDatasMap: MutableMap<String, Array<String>> = HashMap()
    /**
     * Keyed by city id, like mDistrictDatasMap, so two cities with the same name in different
     * provinces keep their own district lists.
     */
    var distAreaIdMap: MutableMap<String, Array<String>> = HashMap()
    /**
     * 下面是可能会用到的数据
     */
    var newProPosition: Int = 0
    /**
     * Pending wheel positions that confirm copies into the current* fields; nothing in this class
     * writes them, so they stay 0 unless set from outside.
     */
    var newCityPosition: Int = 0
    var newDisPosition: Int = 0

    /**
     * Positions as of the last confirm.
     */
    var currentProPosition: Int = 0
    var currentCityPosition: Int = 0
    var currentDisPosition: Int = 0
    var strUtil = StringUtils()

    /**
     * 显示 选择地址弹窗
     *
     */
    fun showTimePicker(parent: View, view: View, context: Context, iv_all: ImageView): PopupWindow {
        // Full screen width, height wrapped to the content view.
        mPopTime = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopTime!!.isOutsideTouchable = true
        mPopTime!!.isFocusable = true
        // A transparent background drawable is set alongside isOutsideTouchable so taps outside
        // the popup can dismiss it.
        mPopTime!!.setBackgroundDrawable(ColorDrawable(0x0000_0000))
        mPopTime!!.animationStyle = R.style.AnimBottom
        mPopTime!!.showAtLocation(parent, Gravity.BOTTOM, 0, 0)

        // Clearing the field on dismiss lets a later showTimePicker call create a new popup
        // without touching the old one.
        mPopTime!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                mPopTime = null
            }
        })

        // Both listeners return false, so key and touch events are not consumed and still reach
        // the view's normal handling.
        view.setOnKeyListener { _, _, _ -> false }
        view.setOnTouchListener { _, _ -> false }

        mPopTime!!.showAsDropDown(parent)
        return mPopTime!!
    }


    fun setAdress(activity: Activity, onKeyListener: OnWheelChangedListener, textview: TextView) {

        // Each call inflates a new picker and replaces the three wheel fields, so wheels from an
        // earlier call are no longer updated.
        mAreaPicker = View.inflate(activity, R.layout.popupwindow_picker_area, null)
        mViewProvince = mAreaPicker!!.findViewById(R.id.id_province) as WheelView
        mViewCity = mAreaPicker!!.findViewById(R.id.id_city) as WheelView
        mViewDistrict = mAreaPicker!!.findViewById(R.id.id_area) as WheelView

        // One listener is shared by all three wheels; it has to tell them apart by the WheelView
        // passed to it.
        mViewProvince!!.addChangingListener(onKeyListener)
        mViewCity!!.addChangingListener(onKeyListener)
        mViewDistrict!!.addChangingListener(onKeyListener)

        val area_cancel = mAreaPicker!!.findViewById(R.id.popupPickerArea_cancel) as RelativeLayout
        val area_confirm = mAreaPicker!!.findViewById(R.id.popupPickerArea_confirm) as RelativeLayout


        area_cancel.setOnClickListener({
            mPopTime?.dismiss()
        })

        area_confirm.setOnClickListener {
            // mProDatas stays null until initProvinceDatas has run, so confirming before data
            // arrives only shows a toast.
            if (mProDatas == null) {
                ToastCommonUtils.showCommonToast(activity, "没有获取到地址信息")
                return@setOnClickListener
            }
            currentProPosition = newProPosition
            currentCityPosition = newCityPosition
            currentDisPosition = newDisPosition


            // Example: with newProPosition 2, the province name and id both come from index 2 of
            // the parallel arrays.
            mCurrentProviceName = mProDatas!![currentProPosition]
            proviceId = proAreaId!![currentProPosition]
            // initProvinceDatas gives every province a city entry, even an empty one, so this
            // lookup finds an array. A province without cities gives an empty city.
            mCurrentCityName = mCitisDatasMap[mCurrentProviceName]!!.getOrNull(currentCityPosition) ?: ""
            cityId = cityAreaIdMap[mCurrentProviceName]!!.getOrNull(currentCityPosition) ?: ""

            // Districts are found by city id. For a province with no cities cityId is empty, the
            // lookup gives null and the district name is blanked.
            var districtStringArray = mDistrictDatasMap[cityId]
            val districtIdArray = distAreaIdMap[cityId]
            if (districtStringArray != null && districtStringArray.size > currentDisPosition) {
                mCurrentDistrictName = districtStringArray[currentDisPosition]
                districId = districtIdArray!![currentDisPosition]
            } else {
                mCurrentDistrictName = ""
            }
            // Province, city and district are joined with two spaces; missing parts stay as empty
            // text between the separators.
            textview.text = "$mCurrentProviceName  $mCurrentCityName  $mCurrentDistrictName"

            mPopTime?.dismiss()
        }
    }


    /**
     * 将省市区数据整理成滚轮所需的名称和id
     */
    fun initProvinceDatas(chinaBean: List<AreaDataEntity.DataBean.ChildBeanXX>) {
        // First pass copies the entity tree into province, city and district models; the second
        // pass below turns the models into arrays and maps.
        val mProvinceBeans = ArrayList<ProvinceModel>()
        val provinceSize = chinaBean.size
        for (index in 0 until provinceSize) {//遍历省
            /**
             * 遍历该省份的所有城市
             */
            val mCityBeans = ArrayList<CityModel>()

            /* 遍历省份*/
            val itemProvince = ProvinceModel()
            val proBeanXX = chinaBean[index]
            itemProvince.name = proBeanXX.region_name
            // Appending an empty string turns the numeric region id into its text form, which is
            // what every map key and payload uses.
            itemProvince.area_id = proBeanXX.region_id.toString() + ""
            /**
             * 遍历省份下面的所有城市
             */
            val citySize = proBeanXX.child.size
            for (i in 0 until citySize) {//遍历该省份的所有城市
                /**
                 * 遍历城市下面的所有区县
                 */
                val mDistrictBeans = ArrayList<DistrictModel>()
                /*遍历城市*/
                val itemCity = CityModel()
                val cityBeanXXX = proBeanXX.child[i]
                itemCity.name = cityBeanXXX.region_name
                itemCity.area_id = cityBeanXXX.region_id.toString() + ""

                // A city whose child list is null is kept without a district list; the second pass
                // then skips it, and it gets no district entry.
                if (cityBeanXXX.child == null) {//判断该市是否存在区县,若没有则直接加入城市列表
                    mCityBeans.add(itemCity)
                } else {
                    //遍历区县
                    val districtSize = cityBeanXXX.child.size
                    for (k in 0 until districtSize) {//遍历该城市下的所有区县
                        /*区县*/
                        val itemDis = DistrictModel()
                        val districtBean = cityBeanXXX.child[k]
                        itemDis.area_id = districtBean.region_id.toString() + ""
                        itemDis.name = districtBean.region_name
                        mDistrictBeans.add(itemDis)
                    }
                    itemCity.districtList = mDistrictBeans
                    mCityBeans.add(itemCity)
                }
            }
            itemProvince.cityList = mCityBeans
            mProvinceBeans.add(itemProvince)
        }
        /**
         * 选择的默认地址
         */
        if (!mProvinceBeans.isEmpty()) {
            mCurrentProviceName = mProvinceBeans[0].name
            proviceId = mProvinceBeans[0].area_id
            val cityList = mProvinceBeans[0].cityList
            if (cityList != null && !cityList.isEmpty()) {
                mCurrentCityName = cityList[0].name
                cityId = cityList[0].area_id
                val districtList = cityList[0].districtList
                if (districtList != null && !districtList.isEmpty()) {
                    mCurrentDistrictName = districtList[0].name
                    districId = districtList[0].area_id
                }
            }
        }
        // The arrays are created full of nulls and cast to Array<String>; the loop below fills
        // every index before they are read.
        mProDatas = arrayOfNulls<String>(mProvinceBeans.size) as Array<String>
        proAreaId = arrayOfNulls<String>(mProvinceBeans.size) as Array<String>
        for (i in mProvinceBeans.indices) {// 每个省
            mProDatas!![i] = mProvinceBeans[i].name
            proAreaId!![i] = mProvinceBeans[i].area_id
            val cityList = mProvinceBeans[i].cityList
            // City arrays are sized to the city count, so a province without cities gets
            // zero-length arrays, which is why confirm can always find an entry for it.
            var cityNames : Array<String?> = arrayOfNulls<String>(cityList.size)
            var cityListId: Array<String?> = arrayOfNulls<String>(cityList.size)
            for (j in cityList.indices) {

                cityNames[j] = cityList[j].name
                cityListId[j] = cityList[j].area_id
                // Cities without a district list get no key in either district map, so later
                // lookups by their id return null.
                val districtList = cityList[j].districtList ?: continue
                //城市对应的区县
                var distrinctArray : Array<String?> = arrayOfNulls<String>(districtList.size)
                var districtIdArray: Array<String?> = arrayOfNulls<String>(districtList.size)
                val distrinctItemArray =
                    arrayOfNulls<DistrictModel>(districtList.size)
                for (k in districtList.indices) {
                    // District names and ids are written at the same index k, keeping the two
                    // arrays parallel.
                    val districtModel = DistrictModel(
                        districtList[k].name,
                        districtList[k].zipcode,
                        districtList[k].area_id
                    )
                    distrinctItemArray[k] = districtModel
                    distrinctArray[k] = districtModel.name
                    districtIdArray[k] = districtModel.area_id
                }
                // Both district maps use the city id as key, matching the lookups in confirm and
                // updateAreas.
                mDistrictDatasMap[cityListId[j]!!] = distrinctArray as Array<String>
                distAreaIdMap[cityListId[j]!!] = districtIdArray as Array<String>
            }
            //遍历完所有城市存入地图中
            //城市放入省对应的城市地图中
            mCitisDatasMap[mProvinceBeans[i].name!!] = cityNames as Array<String>
            //城市id放入省对应的地图中
            cityAreaIdMap[mProvinceBeans[i].name!!] = cityListId as Array<String>
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     *
     */
    fun updateCities(activity: Activity) {
        // Reads the province wheel's position and takes that province's name and id from the
        // parallel arrays.
        val pCurrent = mViewProvince!!.currentItem
        var currentProvince = pCurrent
        mCurrentProviceName = mProDatas!![currentProvince]
        proviceId = proAreaId!![currentProvince]
        var cities = mCitisDatasMap[mCurrentProviceName] as Array<String>
        if (cities == null) {
            cities = arrayOf("")
        }

        // The city wheel gets a fresh adapter and goes back to its first item, then updateAreas
        // runs so the district wheel matches the new first city.
        mViewCity!!.viewAdapter = ArrayWheelAdapter(activity, cities, 15, 15)
        mViewCity!!.currentItem = 0
        updateAreas(activity)
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     *
     */
    fun updateAreas(activity: Activity) {
        // The city wheel's position picks the city name and id in the current province.
        val pCurrent = mViewCity!!.currentItem
        // An empty map means no data has been loaded, and the district wheel is left unchanged.
        if (!mCitisDatasMap.isEmpty()) {
            // getOrNull gives an empty name and id when the position is beyond the list, for
            // example position 0 in a province with zero cities.
            mCurrentCityName = (mCitisDatasMap[mCurrentProviceName] as Array<String>).getOrNull(pCurrent) ?: ""
            cityId = (cityAreaIdMap[mCurrentProviceName] as Array<String>).getOrNull(pCurrent) ?: ""
            // When the city name is empty the district wheel keeps its previous adapter.
            if (!strUtil.isEmpty(mCurrentCityName)) {
                var districts: Array<out String>? = mDistrictDatasMap[cityId]
                // A city without districts shows a single blank entry instead of an empty wheel.
                if (null == districts) {
                    districts = arrayOf("")
                }

                mViewDistrict!!.viewAdapter = ArrayWheelAdapter(activity, districts, 15, 15)
                mViewDistrict!!.currentItem = 0
            }
        }
    }

    /**
     * 组合添加地址的json
     *
     * @param flag 添加地址传1  编辑地址传2
     * @param address_id 要编辑 的地址id 编辑的时候不能为空 编辑的时候传过来
     * @param isDefault 是否设置为默认地址，0不是，1是
     */
    fun jsonEditString(userid:String,
                       flag: Int,
                       context: Context,
                       address_id: String,
                       name: String,
                       phone: String,
                       area: String,
                       proId: String,
                       cityId: String,
                       disId: String,
                       address: String,
                       isDefault: Boolean
    ): String? {
        //检验数据的合法性
        if (strUtil.isEmpty(address_id) && flag == 2) {   //编辑操作时，地址id值不能为空
            // Checks run in order and the first failure shows a toast and returns null; address_id
            // may be empty only when flag is not 2.
            ToastCommonUtils.showCommonToast(context, "地址ID不能为空")
            return null
        }
        if (strUtil.isEmpty(name)) {
            ToastCommonUtils.showCommonToast(context, "请输入收货人姓名")
            return null
        }
        // A failed isExactlyTel check returns null without a toast from this method; a number that
        // passes goes on to the isMobileNO pattern.
        if(!StringUtils.isExactlyTel(phone,context)){
            return null
        }
        if (!isMobileNO(phone)) {
            ToastCommonUtils.showCommonToast(context, "请输入正确的手机号码")
            return null
        }


        if (strUtil.isEmpty(area)) {
            ToastCommonUtils.showCommonToast(context, "请选择所在地区")
            return null
        }
        if (strUtil.isEmpty(address)) {
            ToastCommonUtils.showCommonToast(context, "请输入详细地址")
            return null
        }
        /**
         * 转为 json
         */
        val jsonObject = JSONObject()
        // address_id is sent even when adding, country is fixed at "1", and both image fields are
        // empty strings.
        jsonObject.put("address_id", address_id)
        jsonObject.put("user_id", userid)
        jsonObject.put("consignee", name)
        jsonObject.put("country", "1")
        jsonObject.put("province", proId)
        jsonObject.put("city", cityId)
        jsonObject.put("district", disId)
        jsonObject.put("address", address)
        jsonObject.put("mobile", phone)
        // The boolean is sent as "1" or "0".
        jsonObject.put("default_address", if (isDefault) "1" else "0")
        jsonObject.put("id_front_img","")
        jsonObject.put("id_back_img", "")
        return jsonObject.toString()
    }


    /**
     * @param isDefault 是否默认退货地址
     */
    //组装退货地址的参数
    fun mapReturnAddress(
            context: Context,
            name: String,
            tel: String,
            address: String,
            returnDesc:String,
            isDefault: Boolean): HashMap<String, String>? {
        //检验数据的合法性
        if (strUtil.isEmpty(name)) {
            // These toasts are shown without the passed context, unlike jsonEditString.
            ToastCommonUtils.showCommonToast("请输入收货人姓名")
            return null
        }
        // Same phone checks as jsonEditString: isExactlyTel first, then the isMobileNO pattern.
        if (!StringUtils.isExactlyTel(tel, context)) {
            return null
        }
        if (!isMobileNO(tel)) {
            ToastCommonUtils.showCommonToast("请输入正确的手机号码")
            return null
        }
        if (strUtil.isEmpty(address)) {
            ToastCommonUtils.showCommonToast("请填写完整的退货地址")
            return null
        }
        if (strUtil.isEmpty(returnDesc)) {
            ToastCommonUtils.showCommonToast("请填写退货说明")
            return null
        }

        /**
         * 转为 hashMap
         */
        val mapReturnAddr = HashMap<String, String>()
        // Keys come from the ConstantStringValue constants this class implements.
        mapReturnAddr.put(STR_NAME, name)
        mapReturnAddr.put(STR_TEL, tel)
        mapReturnAddr.put(STR_ADDRESS, address)
        mapReturnAddr.put(STR_EXPLAIN_TEXT, returnDesc)
        mapReturnAddr.put(STR_IS_SET, if (isDefault) "1" else "0")
        return mapReturnAddr
    }


    /**
     * 图片选择器矩形
     * @return
     */
    val imagePickerSquare: ImagePicker
        get() {
            // getInstance returns the library's shared picker, and every read of this property
            // rewrites its settings, so they also apply to other code using that instance.
            val imagePicker = ImagePicker.getInstance()
            imagePicker.imageLoader = GlideImageLoader(RequestOptions())  //设置图片加载器
            imagePicker.isShowCamera = false    //是否显示拍照按钮
            imagePicker.isCrop = true        //允许裁剪（单选才有效）
            imagePicker.isSaveRectangle = true   //是否按矩形区域保存
            imagePicker.isMultiMode = false     //是否多选
            imagePicker.style = CropImageView.Style.RECTANGLE             //裁剪框的形状
            imagePicker.focusWidth = 865     //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.focusHeight = 540    //裁剪框的高度。单位像素（圆形自动取宽高最小值）
            imagePicker.outPutX = 860//保存文件的宽度。单位像素
            imagePicker.outPutY = 540//保存文件的高度。单位像素
            return imagePicker
        }

    /**
     * 判断是否是手机号码
     * 只能判断大陆的手机号码
     */
    fun isMobileNO(mobiles: String): Boolean {
        // Empty input is rejected before the pattern is tried.
        if (StringUtils.isEmpty(mobiles)) {
            return false
        }
        // The pattern requires eleven digits: a three-digit prefix starting with 1 and a second
        // digit from 3 to 9, then exactly eight digits. Example: "13812345678" matches;
        // "12345678901" fails because its second digit is 2.
        return Regex("^((1[3,4,5,6,7,8,9][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matches(mobiles)
    }
}
