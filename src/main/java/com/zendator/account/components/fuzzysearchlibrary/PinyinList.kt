package com.zendator.account.components.fuzzysearchlibrary

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * Readings are lowercase with no tone marks, and ü is written as v, so 女 gives "nv".
 */
private val pinyinFormat = HanyuPinyinOutputFormat().apply {
    setCaseType(HanyuPinyinCaseType.LOWERCASE)
    setToneType(HanyuPinyinToneType.WITHOUT_TONE)
    setVCharType(HanyuPinyinVCharType.WITH_V)
}

/**
 * One entry per character of [text], blanks left out: the first pinyin reading of a Chinese
 * character ("早餐" gives ["zao", "can"]), any other character as it is, so the matcher's
 * initials of the entries spell "zc".
 */
fun getPinyinList(text: String): List<String> {
    val result = ArrayList<String>()
    for (c in text) {
        if (c.isWhitespace()) continue
        val readings = PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat)
        // The library gives null or no readings for a character that is not Chinese, so that
        // character is kept as it is.
        result.add(if (readings.isNullOrEmpty()) c.toString() else readings[0])
    }
    return result
}
