package oracle.ideimpl.runner;

import java.net.URL;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.runner.DebuggerLocation;

/**
 * Holds information about the execution position reached by the
 * debugged process, and about the position in sources corresponding
 * to this execution point.
 */
public interface ExecutionTrackingInfo
{
    // return true, if this tracking info object has been
    // generated automatically by the background stepping machinery
    public boolean isBackground();

    /**
     * The execution point reached by the debugged process. The matching source position is
     * obtained separately through getSourceURL, which needs a Context.
     */
    public DebuggerLocation getLocation();

    // compare this to the timestamp of the trigger that has caused
    // that to be created to see whether this execution info is
    // related to the trigger or not.
    public long getTimestamp();
/**
 * The fully qualified name of the current breakpoint class, if available
 *  
 * Note: this is probably not the class the location source name points to,
 * since inner classes executed from the
 * source file will be reported to be in different classes,
 * that all are nested classes of the class defined in the source
 * @return the FQCN
 */ 

  public String getFQClassName();
/**
 * The class name of the current breakpoint class, if available
 *  
 * Note: this is probably not the class the location source name points to,
 * since inner classes executed from the
 * source file will be reported to be in different classes,
 * that all are nested classes of the class defined in the source
 * @return the class name
 */   
    public String getClassName();


/**
 * The package name of the current breakpoint class, if available
 *
 * Note: this is probably not the class the location source name points to,
 * since inner classes executed from the
 * source file will be reported to be in different classes,
 * that all are nested classes of the class defined in the source
 * @return the package name
 */   
    public String getPackage();

    /**
     * @return a {@link URL} referring the location file. It is returned
     * directly from the debugged VM, and in case the VM runs on the
     * remote host, the caller code should not run check for local files
     */
    public URL getSourceURL(Context ctx);
  
    /**
    * method name, as passed to the method entry request
    * @return method name
    */
    public String getMethodName();
    
    /**
     * Formal type parameter names, as passed to the method entry request
     * @return a list of method argument type names
     */
    public List<String> getParameterTypes();
    
    /**
     * This can be used by calling code to uniquely identify this tracking info
     * @return some application-unique object, which is equal to
     * another one only if the two refer to the same on in the
     * application context
     */
    public Object getUniqueID();
    
    
    /**
     * @return Class file name containing the class in which the stepping
     * happened.
     */
    
    public String getRedefinedClassSourceFile();
    
    /**
     * @return The description of the method in which the execution entered the
     * last time, or <code>null</code> for non-background stepping executions,
     * if the code flow hasn't entered a method including the latest 
     * retrieved location
     */
    public MethodDescriptor getMethodDescriptor();
}
