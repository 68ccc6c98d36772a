/*
 * A debugger event that carries only the source object given to EventObject.
 */
package oracle.ideimpl.debugger.extender.event;

import java.util.EventObject;

public class CommonEventBase
extends EventObject
{
    public CommonEventBase(Object source)
    {
        super(source);
    }
}
