/*
 * Packs backup text into one line of ASCII and unpacks it; unZipZ(compressZ(s)) returns s.
 */
package com.zendator.account.components

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream

/**
 * Text packing for the cloud backup: UTF-8, zlib-deflated, then Base64 without line breaks.
 */
object ZipUtils {

    fun compressZ(text: String): String {
        val bytes = ByteArrayOutputStream()
        // Closing through use writes the final deflate block before the buffer is read below;
        // reading earlier would give truncated data.
        DeflaterOutputStream(bytes).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    fun unZipZ(text: String): String {
        val packed = Base64.decode(text, Base64.NO_WRAP)
        return InflaterInputStream(packed.inputStream()).use { String(it.readBytes(), Charsets.UTF_8) }
    }
}
