/*
 * Plays a two-step turn on a view: the first animation runs, and its end callback starts the
 * second on the same view. Both animations are loaded once in the constructor and reused, so each
 * StartTurn call replaces the listener on the first animation.
 */
package CalviBex;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrevia.bingo.R;

/**
 * Turns a card over: the face folds away (card_anima), then the back unfolds (cardback_anima).
 */
public class CardTurnAnimation {
	Animation	m_pTurnAnima		= null;
	Animation	m_pTurnBackAnima	= null;

	public CardTurnAnimation(Context pContext) {
		m_pTurnAnima = AnimationUtils.loadAnimation(pContext, R.drawable.card_anima);
		m_pTurnBackAnima = AnimationUtils.loadAnimation(pContext, R.drawable.cardback_anima);
	}

	public void StartTurn(final View pView) {
		m_pTurnAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				pView.startAnimation(m_pTurnBackAnima);
			}
		});
		// The listener is attached before the start so that the end of this animation always
		// chains into the back animation.
		pView.startAnimation(m_pTurnAnima);
	}
}
