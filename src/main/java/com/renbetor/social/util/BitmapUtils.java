/*
 * Makes center-cropped thumbnails from image files and writes bitmaps to disk as PNG.
 * createThumbnail decodes twice: first bounds only, then at a reduced sample size, before cropping
 * to the exact target size.
 */
package com.renbetor.social.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    public static Bitmap createThumbnail(String filePath, int thumWidth, int thumHeight){

        //先获取原始大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);


        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int sampleSize = 1;

        //获得数据源的尺寸于要生成的缩略图大小的比例，比如想生成128*128的缩略图，那么可以选择缩小后的图像为512*512，缩放的比例就是4
        int widthRatio = originalWidth / thumWidth;
        // Example: a 1024x768 file with a 128x128 target gives ratios 8 and 6, so the sample size
        // is 6. Taking the smaller ratio keeps both decoded sides at or above the target.
        int heightRatio = originalHeight / thumHeight;

        //要选择最小的那个，这样才能保证缩略图大小至少大于制定的要求
        sampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;

        // A source smaller than the target gives a ratio of 0, which is raised to 1 so the file is
        // decoded at full size.
        if(sampleSize <= 0){
            sampleSize = 1;
        }

        //按照定义好的缩放大小读取
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        //在利用ThumbnailUtils根据指定大小截取中心区域生成图片
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, thumWidth, thumHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return bitmap;
    }


    /** 保存方法 */
    public static File saveBitmap(Bitmap bm, String path) {
        // Any existing file at the path is deleted first. The bitmap is written as PNG at quality
        // 100; null is returned when compress reports failure or the stream throws.
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            if(bm.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
                return f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
