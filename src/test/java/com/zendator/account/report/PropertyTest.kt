/*
 * Drives the assets page of MainActivity under Robolectric. Each test clears the stores, starts a
 * ConfigServer, launches the main screen and switches to the assets tab. Clicking a tile records
 * an Intent rather than starting the form, so open() builds AddPropertyActivity from that Intent
 * by hand. After a form closes, back() takes the main screen through a lifecycle round trip so the
 * page reloads, then reads the tiles again. open() indexes the tile views cached in `tiles`, so
 * tiles() has to run again after every change and before open() picks a tile.
 */
package com.zendator.account.report

import com.zendator.account.click
import com.zendator.account.idle
import com.zendator.account.resetStores
import android.view.View
import com.zendator.account.R
import com.zendator.account.activity.AddPropertyActivity
import com.zendator.account.activity.MainActivity
import com.zendator.account.fragment.PropertyFragment
import com.zendator.account.management.PropertyDataManager
import com.zendator.account.stub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The assets page, and adding, editing and deleting an asset. */
@RunWith(RobolectricTestRunner::class)
class PropertyTest {
    /**
     * Started before each test and stopped after it.
     */
    private lateinit var config: ConfigServer
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var page: PropertyFragment

    @Before
    fun setUp() {
        resetStores()
        config = ConfigServer.startLocal()
        main = launch()
        // The page's type comes from the field, which lets the reified page() helper find the
        // PropertyFragment.
        page = page(main.get(), R.id.s4)
    }

    @After
    fun tearDown() = config.stop()

    @Test
    fun assetsAreListedAddedEditedAndDeleted() {
        // Three seeded assets at zero, and the add tile always last.
        assertEquals(listOf("微信 ¥0.00", "支付宝 ¥0.00", "零钱 ¥0.00", "资产  添加资产"), tiles())
        assertEquals("¥0.00", page.requireBinding().total.text.toString())

        // The last tile is the add tile, so this opens an empty form, which has no delete button.
        val add = open(tiles.size - 1)
        assertEquals(View.GONE, add.binding.tvDelete.visibility)
        add.binding.editText.setText("银行卡")
        add.binding.amountEdit.setText("1200.5")
        // Picks the fourth colour swatch, so the saved colour is expected to be colors[3].
        items(add.binding.recyclerView)[3].performClick()
        save(add, "添加成功")
        // The new asset is appended after the three seeded ones, at index 3.
        with(PropertyDataManager.getProperties()[3]) {
            assertEquals("银行卡 1200.5 " + PropertyDataManager.colors[3], "$name $amount $color")
        }

        // The seeded assets keep their name and colour; the amount changes.
        val edit = open(0)
        assertEquals("编辑资产", edit.binding.titleBar.titleBar!!.title.toString())
        assertFalse(edit.binding.editText.isEnabled)
        assertEquals(View.GONE, edit.binding.llColor.visibility)
        edit.binding.amountEdit.setText("30")
        save(edit, "修改成功")
        // A tile shows the amount as it was typed (¥30, ¥1200.5), while the total is formatted to
        // two places: 30 + 1200.5 gives ¥1230.50.
        assertEquals(listOf("微信 ¥30", "支付宝 ¥0.00", "零钱 ¥0.00", "银行卡 ¥1200.5", "资产  添加资产"), tiles())
        assertEquals("¥1230.50", page.requireBinding().total.text.toString())

        val delete = open(3)
        delete.binding.tvDelete.performClick()
        // Confirms the delete dialog. The form then finishes by itself, with no save.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        idle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(delete.isFinishing)
        back()
        assertEquals(listOf("微信 ¥30", "支付宝 ¥0.00", "零钱 ¥0.00", "资产  添加资产"), tiles())
    }

    @Test
    fun theFormRefusesAnEmptyOrTakenNameAndKeepsTheLastAsset() {
        // JUnit gives each test a new instance, so `tiles` starts empty and open() reads the tiles
        // first. With only the three seeded assets, index 3 is the add tile.
        val add = open(3)
        // A name of just a space gets the empty-name toast.
        add.binding.editText.setText(" ")
        add.binding.titleBar.titleBar!!.rightView.performClick()
        assertEquals("资产名称不能为空！", ShadowToast.getTextOfLatestToast())
        add.binding.editText.setText("支付宝")
        add.binding.titleBar.titleBar!!.rightView.performClick()
        assertEquals("添加失败,已存在相同名称的资产,换个名称试试!", ShadowToast.getTextOfLatestToast())
        // A refused name leaves the form open, so the same form can be edited and saved again.
        assertFalse(add.isFinishing)
        // An empty amount is kept as zero.
        add.binding.editText.setText("现金")
        add.binding.amountEdit.setText("")
        save(add, "添加成功")
        // An empty amount is stored as zero and shown as ¥0.0, not ¥0.00.
        assertEquals("现金 ¥0.0", tiles()[3])

        // Removes the three seeded assets directly through the data manager, each time the one now
        // first, so that only 现金 is left.
        for (i in 0..2) PropertyDataManager.removeProperty(PropertyDataManager.getProperties()[0])
        back()
        // After the reload, tile 0 is 现金, the only asset.
        val last = open(0)
        last.binding.tvDelete.performClick()
        assertEquals("请至少保留一项资产！", ShadowToast.getTextOfLatestToast())
        // The refused delete leaves the stored list unchanged.
        assertEquals(listOf("现金"), PropertyDataManager.loadProperties().map { it.name })
    }

    /**
     * The tile views from the latest tiles() call. open() indexes them.
     */
    private var tiles: List<View> = emptyList()

    /** The page's tiles, each as its title and amount. */
    private fun tiles(): List<String> {
        tiles = items(page.requireBinding().recyclerView)
        return tiles.map { text(it, R.id.tv_title) + " " + text(it, R.id.amount) }
    }

    /** Clicks the tile at [index] and starts the form it asks for. */
    private fun open(index: Int): AddPropertyActivity {
        if (tiles.isEmpty()) tiles()
        tiles[index].performClick()
        // Robolectric records a started activity instead of launching it. nextStartedActivity
        // takes that Intent off the queue.
        val intent = shadowOf(main.get()).nextStartedActivity
        return Robolectric.buildActivity(AddPropertyActivity::class.java, intent).setup().get()
    }

    private fun save(form: AddPropertyActivity, toast: String) {
        // The title bar's right view is the save action.
        form.binding.titleBar.titleBar!!.rightView.performClick()
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
        back()
    }

    /** Brings the main screen back to the front, as when the form closes. */
    private fun back() {
        // Coming back to the front is what makes the page reload, so the main screen is taken
        // through the lifecycle as if the form above it had closed.
        main.pause().stop().restart().start().resume()
        idle()
        tiles()
    }
}
