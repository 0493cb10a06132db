/*
 * Builds a one-shot flower animation of nine asset frames, loaded through the activity singleton,
 * and plays it as a view's background. Each SetStartAnimation call puts the same drawable on the
 * given view and replays it.
 */
package CalviBex;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elrevia.bingo.BingoActivity;

public class BingoButton_anima {
    AnimationDrawable mAnimationGround = null;
    Context m_pContext = null;

    public BingoButton_anima(Context context) {
        m_pContext = context;
        mAnimationGround = new AnimationDrawable();
        for (int i = 1; i < 10; i++) {
            // Frames 1 to 9 at 100 ms each, so one play lasts about 900 ms.
            mAnimationGround.addFrame(GetInstance().GetBitmapDrawableFromAsset(String.format("bingo/bingo_flower_%d.png", i)), 100);
        }
        // Plays once and rests on the last frame.
        mAnimationGround.setOneShot(true);
    }

    public void SetStartAnimation(View pView) {
        pView.setBackgroundDrawable(mAnimationGround);
        mAnimationGround.stop();
        mAnimationGround.start();
    }

    public BingoActivity GetInstance() {
        return BingoActivity.getInstance();
    }
}
