/*
 * Implements Logger2 by sending each level straight to the matching android.util.Log method, from
 * verbose through Log.v to error through Log.e. Every method returns Log's own int result and
 * leaves tag and message unaltered.
 */
package unnamed;

import android.util.Log;

public class LogcatLogger implements Logger2 {
	@Override
	public int verbose(String tag, String msg) {
		return Log.v(tag, msg);
	}

	@Override
	public int verbose(String tag, String msg, Throwable tr) {
		// The Throwable variants use Log's three-argument overloads, so the stack trace is logged
		// along with the message.
		return Log.v(tag, msg, tr);
	}

	@Override
	public int debug(String tag, String msg) {
		return Log.d(tag, msg);
	}

	@Override
	public int debug(String tag, String msg, Throwable tr) {
		return Log.d(tag, msg, tr);
	}

	@Override
	public int info(String tag, String msg) {
		return Log.i(tag, msg);
	}

	@Override
	public int info(String tag, String msg, Throwable tr) {
		return Log.i(tag, msg, tr);
	}

	@Override
	public int warn(String tag, String msg) {
		return Log.w(tag, msg);
	}

	@Override
	public int warn(String tag, String msg, Throwable tr) {
		return Log.w(tag, msg, tr);
	}

	@Override
	public int error(String tag, String msg) {
		return Log.e(tag, msg);
	}

	@Override
	public int error(String tag, String msg, Throwable tr) {
		return Log.e(tag, msg, tr);
	}

}
