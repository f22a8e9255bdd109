package html;

/**
 * Wraps an HTML fragment (the certificate body) into a whole page that fits the screen width.
 */
public final class HtmlFormatter {
    private HtmlFormatter() {
    }

    /**
     * A null body gives an empty page.
     */
    public static String format(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + (body != null ? body : "")
                + "</body></html>";
    }
}
