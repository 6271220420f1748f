/*
 * Checked exception for a failed connection attempt, built from a message, a cause, or both. The
 * int constructors turn a status code into the message text, so code 404 gives the message "404".
 */
package cn.talrozo;

/**
 * {@link TalrozoConnectionException} is returned when an error occurred during a
 * connection attempt.
 */
public class TalrozoConnectionException extends Exception {

    private static final long serialVersionUID = -954955657232341345L;

    public TalrozoConnectionException(String str) {
        super(str);
    }

    public TalrozoConnectionException(String str, Exception ex) {
        super(str, ex);
    }

    public TalrozoConnectionException(Exception cause) {
        super(cause);
    }

    public TalrozoConnectionException(int statusCode) {
        super("" + statusCode);
    }

    public TalrozoConnectionException(int statusCode, Throwable cause) {
        super("" + statusCode, cause);
    }
}
