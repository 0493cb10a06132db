/*
 * Runs a level-up display in two stages on a background view and a text view. StartAnima plays one
 * animation on each. When the background animation ends, a 2-second timer starts and then sends
 * the level-grade-start message. StartExitAnima plays the exit pair, and when the background's
 * exit ends, the level-grade-over message is sent. The exit listener is attached in StartAnima, so
 * StartAnima must run first for the over message to go out.
 */
package CalviBex;

import CalviBex.DealHandler.HandId;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;
import com.elrevia.bingo.R;

public class uplevel_anima {
	Animation 		mAnimationGround 		= null;
	Animation 		mAnimationText 			= null;
	Animation 		mAnimationGround_Exit 	= null;
	Animation 		mAnimationText_Exit 	= null;
	Context			m_pContext				= null;
	TextView		m_pGround				= null;
	TextView		m_pText					= null;
	/**
	 * A single timer of 2000 ms with a 2000 ms tick interval, shared by every StartAnima run.
	 */
	settimerdo		m_pUpGradeLevel			= new settimerdo( 2000 , 2000 );

	public uplevel_anima( Context pContext )
	{
		m_pContext					= pContext;
		mAnimationGround			= AnimationUtils.loadAnimation( m_pContext , R.drawable.uplevelalpha );
		mAnimationText				= AnimationUtils.loadAnimation( m_pContext , R.drawable.uplevelscale );
		
		mAnimationGround_Exit		= AnimationUtils.loadAnimation( m_pContext , R.drawable.uplevelalpha_exit );
		mAnimationText_Exit			= AnimationUtils.loadAnimation( m_pContext , R.drawable.uplevelscale_exit );
	}

	public BingoActivity GetInstance()
	{
		return BingoActivity.getInstance();
	}

	public void StartExitAnima()
	{
		if ( m_pGround != null )
			m_pGround.startAnimation( mAnimationGround_Exit );
		if ( m_pText != null)
			m_pText.startAnimation( mAnimationText_Exit );
	}

	public void StartAnima(  TextView pGround , TextView pText )
	{
		m_pGround					= pGround;
		m_pText						= pText;

		mAnimationGround.setAnimationListener( new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				m_pUpGradeLevel.start();
				// Setting the event after start still works, because the finish callback comes 2
				// seconds later.
				m_pUpGradeLevel.SetFinishEvent( HandId.Handler_LeveLGradeStart );
			}
		} );

		mAnimationGround_Exit.setAnimationListener( new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				GetInstance().SendMessageToChangeMenu( HandId.Handler_LeveLGradeOver );
			}
		} );

		m_pGround.startAnimation( mAnimationGround );
		m_pText.startAnimation( mAnimationText );
	}

}
