package unnamed;

/**
 * Task whose execute takes the scheduler from its controller, clears it through
 * ControllerImpl.clearScheduler and then runs it. The controller must be a ControllerImpl, or the
 * cast fails.
 */
public abstract class SessionStateHandler extends Task {
    public SessionStateHandler(ControllerImpl controller) {
        super(controller);
    }

    @Override
    public final void execute() {
        SchedulerHost scheduler = ((ControllerImpl) this.controller).scheduler;
        ControllerImpl.clearScheduler(scheduler);
        scheduler.execute();
    }
}
