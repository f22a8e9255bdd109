/*
 * IOException subtype whose getMessage always returns the fixed text below.
 */
package api;

import java.io.IOException;

public final class NoInternetConnectionException extends IOException {
    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
