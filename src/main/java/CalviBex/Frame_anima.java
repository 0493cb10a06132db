/*
 * Builds a fifteen-frame one-shot animation from asset images, either the lose-time set or the
 * gain-time set depending on the constructor flag. Each SetStartAnimation call replays it as a
 * view's background.
 */
package CalviBex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elrevia.bingo.BingoActivity;

/**
 * @description 控制动画的播放。
 */
public class Frame_anima {
    AnimationDrawable mAnimationGround = null;
    Context m_pContext = null;

    public Frame_anima(Context context, boolean bDecSecond) {
        m_pContext = context;
        mAnimationGround = new AnimationDrawable();
        // Frames 1 to 15 at 50 ms each, about 750 ms per play; bDecSecond true picks the losttime
        // images, false the gaintime ones.
        for (int i = 1; i < 16; i++) {
            if (bDecSecond)
                mAnimationGround.addFrame(GetInstance().GetBitmapDrawableFromAsset(String.format("losttime/LoseTimeAnim_Frame_%d.png", i)), 50);
            else
                mAnimationGround.addFrame(GetInstance().GetBitmapDrawableFromAsset(String.format("gaintime/GainTimeAnim_Frame_%d.png", i)), 50);
        }
        mAnimationGround.setOneShot(true);
    }

    /**
     * @param pView 须要开启动画的View
     *
     * 启动一个View的动画
     */
    public void SetStartAnimation(View pView) {
        pView.setBackgroundDrawable(mAnimationGround);
        mAnimationGround.stop();
        mAnimationGround.start();
    }

    public BingoActivity GetInstance() {
        return BingoActivity.getInstance();
    }
}
