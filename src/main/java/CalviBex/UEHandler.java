package CalviBex;

import DataInfo.FileControl;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Uncaught-exception handler. It logs the thread and the full stack trace, passes the trace
 * text to the file control if one was given, then hands the exception on to the default handler
 * that was set before it, which ends the process.
 */
public class UEHandler implements Thread.UncaughtExceptionHandler {
	FileControl m_pTextFile = null;
	Thread.UncaughtExceptionHandler m_pDefaultHandler = null;
	public UEHandler(FileControl pTextFile) {
		m_pTextFile = pTextFile;
		// a handler set by an earlier start is passed over for the one it hands on to
		m_pDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (m_pDefaultHandler instanceof UEHandler)
			m_pDefaultHandler = ((UEHandler) m_pDefaultHandler).m_pDefaultHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String sMs = null;
		ByteArrayOutputStream baos = null;
		PrintStream ps = null;
		// If the trace cannot be built, sMs stays null, and null is what gets logged and saved.
		try {
			baos = new ByteArrayOutputStream();
			ps = new PrintStream(baos);
			ex.printStackTrace(ps);
			sMs = new String(baos.toByteArray());
		} catch (Exception e) {
			Log.e("uncaughtException", e.toString());
		} finally {
			try {
				if (ps != null)
					ps.close();
				if (baos != null)
					baos.close();
			} catch (Exception e) {
				Log.e("uncaughtException", e.toString());
			}
		}

		Log.e("ANDROID_LAB", "Thread.getName()=" + thread.getName() + " id="
				+ thread.getId() + " state=" + thread.getState());
		Log.e("ANDROID_LAB", "Error[" + sMs + "]");

		// With no file control the crash is only logged.
		if (m_pTextFile != null)
			m_pTextFile.SaveErrorToFile(sMs);
		if (m_pDefaultHandler != null)
			m_pDefaultHandler.uncaughtException(thread, ex);
	}
}
