/*
 * Generic base activity that builds its ViewBinding from the inflate function passed to the
 * constructor, sets it as the content view, then calls the init hook. It also reports resume and
 * pause to MobclickAgent.
 */
package com.zendator.account.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.umeng.analytics.MobclickAgent

open class BaseActivity<B : ViewBinding> constructor(private val inflater: (LayoutInflater) -> B) :
    AppCompatActivity() {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = inflater(layoutInflater)
        setContentView(binding.root)

        // Runs after binding is assigned, so init overrides may use it.
        init()
    }

    open val isFullScreen: Boolean
        get() = false

    open fun init() {}
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
