/*
 * Shows a web page inside an X5WebView and connects it to the back button and to the image picker.
 * initView chooses what to load from the launching intent. With flag Int_FIVE or Int_SIX it loads
 * the given URL unchanged. Otherwise it adds the stored token and user id to the URL. Back presses
 * step back through the page history before closing the screen. onActivityResult turns the picked
 * image's file path into a MediaStore content URI with getMediaUriFromPath, then passes it, or
 * null, to the web view's pending uploadMessageAboveL callback.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.X5WebView
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper

class OAActivity : BaseActivity() {
    /**
     * Read from and written to preferences under STR_SID, defaulting to an empty string; uid below
     * works the same way under STR_UID.
     */
    var token                            by mPreferenceDelegates.preference(this, STR_SID,"")
    var uid                              by mPreferenceDelegates.preference(this, STR_UID,"")
    var chooseImage:ImageVideoHelper?=null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_aboutus_new
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {

        chooseImage=ImageVideoHelper()
        findViewById<TextView>(R.id.titleBar_titleId).text = "OA系统"
        // Parameters are joined with "&", so the passed URL must already carry a query: "page?x=1"
        // becomes "page?x=1&token=T&user_id=U".
        var pos=intent.getStringExtra(STR_URL) + "&token=" + token + "&user_id=" + uid
        findViewById<X5WebView>(R.id.wxWebview).setCustomActivity(this,findViewById<TextView>(R.id.titleBar_titleId))
        // The flag is read again in onClick and onKeyDown, so the same intent value also decides
        // how back presses behave.
        if(intent.getIntExtra(STR_FLAG,0)==Int_FIVE){
            findViewById<TextView>(R.id.titleBar_titleId).text = "申请售后"
            findViewById<X5WebView>(R.id.wxWebview).loadUrl(intent.getStringExtra(STR_URL))
        }else if(intent.getIntExtra(STR_FLAG,0)==Int_SIX){
            findViewById<TextView>(R.id.titleBar_titleId).text = "申请售后"
            findViewById<X5WebView>(R.id.wxWebview).loadUrl(intent.getStringExtra(STR_URL))
            // Only the Int_SIX mode shows the right-hand title bar icon.
            findViewById<RelativeLayout>(R.id.titleBar_rightImgRelativeId).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.titleBar_rightBtnId).setImageResource(R.mipmap.shop_servic)
            findViewById<RelativeLayout>(R.id.titleBar_rightImgRelativeId).setOnClickListener {

            }
        }else{
            findViewById<X5WebView>(R.id.wxWebview).loadUrl(pos)

        }


    }

    override fun onClick(v: View?) {
       if(v!!.id==R.id.titleBar_lift_backId){
           // In Int_FIVE mode the toolbar back button closes the screen at once, ignoring page
           // history.
           if(intent.getIntExtra(STR_FLAG,0)==Int_FIVE){
               finish()
           }else{
               if(findViewById<X5WebView>(R.id.wxWebview).canGoBack()){
                   findViewById<X5WebView>(R.id.wxWebview).goBack()
               }else{
                   finish()
               }
           }

       }else if(v!!.id==R.id.titleBar_rightImgRelativeId){
          finish()
       }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // In Int_FIVE mode this check fails, so the key falls through to the default handling.
            if(findViewById<X5WebView>(R.id.wxWebview).canGoBack()&&intent.getIntExtra(STR_FLAG,0)!=Int_FIVE){
                findViewById<X5WebView>(R.id.wxWebview).goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result for request code 188 is forwarded to the web view; other codes are
        // ignored here.
        if (requestCode == 188) {
            // The web view holds a callback only while a page file request is waiting, so without
            // one there is nothing to answer.
            if (findViewById<X5WebView>(R.id.wxWebview).uploadMessageAboveL != null) {
                if (resultCode != RESULT_OK) {
                    // On cancel the page gets null, and the field is cleared so the request counts
                    // as finished.
                    findViewById<X5WebView>(R.id.wxWebview).uploadMessageAboveL!!.onReceiveValue(null)
                    findViewById<X5WebView>(R.id.wxWebview).uploadMessageAboveL = null
                    return
                }
                val list = PictureSelector.obtainMultipleResult(data)
                // Only the first picked item is used, even if several were returned.
                val mediaUriFromPath = getMediaUriFromPath(this, list[0].path)
                if (mediaUriFromPath != null) {

                    val results = arrayOf(mediaUriFromPath)
                    findViewById<X5WebView>(R.id.wxWebview).uploadMessageAboveL!!.onReceiveValue(results)
                    findViewById<X5WebView>(R.id.wxWebview).uploadMessageAboveL = null


                } else {
                    // If no MediaStore row matches the file name, the page gets null, just as on
                    // cancel.
                    findViewById<X5WebView>(R.id.wxWebview).uploadMessageAboveL!!.onReceiveValue(null)
                    findViewById<X5WebView>(R.id.wxWebview).uploadMessageAboveL = null
                }
            }
        }

    }

    // Looks up the MediaStore content URI of an image by its file name
    fun getMediaUriFromPath(context: Context, path: String): Uri? {
        val mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Matches on the display name alone, so "/sdcard/DCIM/a.jpg" is looked up as "a.jpg", and
        // any folder holding that name can match.
        val cursor = context.contentResolver.query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                arrayOf(path.substring(path.lastIndexOf("/") + 1)),
                null);

        var uri: Uri? = null
        // The first matching row wins; its _ID is appended to the external images URI to form the
        // content URI, and with no row the result stays null.
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)))
        }

        cursor.close()
        return uri
    }
}
