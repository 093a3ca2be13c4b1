/*
 * Job exception handler that passes each exception to ExceptionHandlers.handle with the job's
 * context and always returns true, reporting it handled.
 */
package unnamed;

public class LoggingErrorHandler extends ExceptionHandlingJob {

    public LoggingErrorHandler(JobContext mainThread, boolean crashAsyncExceptions) {
        super(mainThread, crashAsyncExceptions);
    }

    @Override
    public final boolean handleJobException(Throwable t) {
        ExceptionHandlers.handle(context, t);
        return true;
    }
}
