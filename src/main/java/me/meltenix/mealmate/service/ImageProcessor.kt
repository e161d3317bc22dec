package me.meltenix.mealmate.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shrinks meal photos before they are analysed, uploaded and stored.
 */
class ImageProcessor @Inject constructor() {
    /**
     * Decodes [bytes], scales the picture down so its longer side is at most [MAX_SIDE] pixels
     * (never up) and encodes it as JPEG. Bytes that do not decode as an image are returned as
     * they are.
     */
    suspend fun compressAndResize(bytes: ByteArray): ByteArray =
        withContext(Dispatchers.Default) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            val longest = max(bounds.outWidth, bounds.outHeight)
            if (longest <= 0) return@withContext bytes
            // Power-of-two subsampling keeps the decode small; the exact size comes from scaling.
            var sample = 1
            while (longest / (sample * 2) >= MAX_SIDE) sample *= 2
            val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return@withContext bytes
            val scale = minOf(1f, MAX_SIDE.toFloat() / max(decoded.width, decoded.height))
            val scaled = if (scale < 1f) {
                Bitmap.createScaledBitmap(decoded, (decoded.width * scale).roundToInt(), (decoded.height * scale).roundToInt(), true)
            } else {
                decoded
            }
            ByteArrayOutputStream().use { out ->
                scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)
                out.toByteArray()
            }
        }

    companion object {
        const val MAX_SIDE = 1280
        const val QUALITY = 85
    }
}
