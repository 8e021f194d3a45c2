/*
 * Backs a web resource cache: it reads bundled assets under cache/, resolves a cache directory on
 * external or internal storage, and downloads URLs into cache files. A cache file holds a
 * length-prefixed content type, then a length-prefixed encoding, then the raw body.
 * writeUrToStrealm writes that layout through writeBlock, and getWebResource reads it back through
 * readBlock in the same order. Lengths are four-byte little-endian integers made by toByteArray
 * and parsed by toInt. setup must run before anything that uses the stored context.
 */
package com.calbevo.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SaveDataUtils {
    /**
     * Set by setup; findInLocal and getCacheFilePath dereference it, so calling them before setup
     * throws NullPointerException.
     */
    private static Context context;
    public static void setup(Context _context) {
        context = _context;
    }
    /**
     * 优先查找本地目录
     */
    public static InputStream findInLocal(String path){
        AssetManager assets = context.getAssets();
        try {
            return assets.open("cache/" + path);
        } catch (IOException e) {
            return null;
        }
    }
    /**
     * 获得缓存文件夹绝对路径
     */
    public static String getCacheFilePath(String cacheDir) {
        String result = "";
        // cacheDir is appended as is, so it must begin with a separator, e.g. "/a_b_c" gives
        // <cache root>/a_b_c.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 优先保存到SD卡中
            result = context.getExternalCacheDir().getAbsolutePath()
                    + cacheDir;
        } else {// 如果SD卡不存在就保存到应用的cache目录下
            result = context.getCacheDir().getAbsolutePath()
                    + cacheDir;
        }

        File file = new File(result);// 创建缓存目录
        if (!file.exists()) {
            file.mkdirs();
        }
        return result;
    }

    /**
     * 获得缓存文件,转化为系统本地WebResource文件
     */
    public static WebResourceResponse getWebResource(File file,String url) {
        try {
            FileInputStream input = new FileInputStream(file);

            // Header blocks are read in the order writeUrToStrealm wrote them, leaving input at
            // the body; that open stream becomes the response data.
            String type = readBlock(input);
            String encoding = readBlock(input);

            return new WebResourceResponse(type, encoding, input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载数据缓存到本地
     */
    public static boolean writeUrToStrealm(File file, String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            InputStream input = connection.getInputStream();

            String contentType = connection.getContentType();
            String type = "";
            String encoding = "utf-8";
            // Example: "text/html; charset=UTF-8" splits into "text/html" and "charset=UTF-8",
            // giving type text/html and encoding UTF-8. A header without a semicolon becomes the
            // type, and encoding stays utf-8. A missing or empty header stores both as empty
            // strings.
            if (contentType != null && !"".equals(contentType)) {
                if (contentType.indexOf(";") != -1) {
                    String[] items = contentType.split(";");
                    type = items[0];
                    String item = items.length > 1 ? items[1].trim() : "";
                    String[] lineItem = item.split("=");
                    // The charset is taken only when exactly one parameter follows the type;
                    // otherwise the utf-8 default stays.
                    if (items.length == 2 && lineItem[0].trim().toLowerCase().equals("charset")) {
                        encoding = lineItem[1].trim();
                    }
                } else {
                    type = contentType;
                }
            } else {
                encoding = "";
            }
             // The body goes to a .tmp sibling and is moved over the target only after the whole
             // copy finishes, so the cache path never holds a partial download; the catch deletes
             // the leftover .tmp.
             File tmpFile = new File(file.getAbsolutePath()+".tmp");
            FileOutputStream outo = new FileOutputStream(tmpFile);
            byte[] block = new byte[1024];
            writeBlock(outo, type);
            writeBlock(outo, encoding);
            int sizeRead = 0;

            try {
                while ((sizeRead = input.read(block)) > 0) {
                    outo.write(block, 0, sizeRead);
                }
            } finally {
                outo.close();
                input.close();
            }

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                Files.move(tmpFile.toPath(),file.toPath(),StandardCopyOption.REPLACE_EXISTING,StandardCopyOption.ATOMIC_MOVE);
            } else {
                tmpFile.renameTo(file);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            new File(file.getAbsolutePath()+".tmp").delete();
            return false;
        }
    }

    // 写入文本
    /**
     * 把字符串写到输出流上
     */
    public static void writeBlock(OutputStream out, String text) {
        try {
            byte[] textBlock = text.getBytes("utf-8");
            int size = textBlock.length;

            // The UTF-8 bytes are preceded by their four-byte little-endian length, e.g. 300 bytes
            // are written as 2C 01 00 00.
            out.write(toByteArray(size, 4));
            out.write(textBlock);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从输入流读入字符串
     */
    public static String readBlock(InputStream input) {
        try {
            byte[] intBlock = new byte[4];
            input.read(intBlock);
            int blockSize = toInt(intBlock);

            int sizeRead = 0;
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            // A zero length gives a zero-size buffer, for which read returns 0, so the loop exits
            // at once and the result is an empty string.
            byte[] block = new byte[blockSize];
            int totalRead = blockSize;
            while ((sizeRead = input.read(block)) > 0) {
                totalRead -= sizeRead;
                s.write(block, 0, sizeRead);

                // Stops once the declared length has been consumed, so the next block or the body
                // is not pulled into this string.
                if (totalRead <= 0) {
                    break;
                }
            }
            byte[] iStream = s.toByteArray();
            s.close();
            return new String(iStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static byte[] toByteArray(int value, int nBytes) {
        byte[] data = new byte[nBytes];
        // Byte i holds bits 8i to 8i+7 of value; an int has only four bytes, so any positions past
        // four stay zero.
        for (int i = 0; i < 4 && i < nBytes; i++) {
            data[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        return data;
    }

    public static int toInt(byte[] data) {
        int value = 0;
        for (int i = 0; i < data.length; i++) {
            // Inverse of toByteArray: byte i is shifted by 8i, so 2C 01 00 00 gives 0x2C + 0x100 =
            // 300.
            value += (data[i] & 0xFF) << (i * 8);
        }
        return value;
    }
}
