/*
 * Gathers small helpers for media handling: quote trimming, a brightness colour matrix, MD5 cache
 * keys, fading images into views, extension checks, time-zone offset strings, and a directory scan
 * that turns image and video files into gallery items. scanMediaFiles relies on isImageFile,
 * isVideoFile and formatDate. The image loader uses md5 for its disk cache keys and getVersionCode
 * to open that cache.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.widget.ImageView;

import com.taltalia.qvfun.me.bean.GalleryItem;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FileUtils {

	/** 去掉字符串两端的引号 */
	public static String trimQuotes(String str) {
		// Below API 17 the string is returned untouched; otherwise only one pair of surrounding
		// double quotes is removed, and quotes inside the value are kept.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return str;
		if (str.startsWith("\"") && str.endsWith("\"")) {
			return str.substring(1, str.length() - 1);
		}
		return str;
	}

	public static ColorMatrix scaleColorMatrix(float scale) {
		ColorMatrix cm = new ColorMatrix();
		// Fills a 4x5 matrix whose diagonal multiplies red, green and blue by scale + 1 and keeps
		// alpha at 1 with no offsets; scale 0.2 brightens each channel by 20 percent, and scale 0
		// is the identity.
		float[] m = new float[] { scale + 1.f, 0.f, 0.f, 0.f, 0.f, 0.f,
				scale + 1.f, 0.f, 0.f, 0.f, 0.f, 0.f, scale + 1.f, 0.f, 0.f,
				0.f, 0.f, 0.f, 1.f, 0.f };
        cm.set(m);
        return cm;
    }

    public static int getVersionCode(Context context) {
        // Falls back to 1 when the package can't be found, so callers still get a number.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String md5(String string) {
        String key;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            key = toHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key becomes the decimal String.hashCode instead of 32 hex digits.
            key = String.valueOf(string.hashCode());
        }

        return key;
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        String stmp;
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF turns the signed byte into 0..255 (-5 becomes 251, hex fb).
            // Single-digit results get a leading zero so each byte is exactly two characters: 0x0A
            // becomes 0a.
            stmp = Integer.toHexString(bytes[n] & 0xFF);
            if (stmp.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(stmp);
        }
        return stringBuilder.toString();
    }

    public static void setImageWithFade(ImageView imageView, Bitmap bitmap, boolean fade) {
        if (fade) {
            // Cross-fades from a transparent layer to the bitmap over 300 ms, starting after the
            // drawable is attached to the view.
            final TransitionDrawable drawable = new TransitionDrawable(
                    new Drawable[] { new ColorDrawable(Color.TRANSPARENT),
                            new BitmapDrawable(bitmap) });
            drawable.setCrossFadeEnabled(true);
            imageView.setImageDrawable(drawable);
            drawable.startTransition(300);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static boolean isVideoFile(String path) {
        // These are case-sensitive suffix matches, so a name ending in .MP4 counts as neither
        // video nor image.
        return path.endsWith(".mp4") || path.endsWith(".dav") || path.endsWith(".avi");
    }

    public static boolean isImageFile(String path) {
        return path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".png");
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat is built per call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);

    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, 1);
    }

    /**
     * Lists only the direct children of path, walking the array from last to first. Subdirectories
     * and files of other types are skipped, and a missing or unreadable directory (null listing)
     * adds nothing. Items are appended to the caller's list without clearing it.
     */
    public static void scanMediaFiles(String path, List<GalleryItem> items) {
        File root = new File(path);
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (int i = files.length - 1; i >= 0; i--) {
            if (files[i].isFile()) {
                String filePath = files[i].getAbsolutePath();
                GalleryItem item = new GalleryItem(null, null);
                item.setPath(filePath);
                Date date = new Date(files[i].lastModified());
                try {
                    item.setTime(formatDate(date, "yyyy-MM-dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // An item whose date can't be formatted is dropped rather than added without a
                    // time.
                    continue;
                }
                if (isImageFile(filePath)) {
                    item.setType(0);
                    items.add(item);
                } else if (isVideoFile(filePath)) {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    // A video is kept only if MediaPlayer can prepare it and reports a positive
                    // duration, which leaves out empty or unplayable files; the finally block
                    // releases the player in every case.
                    try {
                        mediaPlayer.setDataSource(filePath);
                        mediaPlayer.prepare();
                        int duration = mediaPlayer.getDuration();
                        if (duration > 0) {
                            item.setType(1);
                            items.add(item);
                        }
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        mediaPlayer.release();
                    }
                }
            }
        }
    }

    /**
     * getRawOffset leaves out daylight saving, so during summer time this string can differ from
     * the local clock's offset.
     */
    public static String getGmtOffsetString() {
        return formatTimeZoneOffset(true, true, TimeZone.getDefault().getRawOffset());
    }

    public static String formatTimeZoneOffset(boolean appendGmt, boolean appendSeparator, final int timeZoneOffsetMillis) {
        char sign = '+';
        // Integer division truncates toward zero before the sign is taken. A -5:30 offset
        // (-19800000 ms) becomes -330 minutes, then sign '-', hours 05 and minutes 30, giving
        // gmt-05:30 with both flags on.
        int zoneOffsetMinutes = timeZoneOffsetMillis / 60000;
        if (zoneOffsetMinutes < 0) {
            sign = '-';
            zoneOffsetMinutes = -zoneOffsetMinutes;
        }

        StringBuilder zoneOffsetBuilder = new StringBuilder(9);
        if (appendGmt) {
            zoneOffsetBuilder.append("gmt");
        }

        zoneOffsetBuilder.append(sign);
        appendPadded(zoneOffsetBuilder, 2, zoneOffsetMinutes / 60);

        if (appendSeparator) {
            zoneOffsetBuilder.append(':');
        }

        appendPadded(zoneOffsetBuilder, 2, zoneOffsetMinutes % 60);
        return zoneOffsetBuilder.toString();
    }

    /**
     * Left-pads with zeros up to length, and values already that long are appended unchanged: 5
     * becomes 05, while 123 stays 123.
     */
    private static void appendPadded(StringBuilder builder, int length, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < length - string.length(); i++)
            builder.append('0');

        builder.append(string);
    }
}
