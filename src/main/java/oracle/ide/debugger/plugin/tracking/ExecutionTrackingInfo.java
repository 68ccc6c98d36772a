package oracle.ide.debugger.plugin.tracking;

import java.net.URL;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.debugger.plugin.breakpoint.MethodDescriptor;
import oracle.ide.runner.Beta;
import oracle.ide.runner.DebuggerLocation;

/**
 * Describes a position in the debugged code - i.e. the source position
 * of a JVM/Binary instruction.
 **************************/
@Beta
public interface ExecutionTrackingInfo {

    // true if the location was obtained while stepping in the background
    boolean isBackground();

    // get the location as a debugger location
    DebuggerLocation getLocation();

    // get the timestamp when this location was created
    long getTimestamp();

    // the fully qualified class name
    String getFQClassName();

    // the simple class name (no package)
    String getClassName();

    // get the package qualifier of this location.
    String getPackage();

    // get the URL of the source code
    URL getSourceURL(Context context);

    // get the method containing this location
    String getMethodName();

    // get the method parameter types for this location
    List<String> getParameterTypes();

    // get a unique ID for this location
    Object getUniqueID();

    // get the name of the class' source file that was most recently redefined
    String getRedefinedClassSourceFile();

    // return the MethodDescriptor for this method
    MethodDescriptor getMethodDescriptor() ;

}
