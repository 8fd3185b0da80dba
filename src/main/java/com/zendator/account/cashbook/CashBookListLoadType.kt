/*
 * Gson type token for the stored book list read in loadBooks.
 */
package com.zendator.account.cashbook

import com.zendator.account.bean.CashBook
import com.google.gson.reflect.TypeToken

class CashBookListLoadType : TypeToken<List<CashBook>>()
