/*
 * Abstract base that passes 0 to the ColorMath constructor and adds nothing else.
 */
package unnamed;

public abstract class AbstractRootBase extends ColorMath
{
    protected AbstractRootBase()
    {
        super(0);
    }

}
