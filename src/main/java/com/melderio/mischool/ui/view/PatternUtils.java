package com.melderio.mischool.ui.view;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * 用于锁屏绘制和判断
 */

public class PatternUtils {
    /**
     * @param x  x坐标
     * @param y  y坐标
     * @param r  半径
     * @param hX 横坐标偏移量
     * @param hY 纵坐标偏移量
     * @param s  大小
     * @return 指定坐标点是否在圆内。
     */
    public static boolean isWithinRadius(float x, float y, float r, float hX, float hY, float s) {
        // The point is measured from (hX - s, hY - s), not from (hX, hY). The test is strict, so a
        // point exactly on the radius counts as outside.
        float xx = x - hX + s;
        float yy = y - hY + s;
        double d = Math.sqrt(xx * xx + yy * yy);
        return d < r;
    }


    /**
     * @param x1 X轴起始坐标
     * @param y1 Y轴起始坐标
     * @param x2 X轴结束坐标
     * @param y2 Y轴结束坐标
     * @return 距离
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float xx = x2 - x1;
        float yy = y2 - y1;
        return (float) Math.sqrt(xx * xx + yy * yy);
    }

    /**
     * @param x1 X轴起始坐标
     * @param y1 Y轴起始坐标
     * @param x2 X轴结束坐标
     * @param y2 Y轴结束坐标
     * @param d  距离
     * @return 以X轴为基础反选角度
     */
    public static float angleFromX(float x1, float y1, float x2, float y2, float d) {
        // d must be the distance between the two points. If d is 0, the quotient is NaN and so is
        // the angle. acos gives 0 to 180 degrees, so points above and below the axis give the same
        // angle. Example: (0,0) to (1,1) with d ≈ 1.414 gives 45.
        double ar = Math.acos((x2 - x1) / d);
        float a = (float) Math.toDegrees(ar);
        return a;
    }

    /**
     * @param x1 X轴起始坐标
     * @param y1 Y轴起始坐标
     * @param x2 X轴结束坐标
     * @param y2 Y轴结束坐标
     * @param d  距离
     * @return 以Y轴为基础反选角度
     */
    public static float angleFromY(float x1, float y1, float x2, float y2, float d) {
        // The same rules as angleFromX apply, measured against the Y axis.
        double ar = Math.acos((y2 - y1) / d);
        float a = (float) Math.toDegrees(ar);
        return a;
    }


    /**
     * Generate an SHA-1 hash for the pattern. Falls back to the raw cell indices
     * if SHA-1 is not available.
     *
     * @param pattern the gesture pattern.
     * @return the hash of the pattern in a byte array.
     */
    public static byte[] computeHash(final List<LockPatternView.Cell> pattern) {
        if (null == pattern) {
            return null;
        }
        final int patternSize = pattern.size();
        final byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            // Each index is cast to byte, so only its low 8 bits are kept.
            res[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hash = md.digest(res);
            return hash;
        } catch (NoSuchAlgorithmException nsa) {
            nsa.printStackTrace();
            // This returns the raw index bytes, which are not the same length as a 20-byte SHA-1
            // digest.
            return res;
        }

    }


    public static boolean matchesHash(final List<LockPatternView.Cell> pattern, final byte[] hash) {
        if (null == pattern || null == hash) {
            return false;
        }

        // An empty pattern is hashed, not rejected. It only matches the digest of zero bytes.
        return Arrays.equals(hash, computeHash(pattern));
    }
}
