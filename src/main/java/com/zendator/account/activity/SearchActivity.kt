/*
 * Lets the user look up stored bookkeeping records, either by remark through pinyin fuzzy matching
 * or by amount. initAdapters turns every record from BookkeepingStore into a string with a prefix,
 * "||" and the record's JSON, and builds one adapter per kind of prefix. The text watcher picks an
 * adapter on each keystroke, depending on whether the text parses as a number. A tap on a result
 * clears the input and hands the string to showRecord, which parses the JSON back into a
 * BillRecord and prints its fields.
 */
package com.zendator.account.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.gson.Gson
import com.zendator.account.bean.BillRecord
import com.zendator.account.components.fuzzysearchlibrary.FuzzySearchAdapter
import com.zendator.account.components.fuzzysearchlibrary.MyBaseQuickAdapter
import com.zendator.account.components.fuzzysearchlibrary.SearchItem
import com.zendator.account.components.fuzzysearchlibrary.getPinyinList
import com.zendator.account.databinding.ActivitySearchBinding
import com.zendator.account.record.BookkeepingStore
import java.util.Locale

class SearchActivity : BaseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate) {
    private var searchAdapter: FuzzySearchAdapter? = null
    private var recordAdapter: MyBaseQuickAdapter? = null
    private val gson = Gson()

    /**
     * Tags each remark with an index letter. If the first pinyin entry starts with "z", the letter
     * is "Z". A start outside A–Z, or a null or empty pinyin list, gives "#".
     */
    private fun buildSearchItems(bookkeepings: List<String>): MutableList<SearchItem> {
        val rawData: MutableList<SearchItem> = ArrayList()
        for (bookkeeping in bookkeepings) {
            val pinyinList = getPinyinList(bookkeeping.split("||")[0])
            var firstLetter: String? = "#"
            if (pinyinList != null && pinyinList.isNotEmpty()) {
                firstLetter = pinyinList[0].substring(0, 1).uppercase(Locale.getDefault())
                if (!firstLetter.matches("[A-Z]".toRegex())) {
                    firstLetter = "#"
                }
            }
            rawData.add(SearchItem(bookkeeping, firstLetter, pinyinList))
        }
        return rawData
    }

    override fun init() {
        // Listeners are attached before the adapters exist, so the watcher reaches both adapters
        // through null-safe calls.
        initListeners()
        initAdapters()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard comes back whenever the screen returns to the
        // foreground.
        requestInputFocus(binding.editSearchInput)
    }

    private fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 点击清空
     */
    private fun onClearClicked(view: View) {
        hideKeyboard(this, binding.editSearchInput)
        // Clearing the text fires onTextChanged with empty input, which hides the list and shows
        // the hint text.
        binding.editSearchInput.setText("")
        binding.focusHolder.requestFocus()
    }

    private fun initAdapters() {
        binding.searchList.visibility = View.GONE
        // Each entry is "remark||json", so split("||")[0] in buildSearchItems yields the remark
        // for pinyin matching and what follows the first "||" in showRecord is the JSON. Bars in
        // the remark become blanks here, so the first "||" is always the separator.
        val bookkeepings = BookkeepingStore.getBookkeepings().map { it.re.replace('|', ' ') + "||" + gson.toJson(it) }
        val rawData = buildSearchItems(bookkeepings)
        // The lambda passes the tapped entry to selectItem and returns an empty string as the
        // callback's result.
        searchAdapter = FuzzySearchAdapter(rawData) { item: String ->
            selectItem(item)
            ""
        }
        // The amount comes first here, so the amount adapter filters on it, while showRecord still
        // finds the JSON after the first "||".
        val amountEntries = BookkeepingStore.getBookkeepings().map { "${it.am}||${gson.toJson(it)}" }
        recordAdapter = MyBaseQuickAdapter(amountEntries.toMutableList()) { selectItem(it) }
    }

    //button监听事件
    private fun initListeners() {
        binding.cancelButton.setOnClickListener { view: View -> onClearClicked(view) }
        // 监听搜索框变化
        binding.editSearchInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.resultText.visibility = View.GONE
                var isValue = true
                // Empty input still calls filterItems on the amount adapter, with a true flag.
                if (s.isEmpty()) {
                    recordAdapter?.filterItems(s.toString(), isValue)
                    binding.searchList.visibility = View.GONE
                    binding.accelerateText.visibility = View.VISIBLE
                } else {
                    binding.accelerateText.visibility = View.GONE
                    // "12" or "3.5" parses as a number and goes to the amount adapter. Text like
                    // "早餐" fails to parse and goes to the fuzzy filter.
                    isValue = s.toString().toFloatOrNull() != null
                    if (isValue) {
                        // The list's adapter is reassigned on every keystroke, so switching
                        // between number and text input takes effect at once.
                        binding.searchList.adapter = recordAdapter
                        recordAdapter?.filterItems(s.toString())
                    } else {
                        binding.searchList.adapter = searchAdapter
                        searchAdapter?.filter?.filter(s)
                    }
                    binding.searchList.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                // 在文本改变后调用
            }
        })
    }

    private fun selectItem(item: String) {
        hideKeyboard(this, binding.editSearchInput)
        // This must come before showRecord. The watcher it fires hides resultText, so running
        // showRecord first would leave the details hidden.
        binding.editSearchInput.setText("")
        binding.focusHolder.requestFocus()
        showRecord(item)
    }

    private fun showRecord(record: String) {
        val bill = gson.fromJson<BillRecord>(
            record.substringAfter("||"),
            BillRecord::class.java
        )
        binding.accelerateText.visibility = View.GONE
        binding.resultText.visibility = View.VISIBLE
        val details = "记录时间：${bill.ti}" +
            "\n交易类型：${if (bill.inc) "收入" else "支出"}" +
            "\n交易金额：¥${bill.am}" +
            "\n所属标签：${bill.la}" +
            "\n备注：${bill.re}"
        binding.resultText.text = details
    }

    // 尝试获取输入焦点
    private fun requestInputFocus(text: EditText) {
        try {
            text.isFocusable = true // 设置该控件可获取焦点
            text.isFocusableInTouchMode = true
            text.requestFocus() // 请求焦点
            // Any exception from the focus or window calls is swallowed, so a failure here leaves
            // the screen without input focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE) // 弹出键盘
        } catch (e: Exception) {
        }
    }
}
