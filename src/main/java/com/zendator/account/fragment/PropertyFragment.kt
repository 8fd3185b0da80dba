/*
 * Shows the user's assets as a two-column grid of cards, with the summed amount above it and a
 * final tile for adding a new asset. Each time the fragment starts or first resumes, setData reads
 * the assets from PropertyDataManager, rebuilds the adapter and recomputes the total. Tapping a
 * card opens AddPropertyActivity with that asset under "data", and the last tile opens it with no
 * extras.
 */
package com.zendator.account.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zendator.account.R
import com.zendator.account.activity.AddPropertyActivity
import com.zendator.account.bean.PropertyBean
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.databinding.FragmentPropertyBinding
import com.zendator.account.management.PropertyDataManager
import java.math.BigDecimal

class PropertyFragment : BaseFragment<FragmentPropertyBinding>(FragmentPropertyBinding::inflate) {
    /**
     * Pads the container by the status bar height so the content starts below the status bar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        view.findViewById<FrameLayout>(R.id.fl_container).setPadding(0, statusBarHeight, 0, 0)
    }

    override fun onStart() {
        super.onStart()
        setData()
    }

    /**
     * This refresh covers the first resume, and onStart covers every later return to the screen.
     */
    override fun onFirstResume() {
        setData()
    }

    @SuppressLint("SetTextI18n")
    fun setData() {
        // setData runs from both onFirstResume and onStart, so it may be called before the binding
        // exists or after the fragment has detached.
        if (binding == null || activity == null) {
            return
        }
        // The list is copied into a mutable list so the extra tile can be appended without
        // touching the manager's data.
        val properties = PropertyDataManager.loadProperties().toMutableList()
        // The total is a BigDecimal sum over getProperties(), and an amount that fails to parse
        // counts as zero, so "12.5" and "abc" give "¥12.5".
        requireBinding().total.text = "¥" + PropertyDataManager.getProperties().fold(BigDecimal(0)) { acc, property ->
            acc.add(property.amount.toBigDecimalOrNull() ?: BigDecimal(0))
        }.toPlainString()
        // The last entry is the "add property" tile
        properties.add(PropertyBean(" 添加资产", "资产", "#B165F2", System.currentTimeMillis(), 0))
        // A new layout manager and adapter are built on every call, so each refresh rebinds the
        // whole grid.
        requireBinding().recyclerView.layoutManager = GridLayoutManager(context, 2)
        requireBinding().recyclerView.adapter =
            object : BaseQuickAdapter<PropertyBean, BaseViewHolder>(R.layout.item_property, properties) {
                override fun convert(holder: BaseViewHolder, item: PropertyBean) {
                    val imageView = holder.getView<ImageView>(R.id.icon)
                    // A recycled icon may still carry a custom asset's tint.
                    imageView.clearColorFilter()
                    // Three fixed IDs have their own background and icon, and every other asset
                    // falls through to the colour-based branch.
                    when (item.ID) {
                        2022 -> {
                            holder.setImageResource(R.id.iv_bg, R.mipmap.bg_cc_wx)
                            imageView.setImageResource(R.mipmap.icon_wx)
                        }

                        2023 -> {
                            holder.setImageResource(R.id.iv_bg, R.mipmap.bg_cc_zfb)
                            imageView.setImageResource(R.mipmap.icon_zfb)
                        }

                        2024 -> {
                            holder.setImageResource(R.id.iv_bg, R.mipmap.bg_cc_lq)
                            imageView.setImageResource(R.mipmap.icon_lq)
                        }

                        else -> {
                            // The add tile is found by its position (last), not by its ID.
                            if (holder.bindingAdapterPosition == properties.size - 1) {
                                holder.setImageResource(R.id.iv_bg, R.mipmap.bg_cc_tjcc)
                                imageView.setImageResource(R.mipmap.icon_zc)
                            } else {
                                imageView.setColorFilter(Color.parseColor(item.color))
                                // colors and backgroundImages are read as parallel lists, so the
                                // item's colour must appear in colors for its index to pick a
                                // background.
                                val position = PropertyDataManager.colors.indexOf(item.color)
                                val resId = PropertyDataManager.backgroundImages[position]
                                holder.setImageResource(R.id.iv_bg, resId)
                                imageView.setImageResource(R.mipmap.icon_lq)
                            }
                        }
                    }
                    holder.setText(R.id.tv_title, item.name)
                    // The add tile shows its amount text as is, with no currency sign, and opens
                    // the add screen instead of the edit screen.
                    if (holder.bindingAdapterPosition == properties.size - 1) {
                        holder.setText(R.id.amount, item.amount)
                        holder.itemView.setOnClickListener { v ->
                            onAddClick(v)
                        }
                    } else {
                        holder.setText(R.id.amount, "¥" + item.amount)
                        holder.itemView.setOnClickListener { v ->
                            onItemClick(item, v)
                        }
                    }
                }
            }
    }

    /**
     * Sends the tapped bean under the "data" key.
     */
    private fun onItemClick(item: PropertyBean, v: View) {
        activity?.let {
            it.startActivity(Intent(it, AddPropertyActivity::class.java).putPairsAsExtras("data" to item))
        }
    }

    /**
     * Starts the same activity with no extras.
     */
    private fun onAddClick(v: View) {
        activity?.let {
            it.startActivity(Intent(it, AddPropertyActivity::class.java).putPairsAsExtras())
        }
    }
}
