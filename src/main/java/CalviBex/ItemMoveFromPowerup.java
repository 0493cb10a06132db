/*
 * Slides a view from where it sits on screen to the screen position of another view over 500 ms
 * and, once there, sends the stored end handle and button number through the activity. The
 * translation is built anew on each StartAnima from the two views' current screen positions.
 */
package CalviBex;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;

public class ItemMoveFromPowerup {
	Animation m_pmAnimation = null;
	Context m_pContext = null;
	TextView m_pScaleText = null;
	View m_pEndButton = null;
	int m_nEndHandle = -1;
	int m_vSrcPos[] = new int[2];
	int m_vDstPos[] = new int[2];
	int m_nButtonNo = -1;
	RelativeLayout.LayoutParams pParams = null;
	boolean m_bRuning = false;

	public ItemMoveFromPowerup(Context context) {
		m_pContext = context;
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
			m_pmAnimation.cancel();
		}
		if (m_pScaleText != null) {
			m_pScaleText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 把pText移动到pEndButton的位置，结束后发送消息
	 *
	 * @param pText
	 * @param pEndButton
	 * @param nEndHandle
	 */
	public void StartAnima(TextView pText, View pEndButton, int nEndHandle, int nButtonNo) {
		m_bRuning = true;
		m_pScaleText = pText;
		m_pEndButton = pEndButton;
		m_nButtonNo = nButtonNo;
		m_pScaleText.setVisibility(View.VISIBLE);
		m_pEndButton.getLocationOnScreen(m_vDstPos);
		m_pScaleText.getLocationOnScreen(m_vSrcPos);
		// A negative handle leaves the previous value in place, which is -1 until a call passes
		// one of 0 or more.
		if (nEndHandle > -1)
			m_nEndHandle = nEndHandle;
		// Offsets are destination minus source; for example, source (100, 800) and target (300,
		// 200) give a move of 200 right and 600 up.
		m_pmAnimation = new TranslateAnimation(
				0,
				m_vDstPos[0]-m_vSrcPos[0],
				0,
				m_vDstPos[1]-m_vSrcPos[1]);
		m_pmAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		m_pmAnimation.setDuration(500);
		// Keeps the view drawn at the end point after the animation; its layout position itself is
		// not changed.
		m_pmAnimation.setFillAfter(true);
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
				if(m_nEndHandle > 0) {
					GetInstance().SendMessageToChangeByParams(m_nEndHandle, m_nButtonNo);
				}
			}
		});
		m_pScaleText.startAnimation(m_pmAnimation);
	}
}
