package com.zendator.account.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Side menu container: the first child is the menu, the second the main content lying over it.
 * The content slides right to uncover the menu, by a horizontal swipe (only while scrolling is
 * allowed, or to close an open menu), by a tap on the uncovered content (closes) or by the calls.
 */
class CoordinatorMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Callback {
        /** Called on every step while the content moves. */
        fun onMenuSlide()

        /** Called once the content has stopped, open or closed; isOpened() then tells which. */
        fun onMenuSettled()
    }

    private var callback: Callback? = null
    private var scrollEnabled = true
    private var opened = false
    private var animator: ValueAnimator? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    /**
     * Null with fewer than two children, and then every move does nothing.
     */
    private val content: View? get() = if (childCount > 1) getChildAt(1) else null

    /** How far the content moves: the menu's width, leaving at least a fifth of the content seen. */
    private fun menuWidth(): Int = minOf(getChildAt(0)?.width ?: 0, (width * 0.8f).toInt())

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setScroll(enable: Boolean) {
        scrollEnabled = enable
    }

    fun isOpened(): Boolean = opened

    fun openMenu() = settle(true)

    fun closeMenu() = settle(false)

    /** Opens a closed menu and closes an open one. */
    fun resetMenu() = settle(!opened)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The content takes the touches it does not use itself, so they never reach the menu below.
        content?.isClickable = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Puts the content back at the open offset after a layout, e.g. when menuWidth changes;
        // skipped while an animation or drag sets it.
        if (opened && animator == null && !dragging) {
            content?.translationX = menuWidth().toFloat()
        }
    }

    private fun settle(open: Boolean) {
        val view = content ?: return
        // Only one animation may write translationX at a time; the cancelled one's end listener
        // then does nothing.
        animator?.cancel()
        val target = if (open) menuWidth().toFloat() else 0f
        val start = view.translationX
        // Already in place: onMenuSettled is still reported, so callers hear about every settle.
        if (start == target) {
            animator = null
            opened = open
            callback?.onMenuSettled()
            return
        }
        animator = ValueAnimator.ofFloat(start, target).apply {
            // Scales with the distance left: half of menuWidth takes 125 ms, kept within 80..250
            // ms. maxOf guards a zero width.
            duration = (250 * abs(target - start) / maxOf(menuWidth(), 1)).toLong().coerceIn(80, 250)
            addUpdateListener {
                view.translationX = it.animatedValue as Float
                callback?.onMenuSlide()
            }
            addListener(object : AnimatorListenerAdapter() {
                // One flag per animator, so a cancelled run never sets opened or clears a newer
                // animator.
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) return
                    animator = null
                    opened = open
                    callback?.onMenuSettled()
                }
            })
            start()
        }
    }

    /**
     * An open menu can always be dragged shut, even when scrolling is off.
     */
    private fun canDrag() = scrollEnabled || opened

    /** True when the point lies on the content while the menu is open. */
    private fun onOpenContent(x: Float) = opened && x >= (content?.translationX ?: 0f)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
                // While open, the uncovered content only closes the menu.
                return onOpenContent(ev.x)
            }
            MotionEvent.ACTION_MOVE -> if (startDragIfSwiped(ev)) return true
        }
        // Once a drag starts, the rest of the gesture is kept from the children.
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
                // False here lets the gesture go when nothing can be dragged; true keeps the later
                // events coming.
                return canDrag()
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) startDragIfSwiped(ev)
                if (dragging) {
                    val max = menuWidth().toFloat()
                    // Kept between 0 and the menu width, e.g. start 100 and the finger 80 px left
                    // gives 20.
                    content?.translationX = (startTranslation + ev.x - downX).coerceIn(0f, max)
                    callback?.onMenuSlide()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    // In pixels per second, the same unit as minFlingVelocity.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val velocity = velocityTracker?.xVelocity ?: 0f
                    // A fling goes by its direction, rightward opening; a slow release opens past
                    // half the width, e.g. 160 of 288.
                    val open = if (abs(velocity) > minFlingVelocity) velocity > 0
                    else (content?.translationX ?: 0f) > menuWidth() / 2f
                    settle(open)
                } else if (ev.actionMasked == MotionEvent.ACTION_UP && onOpenContent(ev.x)) {
                    closeMenu()
                }
                // Released after each gesture; the next event obtains a new tracker.
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    private fun startDragIfSwiped(ev: MotionEvent): Boolean {
        val dx = ev.x - downX
        val dy = ev.y - downY
        // The move must pass the slop and be more horizontal than vertical, so vertical scrolling
        // in the content is left alone.
        if (!canDrag() || abs(dx) <= touchSlop || abs(dx) <= abs(dy)) return false
        animator?.cancel()
        animator = null
        dragging = true
        startTranslation = content?.translationX ?: 0f
        // Counted from here, so the content does not jump by the slop.
        downX = ev.x
        // Stops ancestors from taking over the gesture during the drag.
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }
}
