/*
 * Message box with a title, three text lines and either a Yes/No pair or a single OK button. The
 * constructor turns on animation and calls InitMenu, which finds the views in the activity, scales
 * sizes and margins by the activity's screen scale factors and hides all buttons. Callers fill in
 * the texts, then SetClickSuccessAndButton picks the buttons and the number that Yes sends.
 * Clicks, Back and Menu only set the close flag, which the owner reads through GetIsCloseMenu
 * before calling CloseMenu.
 */
package Menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevia.bingo.R;

/**
 * 提示框
 * 1、是/否按钮
 * 2、OK按钮
 *
 */
public class DealMessageBox extends BaseMenu {
	TextView			m_pTitleView							=null;
	TextView			m_pFirstText							=null;
	TextView			m_pSecondText							=null;
	TextView			m_pThreeText							=null;
	Button				m_pButton_Yes							=null;
	Button				m_pButton_No							=null;
	Button				m_pButton_Ok							=null;
	/**
	 * Number sent to the activity when Yes is clicked; 0 or less means Yes only closes the box.
	 */
	int					m_pResultNo								=0;

	public DealMessageBox( Context context )
	{
		m_pContext						= context;
		// Makes the base setVisibility play the open and close animations for this box.
		m_bRunAnimation					= true;
		InitMenu();
	}

	@Override
	public void InitMenu() {
		m_pMenuLayout					= (RelativeLayout)GetInstance().findViewById( R.id.message_menu );
		// Without the root layout nothing else is set up and every view field stays null, so the
		// text setters do nothing.
		if ( m_pMenuLayout == null )
			return;

        // The box is 480 by 340 scaled by the screen factors; with both factors at 1.5 it becomes
        // 720 by 510.
        RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams( (int)(480 * GetInstance().m_fScreenScaleWidth) ,
        		                                                               (int)(340 * GetInstance().m_fScreenScaleHeight) );
        pParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Centered in its parent and shown at once, while the base field m_nVisibility stays at
        // its VISIBLE default.
        m_pMenuLayout.setLayoutParams( pParams );
        m_pMenuLayout.setVisibility( View.VISIBLE );
        m_pMenuLayout.setBackgroundDrawable( new BitmapDrawable( GetInstance().GetPicFromAsset( "banner_tips_big.png" ) ) );
		
		// The title is emptied here and filled later by SetTitleText.
		m_pTitleView					= (TextView)GetInstance().findViewById( R.id.message_title );
		if ( m_pTitleView != null )
		{
			// TextView.setTextSize with one argument takes scaled pixels, so 24 becomes 36 at a
			// width factor of 1.5.
			m_pTitleView.setTextSize( 24 * GetInstance().m_fScreenScaleWidth );
			m_pTitleView.setText( "" );

			RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pTitleView.getLayoutParams();
			if ( pParams1 != null )
			{
				pParams1.leftMargin			=(int)(10*GetInstance().m_fScreenScaleWidth);
				pParams1.rightMargin		=(int)(10*GetInstance().m_fScreenScaleWidth);
				pParams1.topMargin			=(int)(20*GetInstance().m_fScreenScaleHeight);
			}

			m_pTitleView.setLayoutParams( pParams1 );
		}

		m_pFirstText					= (TextView)GetInstance().findViewById( R.id.message_text_1 );
		if ( m_pFirstText != null )
		{
			m_pFirstText.setText( "" );
			m_pFirstText.setTextSize( 16 * GetInstance().m_fScreenScaleWidth );

			RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pFirstText.getLayoutParams();
			if ( pParams1 != null )
			{
				pParams1.topMargin			=(int)(10 * GetInstance().m_fScreenScaleHeight);
				pParams1.leftMargin			=(int)(10*GetInstance().m_fScreenScaleWidth);
				pParams1.rightMargin		=(int)(10*GetInstance().m_fScreenScaleWidth);
			}

			m_pFirstText.setLayoutParams( pParams1 );
		}

		m_pSecondText					= (TextView)GetInstance().findViewById( R.id.message_text_2 );
		if ( m_pSecondText != null )
		{
			m_pSecondText.setText( "" );
			m_pSecondText.setTextSize( 16 * GetInstance().m_fScreenScaleWidth );

			RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pSecondText.getLayoutParams();
			if ( pParams1 != null )
			{
				pParams1.leftMargin			=(int)(10 * GetInstance().m_fScreenScaleWidth);
				pParams1.rightMargin		=(int)(10 * GetInstance().m_fScreenScaleWidth);
				pParams1.topMargin			= (int)( 5 * GetInstance().m_fScreenScaleHeight );
			}

			m_pSecondText.setLayoutParams( pParams1 );
		}

		m_pThreeText					= (TextView)GetInstance().findViewById( R.id.message_text_3 );
		if ( m_pThreeText != null )
		{
			m_pThreeText.setText( "" );
			m_pThreeText.setTextSize( 16 * GetInstance().m_fScreenScaleWidth );

			RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pThreeText.getLayoutParams();
			if ( pParams1 != null )
			{
				pParams1.leftMargin			=(int)(10 * GetInstance().m_fScreenScaleWidth);
				pParams1.rightMargin		=(int)(10 * GetInstance().m_fScreenScaleWidth);
				pParams1.topMargin			=(int) (5 * GetInstance().m_fScreenScaleHeight);
			}

			m_pThreeText.setLayoutParams( pParams1 );
		}

		// Buttons start hidden; SetClickSuccessAndButton decides which ones become visible.
		m_pButton_Yes					= (Button)GetInstance().findViewById( R.id.message_yes );
		if( m_pButton_Yes != null )
		{
			m_pButton_Yes.setVisibility( View.GONE );
				// With width and height factors of 1.5 the button is 300 by 103, because the cast
				// truncates 103.5.
				m_pButton_Yes.setWidth ( (int)(200*GetInstance().m_fScreenScaleWidth) );
		        m_pButton_Yes.setHeight( (int)(69 *GetInstance().m_fScreenScaleHeight) );
		        // The context must implement View.OnClickListener, or this cast throws
		        // ClassCastException; clicks go to that object rather than to this class.
		        m_pButton_Yes.setOnClickListener(  (View.OnClickListener)m_pContext );
		        m_pButton_Yes.setBackgroundDrawable( GetInstance().SetButtonPic( "btn_yes_0.png" , "btn_yes_1.png" ) );
		        RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pButton_Yes.getLayoutParams();
				if ( pParams1 != null )
				{
					pParams1.leftMargin			= (int)(20*GetInstance().m_fScreenScaleWidth);
					pParams1.bottomMargin		= (int)(10*GetInstance().m_fScreenScaleHeight);
				}
				m_pButton_Yes.setLayoutParams( pParams1 );
		}

		m_pButton_No					= (Button)GetInstance().findViewById( R.id.message_no );
		if( m_pButton_No != null )
		{
			m_pButton_No.setVisibility( View.GONE );
				m_pButton_No.setWidth( (int)(200*GetInstance().m_fScreenScaleWidth) );
		        m_pButton_No.setHeight((int)(69 *GetInstance().m_fScreenScaleHeight));
		        m_pButton_No.setOnClickListener( (View.OnClickListener)m_pContext );
		        m_pButton_No.setBackgroundDrawable( GetInstance().SetButtonPic( "btn_no_0.png" , "btn_no_1.png" ) );
		        RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pButton_No.getLayoutParams();
				if ( pParams1 != null )
				{
					pParams1.rightMargin		=(int)(20*GetInstance().m_fScreenScaleWidth);
				}
		        m_pButton_No.setLayoutParams( pParams1 );
		}

		m_pButton_Ok					= (Button)GetInstance().findViewById( R.id.message_ok );
		if( m_pButton_Ok != null )
		{
			m_pButton_Ok.setVisibility( View.GONE );
				m_pButton_Ok.setWidth( (int)(200*GetInstance().m_fScreenScaleWidth));
		        m_pButton_Ok.setHeight( (int)(69 *GetInstance().m_fScreenScaleHeight));
		        m_pButton_Ok.setOnClickListener( (View.OnClickListener)m_pContext );
		        m_pButton_Ok.setBackgroundDrawable( GetInstance().SetButtonPic( "btn_ok_0.png" , "btn_ok_1.png" ) );

		        RelativeLayout.LayoutParams pParams1 = (RelativeLayout.LayoutParams)m_pButton_Ok.getLayoutParams();
				if ( pParams1 != null )
				{
					pParams1.bottomMargin		= (int)(10*GetInstance().m_fScreenScaleHeight);
				}
		        m_pButton_Ok.setLayoutParams( pParams1 );
		}
	}

	public void SetTitleText( String sTitleStr )
	{
		if ( m_pTitleView != null )
			m_pTitleView.setText( sTitleStr );
	}

	public void SetFirstText( String sStr )
	{
		if ( m_pFirstText != null )
			m_pFirstText.setText( sStr );
	}

	public void SetSecondText( String sStr )
	{
		if ( m_pSecondText != null )
			m_pSecondText.setText( sStr );
	}

	public void SetThreeText( String sStr )
	{
		if ( m_pThreeText != null )
			m_pThreeText.setText( sStr );
	}

	/**
	 * Needs all three buttons found by InitMenu, because they are used here without null checks.
	 * OK mode shows only OK; otherwise Yes and No are shown and OK is hidden.
	 */
	public void SetClickSuccessAndButton( int nResultId , boolean bIsOkButton )
	{
		m_pResultNo						= nResultId;
		if ( bIsOkButton )
		{
			m_pButton_Ok.setVisibility( View.VISIBLE );
			m_pButton_Yes.setVisibility( View.GONE );
			m_pButton_No.setVisibility( View.GONE );
		}
		else
		{
			m_pButton_Yes.setVisibility( View.VISIBLE );
			m_pButton_No.setVisibility( View.VISIBLE );
			m_pButton_Ok.setVisibility( View.GONE );
		}
	}

	@Override
	public boolean onClickInMenu( View v ) {
		  boolean bIsClick					= false;
		  
		  // A click counts only when the box is logically visible and its layout is shown;
		  // otherwise false is returned so the click is not consumed here.
		  if( GetVisibility() != View.VISIBLE )
			  return bIsClick;
		  
		  if ( m_pMenuLayout != null )
		  {
			   if ( m_pMenuLayout.getVisibility() != View.VISIBLE )
				   return bIsClick;
		  }

		  // Buttons are matched by identity and must be visible, so a hidden button never
		  // triggers.
		  if ( m_pButton_Yes != null && m_pButton_Yes.getVisibility() == View.VISIBLE &&
				  m_pButton_Yes == v )
		  {
			  if ( m_pResultNo > 0 )
			  {
				  // The message is sent before the close flag is set, and the box stays shown
				  // until its owner calls CloseMenu.
				  GetInstance().SendMessageToChangeMenu( m_pResultNo );
			  }
			  
				m_bCloseMenu	= true; 
				bIsClick		= true;
			  
		  }
		  else if ( m_pButton_No != null && m_pButton_No.getVisibility() == View.VISIBLE &&
				  m_pButton_No == v )
		  {
			  
				// No and OK only mark the box for closing; nothing is sent.
				m_bCloseMenu	= true;
				bIsClick		= true;
			  
		  }
		  else if ( m_pButton_Ok != null && m_pButton_Ok.getVisibility() == View.VISIBLE &&
				  m_pButton_Ok == v )
		  {
			   
				m_bCloseMenu	= true;
				bIsClick		= true;
			  
		  }

		return bIsClick;
	}

	@Override
	public boolean DealChangeMenuInfo(Message msg) {
		boolean bIsDeal			= false;
		
		  if( GetVisibility() != View.VISIBLE )
			  return bIsDeal;
		  
		  if ( m_pMenuLayout != null )
		  {
			   if ( m_pMenuLayout.getVisibility() != View.VISIBLE )
				   return bIsDeal;
		  }

		// Returns false on every path, so no message is consumed by this box.
		return bIsDeal;
	}

	@Override
	public boolean onKeyDown(int nKeyIndex) {
		boolean bIsDown = false;
		  if( GetVisibility() != View.VISIBLE )
			  return bIsDown;
		  
		  if ( m_pMenuLayout != null )
		  {
			   if ( m_pMenuLayout.getVisibility() != View.VISIBLE )
				   return bIsDown;
		  }
		  
		
		// Back or Menu pressed while the box is shown marks it for closing and consumes the key;
		// other keys return false.
		if ( nKeyIndex == KeyEvent.KEYCODE_BACK || nKeyIndex == KeyEvent.KEYCODE_MENU )
		{
			m_bCloseMenu				= true;
			bIsDown						= true;
		}

		return bIsDown;
	}

	@Override
	public void CloseMenu()
	{
		// Needs the layout found by InitMenu, since it is used unguarded here; the setVisibility
		// call already plays the close animation before hiding.
		m_bCloseMenu = false;
		setVisibility( View.GONE );

		m_pMenuLayout.setVisibility( View.GONE );
	}
}
