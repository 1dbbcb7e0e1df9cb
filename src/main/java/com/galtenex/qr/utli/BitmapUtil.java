/*
 * Static helpers that load images from file paths or content URIs, shrink them, re-encode them as
 * JPEG, read their EXIF rotation and turn them. The file also has a name-suffix check and a
 * URI-to-File lookup. The loaders first decode only the bounds and pick a sample factor from a
 * 480x800 target. They then decode the downsampled bitmap and pass it to compressImage, which
 * re-encodes it as JPEG toward about 100 KB and decodes the bytes back. getBitmapDegree's result
 * can be passed to rotateBitmapByDegree. No state is kept between calls.
 */
package com.galtenex.qr.utli;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    /**
     * The name is lower-cased only for comparing, so the returned name keeps its own case. Five
     * suffixes are built at runtime and tested in turn, and the first one doubles as the fallback.
     * Null or empty input comes back unchanged.
     */
    public static String imageFormat(String newFile) {
        if (newFile != null && !"".intern().equals(newFile)) {
            char[] defaultSuffixChars = new char[4];
            defaultSuffixChars[1] = (char) (0x2bcf ^ 0x2ba5);
            defaultSuffixChars[2] = (char) (defaultSuffixChars[1] ^ 0x1a);
            defaultSuffixChars[3] = (char) (defaultSuffixChars[1] ^ 0xd);
            defaultSuffixChars[0] = (char) (defaultSuffixChars[1] ^ 0x44);
            String defaultSuffix = new String(defaultSuffixChars).intern();
            if (!newFile.toLowerCase().endsWith(defaultSuffix)) {
                char[] secondSuffixChars = new char[4];
                secondSuffixChars[1] = (char) (0x2c49 ^ 0x2c39);
                secondSuffixChars[0] = (char) (secondSuffixChars[1] ^ 0x5e);
                secondSuffixChars[3] = (char) (secondSuffixChars[1] ^ 0x17);
                secondSuffixChars[2] = (char) (secondSuffixChars[0] ^ 0x40);
                if (!newFile.toLowerCase().endsWith(new String(secondSuffixChars).intern())) {
                    char[] thirdSuffixChars = new char[5];
                    thirdSuffixChars[3] = (char) (0xffffe428 ^ 0xffffe44d);
                    thirdSuffixChars[1] = (char) (thirdSuffixChars[3] ^ 0xf);
                    thirdSuffixChars[0] = (char) (thirdSuffixChars[3] ^ 0x4b);
                    thirdSuffixChars[2] = (char) (thirdSuffixChars[3] ^ 0x15);
                    thirdSuffixChars[4] = (char) (thirdSuffixChars[3] ^ 2);
                    if (!newFile.toLowerCase().endsWith(new String(thirdSuffixChars).intern())) {
                        char[] fourthSuffixChars = new char[4];
                        fourthSuffixChars[3] = (char) (0xffffd5c9 ^ 0xffffd5b9);
                        fourthSuffixChars[1] = (char) (fourthSuffixChars[3] ^ 0x12);
                        fourthSuffixChars[0] = (char) (fourthSuffixChars[3] ^ 0x5e);
                        fourthSuffixChars[2] = (char) (fourthSuffixChars[3] ^ 0x1d);
                        if (!newFile.toLowerCase().endsWith(new String(fourthSuffixChars).intern())) {
                            char[] fifthSuffixChars = new char[4];
                            fifthSuffixChars[2] = (char) (0xf2e ^ 0xf47);
                            fifthSuffixChars[0] = (char) (fifthSuffixChars[2] ^ 0x47);
                            fifthSuffixChars[1] = (char) (fifthSuffixChars[2] ^ 0xe);
                            fifthSuffixChars[3] = (char) (fifthSuffixChars[1] ^ 1);
                            if (!newFile.toLowerCase().endsWith(new String(fifthSuffixChars).intern())) {
                                // Reached only when none of the five suffixes matched, such as a
                                // name with no extension at all, which then gets the first suffix
                                // added.
                                newFile = newFile + defaultSuffix;
                            }
                        }
                    }
                }
            }
            return newFile;
        } else {
            return newFile;
        }
    }

    /**
     * Decodes the full image with no downsampling. Any exception is printed and turned into a null
     * return, so callers must check for null.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算压缩图片尺寸
     *
     * @param options   BitmapFactory.Options
     * @param reqWidth  请求压缩的宽度
     * @param reqHeight 请求压缩的高度
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片原始尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;

        // 1 means no downsampling, and it stays 1 unless the image is larger than the request on
        // at least one side.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            // 计算长宽缩减比例
            final int calculateHeight = Math.round((float) height / (float) reqHeight);
            // Example: outHeight 1600 and outWidth 1200 against 800 high by 480 wide gives
            // 1600/800 = 2.0, rounded to 2, and 1200/480 = 2.5, rounded to 3; the smaller value,
            // 2, is returned. A side far under its target can round to 0, such as a width of 100
            // against 480, and then 0 is returned.
            final int calculateWidth = Math.round((float) width / (float) reqWidth);

            // 取较小者作为最终的压缩比
            inSampleSize = calculateHeight < calculateWidth ? calculateHeight : calculateWidth;
        }
        return inSampleSize;
    }

    /**
     * 按尺寸压缩图片
     *
     * @param filePath  路径
     */
    @SuppressWarnings("deprecation")
    public static Bitmap getSmallBitmap(String filePath) {
        Bitmap bitmap;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // The request is 480 wide by 800 high. The same options object is reused, so
        // inJustDecodeBounds must be switched back off before the second decode.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        options.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(filePath, options);

        // The downsampled bitmap is re-encoded toward about 100 KB by the one-argument
        // compressImage.
        bitmap = compressImage(bm);

        return bitmap;
    }


    /**
     * Makes at most two JPEG passes. The first is at quality 100. If that is over size KB, one
     * more pass runs at a quality scaled by how far over it was. The bytes are decoded back, so
     * the result keeps the source's dimensions but carries JPEG detail loss.
     */
    public static Bitmap compressImage(Bitmap image, int size) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        if (baos.toByteArray().length / 1024 > size) { // 判断压缩后图片是否大于size kb
            int i = baos.toByteArray().length / 1024;
            baos.reset(); // 重置baos即清空baos

            // Integer math: with size 100 and a first pass of 400 KB, quality is 100 * 100 / 400 =
            // 25. The second pass is not measured again.
            options = size * 100 / i;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null); // 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Steps JPEG quality down from 100 until the encoding is at most 100 KB by integer KB count,
     * then decodes those bytes into a new bitmap.
     */
    public static Bitmap compressImage(Bitmap image) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Integer KB division means anything under 101*1024 = 103424 bytes ends the loop; so does
        // quality 0, the lowest compress takes, when even that stays larger.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于50kb,这里使用100kb
            baos.reset(); // 重置baos即清空baos

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            // The first pass inside the loop repeats quality 100, so the sequence is 100, 100, 90,
            // 80 and on down to 0. After the pass at 0, options becomes -10 and the loop ends
            // whatever the size.
            options -= 10;// 每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null); // 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Works like getSmallBitmap but reads a content URI. The stream is opened twice, once for the
     * bounds and once for the pixels, and the result goes through compressImage. Returns null when
     * the bounds pass cannot read a size.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {

        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        // The bounds decode consumes the stream, so a fresh stream is opened below for the pixel
        // decode.
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A width or height of -1 means the bounds decode could not read the image.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side is tested against its limit, and the factor truncates. For example,
        // 2000x1000 gives (int)(2000 / 480) = 4, and 1000x3000 gives (int)(3000 / 800) = 3. A
        // square image matches neither branch and stays at 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional


        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        } finally {
            input.close(); // also when the decode throws, such as out of memory
        }
        bitmap = compressImage(bitmap);
        return bitmap;

    }


    /**
     * Returns 0, 90, 180 or 270 from the image's EXIF orientation. The orientation is read under a
     * tag name built at runtime and defaults to ORIENTATION_NORMAL. Values not in the switch, and
     * any IOException while reading, give 0.
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            char[] tagChars = new char[11];
            tagChars[2] = (char) (0xffffa108 ^ 0xffffa161);
            tagChars[6] = (char) (tagChars[2] ^ 8);
            tagChars[7] = (char) (tagChars[6] ^ 0x15);
            tagChars[10] = (char) (tagChars[2] ^ 7);
            tagChars[5] = (char) (tagChars[7] ^ 0);
            tagChars[3] = (char) (tagChars[5] ^ 0x11);
            tagChars[1] = (char) (tagChars[5] ^ 6);
            tagChars[4] = (char) (tagChars[10] ^ 0);
            tagChars[0] = (char) (tagChars[4] ^ 0x21);
            tagChars[8] = (char) (tagChars[1] ^ 0x1b);
            tagChars[9] = (char) (tagChars[7] ^ 0x1b);
            int orientation = exifInterface.getAttributeInt(new String(tagChars).intern(), ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片按照某个角度进行旋转
     *
     * @param bm     需要旋转的图片
     * @param degree 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Allocates a rotated copy with filtering on; on OutOfMemoryError the input is handed back
        // unrotated. When a new bitmap comes back the input is recycled, so callers must use only
        // the returned bitmap afterwards.
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (returnBm == null) {
            returnBm = bm;
        }
        // Comparing references keeps the input from being recycled when it is also the result.
        // That happens after the OutOfMemoryError fallback or when createBitmap returns the source
        // itself.
        if (bm != returnBm) {
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Handles two schemes, matched exactly and case-sensitively. The first reads a column from the
     * resolver row and the second strips a fixed substring from the decoded URI text. Returns null
     * when the scheme doesn't match, no cursor, no row or no such column comes back, or the column
     * is null.
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        char[] firstSchemeChars = new char[7];
        firstSchemeChars[6] = (char) (0xffff8073 ^ 0xffff8007);
        firstSchemeChars[4] = (char) (firstSchemeChars[6] ^ 0x11);
        firstSchemeChars[1] = (char) (firstSchemeChars[6] ^ 0x1b);
        firstSchemeChars[3] = (char) (firstSchemeChars[4] ^ 0x11);
        firstSchemeChars[2] = (char) (firstSchemeChars[6] ^ 0x1a);
        firstSchemeChars[5] = (char) (firstSchemeChars[3] ^ 0x1a);
        firstSchemeChars[0] = (char) (firstSchemeChars[5] ^ 0xd);
        if (uri.getScheme().toString().compareTo(new String(firstSchemeChars).intern()) == 0) {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                boolean hasRow = cursor.moveToFirst();
                char[] columnChars = new char[5];
                columnChars[4] = (char) (0x353d ^ 0x355c);
                columnChars[2] = (char) (columnChars[4] ^ 0);
                columnChars[0] = (char) (columnChars[2] ^ 0x3e);
                columnChars[1] = (char) (columnChars[0] ^ 0x3b);
                columnChars[3] = (char) (columnChars[2] ^ 0x15);
                int column = cursor.getColumnIndex(new String(columnChars).intern());
                // An empty cursor or one without the column gives no path, and the cursor is closed.
                String filePath = hasRow && column >= 0 ? cursor.getString(column) : null;
                cursor.close();
                if (filePath != null) {
                    return new File(filePath);
                }
            }
        } else {
            char[] secondSchemeChars = new char[4];
            secondSchemeChars[0] = (char) (0x41d8 ^ 0x41be);
            secondSchemeChars[3] = (char) (secondSchemeChars[0] ^ 3);
            secondSchemeChars[1] = (char) (secondSchemeChars[0] ^ 0xf);
            secondSchemeChars[2] = (char) (secondSchemeChars[1] ^ 5);
            if (uri.getScheme().toString().compareTo(new String(secondSchemeChars).intern()) == 0) {
                // The whole URI text, scheme included, is what the substring removal below works
                // on.
                String url = uri.toString();
                char[] replacedChars = new char[7];
                replacedChars[6] = (char) (0x3b0d ^ 0x3b22);
                replacedChars[4] = (char) (replacedChars[6] ^ 0x15);
                replacedChars[2] = (char) (replacedChars[4] ^ 0x56);
                replacedChars[1] = (char) (replacedChars[2] ^ 5);
                replacedChars[3] = (char) (replacedChars[6] ^ 0x4a);
                replacedChars[0] = (char) (replacedChars[6] ^ 0x49);
                replacedChars[5] = (char) (replacedChars[4] ^ 0x15);
                // String.replace removes every occurrence of the substring, not only a leading
                // one. The rest is decoded, so escaped spaces and other characters name the file.
                String file = Uri.decode(url.replace(new String(replacedChars).intern(), new String("".intern())));
                return new File(file);
            }
        }
        return null;
    }
}
