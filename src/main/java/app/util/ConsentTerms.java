/*
 * Maps a numeric client id to up to three consent links and renders them as HTML anchors for the
 * sign-in consent text. Every public method in Companion calls statementFor, which builds a fresh
 * ConsentStatement for the id; null or unknown ids get all-empty links. buildConsentText joins the
 * links into one sentence, while the other three public methods return a single anchor or an empty
 * string.
 */
package app.util;

/**
 * Provides the Terms/Privacy/Event Terms links shown in the sign-in consent text.
 */
public abstract class ConsentTerms {
    /**
     * Its private constructor leaves the static companion field as the one instance.
     */
    public static final class Companion {

        // The three consent links for one client id; an empty value means that link is left out.
        private static final class ConsentStatement {

            private final String eventTerms;

            private final String privacyNotice;

            private final String termsOfUse;

            /**
             * statementFor always passes non-null strings, which equals and hashCode rely on.
             */
            public ConsentStatement(String termsOfUse, String privacyNotice, String eventTerms) {

                this.termsOfUse = termsOfUse;
                this.privacyNotice = privacyNotice;
                this.eventTerms = eventTerms;
            }

            /**
             * Value equality over all three links, compared in the same order hashCode combines
             * them.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ConsentStatement)) {
                    return false;
                }
                ConsentStatement other = (ConsentStatement) obj;
                if (!this.termsOfUse.equals(other.termsOfUse)) {
                    return false;
                }
                if (!this.privacyNotice.equals(other.privacyNotice)) {
                    return false;
                }
                if (!this.eventTerms.equals(other.eventTerms)) {
                    return false;
                }
                return true;
            }

            public final String getEventTerms() {
                return this.eventTerms;
            }

            public final String getPrivacyNotice() {
                return this.privacyNotice;
            }

            public final String getTermsOfUse() {
                return this.termsOfUse;
            }

            @Override
            public int hashCode() {
                // Combines the three hashes with multiplier 31, so equal statements get equal
                // hashes.
                return (((this.termsOfUse.hashCode() * 31) + this.privacyNotice.hashCode()) * 31) + this.eventTerms.hashCode();
            }

            @Override
            public String toString() {
                return "ConsentStatement(termsOfUse=" + this.termsOfUse + ", privacyNotice=" + this.privacyNotice + ", eventTerms=" + this.eventTerms + ")";
            }
        }

        /**
         * Id groups are checked in order; a null id fails every comparison and reaches the final
         * empty statement. Id 256 also gets all-empty links, the same as an unknown id.
         */
        private final ConsentStatement statementFor(Integer clientId) {
            if ((clientId != null && clientId.intValue() == 18) || (clientId != null && clientId.intValue() == 125) || (clientId != null && clientId.intValue() == 330) || (clientId != null && clientId.intValue() == 447)) {
                return new ConsentStatement("https://www.vendor-main.example/home/terms", "https://www.vendor-main.example/home/privacy", "https://www.vendor-main.example/home/event-terms");
            }
            if (clientId != null && clientId.intValue() == 430) {
                return new ConsentStatement("https://www.vendor-north.example/terms-of-use/", "https://www.vendor-north.example/privacy-notice/", "https://www.vendor-north.example/terms-of-use/event-terms/");
            }
            if ((clientId != null && clientId.intValue() == 282) || (clientId != null && clientId.intValue() == 399)) {
                // All three links of this group share one URL.
                return new ConsentStatement("https://www.vendor-south.example/policies/", "https://www.vendor-south.example/policies/", "https://www.vendor-south.example/policies/");
            }
            if (clientId != null && clientId.intValue() == 285) {
                // Event terms are empty here, so buildConsentText writes the two-link sentence for
                // this id.
                return new ConsentStatement("https://www.partner-one.example/terms-and-conditions/", "https://www.partner-one.example/privacy-notice/", "");
            }
            if (clientId != null && clientId.intValue() == 448) {
                return new ConsentStatement("https://www.vendor-east.example/terms-of-use/", "https://www.vendor-east.example/privacy-notice/", "https://www.vendor-east.example/terms-of-use/event-terms/");
            }
            if (clientId != null && clientId.intValue() == 272) {
                return new ConsentStatement("https://www.vendor-west.example/terms-conditions/", "https://www.vendor-west.example/privacy-notice/", "https://www.vendor-west.example/terms-conditions/event-terms/");
            }
            if (clientId != null && clientId.intValue() == 256) {
                return new ConsentStatement("", "", "");
            }
            return new ConsentStatement("", "", "");
        }

        private Companion() {
        }

        public final String buildConsentText(Integer clientId) {
            ConsentStatement statement = statementFor(clientId);
            // Returns empty only when all three links are empty; if any one is set, the terms
            // anchor is written even when its own URL is empty.
            if (statement.getTermsOfUse().length() == 0 && statement.getPrivacyNotice().length() == 0 && statement.getEventTerms().length() == 0) return "";
            StringBuilder sb = new StringBuilder();
            sb.append("By signing in, you agree to our ");
            sb.append("<a href=\"").append(statement.getTermsOfUse()).append("\">").append("Terms of Use").append("</a>");
            // Example: id 285 gives By signing in, you agree to our Terms of Use and Privacy
            // Notice, ending in a period; ids with event terms use commas and add the if
            // applicable clause.
            if (statement.getEventTerms().length() == 0) {
                sb.append(" and <a href=\"").append(statement.getPrivacyNotice()).append("\">").append("Privacy Notice").append("</a>.");
            } else {
                sb.append(", and <a href=\"").append(statement.getPrivacyNotice()).append("\">").append("Privacy Notice").append("</a>");
                sb.append(", and if applicable, our <a href=\"").append(statement.getEventTerms()).append("\">").append("Event Terms").append("</a>.");
            }
            return sb.toString();
        }

        /**
         * Like privacyLink and termsLink, returns one anchor or an empty string when that link is
         * empty, as for a null or unknown id, so callers can test for emptiness.
         */
        public final String eventTermsLink(Integer clientId) {
            String eventTerms = statementFor(clientId).getEventTerms();
            if (eventTerms.length() == 0) return "";
            return "<a href=\"" + eventTerms + "\">Event Terms</a>";
        }

        public final String privacyLink(Integer clientId) {
            String privacyNotice = statementFor(clientId).getPrivacyNotice();
            if (privacyNotice.length() == 0) return "";
            return "<a href=\"" + privacyNotice + "\">Privacy Notice</a>";
        }

        public final String termsLink(Integer clientId) {
            String termsOfUse = statementFor(clientId).getTermsOfUse();
            if (termsOfUse.length() == 0) return "";
            return "<a href=\"" + termsOfUse + "\">Terms of Use</a>";
        }
    }

    /**
     * The single Companion instance callers use to reach these methods.
     */
    public static final Companion companion = new Companion();
}
