package com.zendator.account.label

import com.zendator.account.bean.Label

/**
 * The label groups a new install starts with. The lists are mutable because the label manager
 * edits them in place.
 */
object DefaultLabels {

    /**
     * Each call builds new Labels and lists, so editing one result leaves later calls unchanged.
     */
    fun expendLabels(): MutableList<Label> = mutableListOf(
        label("餐饮", "早餐", "午餐", "晚餐", "零食", "水果", "饮料"),
        label("交通", "公交", "地铁", "打车", "加油", "停车", "火车", "飞机"),
        label("购物", "日用品", "服饰", "鞋包", "数码", "家电", "化妆品"),
        label("居住", "房租", "水费", "电费", "燃气费", "物业费", "话费", "网费"),
        label("娱乐", "电影", "游戏", "旅游", "运动", "聚会"),
        label("医疗", "药品", "门诊", "住院"),
        label("教育", "学费", "书籍", "培训"),
        label("人情", "红包", "礼物", "请客"),
        label("其他", "其他")
    )

    fun incomeLabels(): MutableList<Label> = mutableListOf(
        label("工作", "工资", "奖金", "加班费", "兼职"),
        label("理财", "利息", "理财收益", "股票", "基金"),
        label("其他", "红包", "礼金", "报销", "退款", "其他")
    )

    /**
     * The first argument is the group, the rest its labels; they are copied into a new mutable
     * list.
     */
    private fun label(group: String, vararg names: String) = Label(group, names.toMutableList())
}
