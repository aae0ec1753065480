package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Text helpers of the screens: empty checks, prices with a small "¥" and small decimals, times and
 * count-downs, the live and after-sale states, the keyboard, the clipboard and the media scanner.
 * The checks that screens call on the class itself are in the companion.
 */
class StringUtils {
    /** The live room's start time as the create screen builds it: the year, then the picked day, hour and minute. */
    val simpleDateFormatTwo = SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.CHINA)

    fun isEmpty(str: CharSequence?): Boolean = Companion.isEmpty(str)

    fun isTrue(str: String?): Boolean = Companion.isTrue(str)

    /** "¥" and the decimals at 0.7 of the text size. */
    fun changPricesize(price: String?): CharSequence = sizePrice(price, 0.7f, 0.7f)

    /** "¥" at 0.6 of the text size, the decimals as they are. */
    fun changPricesizeOther(price: String?): CharSequence = sizePrice(price, 0.6f, 1f)

    /** "¥" and the decimals at 0.6 of the text size. */
    fun changNewPricesize(price: String?): CharSequence = sizePrice(price, 0.6f, 0.6f)

    /** Only the "¥" smaller. */
    fun changNewFistPricesize(price: String?): CharSequence = sizePrice(price, 0.6f, 1f)

    /** As changNewFistPricesize, or nothing when the price is missing. */
    fun changNewFistPricesizeWithNull(price: String?, isNull: Boolean): CharSequence =
        if (isNull) "" else changNewFistPricesize(price)

    private fun sizePrice(price: String?, signSize: Float, decimalSize: Float): CharSequence {
        val text = price ?: ""
        val span = SpannableString(text)
        val sign = text.indexOf('¥')
        if (sign >= 0) {
            span.setSpan(RelativeSizeSpan(signSize), sign, sign + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val dot = text.indexOf('.')
        if (dot >= 0) {
            span.setSpan(RelativeSizeSpan(decimalSize), dot, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /** The promotion price while there is one above zero, else the shop price. */
    fun getSalesPrice(promotePrice: String?, shopPrice: String?): String =
        if ((promotePrice?.toDoubleOrNull() ?: 0.0) > 0) promotePrice!! else shopPrice ?: "0.00"

    /** A sales count, over ten thousand in "w". */
    fun getSalesCont(count: Any?): String = NumberUtils.DealPeopleToMyriad(count?.toString()?.toLongOrNull() ?: 0L)

    fun setCenterLine(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setTextFreight(fee: String?, textView: TextView) {
        textView.text = if ((fee?.replace("¥", "")?.toDoubleOrNull() ?: 0.0) > 0) "运费：" + fee else "包邮"
    }

    /** Keeps the screen on while a video plays. */
    fun setingScreenBright(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun himeInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        inputManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun himeForceInput(activity: Activity, view: View) {
        view.clearFocus()
        inputManager(activity).hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun inputManager(activity: Activity) =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Lets the gallery see the images saved under the path. */
    fun scanImage(context: Context, path: String?) {
        MediaScannerConnection.scanFile(context, arrayOf(path ?: return), null, null)
    }

    /** A time in seconds as "yyyy-MM-dd HH:mm". */
    fun getDataTime(seconds: Any?): String = format("yyyy-MM-dd HH:mm", seconds)

    /** A time in seconds as "MM月dd日 HH:mm". */
    fun getMonthTime(seconds: Long): String = format("MM月dd日 HH:mm", seconds)

    private fun format(pattern: String, seconds: Any?): String {
        val time = seconds?.toString()?.toLongOrNull() ?: return ""
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time * 1000))
    }

    /** A length in seconds as "HH:mm:ss". */
    fun getTime(seconds: Any?): String {
        val all = seconds?.toString()?.toLongOrNull() ?: 0L
        return String.format(Locale.CHINA, "%02d:%02d:%02d", all / 3600, all % 3600 / 60, all % 60)
    }

    /** The length between two times in seconds. */
    fun getTimeTwo(start: Long, end: Long): String = getTime(end - start)

    /** What is left of the time to pay, in milliseconds. */
    fun getNOPayTime(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.CHINA, "剩余%02d:%02d:%02d自动关闭", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** Hours, minutes and seconds of a count-down, each in its own view. */
    fun setTimetv(millis: Long, tvHour: TextView, tvMinute: TextView, tvSecond: TextView) {
        val seconds = millis / 1000
        tvHour.text = String.format(Locale.CHINA, "%02d", seconds / 3600)
        tvMinute.text = String.format(Locale.CHINA, "%02d", seconds % 3600 / 60)
        tvSecond.text = String.format(Locale.CHINA, "%02d", seconds % 60)
    }

    /** A count-down in one view after its label. */
    fun setTimetv(millis: Long, textView: TextView, label: String?) {
        val seconds = millis / 1000
        textView.text = String.format(Locale.CHINA, "%s%02d:%02d:%02d", label ?: "", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /**
     * A live room's state, taking the viewer's booking into account: -1 a booked notice, 0 a notice,
     * 1 live, 2 a replay.
     */
    fun getLiveState(startTime: Any?, isStopped: Any?, isSub: Any?): Int {
        val state = Companion.getLiveState(startTime, isStopped)
        return if (state == ConstansTypeValue.TBB_PLAY_NOTICE && isTrue(isSub?.toString())) -1 else state
    }

    /** The tag of a goods promotion: 1 满减, 4 会员优惠. */
    fun getActType(actType: Any?): String = when (actType?.toString()) {
        "1" -> "满减"
        "4" -> "会员"
        else -> "促销"
    }

    /** An order item's after-sale state: 1 refunding, 2 refunded, 3 (may ask for one) none yet. */
    fun getBackStatus(backStatus: String?): String = when (backStatus) {
        "1" -> "退款中"
        "2" -> "已退款"
        else -> ""
    }

    /** The label of an item with an after-sale request, empty without one. */
    fun isBackStatusing(backStatus: String?): String = getBackStatus(backStatus)

    /** The text after a tag image. */
    fun viewTagImage(context: Context?, text: String?, imageRes: Int): CharSequence {
        val span = SpannableString("  " + (text ?: ""))
        span.setSpan(ImageSpan(context ?: return span, imageRes), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** The value of a query parameter in a URL, "" without it. */
    fun getValueByName(url: String?, name: String): String {
        val query = url?.substringAfter('?', "") ?: return ""
        return query.split('&').map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == name && it.size == 2 }?.get(1) ?: ""
    }

    fun setCopy(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        ToastCommonUtils.showCommonToast(context, "复制成功")
    }

    companion object {
        fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()

        fun isTrue(str: String?): Boolean = str == "1"

        /** An empty price, or one that is zero ("¥0.00", "0"). */
        fun isEmptyZeroPriceStr(price: String?): Boolean =
            isEmpty(price) || (price!!.replace("¥", "").trim().toDoubleOrNull() ?: 0.0) == 0.0

        /** Eleven digits, as a phone number has; the caller tells the user. */
        fun isExactlyTel(phone: String?, context: Context?): Boolean =
            phone != null && phone.length == 11 && phone.all { it.isDigit() }

        /** 0 a notice (not started), 1 live, 2 a replay (stopped). */
        fun getLiveState(startTime: Any?, isStopped: Any?): Int {
            val start = startTime?.toString()?.toLongOrNull() ?: 0L
            return when {
                start * 1000 > System.currentTimeMillis() -> ConstansTypeValue.TBB_PLAY_NOTICE
                isStopped?.toString() == "1" || isStopped == true -> ConstansTypeValue.TBB_PLAY_VIDEO
                else -> ConstansTypeValue.TBB_PLAY_LIVE
            }
        }
    }
}
