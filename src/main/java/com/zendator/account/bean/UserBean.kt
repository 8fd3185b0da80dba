package com.zendator.account.bean

import cn.bmob.v3.BmobUser

/**
 * 用户信息表
 *
 * @param openID 用户唯一标识
 *
 */
data class UserBean(
    var openID : String =""
    , var nickname : String = ""
    , var usericon : String = "" // 头像
    , var currentCashBookID : String = "" // 常用账户id

    , var expendRecentlyStr : String = ""   // 最近支出标签
    , var incomeRecentlyStr : String = ""   // 最近收入标签
    , var bookkeepingStr : String = ""      // 记账日历数据
    , var propertyDataStr : String = ""     // 账户资产数据
    , var expendLabelStr : String = ""      // 支出标签标题
    , var incomeLabelStr : String = ""      // 收入标签标题
    , var cashBookDataStr : String = ""     // 账户信息

    , var budgetStr : String = ""           // 预算数据

): BmobUser()
