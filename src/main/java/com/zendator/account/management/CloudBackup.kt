/*
 * Moves the signed-in user's bookkeeping data between the local stores and the cloud user record.
 * uploadData serializes every local store into string fields on the current user and saves them.
 * restoreLocalData runs on a fetched user and reconciles each field with its local store, merging
 * or filling in whichever side is empty when the same account last used this device, and wiping
 * and reloading local data otherwise. It then uploads the reconciled fields and records the
 * account id in MMKV for the next comparison.
 */
package com.zendator.account.management

import android.content.Context
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FetchUserInfoListener
import cn.bmob.v3.listener.UpdateListener
import com.efs.sdk.base.core.util.NetworkUtil
import com.google.gson.Gson
import com.zendator.account.MyApplication
import com.zendator.account.bean.UserBean
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.unzipText
import com.zendator.account.components.zipText
import com.zendator.account.label.ExpendLabelRepository
import com.zendator.account.label.IncomeLabelRepository
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.record.ExpendRecentStore
import com.zendator.account.record.IncomeRecentStore
import com.tencent.mmkv.MMKV

private val gson = Gson()

/**
 * Reports 1 to consumer when the cloud save succeeds and 0 when it fails. It returns without
 * calling consumer at all when the device is offline, no user is logged in, or there are no
 * bookkeeping records.
 */
fun uploadData(context: Context, consumer: (Int) -> Unit) {
    if (!NetworkUtil.isConnected(context)) {
        return
    }
    if (BmobUser.isLogin()) {
        // An empty record list skips the whole upload, so the other stores are not saved on their
        // own either.
        if (BookkeepingStore.getBookkeepings().isNotEmpty()) {
            val user = BmobUser.getCurrentUser(UserBean::class.java)
            // Only the bookkeeping JSON is compressed with zipText; every other field is stored as
            // plain JSON, and restoreLocalData unzips only this field.
            user.bookkeepingStr = gson.toJson(BookkeepingStore.getBookkeepings()).zipText()
            user.expendRecentlyStr = gson.toJson(ExpendRecentStore.getCategories())
            user.incomeRecentlyStr = gson.toJson(IncomeRecentStore.getCategories())
            user.propertyDataStr = gson.toJson(PropertyDataManager.loadProperties())
            user.expendLabelStr = gson.toJson(ExpendLabelRepository.getLabels())
            user.incomeLabelStr = gson.toJson(IncomeLabelRepository.getLabels())
            user.cashBookDataStr = gson.toJson(CashBookRepository.loadBooks())
            user.budgetStr = gson.toJson(BudgetDataStore.getBudgetList())
            user.update(object : UpdateListener() {
                override fun done(e: BmobException?) {
                    if (e == null) {
                        consumer(1)
                    } else {
                        consumer(0)
                    }
                }
            })
        }
    }
}

/**
 * Refreshes the cached current user from the server and calls consumer with 1 only when a user
 * comes back without error; on failure the consumer is never called.
 */
fun fetchUserInfo(consumer: (Int) -> Unit) {
    if (BmobUser.isLogin()) {
        BmobUser.fetchUserInfo(object : FetchUserInfoListener<UserBean>() {
            override fun done(user: UserBean?, e: BmobException?) {
                if (e == null && user != null) {
                    consumer(1)
                }
            }
        })
    }
}

/**
 * Must be called on the user fetched from the cloud, because it reads and rewrites that object's
 * string fields before uploading them with update.
 */
fun UserBean.restoreLocalData(successConsumer: () -> Unit, failedConsumer: () -> Unit) {
    // decodeString can return null, so the check below uses isNullOrEmpty; an empty value means no
    // account has restored on this device yet.
    val localUid = MMKV.defaultMMKV().decodeString("UID", "")
    // A missing stored id or one equal to this user's objectId counts as the same account, so
    // local and cloud data are combined; any other id means another account's data is on the
    // device.
    if (localUid.isNullOrEmpty() || localUid == objectId) {
        val localExpendCategories = ExpendRecentStore.getCategories()
        // Each store follows the same rule: if both sides have data, the store merges the cloud
        // JSON and its result becomes the field; if only local has data, it is serialized into the
        // field; if only the cloud has data, it replaces the store; if both are empty, nothing
        // changes.
        if (expendRecentlyStr.isNotEmpty() && localExpendCategories.isNotEmpty()) {
            expendRecentlyStr = ExpendRecentStore.mergeCategories(expendRecentlyStr)
        } else if (expendRecentlyStr.isEmpty() && localExpendCategories.isNotEmpty()) {
            expendRecentlyStr = gson.toJson(localExpendCategories)
        } else if (expendRecentlyStr.isNotEmpty() && localExpendCategories.isEmpty()) {
            ExpendRecentStore.replaceAll(expendRecentlyStr)
        }

        val localIncomeCategories = IncomeRecentStore.getCategories()
        if (incomeRecentlyStr.isNotEmpty() && localIncomeCategories.isNotEmpty()) {
            incomeRecentlyStr = IncomeRecentStore.mergeCategories(incomeRecentlyStr)
        } else if (incomeRecentlyStr.isEmpty() && localIncomeCategories.isNotEmpty()) {
            incomeRecentlyStr = gson.toJson(localIncomeCategories)
        } else if (incomeRecentlyStr.isNotEmpty() && localIncomeCategories.isEmpty()) {
            IncomeRecentStore.replaceAll(incomeRecentlyStr)
        }

        val localRecords = BookkeepingStore.getBookkeepings()
        // The cloud field is unzipped before the store sees it, and the merged result is zipped
        // again so the field keeps the compressed form uploadData writes.
        if (bookkeepingStr.isNotEmpty() && localRecords.isNotEmpty()) {
            val merged = BookkeepingStore.mergeAndSave(bookkeepingStr.unzipText())
            bookkeepingStr = merged.zipText()
        } else if (bookkeepingStr.isEmpty() && localRecords.isNotEmpty()) {
            bookkeepingStr = gson.toJson(localRecords).zipText()
        } else if (bookkeepingStr.isNotEmpty() && localRecords.isEmpty()) {
            BookkeepingStore.replaceAll(bookkeepingStr.unzipText())
        }

        val localProperties = PropertyDataManager.loadProperties()
        if (propertyDataStr.isNotEmpty() && localProperties.isNotEmpty()) {
            propertyDataStr = PropertyDataManager.mergeProperties(propertyDataStr)
        } else if (propertyDataStr.isEmpty() && localProperties.isNotEmpty()) {
            propertyDataStr = gson.toJson(localProperties)
        } else if (propertyDataStr.isNotEmpty() && localProperties.isEmpty()) {
            PropertyDataManager.restoreProperties(propertyDataStr)
        }

        val localExpendLabels = ExpendLabelRepository.getLabels()
        if (expendLabelStr.isNotEmpty() && localExpendLabels.isNotEmpty()) {
            expendLabelStr = ExpendLabelRepository.mergeJson(expendLabelStr)
        } else if (expendLabelStr.isEmpty() && localExpendLabels.isNotEmpty()) {
            expendLabelStr = gson.toJson(localExpendLabels)
        } else if (expendLabelStr.isNotEmpty() && localExpendLabels.isEmpty()) {
            ExpendLabelRepository.importJson(expendLabelStr)
        }

        val localIncomeLabels = IncomeLabelRepository.getLabels()
        if (incomeLabelStr.isNotEmpty() && localIncomeLabels.isNotEmpty()) {
            incomeLabelStr = IncomeLabelRepository.mergeJson(incomeLabelStr)
        } else if (incomeLabelStr.isEmpty() && localIncomeLabels.isNotEmpty()) {
            incomeLabelStr = gson.toJson(localIncomeLabels)
        } else if (incomeLabelStr.isNotEmpty() && localIncomeLabels.isEmpty()) {
            IncomeLabelRepository.importJson(incomeLabelStr)
        }

        val localCashBooks = CashBookRepository.loadBooks()
        if (cashBookDataStr.isNotEmpty() && localCashBooks.isNotEmpty()) {
            cashBookDataStr = CashBookRepository.mergeFromJson(cashBookDataStr)
        } else if (cashBookDataStr.isEmpty() && localCashBooks.isNotEmpty()) {
            cashBookDataStr = gson.toJson(localCashBooks)
        } else if (cashBookDataStr.isNotEmpty() && localCashBooks.isEmpty()) {
            CashBookRepository.restoreFromJson(cashBookDataStr)
        }
    } else {
        // For a different account every store is cleared first, so no data from the previous
        // account stays behind even when the matching cloud field is empty.
        ExpendRecentStore.clear()
        if (expendRecentlyStr.isNotEmpty()) {
            ExpendRecentStore.replaceAll(expendRecentlyStr)
        }

        IncomeRecentStore.clear()
        if (incomeRecentlyStr.isNotEmpty()) {
            IncomeRecentStore.replaceAll(incomeRecentlyStr)
        }

        BookkeepingStore.clear()
        if (bookkeepingStr.isNotEmpty()) {
            BookkeepingStore.replaceAll(bookkeepingStr.unzipText())
        }

        PropertyDataManager.clearProperties()
        if (propertyDataStr.isNotEmpty()) {
            PropertyDataManager.restoreProperties(propertyDataStr)
        }

        ExpendLabelRepository.clear()
        if (expendLabelStr.isNotEmpty()) {
            ExpendLabelRepository.importJson(expendLabelStr)
        }

        IncomeLabelRepository.clear()
        if (incomeLabelStr.isNotEmpty()) {
            IncomeLabelRepository.importJson(incomeLabelStr)
        }

        CashBookRepository.clearBooks()
        if (cashBookDataStr.isNotEmpty()) {
            CashBookRepository.restoreFromJson(cashBookDataStr)
        }

        BudgetDataStore.clearBudgets()
        if (budgetStr.isNotEmpty()) {
            BudgetDataStore.saveBudgetData(budgetStr)
        }
    }

    // An empty cloud selection takes the locally selected cash book; otherwise the cloud selection
    // overrides the local one.
    if (currentCashBookID.isEmpty()) {
        currentCashBookID = CashBookPrefs.getSelectedId()
    } else {
        CashBookPrefs.setSelectedId(currentCashBookID)
    }
    // Uploads the reconciled fields, so merged data from both sides ends up in the cloud as well
    // as locally.
    update(object : UpdateListener() {
        override fun done(e: BmobException?) {
            if (e == null) {
                successConsumer()
            } else {
                failedConsumer()
            }
            // Posts a fixed string to the app-wide LiveData after either outcome, so observers
            // refresh whether or not the upload worked.
            MyApplication.getLiveData().value = "20220202"
        }
    })
    // Stored when the update is sent, whatever its outcome, so the next restore treats this
    // account as the device's owner.
    MMKV.defaultMMKV().encode("UID", objectId)
}
