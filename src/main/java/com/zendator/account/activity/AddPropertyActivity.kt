/*
 * Screen for adding a new PropertyBean or editing one passed in as the "data" extra. init picks
 * the mode and the working object, and initView fills the fields and attaches the save, delete and
 * color-picker handlers. Saving checks the name, turns a missing or unparseable amount into "0.0",
 * rejects duplicate names when adding, then calls add or update on PropertyDataManager and
 * finishes whatever the result. Deleting is refused when only one property is left; otherwise it
 * asks for confirmation first.
 */
package com.zendator.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.R
import com.zendator.account.bean.PropertyBean
import com.zendator.account.databinding.ActivityAddPropertyBinding
import com.zendator.account.management.PropertyDataManager

/**
 * 添加或编辑资产
 */

class AddPropertyActivity : BaseActivity<ActivityAddPropertyBinding>(ActivityAddPropertyBinding::inflate) {
    /**
     * Null means the screen is in add mode; every title, toast and check below branches on this.
     */
    private var editingProperty: PropertyBean? = null //要编辑的资产
    /**
     * When editing, this is the same reference as editingProperty, so color clicks and save write
     * into the passed-in object.
     */
    private lateinit var mProperty: PropertyBean //即将添加或修改的资产

    /**
     * 显示数据
     */
    private fun initView() {
        binding.titleBar.setTitle( if (editingProperty == null) "添加资产" else "编辑资产")
        binding.editText.setText(mProperty.name)
        binding.editText.setSelection(mProperty.name.length)
        binding.amountEdit.setText(mProperty.amount)
        binding.amountEdit.setSelection(mProperty.amount.length)

        // rightView is read with safe calls; if it is null, no save handler is attached.
        binding.titleBar.titleBar?.rightView?.setOnClickListener {
            //点击保存按钮
            saveProperty()
        }
        binding.tvDelete.visibility = if (editingProperty != null) View.VISIBLE else View.GONE
        binding.tvDelete.setOnClickListener {
            confirmDelete(this)
        }
        // When ID is 2022 or more, the color list is hidden and the name field is disabled. Below
        // that, the picker is shown.
        if (mProperty.ID >= 2022){
            //名称和颜色不可修改
            binding.llColor.visibility = View.GONE
            binding.editText.isEnabled = false
        }else{
            binding.recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cashbook, PropertyDataManager.colors.toMutableList()){
                @SuppressLint("NotifyDataSetChanged")
                override fun convert(holder: BaseViewHolder, item: String) {
                    holder.setBackgroundColor(R.id.fl_container,  Color.parseColor(item))
                    val imageView = holder.getView<ImageView>(R.id.imageSelect)

                    // Only the cell whose string equals mProperty.color shows the check icon;
                    // every other cell gets a transparent drawable.
                    if (mProperty.color == item){
                        imageView.setImageResource(R.mipmap.icon_pre)
                    }else{
                        imageView.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    holder.itemView.setOnClickListener {
                        mProperty.color = item
                        // Rebinds every cell so the old check clears and the newly chosen color
                        // shows the icon.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    //点击保存按钮事件
    private fun saveProperty() {
        val text = binding.editText.text
        val amount = binding.amountEdit.text

        //验证资产名称
        if (text.isNullOrBlank()) {
            ToastUtils.show("资产名称不能为空！")
            return
        }
        //验证资产余额
        if (amount.isNullOrBlank()){
            mProperty.amount = "0.0"
        }else{
            // For example, "12.5" is kept exactly as typed, while "1.2.3" fails toBigDecimalOrNull
            // and is stored as "0.0".
            mProperty.amount = if (amount.toString().toBigDecimalOrNull() == null) "0.0" else amount.toString()
        }
        //将名称放入对象
        mProperty.name = text.toString()
        //检验是否存在相同名称
        if (editingProperty == null) {//添加资产才检验，编辑不用
            // Exact string match against the names of all loaded properties, so "Cash" and "cash"
            // count as different.
            PropertyDataManager.loadProperties().map {
                it.name
            }.contains(mProperty.name).let {
                if (it) {
                    //如果已经存在这个名称的资产
                    ToastUtils.show("添加失败,已存在相同名称的资产,换个名称试试!")
                    return
                }
            }
        }

        //保存资产
        if (if (editingProperty == null) PropertyDataManager.addProperty(mProperty) else PropertyDataManager.updateProperty(mProperty)) {
            ToastUtils.show(if (editingProperty == null) "添加成功" else "修改成功")
        } else {
            ToastUtils.show(if (editingProperty == null) "添加失败" else "修改失败")
        }

        finish()
    }

    //确认删除提示弹框
    private fun confirmDelete(context: Context) {
        val list = PropertyDataManager.loadProperties()
        // Counts every loaded property; with one left, the dialog never opens.
        if (list.size == 1){
            ToastUtils.show("请至少保留一项资产！")
            return
        }
        XPopup.Builder(context)
            .asConfirm("提示", "确认要删除该项资产吗？") {
                // Runs only after the user confirms, and the activity finishes whether or not
                // removal succeeds.
                if (PropertyDataManager.removeProperty(mProperty)) {
                    ToastUtils.show("删除成功")
                } else {
                    ToastUtils.show("删除失败")
                }
                finish()
            }
            .show()
    }

    override fun init() {
        // as? gives null when the extra is missing or is not a PropertyBean, which puts the screen
        // in add mode.
        editingProperty = intent.getSerializableExtra("data") as? PropertyBean
        // A new bean takes the first entry of PropertyDataManager.colors and the current time in
        // milliseconds, so the colors list must not be empty.
        mProperty = editingProperty ?: PropertyBean("0.00", "", PropertyDataManager.colors[0], System.currentTimeMillis(),0)
        initView()
    }
}
