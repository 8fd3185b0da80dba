/*
 * Carries List<BillRecord> as a runtime Type so Gson can build the generic list.
 */
package com.zendator.account.activity

import com.zendator.account.bean.BillRecord
import com.google.gson.reflect.TypeToken

class StaticsGroupListTypeToken : TypeToken<List<BillRecord>>() {

}
