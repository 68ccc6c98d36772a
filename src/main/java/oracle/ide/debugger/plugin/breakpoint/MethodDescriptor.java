/*
 * Declares a beta interface describing a method by simple and fully qualified name, together with
 * an ordered list of typed arguments whose values can be set and read.
 */
package oracle.ide.debugger.plugin.breakpoint;

import java.util.List;

import oracle.ide.runner.Beta;

/**
 *
 * Represents a method
 *
 */
@Beta
public interface MethodDescriptor {

    void addArgument(String argumentType, String value);
    String getMethodName();

    /**
     * @return the fully qualified method name, i.e. packagename.version.classname.methodName(parameter,list)
     */
    String getFQMethodName();

    List<Argument> getArguments();

    public interface Argument {
        String getName();
        String getTypeName();
        void setValue(Object value) ;
        Object getValue();
    }
}
