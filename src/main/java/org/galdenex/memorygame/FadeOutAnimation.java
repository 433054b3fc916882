/*
 * Fades an ImageView out by animating its alpha to 0 over 450 ms with an accelerating curve.
 * animate starts a new AnimatorSet from getAnimatorSet on each call, and the end callback hides
 * the view and restores full opacity. The wrapped view therefore ends each run in the same state.
 */
package org.galdenex.memorygame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

//this class handle the fadeOut animation.
//this animation is assigned to the dummy_Btn,
//whos high will hide the real playing button and that shows the animation
//on pressure.
public class FadeOutAnimation extends Animation
{
    ImageView view;
    TimeInterpolator interpolator;
    long duration;
    Animation.AnimationListener listener;

    public FadeOutAnimation(ImageView view)
    {
        this.view = view;
        // A factor of 3 keeps the view nearly opaque early and drops alpha steeply near the end.
        this.interpolator = new AccelerateInterpolator(3F);
        this.duration = 450;
        this.listener = null;
    }

    public void animate()
    {
        getAnimatorSet().start();
    }

    //create a fadeOutAnimation object
    public AnimatorSet getAnimatorSet()
    {
        // The view must be shown first because the previous run's end callback left it INVISIBLE.
        view.setVisibility(View.VISIBLE);
        AnimatorSet fadeSet = new AnimatorSet();
        fadeSet.play(ObjectAnimator.ofFloat(view, View.ALPHA, 0));
        fadeSet.setInterpolator(this.interpolator);
        fadeSet.setDuration(this.duration);
        fadeSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                view.setVisibility(View.INVISIBLE);
                // Alpha goes back to 1 only after the view is hidden, so this causes no visible
                // flash and the next fade starts fully opaque.
                view.setAlpha(1F);
                if(getListener() != null)
                    getListener().onAnimationEnd(FadeOutAnimation.this);
            }
        });
        return fadeSet;
    }

    public AnimationListener getListener()
    {
        return listener;
    }
}
