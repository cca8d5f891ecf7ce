/*
 * Extension helpers that start a background color fade on a view and build, but do not start, a
 * circular reveal or hide centered on another view.
 */
package com.collection.numizon.common

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

fun View.changeBackgroundColor(from : Int,to : Int ,duration : Long): ValueAnimator {
    // ArgbEvaluator blends each color channel separately, so from and to are packed ARGB color
    // ints.
    val colorAnim = ValueAnimator.ofObject(ArgbEvaluator(),from,to)
    colorAnim.duration = duration
    colorAnim.addUpdateListener { animator ->
        setBackgroundColor(animator.animatedValue as Int)
    }
    colorAnim.start()

    return colorAnim;
}
fun View.createRevealEffect(
    from:View,reverseReveal:Boolean = false
):Animator{
    // from's left and top are relative to its parent, so the center lands on from only when this
    // view shares that origin.
    val  x =from.left+ from.width/2
    val y = from.top + from.height/2


    val halfWidth = from.width.toFloat()/2

    // Distance from the center to this view's top-left corner, e.g. a center of (300, 400) gives
    // 500.
    val maxH = hypot(x.toDouble(),y.toDouble()).toFloat()

    // Forward grows from half of from's width to maxH; reverse shrinks back from maxH to that half
    // width.
    val minRadius = if (!reverseReveal) halfWidth else maxH
    val maxRadius = if (reverseReveal) halfWidth else maxH

    val anim = ViewAnimationUtils.createCircularReveal(this,x,y,minRadius,maxRadius)

    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {
            // Hide the view once a reversed reveal has finished
            if (reverseReveal){
                visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationStart(animator: Animator) {

        }

    })



    // The caller must call start().
    return anim;



}
