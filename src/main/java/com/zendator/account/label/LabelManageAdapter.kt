/*
 * Backs an expandable list for editing a two-level label tree of groups that hold subcategory
 * names. Labels are loaded from and saved to ExpendLabelRepository when mode is 1, and to
 * IncomeLabelRepository otherwise. Each popup confirm calls a private mutator that checks the
 * name, edits labels in place, calls saveLabels and then notifyDataSetChanged, so storage and the
 * list change together. Group rows open a long-press menu to rename, delete or reorder the group.
 * Child rows carry add, rename and delete buttons. A group with no real subcategory keeps one
 * empty-string entry, so it still shows a child row with the add button.
 */
package com.zendator.account.label

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.bean.Label
import com.zendator.account.databinding.ItemLabelChildBinding
import com.zendator.account.databinding.ItemLabelParentBinding
import java.util.Collections
import pokercc.android.expandablerecyclerview.ExpandableAdapter
import pokercc.android.expandablerecyclerview.ExpandableAdapter.ViewHolder

@SuppressLint("NotifyDataSetChanged")
open class LabelManageAdapter(val context: Context, val mode: Int) :
    ExpandableAdapter<ViewHolder>() {
    // 储存label数据
    private var labels: MutableList<Label> = arrayListOf()

    init {
        labels= if (mode == 1){
            ExpendLabelRepository.getLabels()
        }else{
            IncomeLabelRepository.getLabels()
        }
    }

    // 添加一级分类
    private fun addGroup(name: String?) {
        if (name.isNullOrEmpty()) return
        // The duplicate check covers every group name: adding "Food" when "Food" exists shows the
        // failure toast and changes nothing.
        if (labels.map { it.grpupName }.contains(name)) {
            ToastUtils.show("添加失败,该分类已经存在了")
            return
        }
        // A new group goes to the top and starts with only the empty placeholder child, so it
        // shows just the add button until a real subcategory is added.
        labels.add(0, Label(name, mutableListOf("")))
        saveLabels()
        // 刷新RV
        notifyDataSetChanged()
        ToastUtils.show("添加成功")
    }

    // 打开添加二级分类对话框
    private fun openAddSubcategory(groupPosition: Int, view: View) {
        XPopup.Builder(context)
            .asInputConfirm("添加子分类", "", "输入子分类名称") {
                // The lambda receives the typed text, and addSubcategory ignores it if it is null
                // or empty.
                addSubcategory(groupPosition, it)
            }
            .show()
    }

    // 添加二级分类
    private fun addSubcategory(groupPosition: Int, name: String?) {
        if (name.isNullOrEmpty()) return
        if (labels[groupPosition].subcategory.contains(name)) {
            ToastUtils.show("添加失败,该子分类已经存在了")
            return
        }
        labels[groupPosition].subcategory.add(0, name)
        // This drops the placeholder once a real name exists: [""] becomes ["Taxi", ""] and then
        // ["Taxi"].
        labels[groupPosition].subcategory.removeAll { it.isEmpty() }
        saveLabels()
        notifyDataSetChanged()
    }

    // 打开重命名二级分类名称对话框
    private fun openEditSubcategory(groupPosition: Int, childPosition: Int, view: View) {
        XPopup.Builder(context)
            .asInputConfirm("修改子分类名称", "", labels[groupPosition].subcategory[childPosition], "") {
                renameSubcategory(groupPosition, childPosition, it)
            }
            .show()
    }

    // 重命名二级分类名称
    private fun renameSubcategory(groupPosition: Int, childPosition: Int, name: String?) {
        if (name.isNullOrEmpty()) return
        // The same-name check runs before the duplicate check, so renaming to the current name
        // gets its own message rather than the already-exists one.
        if (labels[groupPosition].subcategory[childPosition] == name) {
            ToastUtils.show("修改失败,新名称不得与原名称相同")
            return
        }
        if (labels[groupPosition].subcategory.contains(name)) {
            ToastUtils.show("修改失败,该子分类已经存在了")
            return
        }
        labels[groupPosition].subcategory[childPosition] = name
        saveLabels()
        notifyDataSetChanged()
    }

    // 打开删除二级分类对话框
    private fun openDeleteSubcategory(groupPosition: Int, childPosition: Int, view: View) {
        XPopup.Builder(context)
            .asConfirm("删除提示", "您要删除该条子分类吗？") {
                deleteSubcategory(groupPosition, childPosition)
            }
            .show()
    }

    // 删除二级分类
    private fun deleteSubcategory(groupPosition: Int, childPosition: Int) {
        // This refuses only when the last remaining group has one child; with several groups, a
        // group's only subcategory can still be removed.
        if (getGroupCount() == 1 && getChildCount(groupPosition)==1) {
            ToastUtils.show("请至少保留一个子分类！")
            return
        }
        labels[groupPosition].subcategory.removeAt(childPosition)
        // The placeholder is restored so the group keeps one child row that holds the add button.
        if (labels[groupPosition].subcategory.isEmpty()) {
            labels[groupPosition].subcategory.add("")
        }
        saveLabels()
        notifyDataSetChanged()
    }

    // 显示更多操作对话框
    private fun showMoreMenu(groupPosition: Int, view: View): Boolean {
        XPopup.Builder(context)
            .asCenterList(
                "更多操作",
                arrayOf("重命名", "删除", "向上移动", "向下移动"),
            ) { position, text ->
                handleMoreAction(groupPosition, position, text)
            }
            .show()

        // Returning true consumes the long press, so no click (expand or collapse) follows it.
        return true
    }

    // 处理更多操作
    private fun handleMoreAction(groupPosition: Int, position: Int, text: String) {
        when (position) {
            0 -> { // 重命名
                XPopup.Builder(context)
                    .asInputConfirm("修改分类名称", "", labels[groupPosition].grpupName, "") {
                        renameGroup(groupPosition, it)
                    }
                    .show()
            }

            1 -> { //删除
                // This is checked before the confirm dialog opens, so no dialog is shown when only
                // one group is left.
                if (getGroupCount() == 1) {
                    ToastUtils.show("请至少保留一个分类！")
                    return
                }
                XPopup.Builder(context)
                    .asConfirm("提示", "删除该分类后其子分类也将一并删除") {
                        deleteGroup(groupPosition)
                    }
                    .show()
            }

            2 -> { // 向上移动
                if (groupPosition == 0) {
                    return
                }
                // This swaps the group with the one above it (position 2 trades places with 1),
                // and the new order is saved so it persists.
                Collections.swap(labels, groupPosition, groupPosition - 1)
                saveLabels()
                notifyDataSetChanged()
            }

            3 -> { // 向下移动
                // The last group has nothing below it, so moving it down does nothing.
                if (groupPosition == labels.size - 1) {
                    return
                }
                Collections.swap(labels, groupPosition, groupPosition + 1)
                saveLabels()
                notifyDataSetChanged()
            }
        }
    }

    // 重命名一级分类
    private fun renameGroup(groupPosition: Int, name: String?) {
        if (name.isNullOrEmpty()) return
        if (labels[groupPosition].grpupName == name) {
            ToastUtils.show("修改失败,新名称不得与原名称相同")
            return
        }
        if (labels.map { it.grpupName }.contains(name)) {
            ToastUtils.show("修改失败,该分类已经存在了")
            return
        }
        labels[groupPosition].grpupName = name
        saveLabels()
        notifyDataSetChanged()
        ToastUtils.show("修改成功")
    }

    // 删除一级分类
    private fun deleteGroup(groupPosition: Int) {
        // A position past the end gets a failure toast instead of reaching removeAt.
        if (groupPosition >= labels.size) {
            ToastUtils.show("删除失败")
            return
        }
        labels.removeAt(groupPosition)
        saveLabels()
        notifyDataSetChanged()
        ToastUtils.show("删除成功")
    }

    // 保存label
    private fun saveLabels() {
        // This uses the same mode-to-repository choice as init, so labels are written back to the
        // store they were read from.
        if (mode ==1){
            ExpendLabelRepository.saveLabels(labels)
        }else{
            IncomeLabelRepository.saveLabels(labels)
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        return labels[groupPosition].subcategory.size
    }

    override fun getGroupCount(): Int {
        return labels.size
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ChildViewHolder(
            ItemLabelChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ParentViewHolder(
            ItemLabelParentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onGroupViewHolderExpandChange(holder: ViewHolder, index: Int, animDuration: Long, isExpand: Boolean) {
        // The cast relies on onCreateGroupViewHolder creating only ParentViewHolder for group
        // rows.
        val arrowImage = (holder as ParentViewHolder).binding.arrowImage
        if (isExpand) {
            // Expanded arrow rests at 0°, collapsed at -90°; the same angles are set without
            // animation in onBindGroupViewHolder so a rebind matches the animated state.
            ObjectAnimator.ofFloat(arrowImage, View.ROTATION, 0f).setDuration(animDuration).start()
        } else {
            ObjectAnimator.ofFloat(arrowImage, View.ROTATION, -90f).setDuration(animDuration).start()
        }
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        isExpand: Boolean,
        payloads: List<Any>
    ) {
        // With a non-empty payload list (a partial rebind), this adapter leaves the row unchanged.
        if (payloads.isEmpty()) {
            (holder as? ParentViewHolder)?.let { holder ->
                holder.itemView.setOnLongClickListener {
                    // groupPosition is captured when the row is bound. Each mutator's
                    // notifyDataSetChanged rebinds every row, so the captured indexes are
                    // refreshed after any change.
                    showMoreMenu(groupPosition, it)
                }
                holder.binding.titleText.text = labels[groupPosition].grpupName
                holder.binding.arrowImage.rotation = if (isExpand) {
                    0f
                } else {
                    -90f
                }
            }
        }
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            (holder as? ChildViewHolder)?.let { holder ->
                if (childPosition == labels[groupPosition].subcategory.size - 1) {
                    holder.binding.tvAdd.visibility = View.VISIBLE
                    if (labels[groupPosition].subcategory[childPosition].isEmpty()) {
                        holder.binding.flChild.visibility = View.GONE
                    } else {
                        holder.binding.flChild.visibility = View.VISIBLE
                    }
                } else {
                    holder.binding.flChild.visibility = View.VISIBLE
                    holder.binding.tvAdd.visibility = View.GONE
                }
                // The spacer shows only on the final child of the final group, the last row of the
                // whole list.
                if (groupPosition == labels.size - 1 && childPosition == labels[groupPosition].subcategory.size - 1) {
                    holder.binding.tvSpace.visibility = View.VISIBLE
                }else{
                    holder.binding.tvSpace.visibility = View.GONE
                }
                holder.binding.tvAdd.setOnClickListener { openAddSubcategory(groupPosition, it) }
                holder.binding.tvRename.setOnClickListener {
                    openEditSubcategory(
                        groupPosition,
                        childPosition,
                        it
                    )
                }
                holder.binding.tvDelete.setOnClickListener {
                    openDeleteSubcategory(
                        groupPosition,
                        childPosition,
                        it
                    )
                }
                holder.binding.titleText.text = labels[groupPosition].subcategory[childPosition]
            }
        }
    }

    class ParentViewHolder(val binding: ItemLabelParentBinding) :
        ViewHolder(binding.root)

    class ChildViewHolder(val binding: ItemLabelChildBinding) : ViewHolder(binding.root)

    /**
     * This is the public way to start adding a group; LabelManageFragment calls it from its add
     * button.
     */
    fun showAddGroupDialog(){
        XPopup.Builder(context)
            .asInputConfirm("添加一个分类", "", "输入分类名称") {

                addGroup(it)
            }
            .show()
    }

}
