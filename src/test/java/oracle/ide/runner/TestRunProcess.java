package oracle.ide.runner;

import oracle.ide.Context;

/**
 * A run process for the tests: runs its command through a plain Starter. Options: a terminate
 * command (then the starter terminates gracefully), a starter that cannot terminate, and the
 * debugger check items (flags kept here, garbage collections and double clicks counted); it
 * records whether it is the active (selected) process.
 */
class TestRunProcess extends RunProcess
{
  private final String label;
  private final String[] command;
  String[] terminateCommand;
  boolean terminable = true;
  boolean debuggable;
  volatile boolean stopOnError, stopOnException, stopOnDebugger, transferErrors, stopInChrome;
  volatile int garbageCollections, doubleClicks;
  volatile boolean active;

  TestRunProcess(Context context, String label, String... command)
  {
    super(context);
    this.label = label;
    this.command = command;
  }

  public String getProcessLabelPrefix() { return label; }
  public String getShortLabel() { return label; }
  public String getLongLabel() { return label; }
  public String[] getStartCommand() { return command; }
  public String[] getTerminateCommand() { return terminateCommand; }

  protected void determineTargetAndStarter(Class starterFactorySubClass)
  {
    if (starter == null)
      starter = new Starter(this)
      {
        public boolean canTerminateGracefully() { return terminateCommand != null; }
        public boolean canTerminate() { return terminable && super.canTerminate(); }
      };
  }

  public void doubleClicked() { doubleClicks++; }
  public void selected() { active = true; }
  public void unselected() { active = false; }

  public boolean canStopOnError() { return debuggable; }
  public boolean canStopOnException() { return debuggable; }
  public boolean canStopOnDebuggerStatement() { return debuggable; }
  public boolean canTransferErrors() { return debuggable; }
  public boolean canStopInChrome() { return debuggable; }
  public boolean canGarbageCollect() { return debuggable; }
  public boolean getStopOnError() { return stopOnError; }
  public boolean getStopOnException() { return stopOnException; }
  public boolean getStopOnDebuggerStatement() { return stopOnDebugger; }
  public boolean getTransferErrors() { return transferErrors; }
  public boolean getStopInChrome() { return stopInChrome; }
  public void setStopOnError(boolean b) { stopOnError = b; }
  public void setStopOnException(boolean b) { stopOnException = b; }
  public void setStopOnDebuggerStatement(boolean b) { stopOnDebugger = b; }
  public void setTransferErrors(boolean b) { transferErrors = b; }
  public void setStopInChrome(boolean b) { stopInChrome = b; }
  public void doGarbageCollection() { garbageCollections++; }
}
