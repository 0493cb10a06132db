/*
 * Shows an endlessly repeating eight-frame charged animation from asset images as a view's
 * background until StopAnimation halts it.
 */
package CalviBex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elrevia.bingo.BingoActivity;

public class CanUseItemButtonEffect {
    AnimationDrawable mAnimationGround = null;
    Context m_pContext = null;

    public CanUseItemButtonEffect(Context context) {
        m_pContext = context;
        mAnimationGround = new AnimationDrawable();
        // Frames 1 to 8 at 100 ms each give a cycle of about 800 ms.
        for (int i = 1; i < 9; i++) {
            mAnimationGround.addFrame(GetInstance().GetBitmapDrawableFromAsset(String.format("powerup_charged/animate_charged_%d.png", i)), 100);
        }
        mAnimationGround.setOneShot(false);
    }

    public void StopAnimation() {
        mAnimationGround.stop();
    }

    /**
     * @param pView 须要开启动画的View
     *
     * 启动一个View的动画
     */
    public void SetStartAnimation(View pView) {
        pView.setBackgroundDrawable(mAnimationGround);
        // Stopping first means start, which only acts on a drawable that is not running, replays
        // it from its first frame.
        mAnimationGround.stop();
        mAnimationGround.start();
    }

    public BingoActivity GetInstance() {
        return BingoActivity.getInstance();
    }
}
