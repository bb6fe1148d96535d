/*
 * Holds a single restriction flag, comments disabled, which Article.needsPaywall reads; equality,
 * the hash (1 when set, 0 otherwise) and the text form all follow that flag.
 */
package app.article2;

public final class Restrictions {
    public boolean commentsDisabled = false;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Restrictions)) {
            return false;
        }
        return this.commentsDisabled == ((Restrictions) object).commentsDisabled;
    }

    @Override
    public final int hashCode() {
        boolean commentsDisabled = this.commentsDisabled;
        if (commentsDisabled) {
            return 1;
        }
        return commentsDisabled ? 1 : 0;
    }

    @Override
    public final String toString() {
        StringBuilder outputBuilder = new StringBuilder();

        outputBuilder.append("Restrictions(commentsDisabled=");
        outputBuilder.append(this.commentsDisabled);
        outputBuilder.append(')');

        return outputBuilder.toString();
    }
}
