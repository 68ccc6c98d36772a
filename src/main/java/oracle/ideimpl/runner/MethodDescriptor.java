/*
 * Describes a method by name and qualified name, with named, typed arguments added through
 * addArgument.
 */
package oracle.ideimpl.runner;

import java.util.List;

public interface MethodDescriptor
{
    public void addArgument(String name, String type);
    
    public String getMethodName();

    public String getFQMethodName();

    List<Argument> getArguments();
    
    public static interface Argument
    {
        String getName();

        String getTypeName();

        /**
         * Only the value is settable here; name and type have getters alone.
         */
        void setValue(Object value);

        Object getValue();
    }
}
