/*
 * Hands hashing to the SDK's CommonUtils.getMd5EncryptionStr, so both give the same digest for the
 * same text.
 */
package com.calbevo.util;

import com.game.usdk.xutils.tools.utils.CommonUtils;

public class MD5Utils {

    /**
     * The MD5 digest as 32 lower-case hex digits.
     */
    public static String stringToMD5(String text) {
        return CommonUtils.getMd5EncryptionStr(text);
    }
}
