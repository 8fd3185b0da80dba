package com.zendator.account.cashbook

import com.zendator.account.bean.CashBook
import z.a_2

/**
 * Carries the generic type List<CashBook> so Gson can parse the stored list in loadBooks.
 */
class CashBookListLoadType : a_2<List<CashBook>>()
