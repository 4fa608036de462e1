/*
 * Holds a single public field that subclasses or callers assign.
 */
package unnamed;

public abstract class ToolbarHolder
{
    public androidx.appcompat.widget.b toolbar;
}
