/*
 * Settings screen that sends each tapped row to another screen or action, with the
 * account-security and personal-info rows opening the OneLoginUtil login flow instead when no user
 * is logged in. initView sets the title and version label, shows the cache size and shows the
 * logout button only for a logged-in user. The cache size comes from getFolderSize walking the
 * BaseApplication.fileType folder and FormetFileSize turning the byte count into a label. Clearing
 * the cache empties Glide's memory and disk caches and that folder's contents, resets the label,
 * schedules a media rescan and calls FileUtil.cleanAllCache. Logging out clears the stored user
 * info and brings MainActivity back.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.view.View
import com.bumptech.glide.Glide
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.helper.update.UpdateHelper
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import kotlinx.android.synthetic.main.activity_settings.*
import java.io.File
import java.io.NotSerializableException
import java.text.DecimalFormat

class SettingsActivity : BaseActivity() {

    /**
     * Used only by deletFile for the delayed rescan of the cache folder.
     */
    var stringUtils: StringUtils = StringUtils()
    override fun initView() {

        titleBar_titleId.text = "设置"
        // A fixed string, not read from the installed package.
        setting_versionTv.text = "v3.3.0"
        // The size is measured synchronously by walking the whole folder before the label is
        // shown.
        setInfo()
        // Visibility reflects the login state at creation time and is not updated while the screen
        // stays open.
        if (UserInfoHelper.instance().isLogin()){
            setting_quitTvId.visibility= View.VISIBLE
        }else{
            setting_quitTvId.visibility= View.GONE
        }

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_settings
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_mBackLinearId -> finish()

            R.id.setting_accounts_and_uan -> {
                //账号安全
                if (UserInfoHelper.instance().isLogin()){
                    setIntentClass(SafeActivity::class.java)
                }else{
                    OneLoginUtil(this).start(BaseApplication.context, UserType.LOGIN, HashMap())
                }
            }
            R.id.setting_versionId -> {
                //检查更新
                var updateHelper:UpdateHelper? = null
                updateHelper=UpdateHelper(this)
                // The update check runs only after both storage permissions are granted; on denial
                // nothing happens.
                Acp.getInstance(this).request(AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                    object : AcpListener {
                        override fun onGranted() {
                            try {
                                // Only NotSerializableException is caught here; any other
                                // exception from update propagates.
                                updateHelper!!.update(false)
                            }catch ( e:NotSerializableException){

                            }
                        }

                        override fun onDenied(permissions: MutableList<String>?) {
                        }
                    })
            }
            R.id.setting_aggrement -> {
                //用户协议
                val i = Intent(this, AboutUsNewActivity::class.java)
                // The same activity is also started with Int_SIX for the privacy entry and with no
                // flag for the about entry, so the flag is what tells these launches apart.
                i.putExtra(STR_FLAG, Int_ONE)
                startActivity(i)
            }
            R.id.setting_aboutId -> {
                setIntentClass(AboutUsNewActivity::class.java)
            }
            R.id.setting_personMsgId -> {
                //个人信息
                if (UserInfoHelper.instance().isLogin()){
                    setIntentClass(MineMessageActivity::class.java)
                }else{
                    OneLoginUtil(this).start(BaseApplication.context, UserType.LOGIN, HashMap())
                }
            }
            R.id.setting_clearCacheId -> {
                deletFile()
            }
            R.id.setting_yinsi -> {
                //隐私协议
                val i = Intent(this, AboutUsNewActivity::class.java)
                i.putExtra(STR_FLAG, Int_SIX)
                startActivity(i)
            }

            R.id.setting_quitTvId -> {
                //退出登录
                UserInfoHelper.instance().cleanUserInfo()
                setIntentClassTop(MainActivity::class.java)
                finish()
            }
        }
    }

    /**
     * Uses 1024-based steps and one decimal, e.g. 1536 gives 1536 / 1024 = 1.5, so "1.5KB", and
     * 1048576 gives "1.0MB".
     */
    private fun FormetFileSize(fileS: Long): String {
        val df = DecimalFormat("#.0")
        val fileSizeString: String
        val wrongSize = "0B"
        // The early return is needed because the pattern "#.0" would format zero as ".0".
        if (fileS == 0L) {
            return wrongSize
        }
        // The thresholds are 1024, 1024² and 1024³ bytes; anything from 1024³ bytes upward is
        // shown in GB.
        if (fileS < 1024) {
            fileSizeString = df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS.toDouble() / 1024) + "KB"
        } else if (fileS < 1073741824) {
            fileSizeString = df.format(fileS.toDouble() / 1048576) + "MB"
        } else {
            fileSizeString = df.format(fileS.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

    fun setInfo() {
        // getFolderSize returns 0 when the folder cannot be listed, so that case is shown as "0B".
        setting_cleanTv.text = FormetFileSize(getFolderSize(File(BaseApplication.fileType)))
    }

    fun deletFile() {
        // Glide's memory cache is cleared on the main thread, while clearDiskCache must run off
        // it, hence the separate thread, which is not awaited.
        Glide.get(this).clearMemory()
        Thread(Runnable {
            Glide.get(this@SettingsActivity).clearDiskCache()
        }).start()
        try {
            val file = File(BaseApplication.fileType)
            // If listFiles returns null, the loop throws and the catch below skips the remaining
            // deletions.
            val files = file.listFiles()
            for (f in files) {
                // Each child is removed with its contents, but the cache folder itself is kept.
                f.deleteRecursively()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set directly rather than measured again with getFolderSize.
        setting_cleanTv.text = "0B"
        // The rescan of the folder is delayed by 1000 ms on the main thread's handler.
        Handler().postDelayed({
            stringUtils.scanImage(this, BaseApplication.fileType)
        }, 1000)


        //缓存做清除
        FileUtil.cleanAllCache(this)
    }

    /**
     * Sums file lengths recursively, e.g. a folder holding a 1000-byte file and a subfolder with a
     * 2000-byte file gives 3000. Any exception, such as a null listing, is caught, and the sum
     * gathered so far is returned.
     */
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileList = file.listFiles()
            for (i in fileList.indices) {
                if (fileList[i].isDirectory) {
                    size = size + getFolderSize(fileList[i])

                } else {
                    size = size + fileList[i].length()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }
}
