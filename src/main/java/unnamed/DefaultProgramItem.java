/*
 * ProgramItem that wraps a Program and adds nothing to its superclass.
 */
package unnamed;

public final class DefaultProgramItem extends ProgramItem {
    public DefaultProgramItem(Program program) {
        super(program);
    }
}
