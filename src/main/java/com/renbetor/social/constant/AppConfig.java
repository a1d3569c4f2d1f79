package com.renbetor.social.constant;

import com.renbetor.social.util.FileUtils;

/**
 * Directories of the app's files and the COS region. The directories are created with mkdir,
 * so each sits directly under FileUtils.rootDir or FileUtils.tempDir.
 */
public class AppConfig {

    public static String COS_REGION = "ap-guangzhou";

    public static String apkDir = FileUtils.rootDir + "apk/";

    public static String imageDir = FileUtils.rootDir + "image/";

    public static String photoDir = FileUtils.rootDir + "photo";

    public static String coverDir = FileUtils.rootDir + "cover/";

    public static String headDir = FileUtils.rootDir + "head/";

    public static String picDir = FileUtils.rootDir + "pic/";

    public static String cropDir = FileUtils.tempDir + "crop/";

    public static String thumbDir = FileUtils.tempDir + "thumb/";

    public static String compressDir = FileUtils.tempDir + "compress/";
}
