package errors;

import checks.Checks;

import platform.PlatformSupport;

public class SuppressionReporter extends PlatformSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Checks.requireNotNull(cause, "cause");
        Checks.requireNotNull(exception, "exception");
        cause.addSuppressed(exception);
    }
}
