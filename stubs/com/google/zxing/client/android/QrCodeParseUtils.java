/* Stand-in for the customised zxing-android scanner module's QrCodeParseUtils: decodes a QR code
   (or another barcode) from an image Uri or a Bitmap with zxing core's MultiFormatReader over an
   RGBLuminanceSource, logging through the callback set with setLogCallBack. */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeParseUtils {

    public interface LogCallBack {
        void log(String msg);
    }

    /** Images are scaled down to at most this many pixels on their longer side before decoding. */
    private static final int MAX_DECODE_SIZE = 1600;

    private static LogCallBack logCallBack;

    public static void setLogCallBack(LogCallBack callBack) {
        logCallBack = callBack;
    }

    static void log(String msg) {
        if (logCallBack != null) {
            logCallBack.log(msg);
        }
    }

    /** The text of the code in the image at uri (content: or file:), or null when none is found. */
    public static String syncDecodeQRCode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                log("not an image: " + uri);
                return null;
            }
            return syncDecodeQRCode(bitmap);
        } catch (Exception e) {
            log("decode " + uri + " failed: " + e);
            return null;
        }
    }

    /** The text of the code in bitmap, or null when none is found. */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            log("decoded " + result.getBarcodeFormat());
            return result.getText();
        } catch (NotFoundException e) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                log("decoded " + result.getBarcodeFormat());
                return result.getText();
            } catch (NotFoundException e2) {
                log("no code found");
                return null;
            }
        } finally {
            reader.reset();
        }
    }
}
