/*
 * Invokes a two-argument block with a receiver and a continuation: a reports the outcome to a
 * wrapper of the completion, while b feeds it through coroutine.R and returns the resulting value;
 * in both a result equal to o4.b_2.c() is not reported.
 */
package I4;

import G4.j0_2;
import G4.r_2;

import k4.n_2;
import k4.o_2;

import kotlinx.coroutines.internal.t_2;
import kotlinx.coroutines.internal.y_2;

import n4.d_2;

import p4.g_2;

import app.util.callback.p_2;

import x4.u_2;

public abstract class b_2 {
	public static final void a(p_2 block, Object receiver, d_2 completion) {
		d_2 probed = g_2.a(completion);
		Object result;
		try {
			n4.g_2 context = completion.c();
			Object oldValue = y_2.c(context, null);
			try {
				result = ((p_2) u_2.b(block, 2)).e(receiver, probed);
			} finally {
				// Runs even when the block throws, so the saved context value is restored before
				// the catch reports the failure.
				y_2.a(context, oldValue);
			}
		} catch (Throwable e) {
			n_2.a_2 companion = n_2.m;
			probed.h(n_2.a(o_2.a(e)));
			return;
		}
		if (result != o4.b_2.c()) {
			probed.h(n_2.a(result));
		}
	}

	public static final Object b(t_2 coroutine, Object receiver, p_2 block) {
		try {
			Object result;
			try {
				result = ((p_2) u_2.b(block, 2)).e(receiver, coroutine);
			} catch (Throwable e) {
				// Wrapping the throwable in r_2 sends it through coroutine.R like any other
				// result; an r_2 state coming back is rethrown below.
				result = new r_2(e, false, 2, null);
			}
			Object value;
			if (result == o4.b_2.c()) {
				value = o4.b_2.c();
			} else {
				Object state = coroutine.R(result);
				if (state == j0_2.b) {
					value = o4.b_2.c();
				} else {
					if (state instanceof r_2) {
						throw ((r_2) state).a;
					}
					value = j0_2.h(state);
				}
			}
			return value;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	// Throws any Throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
