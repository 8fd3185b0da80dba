/*
 * Shows the label editor for one mode. On first resume it builds a LabelManageAdapter from the
 * mode stored in its arguments. It then links the add button to the adapter's add-group dialog and
 * attaches the adapter to the RecyclerView. newInstance is how that mode gets into the arguments.
 */
package com.zendator.account.label

import android.os.Bundle
import android.view.View
import com.zendator.account.databinding.FragmentLabelManagerBinding
import com.zendator.account.fragment.BaseFragment

open class LabelManageFragment : BaseFragment<FragmentLabelManagerBinding>(
    FragmentLabelManagerBinding::inflate) {


    override fun onFirstResume() {
        // If the key is absent, this falls back to 1, which the adapter treats as the expense
        // label set.
        val mode = arguments?.getInt(sectionNumberKey, 1)!!
        val labelManagerAdapter = LabelManageAdapter(requireContext(),mode)
        labelManagerAdapter.setHasStableIds(true)
        requireBinding().addLayout.setOnClickListener { onAddGroupClick(labelManagerAdapter,it) }
        // groupPosition 第一组内容展开
        if (labelManagerAdapter.getGroupCount() == 1) {
            labelManagerAdapter.expandGroup(0, true)
        }
        requireBinding().recyclerView.adapter = labelManagerAdapter
    }

    // 添加一级分类
    private fun onAddGroupClick(adapter:LabelManageAdapter,view: View) {
        adapter.showAddGroupDialog()

    }

    companion object {

        private const val sectionNumberKey = "ARG_SECTION_NUMBER"

        @JvmStatic
        fun newInstance(sectionNumber: Int): LabelManageFragment {
            return LabelManageFragment().apply {
                arguments = Bundle().apply {
                    putInt(sectionNumberKey, sectionNumber)
                }
            }
        }

    }


}
