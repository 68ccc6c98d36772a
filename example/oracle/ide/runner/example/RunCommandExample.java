package oracle.ide.runner.example;

import oracle.ide.Ide;
import oracle.ide.runner.SimpleProcess;

/**
 * Example: boots the stand-in host with the Runner extension loaded, then runs the command given on
 * the command line through {@code SimpleProcess}, with input allowed, so the Processes window, the
 * Run > Terminate submenu and a log page show a live process.
 */
public class RunCommandExample
{
  public static void main(String[] args)
  {
    Ide.startup(new String[0]);
    SimpleProcess process = new SimpleProcess(args);
    process.setAllowInput(true);
    process.exec();
  }
}
