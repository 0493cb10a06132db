package CalviBex;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;

/**
 * @description 倒计时的功底类
 */
public class CountDownTimer_zyq {
	// 总的毫秒数
	private long mMillisInFuture;
	// 间隔的毫秒数
	private final long mCountdownInterval;
	/**
	 * While running this holds the end time on the elapsedRealtime clock; while paused it holds
	 * the remaining milliseconds instead.
	 */
	private long mStopTimeInFuture;
	// 显示的控件
	TextView m_pShowTime = null;
	int m_nFinishResult = 0;
	TextView[] m_pManyViewShowTime = new TextView[3];
	// 游戏的状态[0为正常，1为休息]
	int m_nPauseCount = 0;

	// 设置定时的样式
	public CountDownTimer_zyq(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public void GamePause() {// 暂停游戏
		// Turns the end time into time left, e.g. end 50000 at now 20000 leaves 30000; a second
		// pause before the resume leaves the time left as it is.
		if (m_nPauseCount++ == 0)
			mStopTimeInFuture -= SystemClock.elapsedRealtime();
	}

	public long GetSurplusTime() {// 剩余时间
		return mStopTimeInFuture - SystemClock.elapsedRealtime();
	}

	public void GameResume() {// 继续
		if (m_nPauseCount >= 1) {
			// Turns time left back into an end time, e.g. 30000 left at now 90000 gives 120000.
			// The handler loop picks the timer up again; no message is posted here.
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mStopTimeInFuture;
		} else if (!mHandler.hasMessages(MSG)) {
			// With no pause, the stored value is left as it is, and a tick is posted at once
			// only when no tick is pending already.
			mHandler.sendMessage(mHandler.obtainMessage(MSG));
		}
		m_nPauseCount = 0;
	}

	// Cancel the countdown.
	public final void cancel() {
		mHandler.removeMessages(MSG);
		m_pManyViewShowTime[0] = null;
		m_pManyViewShowTime[1] = null;
		m_pManyViewShowTime[2] = null;
		// -1 keeps a later onFinish from sending a menu message.
		m_nFinishResult = -1;
	}

	/**
	 * @param nMillis
	 *            改变多少毫秒的时间
	 */
	public void ChangeStopTime(long nMillis) {
		// Positive values add time and negative values remove it. While paused, this shifts the
		// stored time left by the same amount.
		mStopTimeInFuture += nMillis;
	}

	/**
	 * @param lmillisInFuture
	 *            设定要计时的时间长度
	 */
	public void SetStopTime(long lmillisInFuture) {
		// Takes effect only at the next start().
		mMillisInFuture = lmillisInFuture;
	}

	BingoActivity GetInstance() {
		return BingoActivity.getInstance();
	}

	/**
	 * @param v
	 *            倒计时的时间显示控件
	 * @param nOverNo
	 *            当时间完事时调用主Activity的控制反馈
	 */
	public void SetView(TextView v, int nOverNo) {
		m_pShowTime = v;
		m_nFinishResult = nOverNo;
	}

	public void SetManyView(TextView vMinute, TextView v10Second, TextView vSecond, int nOverNo) {
		m_pManyViewShowTime[0] = vMinute;
		m_pManyViewShowTime[1] = v10Second;
		m_pManyViewShowTime[2] = vSecond;
		m_nFinishResult = nOverNo;
	}

	// 开始计时
	public final synchronized CountDownTimer_zyq start() {
		// A zero or negative length finishes at once without any tick.
		if (mMillisInFuture <= 0) {
			onFinish();
		} else {
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
			mHandler.sendMessage(mHandler.obtainMessage(MSG));
		}
		return this;
	}

	public void onTick(long millisUntilFinished) {
		if (m_pShowTime != null)
			m_pShowTime.setText(formatLongToTimeStr(millisUntilFinished));
		if (m_pManyViewShowTime[0] != null && m_pManyViewShowTime[1] != null && m_pManyViewShowTime[2] != null) {
			DealTimeShow(millisUntilFinished);
		}
	}

	public void DealTimeShow(Long l) {
		int minute = 0, second = l.intValue() / 1000;
		if (second >= 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute > 60) {
			minute = minute % 60;
		}
		if (m_pManyViewShowTime[0] != null)
			m_pManyViewShowTime[0].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("time.png", minute, 41, 47));
		if (m_pManyViewShowTime[1] != null)
			m_pManyViewShowTime[1].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("time.png", second / 10, 41, 47));
		if (m_pManyViewShowTime[2] != null)
			m_pManyViewShowTime[2].setBackgroundDrawable(GetInstance().GetBitmapDrawableByPortFromAsset("time.png", second % 10, 41, 47));
		if (minute == 0) {// 15秒的时候
			if (m_nPauseCount == 0 && second == 15) {
				// These sounds play only while not paused, when 15 and 6 seconds are left.
				BingoActivity.playSound(78);
			} else if (m_nPauseCount == 0 && second == 6) {
				BingoActivity.playSound(77);
			}
		}

	}

	// 毫秒转换成00:00
	public String formatLongToTimeStr(Long l) {
		// e.g. 75000 ms gives "01:15" and 60000 ms gives "01:00".
		int minute = 0, second = l.intValue() / 1000;
		if (second >= 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute > 60) {
			minute = minute % 60;
		}
		return String.format("%02d:%02d", minute, second);
	}

	/**
	 *
	 * 计数结束
	 */
	public void onFinish() {
		// Only positive codes are sent, so the default 0 and the -1 set by cancel send nothing.
		if (m_nFinishResult > 0) {
			GetInstance().SendMessageToChangeMenu(m_nFinishResult);
		}
		if (m_pShowTime != null) {
			m_pShowTime.setText("");
		}
	}

	private static final int MSG = 1;

	/**
	 * A Handler built with no Looper binds to the constructing thread, so ticks run there and that
	 * thread must have a Looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (CountDownTimer_zyq.this) {
				// While paused it keeps polling once a second, which lets a single-pause resume
				// continue without posting a message.
				if (m_nPauseCount == 0) {
					final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
					if (millisLeft <= 0) {
						CountDownTimer_zyq.this.onFinish();
					} else if (millisLeft < mCountdownInterval) {
						// no tick, just delay until done
						sendMessageDelayed(obtainMessage(MSG), millisLeft);
					} else {
						long lastTickStart = SystemClock.elapsedRealtime();
						onTick(millisLeft);
						// take into account user's onTick taking time to
						// execute
						long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
						// special case: user's onTick took more than interval
						// to
						// complete, skip to next interval
						while (delay < 0)
							delay += mCountdownInterval;
						sendMessageDelayed(obtainMessage(MSG), delay);
					}
				} else {
					sendMessageDelayed(obtainMessage(MSG), 1000);
				}
			}
		}
	};
}
