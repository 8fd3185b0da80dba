/*
 * Builds Intents whose extras come from key/value pairs and starts activities with them from a
 * Fragment or a FragmentActivity. putPairsAsExtras picks the putExtra overload by each value's
 * runtime type, and every start helper builds an explicit Intent to the target class and passes
 * its varargs through that function. The Fragment helpers use the host activity as the Context,
 * and start nothing when the fragment has none.
 */
package com.zendator.account.components

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.Serializable
import kotlin.reflect.KClass

fun Intent.putPairsAsExtras(vararg params: Pair<String, Any?>): Intent {
    if (params.isEmpty()) return this
    params.forEach {
        // The first matching branch wins, so the order matters: Bundle and String match before the
        // wider Parcelable, CharSequence and Serializable branches. A null value, or one of any
        // other type, matches no branch and adds no extra.
        when (val value = it.second) {
            is Int -> putExtra(it.first, value)
            is Byte -> putExtra(it.first, value)
            is Char -> putExtra(it.first, value)
            is Long -> putExtra(it.first, value)
            is Float -> putExtra(it.first, value)
            is Short -> putExtra(it.first, value)
            is Double -> putExtra(it.first, value)
            is Boolean -> putExtra(it.first, value)
            is Bundle -> putExtra(it.first, value)
            is String -> putExtra(it.first, value)
            is IntArray -> putExtra(it.first, value)
            is ByteArray -> putExtra(it.first, value)
            is CharArray -> putExtra(it.first, value)
            is LongArray -> putExtra(it.first, value)
            is FloatArray -> putExtra(it.first, value)
            is Parcelable -> putExtra(it.first, value)
            is ShortArray -> putExtra(it.first, value)
            is DoubleArray -> putExtra(it.first, value)
            is BooleanArray -> putExtra(it.first, value)
            is CharSequence -> putExtra(it.first, value)
            is Array<*> -> {
                // isArrayOf checks the array's element type. So an Array<String> uses the String[]
                // overload, and Parcelable is tested before CharSequence. Other object arrays fall
                // back to the Serializable overload, because JVM object arrays are Serializable.
                when {
                    value.isArrayOf<String>() ->
                        putExtra(it.first, value as Array<out String>)
                    value.isArrayOf<Parcelable>() ->
                        putExtra(it.first, value as Array<out Parcelable>)
                    value.isArrayOf<CharSequence>() ->
                        putExtra(it.first, value as Array<out CharSequence>)
                    else -> putExtra(it.first, value as Serializable)
                }
            }
            is Serializable -> putExtra(it.first, value)
        }
    }
    // Returns the same Intent, so calls can be chained as the start helpers do.
    return this
}

/**
 * reified makes TARGET::class.java available without passing a KClass argument.
 */
inline fun <reified TARGET : Activity> Fragment.startFragmentActivityReified(
    vararg params: Pair<String, Any?>
) = activity?.run {
    startActivity(Intent(this, TARGET::class.java).putPairsAsExtras(*params))
}

fun Fragment.startFragmentActivity(
    target: KClass<out Activity>, vararg params: Pair<String, Any?>
) = activity?.run {
    this.startActivity(Intent(this, target.java).putPairsAsExtras(*params))
}

fun FragmentActivity.startActivityWithExtras(
    target: KClass<out Activity>, vararg params: Pair<String, Any?>
) = startActivity(Intent(this, target.java).putPairsAsExtras(*params))

inline fun <reified TARGET : Activity> FragmentActivity.startActivityWithExtrasReified(
    vararg params: Pair<String, Any?>
) = startActivity(Intent(this, TARGET::class.java).putPairsAsExtras(*params))
