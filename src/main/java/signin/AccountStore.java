/*
 * Per-process store that reads a saved sign-in account from a fixed SharedPreferences file.
 * getInstance creates the single instance on the first call under a static lock and uses the
 * application context, so no shorter-lived context is kept. Reads go through getString under a
 * per-instance lock. getSignedInAccount makes two reads: first a default id, then the account data
 * keyed by that id.
 */
package signin;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class AccountStore {
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;
    private static final Lock instanceLock = new ReentrantLock();

    private static AccountStore instance;

    AccountStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static AccountStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        Lock lock = instanceLock;
        lock.lock();
        try {
            if (instance == null) {
                instance = new AccountStore(context.getApplicationContext());
            }
            AccountStore accountStore = instance;
            lock.unlock();
            return accountStore;
        } catch (Throwable th) {
            instanceLock.unlock();
            throw th;
        }
    }

    private static final String composeKey(String k, String v) {
        // String.valueOf makes a null value print as "null"; the builder is presized to the length
        // of the joined key.
        int length = String.valueOf(v).length();
        StringBuilder sb = new StringBuilder(k.length() + 1 + length);
        sb.append(k);
        sb.append(":");
        sb.append(v);
        return sb.toString();
    }

    public GoogleSignInAccount getSignedInAccount() {
        String str = getString("defaultGoogleSignInAccount");
        String str2 = str;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Example: a stored default of "abc" leads to a lookup of googleSignInAccount:abc.
        str = getString(composeKey("googleSignInAccount", str2));
        if (str != null) {
            try {
                // A JSONException here falls through to return null, as does a missing account
                // entry.
                return GoogleSignInAccount.zab(str);
            } catch (JSONException unused) {
            }
        }
        return null;
    }

    protected final String getString(String k) {
        Lock lock = this.lock;
        lock.lock();
        try {
            String string = this.preferences.getString(k, null);
            return string;
        } finally {
            lock.unlock();
        }
    }
}
