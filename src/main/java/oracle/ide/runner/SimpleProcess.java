/*
 * Runs an external command as a RunProcess without registering a StarterFactory. SimpleProcess is
 * a settings facade whose setters write straight into one private inner SimpleRunProcess, and exec
 * or execAndWait then starts that process. When started, the inner process creates a plain Starter
 * bound to itself, and that Starter reads back the command, environment and directory stored here.
 * Settings must therefore be made before starting. execAndWait also blocks until the Starter's
 * wait thread has collected the exit code.
 */
package oracle.ide.runner;

import java.io.File;
import java.io.PipedInputStream;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.log.LogPage;
import oracle.ide.model.Node;

/**
 * Runs a simple command without requiring a StarterFactory and a RunProcess
 * subclass.
 */
public class SimpleProcess implements Cloneable {
    public SimpleProcess() {
    }

    /**
     * Copies the settings of the given process into the inner run process created by the field
     * initializer; command and environment arrays are shared by reference, not duplicated.
     */
    public SimpleProcess(SimpleProcess process) {
        this();
        process.copyTo(this);
    }

    /**
     * With a null argument a new SimpleProcess is created and filled, so callers can either copy
     * into an existing instance or obtain a new one.
     */
    protected Object copyTo(Object object) {
        SimpleProcess target = object != null ?
                               (SimpleProcess)object : new SimpleProcess();
        simpleRunProcess.copyTo(target.simpleRunProcess);
        return target;
    }

    /**
     * Sets the label to the first command element, so a later setLabel call overrides it, while a
     * later setCommand replaces any label set before.
     */
    public SimpleProcess(String[] command) {
        this();
        setCommand(command);
    }

    public RunProcess getRunProcess() {
        return simpleRunProcess;
    }

    public void setCommand(String[] command) {
        simpleRunProcess.setCommand(command);
    }

    public void setEnvironmentParams(String[] params) {
        simpleRunProcess.environmentParams = params;
    }

    public void setUseLogPage(boolean use) {
        simpleRunProcess.useLogPage = use;
    }

    public void setUseLogPageQuietly(boolean quiet) {
        simpleRunProcess.useLogPageQuietly = quiet;
    }

    public void setAllowInput(boolean allow) {
        simpleRunProcess.allowInput = allow;
    }

    public void setWorkingDirectory(File dir) {
        simpleRunProcess.dir = dir;
    }

    public void setLabel(String label) {
        simpleRunProcess.label = label;
    }

    public void setIcon(Icon icon) {
        simpleRunProcess.icon = icon;
    }

    public void setLogPage(LogPage logPage) {
        simpleRunProcess.logPageOverride = logPage;
    }

    public void setLogStartDirectory(boolean log) {
        simpleRunProcess.logStartDirectory = log;
    }

    public void setLogCommandString(boolean log) {
        simpleRunProcess.logCommandString = log;
    }

    public void setCommandStringForLog(String cmd) {
        simpleRunProcess.commandStringForLog = cmd;
    }

    public void setShowStartStatus(boolean show) {
        simpleRunProcess.showStartStatus = show;
    }

    public void setAddToProcessesFolder(boolean processesFolderMember) {
        simpleRunProcess.addToProcessesFolder = processesFolderMember;
    }

    public void setAddToTerminateMenu(boolean terminateMenuMember) {
        simpleRunProcess.addToTerminateMenu = terminateMenuMember;
    }

    public void setRunProcessListener(RunProcessListener runProcessListener) {
        simpleRunProcess.runProcessListener = runProcessListener;
    }

    /**
     * Indicates that the UI work should be done later.
     */
    public void setDoUILater() {
        simpleRunProcess.doUILater = true;
    }

    /**
     * Prevents the start directory, if undefined, from defaulting to the project
     * directory.
     */
    public void setSuppressDirectoryDefault() {
        simpleRunProcess.suppressDirectoryDefault = true;
    }

    /**
     * @see RunProcess#duplicateOutputStream()
     */
    public PipedInputStream duplicateOutputStream() {
        return simpleRunProcess.duplicateOutputStream();
    }

    /**
     * @see RunProcess#duplicateErrorStream()
     */
    public PipedInputStream duplicateErrorStream() {
        return simpleRunProcess.duplicateErrorStream();
    }

    /**
     * Executes the {@code SimpleRunProcess}.
     */
    public void exec() {
        simpleRunProcess.start();
    }

    /**
     * Executes the {@code SimpleRunProcess} and waits for the process to finish.
     * When called on the event dispatch thread, UI work is done later.
     * If {@code mustPrepareToStart()} is true, an
     * {@code UnsupportedOperationException} is thrown.
     * @return the process exit code, or -1.
     */
    public int execAndWait() {
        // The flag is read by mustPrepareToStart, which then rejects any run that needs
        // preparation, and it is carried over by copyTo.
        simpleRunProcess.execAndWait = true;
        // On the event dispatch thread, deferred UI work is forced, because this thread stays
        // blocked in getExitCode until the process exits.
        if ((!simpleRunProcess.doUILater) &&
            SwingUtilities.isEventDispatchThread())
            simpleRunProcess.doUILater = true;

        simpleRunProcess.start();
        // Returns -1 when no Starter was created or no exit code was recorded, for example when
        // the command could not be executed.
        return simpleRunProcess.getExitCode();
    }

    public Object clone() {
        return new SimpleProcess(this);
    }

    public Exception getExecException() {
        // The value comes from the starter, so it is meaningful only after exec or execAndWait has
        // run; null while no starter was created.
        return simpleRunProcess.starter == null ? null : simpleRunProcess.starter.getStartException();
    }

    /**
     * The RunProcess used by {@code SimpleProcess}.
     */
    final class SimpleRunProcess extends RunProcess {
        /**
         * Every SimpleRunProcess starts with start-directory logging, command logging, start
         * status, processes-folder membership and terminate-menu membership enabled; the public
         * setters can switch each one off.
         */
        private SimpleRunProcess() {
            super(new Context());
            logStartDirectory = true;
            logCommandString = true;
            showStartStatus = true;
            addToProcessesFolder = true;
            addToTerminateMenu = true;
        }

        protected Object copyTo(Object object) {
            SimpleRunProcess target = object != null ?
                                      (SimpleRunProcess)object :
                                      new SimpleRunProcess();
            // The subclass fields are copied after super.copyTo; arrays, directory and icon are
            // assigned by reference.
            super.copyTo(target);
            target.cmd = cmd;
            target.environmentParams = environmentParams;
            target.dir = dir;
            target.label = label;
            target.icon = icon;
            target.commandStringForLog = commandStringForLog;
            target.execAndWait = execAndWait;
            target.doUILater = doUILater;
            target.suppressDirectoryDefault = suppressDirectoryDefault;
            return target;
        }

        private void setCommand(String[] command) {
            cmd = command;
            // Example: {"ls", "-l"} gives the label "ls"; a null or empty command gives the empty
            // string, which all four label getters then return.
            label =
                    command == null || command.length <= 0 ? "" : command[0];
        }

        //-------------------------------------------------------------------
        // Methods which override the RunProcess base
        //-------------------------------------------------------------------

        public String getProcessLabelPrefix() {
            return label;
        }

        public String getShortLabel() {
            return label;
        }

        public String getShortLabelWithPrefix() {
            return label;
        }

        public String getLongLabel() {
            return label;
        }

        public Icon getIcon() {
            return icon;
        }

        /**
         * An existing starter is kept, so repeated calls never replace it; otherwise the target
         * stays null and a plain Starter is built, whose getStartCommand returns cmd.
         */
        protected void determineTargetAndStarter(Class starterFactorySubClass) {
            if (starter != null)
                return;
            target = null;
            starter = getStarterForTarget(target);
        }

        protected Starter getStarterForTarget(Node target) {
            return new Starter(SimpleRunProcess.this);
        }

        public String[] getStartEnvironmentParams() {
            return environmentParams;
        }

        /**
         * A null dir lets Starter fall back to the project file's parent directory, unless
         * setSuppressDirectoryDefault was called.
         */
        public File getStartDirectory() {
            return dir;
        }

        public String[] getStartCommand() {
            return cmd;
        }

        /**
         * A string set through setCommandStringForLog is logged in place of the real command.
         */
        public String fixCommandStringForLog(String[] command) {
            if (commandStringForLog != null)
                return commandStringForLog;
            return super.fixCommandStringForLog(command);
        }

        protected boolean mustPrepareToStart() {
            // Throws only when preparation is required during execAndWait; a plain exec still gets
            // the base result.
            boolean mustPrepare = super.mustPrepareToStart();
            if (mustPrepare && execAndWait)
                throw new UnsupportedOperationException("SimpleProcess.execAndWait: mustPrepareToStart is true");
            return mustPrepare;
        }

        public boolean doUILater() {
            return doUILater;
        }

        public boolean suppressDirectoryDefault() {
            return suppressDirectoryDefault;
        }

        // --------------------------------------------------------------------
        // The following methods are simply additions.
        // --------------------------------------------------------------------

        private int getExitCode() {
            // waitForProcess joins the Starter's monitor thread and yields its exit code, or -1
            // when none was recorded.
            if (starter != null)
                return starter.waitForProcess();

            return -1;
        }

        private String[] cmd;
        private String[] environmentParams;
        private File dir;
        private String label;
        private Icon icon;
        private String commandStringForLog;
        private boolean execAndWait;
        private boolean doUILater;
        private boolean suppressDirectoryDefault;
    }

    /**
     * Exactly one inner run process exists per SimpleProcess; because SimpleRunProcess is a
     * non-static inner class, it is created through this instance.
     */
    private SimpleRunProcess simpleRunProcess = new SimpleRunProcess();
}
