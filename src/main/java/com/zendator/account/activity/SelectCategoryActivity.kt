/*
 * Lets the user pick one category from the subcategories of either the expense or the income
 * labels, and hands the choice back through MMKV. init builds a flat list from the repository
 * chosen by the type extra and remembers the incoming category. The adapter highlights the row
 * equal to category, and a tap updates category and rebinds every row. The title bar's right
 * button stores the current category under tmpCategory and closes the screen.
 */
package com.zendator.account.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendator.account.R
import com.zendator.account.databinding.ActivitySelectCategoryBinding
import com.zendator.account.label.ExpendLabelRepository
import com.zendator.account.label.IncomeLabelRepository
import com.tencent.mmkv.MMKV

@SuppressLint("NotifyDataSetChanged")
open class SelectCategoryActivity :
    BaseActivity<ActivitySelectCategoryBinding>(ActivitySelectCategoryBinding::inflate) {

    /**
     * Current selection; it must be set in init before the adapter is created, since convert reads
     * it.
     */
    private lateinit var category: String

    private fun initRecyclerView(dataList: MutableList<String>) {
        binding.recyclerView.adapter =
            object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_category, dataList) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    // 分别为该Item绑定该去写的逻辑
                    val container = holder.getView<LinearLayout>(R.id.ll_container)
                    container.setOnClickListener {
                        // 点击后记录选中的id（category）并重新渲染列表
                        category = item
                        // Rebinding every row clears the old highlight and draws the new one, so
                        // only rows equal to category are highlighted.
                        notifyDataSetChanged()
                    }
                    //当item选中的时候
                    if (item == category) {
                        //设置item的背景
                        container.setBackgroundResource(R.drawable.shape_round_1)
                    } else {
                        // 未选中时
                        container.setBackgroundColor(Color.WHITE)
                    }

                    holder.setText(R.id.text, item)
                }
            }
    }

    override fun init() {
        // When the extra is absent, toString on null yields the text "null", so no row starts
        // highlighted unless a label is literally that.
        category = intent.getStringExtra("category").toString()

        val dataList = mutableListOf<String>()
        // A missing type defaults to 1, the expense list; any other value selects income.
        if(intent.getIntExtra("type", 1) == 1) {
            // 支出
            ExpendLabelRepository.getLabels().forEach {
                dataList.addAll(it.subcategory)
            }
        } else {
            // 收入
            IncomeLabelRepository.getLabels().forEach {
                dataList.addAll(it.subcategory)
            }
        }

        // 右上角保存按钮
        binding.titleBar.titleBar?.rightView?.setOnClickListener {
            // 使用MMKV返回记录的category值
            val kv = MMKV.defaultMMKV()
            // This is written even if no row was tapped, in which case the incoming category, or
            // "null", is saved back.
            kv.encode("tmpCategory", category)
            finish()
        }

        // 初始化回收列表
        initRecyclerView(dataList.toMutableList())
    }
}
