/*
 * Returns the MD5 digest of a string's bytes, encoded with the platform default charset, as 32
 * lowercase hex characters. If MD5 is unavailable, it prints the stack trace and returns an empty
 * string.
 */
package com.ixdavio.supplier.utils.tool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TestUtil {
    public TestUtil() {
    }
    /**
             *md5加密
             **/
    public   String   md5(String   str){
        StringBuffer   sb   =   new   StringBuffer();
        try   {
            MessageDigest   md   =   MessageDigest.getInstance("MD5");
            byte   []   buf   =   md.digest(str.getBytes());
            for(int   i=0;i<buf.length;i++){
                // Masking with 0xff maps the signed byte to 0..255, so -1 gives "ff" rather than
                // "ffffffff". Single digits are padded below, for example 0x0a goes from "a" to
                // "0a".
                String   hiStr   =   Integer.toHexString((int)(buf[i])&0xff);
                if(hiStr.length()==1)   {
                    hiStr   =   "0"+hiStr;
                }
                sb.append(hiStr);
            }
        }   catch (NoSuchAlgorithmException e)   {
            e.printStackTrace();
        }
        return   sb.toString();
    }
}
