/*
 * Plays the bingo_scale animation resource on a text view and, when it finishes, can ask the
 * activity to change menu. The animation is loaded once in the constructor and shared by every
 * call. Each StartAnima swaps in a fresh listener before starting, so only the handle of the
 * latest call is used.
 */
package CalviBex;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public class scalepic_fromcenter {
	Animation 		mAnimationScale 		= null;
	Context			m_pContext				= null;
	TextView		m_pScaleText			= null;
	int				m_nEndHandle			= -1;

	public scalepic_fromcenter( Context pContext )
	{
		m_pContext					= pContext;
		mAnimationScale				= AnimationUtils.loadAnimation( m_pContext , R.drawable.bingo_scale );
	}

	public BingoActivity GetInstance()
	{
		return BingoActivity.getInstance();
	}

	public void StartAnima(  TextView pText , int nEndHandle  )
	{
		m_pScaleText					= pText;
		if ( nEndHandle > -1 )
		{
			m_nEndHandle				= nEndHandle;
		}

		mAnimationScale.setAnimationListener( new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// Only handles above 0 are sent, and a -1 passed to StartAnima keeps the last
				// handle stored.
				if ( m_nEndHandle > 0 )
				{
					scalepic_fromcenter.this.GetInstance().SendMessageToChangeMenu( m_nEndHandle );
				}
			}
		} );

		m_pScaleText.startAnimation( mAnimationScale );
	}

}
