/*
 * Runs a move-up animation resource on a view and, when it ends, reports through the activity and
 * hides the view. StartAnima stores the view and three ints that the end listener forwards, and
 * m_bRuning lets callers ask whether a run is still under way.
 */
package CalviBex;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public class GetItemEffect {
    Animation m_pmAnimation = null;
    Context m_pContext = null;
    View m_pScaleText = null;
    /**
     * Set true by StartAnima and cleared only in the end listener, not by StopAnima directly.
     */
    boolean m_bRuning = false;
    int m_nEndHandle = -1;
    int m_nButtonNo = -1;
    int m_nControlCardNo = -1;

    public GetItemEffect(Context context) {
        m_pContext = context;
        m_pmAnimation = AnimationUtils.loadAnimation(m_pContext, R.drawable.viewmoveup);
    }

    public BingoActivity GetInstance() {
        return BingoActivity.getInstance();
    }

    /**
     * @return 判断动画是否正在运行
     */
    public boolean CheckIsRuning() {
        return m_bRuning;
    }

    public void StopAnima() {
        if (m_pmAnimation != null) {
            // Cancelling a started animation makes the platform call onAnimationEnd, so the end
            // listener still runs: the flag clears and the message is sent if the handle is
            // positive.
            m_pmAnimation.cancel();
        }
        if (m_pScaleText != null) {
            m_pScaleText.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 播放向上移动的动画，结束后发送消息并隐藏View
     *
     * @param pText
     * @param nEndHandle
     */
    public void StartAnima(View pText, int nEndHandle, int nButtonNo, int nCardNo) {
        m_bRuning = true;
        m_pScaleText = pText;
        m_pScaleText.setVisibility(View.VISIBLE);
        m_nEndHandle = nEndHandle;
        m_nButtonNo = nButtonNo;
        m_nControlCardNo = nCardNo;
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
                m_bRuning = false;
                // Only positive handles are reported; the default -1, or 0, sends nothing, but the
                // view is still hidden.
                if (m_nEndHandle > 0) {
                    GetInstance().SendMessageToChangeByParams(m_nEndHandle, m_nButtonNo, m_nControlCardNo);
                }
                m_pScaleText.setVisibility(View.INVISIBLE);
            }
        });
        m_pScaleText.startAnimation(m_pmAnimation);
    }
}
