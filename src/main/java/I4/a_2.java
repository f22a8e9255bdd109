/*
 * Passes a continuation, or one built by o4.b_2.a from block, receiver and completion, through
 * o4.b_2.b to e_2; any throwable from those calls goes to the completion through a and is then
 * rethrown unchecked.
 */
package I4;

import k4.n_2;
import k4.o_2;
import k4.t_2;

import kotlinx.coroutines.internal.e_2;

import n4.d_2;

import app.util.callback.l_2;
import app.util.callback.p_2;

public abstract class a_2 {
	// Resumes the completion with the failure and rethrows it
	private static final void a(d_2 completion, Throwable e) {
		try {
			n_2.a_2 companion = n_2.m;
			completion.h(n_2.a(o_2.a(e)));
			// Throwing inside the try hands e to the catch below; if the call above throws first,
			// that throwable is the one rethrown instead.
			throw e;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	public static final void b(d_2 continuation, d_2 completion) {
		try {
			d_2 intercepted = o4.b_2.b(continuation);
			n_2.a_2 companion = n_2.m;
			e_2.c(intercepted, n_2.a(t_2.a), null, 2, null);
		} catch (Throwable e) {
			a(completion, e);
		}
	}

	public static final void c(p_2 block, Object receiver, d_2 completion, l_2 onCancellation) {
		try {
			d_2 intercepted = o4.b_2.b(o4.b_2.a(block, receiver, completion));
			n_2.a_2 companion = n_2.m;
			e_2.b(intercepted, n_2.a(t_2.a), onCancellation);
		} catch (Throwable e) {
			a(completion, e);
		}
	}

	public static void d(p_2 block, Object receiver, d_2 completion, l_2 onCancellation, int mask, Object unused) {
		// Bit 4 of mask swaps onCancellation for null: mask 4 or 6 passes null, mask 0 or 2 passes
		// the given callback.
		c(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
	}

	// Throws any Throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
