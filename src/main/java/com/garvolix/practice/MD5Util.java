/*
 * Computes a file's MD5 as 32 lowercase hex characters. It maps the file read-only in chunks and
 * feeds each mapping to MessageDigest. Any exception, such as a missing file, is printed and the
 * method returns null.
 */
package com.garvolix.practice;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class MD5Util {
    /**
     * Static, so they are replaced on every call and shared by all callers.
     */
    private static MappedByteBuffer[]  mappedByteBuffers;
    private static int bufferCount;

    public static String getFileMD5(File file) {
        StringBuffer sb = null;
        try {
            char[] hexDigits = new char[16];

            hexDigits[0] = '0';

            hexDigits[1] = '1';

            hexDigits[2] = '2';

            hexDigits[3] = '3';

            hexDigits[4] = '4';

            hexDigits[5] = '5';

            hexDigits[6] = '6';

            hexDigits[7] = '7';

            hexDigits[8] = '8';

            hexDigits[9] = '9';

            hexDigits[10] = 'a';

            hexDigits[11] = 'b';

            hexDigits[12] = 'c';

            hexDigits[13] = 'd';

            hexDigits[14] = 'e';

            hexDigits[15] = 'f';

            try (FileInputStream in = new FileInputStream(file);
                 FileChannel ch = in.getChannel()) {

            long fZise = ch.size();

            // 单个映射最多 Integer.MAX_VALUE 字节，按块映射整个文件
            bufferCount = (int)Math.ceil(fZise / (double)Integer.MAX_VALUE);

            mappedByteBuffers = new MappedByteBuffer[bufferCount];

            long prePosition = 0;

            for (int i = 0; i < bufferCount; i++) {

                long size = (fZise - prePosition) >= Integer.MAX_VALUE ? Integer.MAX_VALUE
                        : (fZise - prePosition);

                mappedByteBuffers[i] = ch
                        .map(FileChannel.MapMode.READ_ONLY, prePosition, size);

                prePosition += size;
            }

            MessageDigest md = MessageDigest.getInstance("MD5");

            for (int n = 0; n < bufferCount; n++) {
                md.update(mappedByteBuffers[n]);
            }

            byte[] b = md.digest();

            sb = new StringBuffer(b.length * 2);

            for (int i = 0; i < b.length; i++) {

                // Masking before the shift keeps negative bytes in the 0–15 range: byte -1 (0xff)
                // gives 'f','f', and 0x3c gives '3','c'.
                char c0 = hexDigits[(b[i] & 0xf0) >> 4];

                char c1 = hexDigits[b[i] & 0xf];

                sb.append(c0);

                sb.append(c1);

            }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return sb == null ? null : sb.toString();
    }

}
