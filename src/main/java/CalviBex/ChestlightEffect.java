/*
 * Plays two animation resources one after the other on a view in an endless ping-pong, where the
 * end of each starts the other until StopAnima sets m_bStopAnima. Both are loaded once in the
 * constructor, and StartAnima installs the listeners that chain them.
 */
package CalviBex;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.elrevia.bingo.R;

/**
 * @description 处理界面的
 */
public class ChestlightEffect {
    Animation m_pmAnimation = null;
    Animation m_pmAnimationBack = null;
    Context m_pContext = null;
    View m_pAlphaText = null;
    /**
     * Set by StopAnima and cleared by StartAnima, so a new start alternates the two again.
     */
    boolean m_bStopAnima = false;

    public ChestlightEffect(Context context) {
        m_pContext = context;
        m_pmAnimation = AnimationUtils.loadAnimation(m_pContext, R.drawable.chestlight_effect);
        m_pmAnimationBack = AnimationUtils.loadAnimation(m_pContext, R.drawable.chestlight_effect_2);
    }

    public void StopAnima() {
        m_bStopAnima = true;
        // The flag is set before cancelling because cancelling a running animation calls its
        // onAnimationEnd, which would otherwise start the other one at once.
        m_pmAnimation.cancel();
        m_pmAnimationBack.cancel();
    }


    /**
     * @param pText 两个动画交替循环播放的View
     */
    public void StartAnima(View pText) {
        // Both listeners restart whichever view was passed in last, so a later call with another
        // view moves the loop there.
        m_pAlphaText = pText;
        m_bStopAnima = false;
        m_pAlphaText.setVisibility(View.VISIBLE);
        m_pmAnimation.setInterpolator(new LinearInterpolator());
        m_pmAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checked at each hand-over, so a stop takes effect when the current animation
                // ends or is cancelled.
                if (!m_bStopAnima)
                    m_pAlphaText.startAnimation(m_pmAnimationBack);
            }
        });
        m_pmAnimationBack.setInterpolator(new LinearInterpolator());
        m_pmAnimationBack.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!m_bStopAnima)
                    m_pAlphaText.startAnimation(m_pmAnimation);
            }
        });
        m_pAlphaText.startAnimation(m_pmAnimation);
    }
}
