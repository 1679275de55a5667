/*
 * Converts an image file to JPEG. The file is decoded to a bitmap, and a hardware bitmap is copied
 * to ARGB_8888. If the bitmap has transparent pixels, it is flattened onto white. The result is
 * compressed into the output directory, and the new path is returned, or null on failure.
 * averageColorString gives a separate per-channel average used as a colour string.
 */
package app.anim3

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import app.activity.ActivityTracker2
import app.keyvalue.JsonEntry
import app.router.CommonUtils.buildMulogConfig
import app.login.UserSession
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * On P and later the file is decoded through the top activity's content resolver, and only
 * IOException is caught, giving null; earlier versions use BitmapFactory, which gives null if it
 * cannot decode.
 */
fun loadBitmap(sourceFile: File): Bitmap? {
    // Decode the HEIF file
    var bitmap: Bitmap? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        try {
            // 获取输入文件的 URI
            val sourceUri = Uri.fromFile(sourceFile)

            // 使用 ImageDecoder 解码 HEIF 文件
            val source = ImageDecoder.createSource(ActivityTracker2.getTopActivity()!!.contentResolver, sourceUri)
            bitmap = ImageDecoder.decodeBitmap(source)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    } else {
        bitmap = android.graphics.BitmapFactory.decodeFile(sourceFile.path)
    }
    return bitmap
}

/**
 * Sums every pixel's channels in Long accumulators and then integer-divides by the pixel count, so
 * the averages are truncated.
 */
fun averageColorString(bitmap: Bitmap): String {
    var redSum = 0L
    var greenSum = 0L
    var blueSum = 0L
    var alphaSum = 0L
    var pixelCount = 0
    val width = bitmap.width
    val height = bitmap.height

    for (x in 0 until width) {
        for (y in 0 until height) {
            val pixel = bitmap.getPixel(x, y)
            redSum += Color.red(pixel)
            greenSum += Color.green(pixel)
            blueSum += Color.blue(pixel)
            alphaSum += Color.alpha(pixel)
            pixelCount++
        }
    }

    val averageRed = (redSum / pixelCount).toInt()
    val averageGreen = (greenSum / pixelCount).toInt()
    val averageBlue = (blueSum / pixelCount).toInt()
    val averageAlpha = (alphaSum / pixelCount).toInt()
    // Uses Rec. 709 luma weights: averages 100,150,200 give 21.26+107.28+14.44 = 142.98, below
    // 210, so the result is "100,150,200,A"; near-white images get the fixed string instead.
    val luminance = (averageRed * 0.2126 + averageGreen * 0.7152 + averageBlue * 0.0722)
    val rtn = if (luminance < 210) {
        "$averageRed,$averageGreen,$averageBlue,$averageAlpha"
    } else {
        "203, 177, 255, 255"
    }
    return rtn
}

/**
 * Scans row by row and stops at the first pixel whose alpha byte is not 0xFF, sending one log
 * event with path, SDK level and user id before returning true.
 */
@SuppressLint("WrongConstant")
fun hasTransparentPixels(bitmap: Bitmap, sourceFile: File): Boolean {
    val width = bitmap.width
    val height = bitmap.height

    for (y in 0 until height) {
        for (x in 0 until width) {
            val pixel = bitmap.getPixel(x, y)
            // Example: pixel 0x80FFFFFF masked gives 0x80000000, which differs from 0xFF000000, so
            // it counts as transparent.
            if ((pixel and 0xff000000.toInt()) != 0xff000000.toInt()) {
                // 记录log
                val log = buildMulogConfig()
                log.eventType = "pic2jpgHasTrans"
                log.eventName = "pic2jpgHasTrans"
                log.addEntry(JsonEntry.ofContent("File path is ${sourceFile.path} and version is ${Build.VERSION.SDK_INT}"))
                log.addEntry(JsonEntry.ofContent("UserId is ${UserSession.getUserId()}"))
                log.send()
                return true
            }
        }
    }
    return false
}


/**
 * The output name is the source base name plus current milliseconds, so repeated conversions of
 * one file do not collide; any exception inside the try leaves the result null.
 */
@SuppressLint("WrongConstant")
fun convertHeifToJpg(sourceFile: File, outputDirectory: File): String? {
    var outputStream: FileOutputStream? = null
    var bitmap: Bitmap? = null
    var convertedFile: String? = null
    try {
        // Create the output file
        val out = File(outputDirectory, "${sourceFile.nameWithoutExtension}${System.currentTimeMillis()}.jpg")
        outputStream = FileOutputStream(out)
        bitmap = loadBitmap(sourceFile)
        // Hardware bitmaps do not allow getPixel, which the transparency scan needs, so they are
        // copied into a mutable ARGB_8888 bitmap first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap?.config == Bitmap.Config.HARDWARE) {
            bitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, true)
        }
        // A failed decode is logged and then thrown, which the catch below turns into a null
        // return.
        if (bitmap == null) {
            // 记录log
            val log = buildMulogConfig()
            log.eventType = "pic2jpgError"
            log.eventName = "pic2jpgError"
            log.addEntry(JsonEntry.ofContent("File path is ${sourceFile.path} and version is ${Build.VERSION.SDK_INT}"))
            log.addEntry(JsonEntry("errorMsg", "Failed to decode HEIF file."))
            log.send()
            throw Exception("Failed to decode HEIF file.")
        }
        // JPEG has no alpha channel, so transparent areas are drawn over opaque white rather than
        // left to the encoder.
        if (hasTransparentPixels(bitmap, sourceFile)) {
            // Create a new bitmap with the same dimensions as the original one
            val bitmapWithWhiteBackground = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

            // Create a new canvas with the bitmap
            val canvas = Canvas(bitmapWithWhiteBackground)

            // Draw a white background on the canvas
            canvas.drawColor(Color.WHITE)

            // Draw the original bitmap on top of the white background
            canvas.drawBitmap(bitmap, 0f, 0f, null)

            // Recycle the original bitmap to free up memory
            bitmap.recycle()
            bitmap = bitmapWithWhiteBackground
        }
        // Compress the bitmap to JPEG and write it to the output file
        val compressionQuality = if (sourceFile.length() > 3_000_000) 50 else 80 // 假设大于3MB使用较高压缩率
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, outputStream)
        outputStream.flush()
        convertedFile = out.path
    } catch (e: Exception) {
        e.printStackTrace()

    } finally {
        // Runs on every path, closing the stream and recycling whichever bitmap is current.
        outputStream?.close()
        bitmap?.recycle()
    }
    return convertedFile
}
