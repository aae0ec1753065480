/*
 * Loads, shrinks and writes bitmaps for local files and network images. A local path goes through
 * getImage, which samples it down toward 480x800 before compressImage re-encodes it as JPEG until
 * it is about 100 KB. saveMyBitmap then writes it under the /chdd/ folder of external storage,
 * which deleteCacheFile removes. Network images come either from a raw HttpURLConnection on a new
 * thread or from Glide, and each path reports through a TBBListener; the Rx wrappers turn those
 * callbacks into a single-item Observable that falls back to a bundled image on failure. Other
 * helpers compute sample sizes, byte counts and readable file sizes, and write bitmaps to given or
 * temporary files.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixdavio.supplier.R

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds no state; every member is a stand-alone function, and the only thing they share is the
 * /chdd/ folder written by saveMyBitmap and cleared by deleteCacheFile.
 */
object BitmapUtils {


    /**
     * 压缩图片
     *
     * @param image
     */
    private fun compressImage(image: Bitmap): Bitmap {
        // Re-encodes the bitmap as JPEG until the bytes are at most 100 KB by integer division,
        // then decodes those bytes into a new Bitmap, so the pixel dimensions stay the same and
        // only the encoded detail is reduced.
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos)//质量压缩方法，把压缩后的数据存放到baos中
        var options = 100
        // The first check measures the quality-50 output; each later pass starts again from the
        // original bitmap at options percent (100, 90, 80, ...). Because of integer division,
        // 103,423 bytes gives 100 and ends the loop, while 103,424 gives 101 and runs another
        // pass.
        while (baos.toByteArray().size / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset()//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10
        }
        val isBm =
            ByteArrayInputStream(baos.toByteArray())//把压缩后的数据baos存放到ByteArrayInputStream中
        val bitmap = BitmapFactory.decodeStream(isBm, null, null)//把ByteArrayInputStream数据生成图片
        return bitmap
    }

    /**
     * 通过给定的路径进行图片的压缩和缩放，减少内存空间的占用
     *
     * @param srcPath
     * @return
     */
    private fun getImage(srcPath: String): Bitmap {
        // Two-pass decode: with inJustDecodeBounds the first pass only fills outWidth and
        // outHeight, so the sample size is chosen before any pixel memory is allocated.
        val newOpts = BitmapFactory.Options()
        newOpts.inJustDecodeBounds = true//开始读入图片，此时把options.inJustDecodeBounds 设回true了  
        BitmapFactory.decodeFile(srcPath, newOpts)//此时返回bm为空

        newOpts.inJustDecodeBounds = false
        val w = newOpts.outWidth
        val h = newOpts.outHeight
        //现在主流手机比较多是800*480分辨率，所以高和宽我们设置为 ·
        val hh = 800f//这里设置高度为800f  
        val ww = 480f//这里设置宽度为480f  
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个就可以了  
        var be = 1//be=1表示不缩放  
        // A square image is scaled by its width.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放  
            // Example: a 2000x1500 photo takes this branch and gets be = (2000/480).toInt() = 4; a
            // 1000x3000 one takes the next branch and gets (3000/800).toInt() = 3.
            be = (newOpts.outWidth.toFloat() / ww).toInt()
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放  
            be = (newOpts.outHeight.toFloat() / hh).toInt()
        }
        if (be <= 0) be = 1
        // BitmapFactory may round a sample size down to a power of two, so be = 3 can decode like
        // 2.
        newOpts.inSampleSize = be//设置缩放比例  
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了  
        val bitmap = BitmapFactory.decodeFile(srcPath, newOpts)
        return compressImage(bitmap)//压缩好比例大小后再进行质量压缩  
    }


    /**
     * Writes the bitmap as PNG, which is lossless, so the quality of 100 has no effect. The file
     * goes into the /chdd/ folder of external storage, and the method returns its full path.
     */
    private fun saveMyBitmap(filename: String, bit: Bitmap): String {
        val filePath = Environment.getExternalStorageDirectory().absolutePath + "/chdd/"
        val imagePath = filePath + filename
        val fileP = File(filePath)
        if (!fileP.exists()) {
            // mkdirs() also creates any missing parent folders.
            fileP.mkdirs()
        }

        val f = File(imagePath)
        try {
            // createNewFile just returns false for an existing file; FileOutputStream then
            // truncates it, so a repeated file name overwrites the earlier image.
            f.createNewFile()
            val fOut = FileOutputStream(f)
            try {
                // compress reports failure by returning false rather than throwing, so it is
                // turned into an IOException here to reach the outer catch.
                if (!bit.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    throw IOException("Bitmap could not be written")
                }
                fOut.flush()
            } finally {
                fOut.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

        // The path is returned only when writing succeeded; a failure is logged and rethrown.
        return imagePath
    }


    /**
     * Keeps only the last path segment as the output name; with no '/' in the path, lastIndexOf
     * gives -1 and the whole string is used. Example: "/sdcard/DCIM/a.jpg" is sampled, compressed
     * and saved as "/chdd/a.jpg" under external storage.
     */
    fun compressImageUpload(path: String): String {
        val name: String = path.substring(path.lastIndexOf("/") + 1)
        return saveMyBitmap(name, getImage(path))
    }


    /**
     * Removes the /chdd/ folder that saveMyBitmap fills, including the folder itself; saveMyBitmap
     * recreates it on its next write.
     */
    fun deleteCacheFile() {
        val filePath = Environment.getExternalStorageDirectory().absolutePath + "/chdd/"
        val f = File(filePath)
        RecursionDeleteFile(f)
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. A null from listFiles (an I/O error) is handled like an empty folder,
     * and a path that does not exist is neither file nor directory, so it is left alone.
     */
    private fun RecursionDeleteFile(file: File) {
        if (file.isFile) {
            file.delete()
            return
        }
        if (file.isDirectory) {
            val childFile = file.listFiles()
            if (childFile == null || childFile.isEmpty()) {
                file.delete()
                return
            }
            for (f in childFile) {
                RecursionDeleteFile(f)
            }
            file.delete()
        }
    }

    /**
     * Bytes per pixel row times the number of rows; e.g. a 100x50 ARGB_8888 bitmap has 400 bytes
     * per row and gives 20,000.
     */
    fun getBitmapSize(bitmap: Bitmap): Int {
        return bitmap.rowBytes * bitmap.height
    }

    /**
     * Returns a sample size that brings the decoded image near the requested size; it stays 1 when
     * both dimensions already fit.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        return inSampleSize
    }

    /**
     * Decodes the file downsampled by calculateInSampleSize against 480 wide by 800 high; the
     * bounds pass must come first so outWidth and outHeight are filled when the size is computed.
     */
    fun getSmallBitmap(filePath: String): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(filePath, options)
    }


    /**
     * Lowers JPEG quality in steps of 10 from 100 until the bytes are at most 300 KB by integer
     * division, writes them to a new temp file in the external storage root and returns that file.
     * On success the input bitmap is recycled, so the caller must not draw or read it afterwards;
     * if writing throws, the bitmap is left as it was.
     */
    fun compressImages(bitmap: Bitmap): File {
        val baos = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Example: if quality 100 gives 900 KB and 90 gives 400 KB, the loop encodes again at 80
        // and stops once the result is 300 KB or less.
        while (baos.toByteArray().size / 1024 > 300) {
            baos.reset()
            options -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
            val length = baos.toByteArray().size
        }
        // 生成图片名称
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        val now = sdf.format(Date(System.currentTimeMillis()))
        // A unique suffix follows the time stamp, so two calls in the same second get separate files.
        // The contents are JPEG despite the .png name.
        val file = File.createTempFile(now, ".png", Environment.getExternalStorageDirectory())
        // 将图片写入文件中
        try {
            val fos = FileOutputStream(file)
            try {
                fos.write(baos.toByteArray())
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
                fos.close()
                throw e
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        }

        // 清理
        recycleBitmap(bitmap)
        return file
    }

    /**
     * Skips nulls and bitmaps already recycled, so passing the same bitmap twice does nothing the
     * second time.
     */
    fun recycleBitmap(vararg bitmaps: Bitmap?) {
        for (bitmap in bitmaps) {
            if (null != bitmap && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Picks the unit from the base-1024 logarithm of the length. Example: 1,536 bytes gives
     * log10(1536)/log10(1024) ≈ 1.06, so group 1, and 1536/1024 formats as "1.5 KB"; 500 bytes
     * gives group 0 and "500 B". A length of 0, as for a missing file, returns "0" with no unit.
     */
    fun getReadableFileSize(file: File): String {
        val BYTES = 1024
        val SUFFIX = arrayOf("B", "KB", "MB", "GB", "TB")

        val size = file.length()
        if (size <= 0) return "0"
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(BYTES.toDouble())).toInt()
        return DecimalFormat("#,##0.#").format(
            size / Math.pow(1024.0, digitGroups.toDouble())
        ) + " " + SUFFIX[digitGroups]
    }


    /**
     * Downloads and compresses the image on a new thread and calls the listener on that same
     * background thread, not the main thread. Any exception, such as a malformed URL or a network
     * error, is swallowed and reported as onFailure, as is a null result.
     */
    fun getBitmapFromUri(ac: Context, imageUri: String, lis: TBBListener<Bitmap>) {
        Thread(Runnable {
            var bitmap: Bitmap? = null
            try {
                bitmap = _getBitmapFormUri(ac, imageUri)
            } catch (e: Exception) {
            }
            if (bitmap == null) {
                lis.onFailure()
            } else {
                lis.onSuccess(bitmap)
            }
        }).start()

    }

    /**
     * Glide decodes the image resized to fit 400x840 and hands it to the listener from its
     * main-thread callback. The request must be started on the main thread and follows the
     * activity's lifecycle.
     */
    fun getBitmapFromUriZIP(activity: Activity, imageUri: String, lis: TBBListener<Bitmap>) {
        val options = RequestOptions().placeholder(R.mipmap.bao_logo).error(R.mipmap.bao_logo)
            .dontAnimate().override(400, 840).priority(Priority.NORMAL)
        Glide.with(activity).asBitmap().load(imageUri)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bmp: Bitmap, transition: Transition<in Bitmap>?) {
                    lis.onSuccess(bmp)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    lis.onFailure()

                }
            })
    }

    /**
     * Same as getBitmapFromUriZIP but without override, so the target receives the bitmap at the
     * image's original size.
     */
    fun getBitmapFromUri_NO_ZIP(activity: Activity, imageUri: String, lis: TBBListener<Bitmap>) {
        val options = RequestOptions().placeholder(R.mipmap.bao_logo).error(R.mipmap.bao_logo)
            .dontAnimate().priority(Priority.NORMAL)
        Glide.with(activity).asBitmap().load(imageUri)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bmp: Bitmap, transition: Transition<in Bitmap>?) {
                    lis.onSuccess(bmp)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    lis.onFailure()

                }
            })
    }


    /**
     * Threaded like getBitmapFromUri but uses the unsampled download, so the listener receives the
     * full-resolution bitmap on a background thread.
     */
    fun getBitmapFromUri_mini(ac: Activity, imageUri: String, lis: TBBListener<Bitmap>) {
        Thread(Runnable {
            var bitmap: Bitmap? = null
            try {
                bitmap = _getBitmapFormUri_NO_ZIP(ac, imageUri)
            } catch (e: Exception) {
            }
            if (bitmap == null) {
                lis.onFailure()
            } else {
                lis.onSuccess(bitmap)
            }
        }).start()

    }


    /**
     * 下载网络图片并压缩
     *
     * @param context
     * @param imageUri
     * @return
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun _getBitmapFormUri(context: Context, imageUri: String): Bitmap? {
        // Downloads the image twice. The first stream only fills outWidth and outHeight, because
        // BitmapFactory consumes it and it cannot be rewound; a second connection then fetches the
        // image again for the sampled decode.
        val url = URL(imageUri)
        // 网络连接  
        var conn = url.openConnection() as HttpURLConnection
        conn.doInput = true
        conn.connect()
        val `in` = conn.inputStream
        // 判断图片的大小  
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inDither = true
        options.inPreferredConfig = Bitmap.Config.ARGB_4444
        BitmapFactory.decodeStream(`in`, null, options)
        `in`.close()
        val oWidth = options.outWidth
        val oHeight = options.outHeight
        // BitmapFactory sets outWidth and outHeight to -1 when the data cannot be decoded, so a
        // response that is not an image returns null here.
        if (oWidth == -1 || oHeight == -1) {
            return null
        }
        val maxWidth = 480
        val maxHeight = 800
        var scale = 1
        // Unlike getImage, a square image takes neither branch, since the width test is strict,
        // and is not sampled. Example: 1920x1080 gives (1920/480).toInt() = 4; 1080x1920 gives
        // (1920/800).toInt() = 2.
        scale = if (oWidth > oHeight && oWidth > maxWidth) { // 如果宽度大的话根据宽度固定大小缩放
            (oWidth.toFloat() / maxWidth.toFloat()).toInt()
        } else if (oWidth < oHeight && oHeight > maxHeight) { // 如果高度高的话根据高度固定大小缩放
            (oHeight.toFloat() / maxHeight.toFloat()).toInt()
        } else {
            1
        }
        if (scale <= 0) {
            scale = 1
        }
        val decodeOptions = BitmapFactory.Options()
        decodeOptions.inSampleSize = scale
        decodeOptions.inDither = true
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        conn = url.openConnection() as HttpURLConnection
        conn.doInput = true
        conn.connect()
        val is1 = conn.inputStream
        val bitmap = BitmapFactory.decodeStream(is1, null, decodeOptions)
        is1.close()
        // The sampled bitmap then goes through the same quality loop as local files.
        return compressImage(bitmap)
    }

    /**
     * 下载网络原始图片
     *
     * @param context
     * @param imageUri
     * @return
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun _getBitmapFormUri_NO_ZIP(context: Context, imageUri: String): Bitmap? {
        // Same two-download flow as _getBitmapFormUri, but the bounds pass only serves to reject
        // undecodable responses; the image is decoded at full size and returned with no quality
        // loop.
        val url = URL(imageUri)
        // 网络连接  
        var conn = url.openConnection() as HttpURLConnection
        conn.doInput = true
        conn.connect()
        val `in` = conn.inputStream
        // 判断图片的大小  
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inDither = true
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(`in`, null, options)
        `in`.close()
        val oWidth = options.outWidth
        val oHeight = options.outHeight
        if (oWidth == -1 || oHeight == -1) {
            return null
        }
        val scale = 1

        val decodeOptions = BitmapFactory.Options()
        decodeOptions.inSampleSize = scale

        decodeOptions.inDither = true
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        conn = url.openConnection() as HttpURLConnection
        conn.doInput = true
        conn.connect()
        val is1 = conn.inputStream
        val bitmap = BitmapFactory.decodeStream(is1, null, decodeOptions)
        is1.close()
        return bitmap
    }


    /**
     * Wraps getBitmapFromUri as a single-item Observable that emits the downloaded bitmap, or the
     * bundled desk_logo_round image on failure, and then completes. subscribeOn(io) only moves the
     * subscribe call; the item arrives on the thread that getBitmapFromUri starts.
     */
    fun RxDownUrlToBmp(context: Context, url: String): Observable<Bitmap> {
        val rx = Observable.create(ObservableOnSubscribe<Bitmap> { e ->
            if (TextUtils.isEmpty(url)) {
                // An empty URL emits the fallback image at once and completes the stream.
                e.onNext(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.desk_logo_round
                    )
                )
                e.onComplete()
            }


            getBitmapFromUri(context, url, object : TBBListener<Bitmap> {
                override fun onSuccess(data: Bitmap) {
                    e.onNext(data)
                    e.onComplete()
                }

                override fun onFailure() {
                    e.onNext(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.desk_logo_round
                        )
                    )
                    e.onComplete()

                }
            })

        }).subscribeOn(Schedulers.io())

        return rx
    }


    /**
     * Built on the Glide loader, so it subscribes on the main thread, where the Glide request has
     * to start; the item arrives from Glide's main-thread callback at the image's original size.
     */
    fun RxDownUrlToBmp_NoZIP(context: Activity, url: String): Observable<Bitmap> {
        val rx = Observable.create(ObservableOnSubscribe<Bitmap> { e ->
            if (TextUtils.isEmpty(url)) {
                e.onNext(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.desk_logo_round
                    )
                )
                e.onComplete()
            }


            getBitmapFromUri_NO_ZIP(context, url, object : TBBListener<Bitmap> {
                override fun onSuccess(data: Bitmap) {
                    e.onNext(data)
                    e.onComplete()
                }

                override fun onFailure() {
                    e.onNext(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.desk_logo_round
                        )
                    )
                    e.onComplete()

                }
            })

        }).subscribeOn(AndroidSchedulers.mainThread())

        return rx
    }


    /**
     * Like RxDownUrlToBmp_NoZIP but emits the bitmap resized to fit 400x840.
     */
    fun RxDownUrlToBmpZIP(context: Activity, url: String): Observable<Bitmap> {
        val rx = Observable.create(ObservableOnSubscribe<Bitmap> { e ->
            if (TextUtils.isEmpty(url)) {
                e.onNext(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.desk_logo_round
                    )
                )
                e.onComplete()
            }


            getBitmapFromUriZIP(context, url, object : TBBListener<Bitmap> {
                override fun onSuccess(data: Bitmap) {
                    e.onNext(data)
                    e.onComplete()
                }

                override fun onFailure() {
                    e.onNext(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.desk_logo_round
                        )
                    )
                    e.onComplete()

                }
            })

        }).subscribeOn(AndroidSchedulers.mainThread())

        return rx
    }


    /**
     * Like RxDownUrlToBmp but emits the full-resolution download, with no sampling and no quality
     * loop.
     */
    fun RxDownUrlToBmp_MINI(context: Activity, url: String): Observable<Bitmap> {
        val rx = Observable.create(ObservableOnSubscribe<Bitmap> { e ->
            if (TextUtils.isEmpty(url)) {
                e.onNext(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.desk_logo_round
                    )
                )
                e.onComplete()
            }


            getBitmapFromUri_mini(context, url, object : TBBListener<Bitmap> {
                override fun onSuccess(data: Bitmap) {
                    e.onNext(data)
                    e.onComplete()
                }

                override fun onFailure() {
                    e.onNext(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.desk_logo_round
                        )
                    )
                    e.onComplete()

                }
            })

        }).subscribeOn(Schedulers.io())

        return rx
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to the given path, replacing any existing file;
     * errors are only printed, so the caller cannot tell whether the file was written.
     */
    fun saveImage(path: String, bitmap: Bitmap) {
        try {
            val f = File(path)
            // 将Bitmap对象写进流中
            val out = FileOutputStream(f)

            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    throw IOException("Bitmap could not be written")
                }
                out.flush()
            } finally {
                out.close()
            }



        } catch (e: Exception) {
            // The only caller saves the welcome ad from a Glide callback, which can't handle a throw.
            e.printStackTrace()
        }
    }
}
