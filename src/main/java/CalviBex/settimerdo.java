/*
 * Countdown timer that does nothing per tick and, on finishing, sends its stored number to the
 * activity's menu-change method; the number is 0 unless SetFinishEvent set it.
 */
package CalviBex;

import android.os.CountDownTimer;

import com.elrevia.bingo.BingoActivity;

public class settimerdo  extends CountDownTimer{
	int					m_nFinishResult = 0;

	public settimerdo(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	BingoActivity		GetInstance()
	{
		return BingoActivity.getInstance();
	}

	public void SetFinishEvent( int nOverNo )
	{
		m_nFinishResult				= nOverNo;
	}

	@Override
	public void onFinish() {
		GetInstance().SendMessageToChangeMenu( m_nFinishResult );

	}

	@Override
	public void onTick( long millisUntilFinished ) {

	}

}
