/*
 * Drives MainActivity and the screens it starts under Robolectric to check cash books in the side
 * menu, WeChat sign-in, the user profile, account deletion and the cloud backup of records. Before
 * each test, setUp empties the local stores and MMKV, starts a local config server, writes the
 * consent key and starts the SDKs; tearDown stops the server. Helpers launch the main screen, open
 * the side menu to read the book tiles, and turn the activity the main screen just started into
 * its own controller. Backed-up records are read from the current user's bookkeeping string, which
 * is unzipped and parsed with Gson.
 */
package com.zendator.account.account

import com.zendator.account.resetStores
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobUser
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.zendator.account.MyApplication
import com.zendator.account.R
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.UserProfileActivity
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.UserBean
import com.zendator.account.cashbook.AddCashBookActivity
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.toYearMonth
import com.zendator.account.components.unzipText
import com.zendator.account.fragment.HomeFragment
import com.zendator.account.management.PropertyDataManager
import com.zendator.account.record.BookkeepingActivity
import com.zendator.account.record.BookkeepingFragment
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.record.ExpendRecentStore
import com.zendator.account.record.IncomeRecentStore
import com.zendator.account.stub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Cash books, sign-in and the user profile, and the cloud backup. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // a phone: the side menu's book list gets room under its entries
class AccountTest {

    /**
     * Started before each test and stopped after it, so no server outlives its test.
     */
    private lateinit var config: ConfigServer
    /**
     * A getter, not a stored value, so each access returns the application Robolectric built for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Taken when the test instance is built; record() dates every record on day 01 of this month,
     * so the home page's current-month totals count them.
     */
    private val month = System.currentTimeMillis().toYearMonth()

    @Before
    fun setUp() {
        // The stores are process-wide objects that outlive each test's app: empty them.
        clearLocalData()
        // Started after the stores are emptied and before the SDKs start, so the app's start-up in
        // each test can reach it.
        config = ConfigServer.startLocal()
        // Consent given, as StartActivity's agree does.
        MMKV.defaultMMKV().encode("privacyKey", true)
        // Runs only after the consent key is written, for this test's application.
        MyApplication.getApplication().initSdks(app)
    }

    @After
    fun tearDown() = config.stop()

    @Test
    fun cashBooksAreAddedSwitchedRenamedAndDeletedFromTheSideMenu() {
        // One 25 expense in the default book, seeded before launch; the delete at the end checks
        // that it survives and that its total shows again.
        BookkeepingStore.addBookkeeping(record(1, "25", CashBookPrefs.DEFAULT_ID))
        val main = launchMain()
        val home = home(main)
        // A fresh install lists only the default book and the add tile, and the add tile is always
        // last.
        assertEquals(listOf("默认账本", "添加账本"), books(main).map { name(it) })

        for (book in listOf("旅行", "家庭")) {
            // The last tile is the add tile; clicking it starts AddCashBookActivity from the main
            // screen.
            books(main).last().performClick()
            val add = open<AddCashBookActivity>(main)
            add.get().binding.editText.setText(book)
            // The title bar's right view is the save action.
            add.get().binding.titleBar.titleBar!!.rightView.performClick()
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
            assertTrue(add.get().isFinishing)
            // Brings the main screen back to the front, as returning from the add screen does,
            // before the tiles are read again.
            main.restart().resume(); idle()
        }
        val tiles = books(main)
        assertEquals(listOf("默认账本", "旅行", "家庭", "添加账本"), tiles.map { name(it) })
        // three equal tiles a row, the add tile first in the next one
        assertEquals(setOf(tiles[0].width), tiles.map { it.width }.toSet())
        // Checks the grid: tiles 1 and 2 share tile 0's top, tile 3's top is one tile height below
        // tile 0's, and tile 3's left is tile 0's left. Three tiles a row put index 3 at the start
        // of row two.
        assertEquals(listOf(tiles[0].top, tiles[0].top, tiles[3].top - tiles[0].height, tiles[0].left),
            listOf(tiles[1].top, tiles[2].top, tiles[0].top, tiles[3].left))

        // Another book offers edit or switch; switching closes the menu and home shows that book.
        books(main)[1].performClick(); idle()
        // Another book's tile opens a dialog; this picks its switch entry.
        clickText("切换到")
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast())
        assertFalse(main.get().binding.coordinatorMenu.isOpened())
        assertEquals("旅行", home.requireBinding().accountName.text.toString())
        // The switched-to book has no record, so its expense is 0 even though the default book
        // holds 25.
        assertEquals("¥ 0", home.requireBinding().expense.text.toString())
        // A 7 expense in the newly selected book; deleting that book below must remove it.
        BookkeepingStore.addBookkeeping(record(2, "7", CashBookPrefs.getSelectedId()))

        // The selected book opens straight in the edit page: rename it.
        books(main).first { name(it) == "旅行" }.performClick()
        val edit = open<AddCashBookActivity>(main)
        assertEquals("编辑账本", edit.get().binding.titleBar.titleBar!!.title.toString())
        edit.get().binding.editText.setText("出差")
        edit.get().binding.titleBar.titleBar!!.rightView.performClick()
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        main.restart().resume(); idle()
        // Compared as a set, so the tile order after a rename is left unchecked.
        assertEquals(setOf("默认账本", "出差", "家庭", "添加账本"), books(main).map { name(it) }.toSet())

        // Deleting the selected book, after the warning, drops its records and selects another.
        books(main).first { name(it) == "出差" }.performClick()
        val del = open<AddCashBookActivity>(main)
        del.get().binding.tvDelete.performClick(); idle()
        // The warning dialog's ok button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick(); idle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        main.restart().resume(); idle()
        assertEquals(listOf("默认账本", "家庭", "添加账本"), books(main).map { name(it) })
        assertEquals("默认账本", home.requireBinding().accountName.text.toString())
        // The deleted book's 7 is gone and the default book's 25 counts again, since the default
        // book is selected once more.
        assertEquals("¥ 25", home.requireBinding().expense.text.toString())
        assertEquals(listOf("25"), BookkeepingStore.getBookkeepings().map { it.am })
    }

    @Test
    fun cashBookNameChecksAndTheLastBookIsKept() {
        val main = launchMain()
        books(main).last().performClick()
        val add = open<AddCashBookActivity>(main)
        val save = add.get().binding.titleBar.titleBar!!.rightView
        // A name of spaces only counts as empty.
        add.get().binding.editText.setText("   ")
        save.performClick()
        assertEquals("账本名称不能为空！", ShadowToast.getTextOfLatestToast())
        // A name that already exists is refused: the screen stays open and the store still holds
        // one book.
        add.get().binding.editText.setText("默认账本")
        save.performClick()
        assertEquals("添加失败,已存在相同名称的账本,换个名称试试!", ShadowToast.getTextOfLatestToast())
        assertFalse(add.get().isFinishing)
        assertEquals(1, CashBookRepository.loadBooks().size)

        // The book being edited keeps its own name; the only book can't be deleted.
        add.get().finish()
        main.restart().resume(); idle()
        books(main).first().performClick()
        val edit = open<AddCashBookActivity>(main)
        // With only one book, the delete shows a toast and opens no warning dialog.
        edit.get().binding.tvDelete.performClick(); idle()
        assertEquals("请至少保留一个账本！", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // Saving a book under its unchanged name succeeds; its own name is not a duplicate.
        edit.get().binding.titleBar.titleBar!!.rightView.performClick()
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())

        // A backup that holds no book list leaves the default book, restored or merged.
        CashBookRepository.restoreFromJson("null")
        assertEquals(listOf("默认账本"), CashBookRepository.loadBooks().map { it.name })
        CashBookRepository.mergeFromJson("null")
        assertEquals(listOf("默认账本"), CashBookRepository.loadBooks().map { it.name })
    }

    @Test
    fun signInFromTheSideMenuThenProfileNicknameAvatarAndLogout() {
        val main = signIn()
        // The user name line shows the nickname of the local WeChat user after sign-in.
        assertEquals("本机微信用户", main.get().binding.userName.text.toString())
        assertTrue(BmobUser.isLogin())

        main.get().binding.userName.performClick()
        val profile = open<UserProfileActivity>(main).get()
        assertEquals("本机微信用户", profile.binding.nameView.text.toString())
        // Each pair is a nickname and its expected toast: empty is refused, eleven characters are
        // refused, and exactly ten are accepted. The dialog is reopened on each round.
        for ((nickname, toast) in listOf("" to "昵称不能为空", "一二三四五六七八九十一" to "昵称不能超过10个字",
            "一二三四五六七八九十" to "更新成功")) {
            profile.binding.nameLayout.performClick(); idle()
            editText(ShadowDialog.getLatestDialog().window!!.decorView).setText(nickname)
            clickText("确定")
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        assertEquals("一二三四五六七八九十", profile.binding.nameView.text.toString())
        assertEquals("一二三四五六七八九十", user().nickname)

        // The avatar is picked in the device's gallery and kept as a copy in the app's files.
        profile.binding.avatarLayout.performClick(); idle()
        // A three-byte file in the cache directory plays the picked gallery image.
        val picked = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the request that the avatar click started, returning the file's uri as the
        // picked image.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent,
            Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast())
        // usericon is a path to a copy whose bytes match the picked file.
        assertTrue(File(user().usericon).readBytes().contentEquals(byteArrayOf(1, 2, 3)))

        // Logging out needs a confirm. The session then ends, the profile finishes and
        // MainActivity is started again.
        profile.binding.exitLoginLayout.performClick(); idle()
        clickText("确定")
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast())
        assertFalse(BmobUser.isLogin())
        assertTrue(profile.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedSignInSaysSoAndClosesTheLoadingPopup() {
        // A WeChat account without an id: the user store refuses the sign-in.
        app.getSharedPreferences("umeng.local_account", 0).edit().putString("uid", "").commit()
        val main = launchMain()
        waitForLoginEntry(main)
        main.get().binding.userName.performClick(); idle()
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        // No dialog stays showing, so the loading popup is closed even though the sign-in failed.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertFalse(BmobUser.isLogin())
    }

    @Test
    fun accountDeletionAsksFirstThenRemovesTheUserAndTheLocalData() {
        val main = signIn()
        BookkeepingStore.addBookkeeping(record(1, "18", CashBookPrefs.DEFAULT_ID))
        main.get().binding.userName.performClick()
        val profile = open<UserProfileActivity>(main).get()
        profile.binding.cancellationView.performClick(); idle()
        // The first confirm is cancelled, and the user stays signed in.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick(); idle()
        assertTrue(BmobUser.isLogin())

        profile.binding.cancellationView.performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick(); idle()
        assertEquals("注销成功!", ShadowToast.getTextOfLatestToast())
        assertFalse(BmobUser.isLogin())
        // The user store keeps its users in bmob_users.json under filesDir, and that object is
        // empty after the deletion.
        val users = JsonParser.parseString(File(app.filesDir, "bmob_users.json").readText())
            .asJsonObject.getAsJsonObject("users")
        assertEquals(0, users.size())
        // Local keys are wiped but the consent stays; the loading popup is closed.
        assertNull(MMKV.defaultMMKV().decodeString("UID"))
        assertTrue(MMKV.defaultMMKV().decodeBool("privacyKey"))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertTrue(profile.isFinishing && main.get().isFinishing)
        // The new MainActivity is started through the application, so its intent is read from the
        // application's shadow.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The restarted main screen shows what a fresh install shows; a new record is stored alone.
        val again = launchMain()
        assertEquals("¥ 0", home(again).requireBinding().expense.text.toString())
        assertEquals(listOf("默认账本", "添加账本"), books(again).map { name(it) })
        // Only the new record is stored, so the 18 from before the deletion does not come back.
        BookkeepingStore.addBookkeeping(record(2, "7", CashBookPrefs.DEFAULT_ID))
        assertEquals(listOf("7"), BookkeepingStore.getBookkeepings().map { it.am })
    }

    @Test
    fun dataOfASignedInUserIsBackedUpAndMergedBackOnAFreshInstall() {
        val main = signIn()
        home(main).requireBinding().addButton.performClick()
        val add = open<BookkeepingActivity>(main)
        // The keypad sits in the BookkeepingFragment of the add screen; its keys are found by tag.
        val keypad = (add.get().supportFragmentManager.fragments.first { it is BookkeepingFragment }
                as BookkeepingFragment).requireBinding().virtualKeyboardView
        // The keys 2 and 5, then the done key, enter and save an amount of 25.
        for (key in listOf("2", "5", "完成")) keypad.findViewWithTag<View>(key).performClick()
        idle()
        assertTrue(add.get().isFinishing)
        // The add screen is destroyed so that only the main screen stays running.
        add.pause().stop().destroy()
        main.restart().resume(); idle()
        // By the time the main screen has resumed, the user's backup string holds the new record.
        assertEquals(listOf("25"), cloudRecords())

        // A fresh install: the app's data and session are gone; the user store keeps the backup.
        main.pause().stop().destroy()
        BmobUser.logOut()
        // Clears the local data of a fresh install. The consent key is cleared with it, so it is
        // written back on the next line.
        clearLocalData()
        MMKV.defaultMMKV().encode("privacyKey", true)
        // A local record made before the sign-in. The merge must keep it next to the backed-up 25,
        // which gives 25 + 8 = 33 on the home page.
        BookkeepingStore.addBookkeeping(record(System.currentTimeMillis() / 1000 + 100, "8", CashBookPrefs.DEFAULT_ID))
        val again = signIn()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("¥ 33", home(again).requireBinding().expense.text.toString())
        assertEquals(setOf("25", "8"), cloudRecords().toSet())
    }

    @Test
    fun anotherAccountSigningInOnThisDeviceReplacesTheLocalDataInsteadOfMergingIt() {
        val main = signIn()
        BookkeepingStore.addBookkeeping(record(1, "25", CashBookPrefs.DEFAULT_ID))
        idle()
        assertEquals(listOf("25"), cloudRecords())
        main.pause().stop().destroy()
        BmobUser.logOut() // as the profile's logout does: the local data stays
        // Another WeChat account on this device (the sign-in stand-in keeps its account id here).
        app.getSharedPreferences("umeng.local_account", 0).edit().putString("uid", "another").commit()
        val other = signIn()
        // The other account's sign-in replaces the local data instead of merging it, so the home
        // page shows 0 and the store is empty.
        assertEquals("¥ 0", home(other).requireBinding().expense.text.toString())
        assertTrue(BookkeepingStore.getBookkeepings().isEmpty())
    }

    // The app's local data as a fresh install has it; the user store file is left.
    private fun clearLocalData() {
        // Wipes every MMKV key, consent included; callers that need consent write it back
        // afterwards.
        MMKV.defaultMMKV().clearAll()
        resetStores()
    }

    /**
     * Advances the main looper by 400 ms instead of only running due tasks, so work posted with a
     * delay in that window runs too; the shared idle() in AppSteps does not advance time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /**
     * An expense (flags false, true, in the order add() in HomeTest uses) dated the first of the
     * current month, with an empty remark, in the given book.
     */
    private fun record(id: Long, amount: String, book: String) =
        BillRecord(id, "早餐", amount, false, true, "$month-01", "", book)

    private fun launchMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /**
     * Throws if the main screen holds no HomeFragment.
     */
    private fun home(main: ActivityController<MainActivity>) =
        main.get().supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /** Opens the side menu by the home page's menu button and returns the book tiles. */
    private fun books(main: ActivityController<MainActivity>): List<View> {
        // The menu button is clicked only while the menu is closed, so repeated calls leave the
        // menu open.
        if (!main.get().binding.coordinatorMenu.isOpened()) {
            home(main).requireBinding().menuIcon.performClick(); idle()
        }
        val list: RecyclerView = main.get().binding.recyclerView
        // Every position needs a bound view holder, so every tile must be laid out; a tile off
        // screen fails the !!.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun name(tile: View) = tile.findViewById<TextView>(R.id.name).text.toString()

    /** Builds the activity that the main screen just started, with the main screen stopped under it. */
    private inline fun <reified A : Activity> open(main: ActivityController<MainActivity>): ActivityController<A> {
        // Takes the latest started intent off the shadow's queue, so each open consumes exactly
        // one start.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        // Pauses and stops the main screen, as the system does when a new activity covers it,
        // before the new activity is built.
        main.pause().stop()
        return Robolectric.buildActivity(A::class.java, intent).setup().also { idle() }
    }

    /** The sign-in entry appears once the config page answers; a click signs in with WeChat. */
    private fun signIn(): ActivityController<MainActivity> {
        val main = launchMain()
        waitForLoginEntry(main)
        main.get().binding.userName.performClick(); idle()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        return main
    }

    private fun waitForLoginEntry(main: ActivityController<MainActivity>) {
        // Up to 100 rounds of a 20 ms sleep plus a looper idle, about 2 s of real time. The sleep
        // gives other threads time to work before the looper runs what they posted.
        val entry = main.get().binding.loginLayout
        for (i in 0 until 100) {
            if (entry.visibility == View.VISIBLE) break
            Thread.sleep(20); idle()
        }
        assertEquals(View.VISIBLE, entry.visibility)
        assertEquals("微信登录", main.get().binding.userName.text.toString())
        // Opens the side menu before the test goes on.
        books(main)
    }

    private fun user() = BmobUser.getCurrentUser(UserBean::class.java)

    /**
     * Only the amounts are compared, so field order and ids inside the backup do not matter.
     */
    private fun cloudRecords() = unzip(user().bookkeepingStr).map { it.am }

    /**
     * The anonymous TypeToken subclass keeps the List<BillRecord> element type, which Gson needs
     * to build BillRecord objects.
     */
    private fun unzip(text: String): List<BillRecord> = com.google.gson.Gson().fromJson(
        text.unzipText(), object : com.google.gson.reflect.TypeToken<List<BillRecord>>() {}.type)

    /**
     * Depth first with the root first, so first() in clickText finds the topmost match in tree
     * order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * single() fails the test unless the dialog holds exactly one EditText.
     */
    private fun editText(v: View) = views(v).filterIsInstance<EditText>().single()

    private fun clickText(text: String) {
        views(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it is TextView && it.text.toString() == text }.performClick()
        idle()
    }
}
