/*
 * Drives the app's start and main screens under Robolectric: the first-start privacy dialog and
 * its stored consent flag, the in-app browser, bottom navigation, the side menu opened by button
 * or swipe, double-back exit, the usage-counter reminder and the side-menu links. Every test
 * starts a local ConfigServer in setUp and stops it in tearDown. Tests that need MainActivity
 * build it through startMain, which writes the consent flag and initialises the SDKs first, so
 * StartActivity's dialog is bypassed. Delayed work is run by advancing the paused main looper with
 * idle, not by waiting on the real clock.
 */
package com.zendator.account.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.zendator.account.MyApplication
import com.zendator.account.R
import com.zendator.account.activity.BrowserActivity
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.StartActivity
import com.zendator.account.databinding.FragmentHomeBinding
import com.zendator.account.fragment.HomeFragment
import com.zendator.account.record.BookkeepingActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Created fresh in setUp for each test; lateinit because it only exists once setUp has run.
     */
    private lateinit var config: ConfigServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // MainActivity asks the config page; keep it on this machine.
        config = ConfigServer.startLocal()
    }

    @After
    fun tearDown() = config.stop()

    /**
     * Advances the paused main looper by ms of virtual time and runs every task due by then; with
     * the default 0 it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Stores the same consent flag the agree button writes and initialises the SDKs by hand, since
     * these tests build MainActivity directly instead of arriving from StartActivity.
     */
    private fun startMain(): ActivityController<MainActivity> {
        MMKV.defaultMMKV().encode("privacyKey", true)
        MyApplication.getApplication().initSdks(app)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /**
     * single() fails the test if the fragment manager holds no HomeFragment or more than one.
     */
    private fun home(main: MainActivity): FragmentHomeBinding = main.supportFragmentManager.fragments
        .filterIsInstance<HomeFragment>().single().requireBinding()

    /**
     * lastIndexOf takes the final occurrence of the word in the dialog text as the link, and
     * single() demands exactly one ClickableSpan over that range.
     */
    private fun privacySpan(desc: TextView, word: String): ClickableSpan {
        val text = desc.text as Spanned
        val at = text.toString().lastIndexOf(word)
        return text.getSpans(at, at + word.length, ClickableSpan::class.java).single()
    }

    @Test
    fun firstStartAgreeOpensMainAndLaterStartSkipsDialog() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.agree).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(MMKV.defaultMMKV().decodeBool("privacyKey", false))
        // The launch of MainActivity is delayed, so nothing has started until 800 ms of looper
        // time pass.
        idle(800)
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
        assertTrue(start.isFinishing)

        // Clearing the recorded dialog makes the null check on the second start prove that no
        // dialog was shown, rather than finding the one from the first start.
        ShadowDialog.reset()
        val later = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        idle(800)
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component?.className)
    }

    @Test
    fun privacyLinksOpenBrowserAndDisagreeLeaves() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        val desc = dialog.findViewById<TextView>(R.id.desc)
        // Each link word must start BrowserActivity with that word as the title and a url ending
        // in its page.
        for ((word, page) in listOf("用户协议" to "yonghuyinsi.html", "隐私政策" to "yinsi.html")) {
            privacySpan(desc, word).onClick(desc)
            val intent = shadowOf(start).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component?.className)
            assertEquals(word, intent.getStringExtra("title"))
            assertTrue(intent.getStringExtra("url")!!.endsWith("/$page"))
        }
        // The dialog stays until a choice is made.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        // Disagreeing finishes StartActivity and stores the flag as false; decoding with a default
        // of true makes the check fail if nothing was stored.
        dialog.findViewById<View>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(start.isFinishing)
        assertFalse(MMKV.defaultMMKV().decodeBool("privacyKey", true))
        // Even after the delay, no MainActivity is started.
        idle(800)
        assertNull(shadowOf(start).nextStartedActivity)
    }

    @Test
    fun browserShowsTitleAndPageAndBackArrowCloses() {
        // The url extra goes to the WebView and the title extra to the title bar; the bar's left
        // view finishes the activity.
        val intent = Intent(app, BrowserActivity::class.java)
            .putExtra("url", "http://www.accountbook.example/a.html").putExtra("title", "隐私政策")
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val bar = browser.binding.titleBar.titleBar!!
        assertEquals("隐私政策", bar.title.toString())
        assertEquals("http://www.accountbook.example/a.html", shadowOf(browser.binding.webview).lastLoadedUrl)
        bar.leftView.performClick()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun bottomNavigationSwitchesPages() {
        val main = startMain().get()
        val pager = main.binding.viewPager
        // Pairs each bottom-nav item with the expected pager index; ending on s1 checks the way
        // back to page 0.
        for ((item, page) in listOf(R.id.s2 to 1, R.id.s3 to 2, R.id.s4 to 3, R.id.s1 to 0)) {
            main.binding.navView.findViewById<View>(item).performClick()
            idle()
            assertEquals(page, pager.currentItem)
        }
    }

    /**
     * Sends a synthetic horizontal drag at the view's vertical middle: down at x 10, ten moves 60
     * px apart every 20 ms ending at x 610 (10 + 10 × 60), then up at 220 ms, followed by 400 ms
     * of idle for the menu to settle.
     */
    private fun swipeRight(view: View) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        fun ev(action: Int, x: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, x, y, 0)
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10f, 0))
        for (i in 1..10) view.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 10f + i * 60, i * 20L))
        view.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 610f, 220))
        idle(400)
    }

    @Test
    fun sideMenuByButtonAndSwipeOnHomeOnlyAndBack() {
        val main = startMain().get()
        val menu = main.binding.coordinatorMenu
        home(main).menuIcon.performClick()
        idle(400)
        assertTrue(menu.isOpened())
        // The privacy entry is clickable only while the menu is open, so its flag follows the menu
        // state.
        assertTrue(main.binding.privacyPolicy.isClickable)
        // With the menu open, back closes the menu instead of leaving the activity.
        main.onBackPressed()
        idle(400)
        assertFalse(menu.isOpened())
        assertFalse(main.isFinishing)
        assertFalse(main.binding.privacyPolicy.isClickable)

        // On the second page the same swipe leaves the menu shut; only the home page lets a swipe
        // open it.
        main.binding.navView.findViewById<View>(R.id.s2).performClick()
        swipeRight(menu)
        assertFalse(menu.isOpened())
        main.binding.navView.findViewById<View>(R.id.s1).performClick()
        swipeRight(menu)
        assertTrue(menu.isOpened())
    }

    @Test
    fun doubleBackWithinIntervalExits() {
        val main = startMain().get()
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // The gap is waited out on the real clock with Thread.sleep, not the looper: after 1.1 s
        // the second press falls outside the interval and only arms it again, so the immediate
        // third press exits.
        Thread.sleep(1100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun exportReminderShowsWhenUsageCounterReachesTwenty() {
        // Starting the counter at 19, one visit to BookkeepingActivity and a return to
        // MainActivity show the reminder; after its button is pressed the counter reads 22.
        MMKV.defaultMMKV().encode("times", 19)
        val controller = startMain()
        val main = controller.get()
        assertNull(ShadowDialog.getLatestDialog())
        home(main).addButton.performClick()
        val add = shadowOf(main).nextStartedActivity
        assertEquals(BookkeepingActivity::class.java.name, add.component?.className)
        // The lifecycle is driven by hand: MainActivity stops, the started bookkeeping screen runs
        // and is destroyed, then MainActivity restarts and resumes, and only then does the
        // reminder appear.
        controller.pause().stop()
        Robolectric.buildActivity(BookkeepingActivity::class.java, add).setup().pause().stop().destroy()
        controller.restart().resume()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val ok = dialog.window!!.decorView.findViewWithText("我知道了")
        ok.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(22, MMKV.defaultMMKV().decodeInt("times", 0))
    }

    /**
     * single() fails if no view or several views carry the text.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }

    @Test
    fun sideMenuLinks() {
        val main = startMain().get()
        home(main).menuIcon.performClick()
        idle(400)
        val b = main.binding
        for ((entry, title, page) in listOf(
            Triple(b.privacyPolicy, "隐私政策", "xinjizhangyinsi.html"),
            Triple(b.userAgreement, "用户协议", "xinjizhangyonghu.html")
        )) {
            entry.performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component?.className)
            assertEquals(title, intent.getStringExtra("title"))
            assertTrue(intent.getStringExtra("url")!!.endsWith("/$page"))
        }
        b.connectUs.performClick()
        // The contact entry starts an intent whose data uses the mqqwpa scheme.
        assertEquals("mqqwpa", shadowOf(main).nextStartedActivity.data?.scheme)
        b.version.performClick()
        // The version entry only shows a toast, and the version name is shown as V1.0.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        assertEquals("V1.0", b.versionName.text.toString())
    }

    @Test
    fun sideMenuContactAndRateWithoutApps() {
        val main = startMain().get()
        val b = main.binding
        // checkActivities(true) makes startActivity fail for intents that no activity resolves, so
        // contact and rating fall back to their toasts and nothing is started.
        shadowOf(app).checkActivities(true)
        b.connectUs.performClick()
        assertEquals("没有安装QQ", ShadowToast.getTextOfLatestToast())
        b.giveStar.performClick()
        assertEquals("无法打开应用市场", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // Registering a resolver for this package's market details intent lets the rating entry
        // start exactly that intent.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "market"; name = "Market" }
        })
        b.giveStar.performClick()
        assertEquals(market.data, shadowOf(main).nextStartedActivity.data)
    }
}
