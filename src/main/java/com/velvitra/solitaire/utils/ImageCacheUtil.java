package com.velvitra.solitaire.utils;

public class ImageCacheUtil {

    /**
     * 缓存文件名：URL 的 MD5
     */
    public static class MD5Encoder {
        public static String encode(String text) {
            return MD5Utils.md5(text);
        }
    }
}
