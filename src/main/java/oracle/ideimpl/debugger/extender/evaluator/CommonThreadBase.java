/*
 * Declares a debugger thread that exposes only its name.
 */
package oracle.ideimpl.debugger.extender.evaluator;

public interface CommonThreadBase
{
    public String getName();
}
