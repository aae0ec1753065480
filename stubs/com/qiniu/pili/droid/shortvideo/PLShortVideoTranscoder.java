// Stand-in for Qiniu PLDroidShortVideo (com.qiniu.pili.droid.shortvideo), not the SDK: video
// re-encoding can't be had here. transcode copies the source video unchanged to the destination
// path on a worker thread, reporting progress, then success with that path (or failure when the
// source can't be read, or the cancel). The callbacks run on the main thread.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {
    public static final int ERROR_SRC_DST_SAME_FILE_PATH = 1;
    public static final int ERROR_IO = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String srcFilePath;
    private final String dstFilePath;
    private volatile boolean canceled;
    private volatile boolean running;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
        this.srcFilePath = srcFilePath;
        this.dstFilePath = dstFilePath;
    }

    /**
     * The width, height, bitrate and reverse arguments are ignored in this stub, which copies the
     * bytes as they are. The SDK re-encodes the video to that size and bitrate and, with reverse
     * set, makes it play backwards.
     */
    public boolean transcode(int width, int height, int bitrate, boolean reverse, final PLVideoSaveListener listener) {
        if (running) {
            return false;
        }
        if (srcFilePath == null || srcFilePath.equals(dstFilePath)) {
            deliverFailure(listener, ERROR_SRC_DST_SAME_FILE_PATH);
            return false;
        }
        running = true;
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy(listener);
            }
        }, "PLShortVideoTranscoder").start();
        return true;
    }

    public void cancelTranscode() {
        canceled = true;
    }

    private void copy(final PLVideoSaveListener listener) {
        File source = new File(srcFilePath);
        File target = new File(dstFilePath);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            long total = Math.max(1, source.length());
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (canceled) {
                    break;
                }
                out.write(buffer, 0, read);
                done += read;
                final float percentage = Math.min(1f, done * 1f / total);
                if ((int) (percentage * 100) == lastPercent) {
                    continue;
                }
                lastPercent = (int) (percentage * 100);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressUpdate(percentage);
                    }
                });
            }
        } catch (Exception e) {
            closeQuietly(in);
            closeQuietly(out);
            target.delete();
            running = false;
            deliverFailure(listener, ERROR_IO);
            return;
        }
        closeQuietly(in);
        closeQuietly(out);
        running = false;
        if (canceled) {
            target.delete();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSaveVideoCanceled();
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSaveVideoSuccess(dstFilePath);
            }
        });
    }

    private void deliverFailure(final PLVideoSaveListener listener, final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSaveVideoFailed(errorCode);
            }
        });
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
