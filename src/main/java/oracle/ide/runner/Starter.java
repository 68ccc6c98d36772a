package oracle.ide.runner;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.resource.RunMgrArb;
import oracle.ide.util.Assert;
import oracle.ide.util.ExecUtil;

/**
 * Starts and terminates the operating system process of a {@code RunProcess}.
 */
public class Starter {
    protected Starter(RunProcess runProcess) {
        this.runProcess = runProcess;
    }

    /**
     * Gets the environment parameters to be used when the process starts,
     * delegated to the {@code RunProcess}.
     * @see oracle.ide.runner.RunProcess#getStartEnvironmentParams()
     * @return the environment parameters
     */
    public String[] getStartEnvironmentParams() {
        return runProcess.getStartEnvironmentParams();
    }

    /**
     * Gets the environment parameters to be used when the process terminates.
     * @return the terminate environment parameters; null by default
     */
    public String[] getTerminateEnvironmentParams() {
        return null;
    }

    /**
     * Gets the starting directory indicated by the {@code RunProcess}.
     * @return the directory, or null
     */
    public File getStartDirectory() {
        return runProcess.getStartDirectory();
    }

    /**
     * Gets the start command.
     * @return the start command
     */
    public String[] getStartCommand() {
        return runProcess.getStartCommand();
    }

    /**
     * Tells whether the proposed log page may be reused.
     * <p> If this method returns non-null, the return value will be used as
     * the effective value for {@code useLogPage}.
     * @param runLogPage the proposed log page
     * @return null by default
     */
    public Boolean reuseLogPage(RunLogPage runLogPage) {
        return null;
    }

    /**
     * PreCondition for start() being called.  If an option is mandatory, and
     * it is missing or invalid, return {@code false}.  A relevant error
     * message should be added to the given error list by this method.
     *
     * By default, this checks that a non-default project is present and that
     * the start directory, if given, exists.
     */
    public boolean canStart(List errorList) {
        // The default project cannot run anything; an error message is added and start must not be
        // called.
        Project project = runProcess.getProject();
        if ((project == null) || (project == Ide.getDefaultProject())) {
            String errorMessage = RunMgrArb.getString(2);
            errorList.add(errorMessage);
            return false;
        }

        File startDir = getStartDirectory();
        // A given directory that is missing or is not a directory fails. Null passes, because
        // start then falls back to the project directory.
        if ((startDir != null) && ((!startDir.isDirectory()) || (!startDir.exists()))) {
            String errorMessage = RunMgrArb.format(3, startDir.toString());
            errorList.add(errorMessage);
            return false;
        }
        return true;
    }

    /**
     * Tells whether {@code prepareToStart()} must be called before starting.
     * @return false by default
     */
    public boolean mustPrepareToStart() {
        return false;
    }

    /**
     * Prepares for starting; may be overridden.
     * @return {@code true} unless the prepare operation is canceled. Always
     * {@code true} for this base implementation.
     */
    public boolean prepareToStart() {
        return true;
    }

    /**
     * If a start directory was not specified, default to the project
     * directory unless the run process suppresses this.
     */
    private File getStartDirectoryOrProjectDirectory() {
        File startDir = getStartDirectory();
        // The fallback applies only when no directory was given and the run process does not
        // suppress it.
        if (startDir == null && !runProcess.suppressDirectoryDefault()) {
            Project project = null;
            try {
                project = runProcess.getProject();
                if (project != null) {
                    URL url = project.getURL();
                    // Only file URLs map to a local directory. For file:/work/app/app.jpr the
                    // start directory becomes /work/app.
                    if (url != null && url.getProtocol().equals("file")) {
                        URL parentURL = URLFileSystem.getParent(url);
                        if (parentURL != null) {
                            startDir = new File(parentURL.getPath());
                        }
                    }
                }
            } catch (Exception e) {
                // Do nothing
            }
        }
        // Still null when suppressed, with no project, for a non-file URL, or after a failed
        // lookup; exec then inherits the IDE process's working directory.
        return startDir;
    }

    /**
     * Starts the {@code RunProcess}.
     * @return {@code true} if the startup was successful, {@code false} otherwise
     */
    public boolean start() {
        // A Starter runs at most one process; a second start fails this check.
        Assert.check(process == null, "Process already started");

        startException = null;

        // start the executable
        String[] startCommand = getStartCommand();
        // A null or empty command starts nothing, and start returns false.
        if (startCommand != null && startCommand.length > 0) {
            // Cleaned before logging so the log shows the cleaned command, then cleaned again
            // after each argument is adjusted.
            startCommand = ExecUtil.cleanUpCommand(startCommand);

            // Output starting directory if requested
            runProcess.logStartDirectory();

            // Output the command if requested
            runProcess.logCommandString(startCommand);

            // Adjust each argument for passing to exec
            for (int i = 0; i < startCommand.length; i++) {
                startCommand[i] = ExecUtil.adjustArgument(startCommand[i]);
            }

            startCommand = ExecUtil.cleanUpCommand(startCommand);

            if (runProcess.showStartStatus()) {
                String starting =
                    RunMgrArb.format(6,
                                     runProcess.getShortLabel());
                Ide.getStatusBar().setText(starting);
                runProcess.updateProgressHandle(starting);
            }

            Runtime runtime = Runtime.getRuntime();
            try {
                try {
                    // Null environment parameters make the child inherit the IDE's environment.
                    process =
                            runtime.exec(startCommand, getStartEnvironmentParams(),
                                         getStartDirectoryOrProjectDirectory());
                } catch (NoSuchMethodError noEnvironmentAndOrDirectoryParam) {
                    // Fallback that runs the command without environment or directory.
                    process = runtime.exec(startCommand);
                }
            } catch (Exception e) {
                Assert.printStackTrace(e);
                // On failure the process stays null, so start returns false and getStartException
                // reports the cause.
                startException = e;
                String startFailed =
                    RunMgrArb.format(5,
                                     runProcess.getShortLabel(), e.toString());
                runProcess.log(startFailed);
            }

            if (process != null) {
                // The hook destroys the child if the VM exits while the child is still running.
                shutdownHookThread = new ShutdownHookThread();
                try {
                    // Adding a shutdown hook fails while the VM is already
                    // shutting down; keep going in that case
                    runtime.addShutdownHook(shutdownHookThread);
                } catch (IllegalStateException exitIsAlreadyInProgress) {
                }
                runProcess.redirectOutput(process.getInputStream(),
                                          process.getErrorStream());
                runProcess.redirectInput(process.getOutputStream());

                // Inform the RunProcess after the process has completely finished.
                waitForProcess = new Thread("WaitForProcess") {
                    public void run() {
                        try {
                            // exitCode is set before the hook is cleared, so the hook never
                            // destroys an exited process.
                            exitCode = process.waitFor();
                            if (shutdownHookThread != null) {
                                // Unregisters the hook and then runs it once on its own thread.
                                // Because exitCode is already set, that run only resets
                                // shutdownHookThread.
                                shutdownHookThread.clear();
                            }

                            // Output handling is finished on this thread before the completion
                            // callbacks are queued to the event dispatch thread.
                            runProcess.finishRedirectOutput();
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    // The run process is told first, then this starter's finished
                                    // hook, both on the event dispatch thread.
                                    runProcess.finished();
                                    finished();

                                    if (runProcess.showStartStatus()) {
                                        String finished =
                                            RunMgrArb.format(21,
                                                             runProcess.getShortLabel());
                                        Ide.getStatusBar().setText(finished);
                                        if (runProcess.isProgressHandleActive()) {
                                            runProcess.updateProgressHandle(finished);
                                            runProcess.finishProgressHandle();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                waitForProcess.start();
            }
        }

        return process != null;
    }

    private class ShutdownHookThread extends Thread {
        ShutdownHookThread() {
            super("RunnerShutdownHook");
        }

        /**
         * Destroys the process if it has not exited.
         */
        public void run() {
            shutdownHookThread = null;

            // Only a process that has not reported an exit code is destroyed.
            if (exitCode == null) {
                Process p = process;
                if (p != null)
                    p.destroy();
            }
        }

        private void clear() {
            try {
                Runtime.getRuntime().removeShutdownHook(shutdownHookThread);
            } catch (IllegalStateException ignored) {
            }
            start();
        }
    }

    /**
     * Waits for the process to exit.
     * @return the process's exit code, or -1
     */
    public int waitForProcess() {
        // Joining the wait thread guarantees exitCode is set before it is read. If the process
        // never started, this returns -1 at once.
        if (this.waitForProcess != null) {
            try {
                this.waitForProcess.join();
            } catch (Exception e) {
                // No code
            }
        }
        return (this.exitCode != null ? this.exitCode : -1);
    }

    public Integer getExitCode() {
        // After terminate() this returns null, even though the process did produce an exit code.
        return !terminated ? exitCode : null;
    }

    public Process getProcess() {
        return process;
    }

    /**
     * Gets the exception thrown when the process was started.
     * @return null if no exception was thrown
     */
    public Exception getStartException() {
        return startException;
    }

    public String[] getTerminateCommand() {
        return runProcess.getTerminateCommand();
    }

    /**
     * Indicates if this {@code Starter} supports graceful termination.
     * By default, the returned value is false.
     */
    public boolean canTerminateGracefully() {
        return false;
    }

    /**
     * Terminates the process gracefully by executing the terminate command,
     * if one is given.
     */
    public void terminateGracefully() {
        // Requires a started process; the terminate command runs as a separate process alongside
        // it.
        Assert.check(process != null, "Process not yet started");

        // startException is reused to hold a failure of the terminate command.
        startException = null;

        // execute the terminate command
        String[] terminateCommand = getTerminateCommand();
        if (terminateCommand != null && terminateCommand.length > 0) {
            terminateCommand = ExecUtil.cleanUpCommand(terminateCommand);

            // Output starting directory if requested
            runProcess.logStartDirectory();

            // Output the command if requested
            runProcess.logCommandString(terminateCommand);

            // Adjust each argument for passing to exec
            for (int i = 0; i < terminateCommand.length; i++) {
                terminateCommand[i] =
                        ExecUtil.adjustArgument(terminateCommand[i]);
            }

            terminateCommand = ExecUtil.cleanUpCommand(terminateCommand);

            // The same showStartStatus flag governs the terminate status messages.
            if (runProcess.showStartStatus()) {
                String terminating =
                    RunMgrArb.format(20,
                                     runProcess.getShortLabel());
                Ide.getStatusBar().setText(terminating);
                if (runProcess.isProgressHandleActive()) {
                    runProcess.updateProgressHandle(terminating);
                    runProcess.finishProgressHandle();
                }
            }

            Runtime runtime = Runtime.getRuntime();
            try {
                Process terminateProcess;
                try {
                    // getTerminateEnvironmentParams returns null by default, so the terminate
                    // command inherits the IDE's environment.
                    terminateProcess =
                            runtime.exec(terminateCommand, getTerminateEnvironmentParams(),
                                         getStartDirectoryOrProjectDirectory());
                } catch (NoSuchMethodError noEnvironmentAndOrDirectoryParam) {
                    terminateProcess = runtime.exec(terminateCommand);
                }

                if (terminateProcess != null) {
                    // The terminate command's output goes to the same run process log as the main
                    // process.
                    runProcess.redirectOutput(terminateProcess.getInputStream(),
                                              terminateProcess.getErrorStream());
                    runProcess.redirectInput(terminateProcess.getOutputStream());
                }
            } catch (Exception e) {
                Assert.printStackTrace(e);
                startException = e;
            }
        }
    }

    /**
     * Indicates if the process can be terminated.
     * @return true if the process has been started, false otherwise
     */
    public boolean canTerminate() {
        return (process != null);
    }

    /**
     * Terminates the process.
     */
    public void terminate() {
        if (process != null) {
            terminated = true;
            process.destroy();
            // Off the event dispatch thread, this waits for the wait thread so the exit is
            // recorded before returning. On that thread it returns at once to keep the UI
            // responsive.
            if (!SwingUtilities.isEventDispatchThread()) {
                try {
                    this.waitForProcess.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called on the event dispatch thread after the process has finished.
     */
    public void finished() {
        // do nothing
    }

    /**
     * @return True if the started process is transient and will terminate after
     * a period of time, i.e. not a long-lived process.
     */
    public boolean isStartOnly() {
        return false;
    }

    /**
     * Tells whether the run process can contain other run processes.
     * @return false
     */
    public boolean canContainRunProcesses() {
        return false;
    }

    /** RunProcess that will be started */
    protected RunProcess runProcess;

    /** Process returned by the "exec" call */
    protected Process process;

    /** Exception thrown by the "exec" call */
    protected Exception startException;

    /** This thread waits for a process to complete, and then invokes finished() */
    private Thread waitForProcess;

    /** Exit code of the process, or null while it has not exited. */
    private volatile Integer exitCode;

    /** Thread that destroys the process if it is still alive when the VM shuts down */
    private volatile ShutdownHookThread shutdownHookThread;

    /** Set by terminate(); the exit code is then not reported. */
    private volatile boolean terminated;
}
