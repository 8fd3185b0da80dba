/*
 * Top-level helpers that share no state: launching chat or app-market intents, dp-to-px
 * conversion, walking a view tree, BigDecimal totals of bill records, a connectivity check, a
 * click debouncer and list-to-Select conversion. fetchTextAsync is the only one that works off the
 * calling thread. It runs a GET on a new thread and hands the trimmed body back through a
 * main-looper Handler.
 */
package com.zendator.account.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.hjq.toast.ToastUtils
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Label
import com.zendator.account.bean.Select
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * 快捷操作QQ
 */
fun openQqChat(context: Context) {
    // startActivity throws when no installed app handles the scheme; the catch turns that into a
    // toast.
    try {
        val url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        ToastUtils.show("没有安装QQ")
    }
}

/**
 * 单位转换
 */
fun Context?.dpToPx(dp: Float): Int {
    // A null context yields 0. The 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
    // 0.5, which truncates to 28.
    return this?.let {
        val scale = it.resources.displayMetrics.density
        (dp * scale + 0.5f).toInt()
    } ?: 0
}

/**
 * 移除多余标签
 */
fun List<Label>.removeEmptyLabels(): List<Label> {
    val outList = this.toMutableList()
    // Works on a copy, so the receiver is left unchanged. It drops a label only when its
    // subcategory holds exactly one element and that element is empty.
    outList.removeAll { label ->
        label.subcategory.size == 1 && label.subcategory[0].isEmpty()
    }
    return outList
}

/**
 * 递归获取所有子view
 */
fun View?.getAllChildViews(): List<View> {
    // Pre-order, depth-first: each child comes before its descendants. The receiver itself is not
    // included, and a null or non-ViewGroup receiver gives an empty list.
    val arrayList = ArrayList<View>()
    if (this is ViewGroup) {
        val childCount = this.childCount
        for (i in 0 until childCount) {
            val childAt = this.getChildAt(i)
            arrayList.add(childAt)
            arrayList.addAll(childAt.getAllChildViews())
        }
    }
    return arrayList
}

/**
 * 统计支出总和
 */
fun sumExpenses(list: List<BillRecord>): String {
    // Summing in BigDecimal keeps decimal amounts exact. An empty list or no expense records gives
    // "0", and toPlainString avoids exponent notation.
    val sum = list
        .filter { it.exp } // 保留支出记录
        .fold(0.toBigDecimal()) { acc, billRecord ->
            acc + BigDecimal(billRecord.am) // 累加支出，使用 BigDecimal
        }
    return sum.toPlainString() // 返回字符串形式的和
}

/**
 * 统计收入总和
 */
fun sumIncomes(list: List<BillRecord>): String {
    // A record flagged as both expense and income is counted in both totals.
    val sum = list
        .filter { it.inc } // 保留收入记录
        .fold(0.toBigDecimal()) { acc, billRecord ->
            acc + BigDecimal(billRecord.am) // 累加收入，使用 BigDecimal
        }
    return sum.toPlainString() // 返回字符串形式的和
}

/**
 * 检测是否有应用可以打开该链接
 */
fun canHandleIntent(activity: Activity, uri: Uri?): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // An empty result means no activity would resolve a VIEW intent for this uri.
    val resolveInfo = activity.packageManager.queryIntentActivities(intent, 0)
    return resolveInfo.isNotEmpty()
}

/**
 * 检测系统网络是否连接
 */
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = manager.activeNetworkInfo
    // True only when an active network exists and reports itself available.
    return !(networkInfo == null || !networkInfo.isAvailable)
}

/**
 *  网络请求
 */
fun fetchTextAsync(urlString: String?, onResultListener: ValueListener) {
    // A null url returns at once; no thread is started and the listener is never called.
    urlString ?: return
    Thread { fetchText(urlString, onResultListener) }.start()
}

private fun fetchText(urlString: String, onResultListener: ValueListener) {
    try {
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.requestMethod = "GET"
        // A non-200 response, or any caught exception, ends the call without notifying the
        // listener.
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream = connection.inputStream
            val text = inputStream.readAllBytesAndClose().toString(StandardCharsets.UTF_8)
            // The Handler is bound to the main looper, so the listener runs on the UI thread.
            // sendEmptyMessage(0) triggers the delivery, and a blank body is not delivered.
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (text.isNotEmpty() && text.isNotBlank()) {
                        onResultListener.onValueSelected(text.trim())
                    }
                    removeCallbacksAndMessages(null)
                }
            }.sendEmptyMessage(0)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

private fun InputStream.readAllBytesAndClose(): ByteArray {
    val outStream = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    var bytesRead: Int
    // read returns -1 at end of stream; each chunk of up to 1024 bytes is appended until then.
    while (this.read(buffer).also { bytesRead = it } != -1) {
        outStream.write(buffer, 0, bytesRead)
    }
    this.close()
    return outStream.toByteArray()
}

/**
 * 防抖
 */
fun View.setOnSafeClickListener(listener: (View) -> Unit) {
    // Clicks arriving within 1000 ms of the last forwarded click are dropped by
    // DebouncedClickListener.
    setOnClickListener(DebouncedClickListener { listener(it) })

}

/**
 *  调转到应用市场
 */
fun openAppMarket(activity: Activity) {
    val packageName = activity.packageName
    val marketUri = Uri.parse(String.format("market://details?id=%s", packageName))
    // Resolution is checked up front rather than catching the failure. NEW_TASK lets startActivity
    // work whatever task state the activity is in.
    if (!canHandleIntent(activity, marketUri)) {
        ToastUtils.show("无法打开应用市场")
        return
    }
    activity.startActivity(
        Intent(Intent.ACTION_VIEW, marketUri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    )
}

/**
 * 集合转byte[]
 */
fun toByteArray(list: List<Byte>): ByteArray {
    return list.toByteArray()
}


/**
 * 字符串列表转选择项，selectFirst 为 true 时只选中第一项
 */
fun List<String>.toSelectList(selectFirst: Boolean = false): MutableList<Select> {
    // With selectFirst only index 0 is marked selected; an empty list yields an empty list either
    // way.
    return if (selectFirst) {
        mapIndexed { index, str ->
            if (index == 0) Select(str, true) else Select(str, false)
        }.toMutableList()
    } else {
        map { str ->
            Select(str, false);
        }.toMutableList()
    }
}



/**
 * 压缩字符串
 */
fun String.zipText(): String {
    return ZipUtils.compressZ(this)
}

/**
 * 解压字符串
 */
fun String.unzipText(): String {
    return ZipUtils.unZipZ(this)
}
