package com.zendator.account.cashbook

import com.zendator.account.bean.CashBook
import z.a_2

/**
 * Carries the generic type List<CashBook> so Gson can parse the incoming list before it is merged.
 */
class CashBookListMergeType : a_2<List<CashBook>>()
