package CalviBex;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;

/**
 * Countdown that shows the time left in an optional view and, when it ends, sends nOverNo to the
 * activity with nValue as arg2 (nothing is sent for nOverNo 0 or below).
 */
public class DownTimer extends CountDownTimer {
	TextView	m_pShowTime		= null;
	int			m_nOverNo		= 0;
	int			m_nValue		= 0;

	public DownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	/**
	 * With a view, nValue is also the text colour used while counting (-1 is white).
	 */
	public void SetView(TextView pView, int nOverNo, int nValue) {
		m_pShowTime = pView;
		m_nOverNo = nOverNo;
		m_nValue = nValue;
		if (m_pShowTime != null)
			m_pShowTime.setTextColor(nValue);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (m_pShowTime != null) {
			long nSecond = millisUntilFinished / 1000;
			m_pShowTime.setText(String.format("%02d:%02d:%02d", nSecond / 3600, nSecond / 60 % 60, nSecond % 60));
		}
	}

	@Override
	public void onFinish() {
		if (m_nOverNo > 0)
			BingoActivity.getInstance().SendMessageToChangeByParams(m_nOverNo, m_nValue);
	}
}
