/*
 * Downloads one image in the background into the app's external files directory under loading/
 * with the given file name, and does nothing if that file already exists. The worker thread
 * streams a fixed URL into a temporary file beside the target. It renames the file only after the
 * whole body is read, so the final name never holds a partial image. The connection and streams
 * are closed in finally, and success is logged.
 */
package com.lorriria.sdk.util;

import android.content.Context;

import com.lorriria.driverlibrary.util.FileUtil;
import com.lorriria.driverlibrary.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 缓存界面所需要的资源图片等
 */
public class LoadingPageUtils {
    public void loadImage(Context context, final String fileName) {
        final File saveFile = new File(context.getExternalFilesDir(null) + "/loading/" + fileName);
        if (!saveFile.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    InputStream in = null;
                    FileOutputStream out = null;
                    boolean downSuccess = false;
                    try {
                        // The temporary file is recreated so that leftovers from an earlier failed
                        // attempt are not kept, since the stream below opens it in append mode.
                        File tmpFile = FileUtil.recreateFile(saveFile.getPath() + ".tmp");
                        // Removes a target that appeared after the existence check so that the
                        // rename below can take its place.
                        FileUtil.deleteFileIfExists(saveFile.getPath());
                        long totalBytes;//图片总字节数
                        long percent = 0;
                        URL url = new URL("http://s.cn.bing.net/th?id=OHR.PantheraTigris_ZH-CN3331361509_1920x1080.jpg&rf=LaDigue_1920x1080.jpg&pid=hp");
                        connection = (HttpURLConnection) url.openConnection();
                        totalBytes = connection.getContentLength();
                        // Any status other than 200 skips the copy, leaving the empty temporary
                        // file and no target, so the next call tries again.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            in = connection.getInputStream();
                            out = new FileOutputStream(tmpFile, true);
                            byte[] b = new byte[4096];
                            int len = -1;
                            long addLen = 0;
                            while ((len = in.read(b)) != -1) {
                                addLen += len;
                                percent = addLen * 100 / totalBytes;
                                out.write(b, 0, len);
                            }
                            // downSuccess depends only on the rename; an exception during reading
                            // leaves it false and the target absent.
                            downSuccess = tmpFile.renameTo(saveFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (downSuccess) {
                        LogUtil.e("down loading background.", "下载完成");
                    }
                }
            }).start();
        }
    }


}
