/*
 * Plays a looping fourteen-frame ball animation from asset images as a view's background, with
 * m_bShowEffect making a start act once until StopBall_anim or SetInitBall_anim clears it.
 */
package CalviBex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elrevia.bingo.BingoActivity;

public class Bingoball_anima {
    AnimationDrawable mAnimationGround = null;
    Context m_pContext = null;
    /**
     * True from a start until cleared; while it is true, SetStartAnimation does nothing, even for
     * a different view.
     */
    boolean m_bShowEffect = false;

    public Bingoball_anima(Context context) {
        m_pContext = context;
        mAnimationGround = new AnimationDrawable();
        // Frames 1 to 14 at 100 ms each; no one-shot flag is set, so the drawable repeats.
        for (int i = 1; i < 15; i++) {
            mAnimationGround.addFrame(GetInstance().GetBitmapDrawableFromAsset(String.format("bingo_ball/bingoball_frame_%d.png", i)), 100);
        }
    }

    public void SetInitBall_anim() {
        m_bShowEffect = false;
    }

    public void StopBall_anim() {
        SetInitBall_anim();
        mAnimationGround.stop();
    }

    /**
     * @param pView 须要开启动画的View
     *
     * 启动一个View的动画
     */
    public void SetStartAnimation(View pView) {
        if (!m_bShowEffect) {
            pView.setBackgroundDrawable(mAnimationGround);
            mAnimationGround.stop();
            mAnimationGround.start();
            m_bShowEffect = true;
        }
    }

    public BingoActivity GetInstance() {
        return BingoActivity.getInstance();
    }
}
