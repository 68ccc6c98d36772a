package oracle.ide.runner;

import oracle.ideimpl.runner.RunnerShapingPreferences;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;

/**
 * User-settable options for the global behavior of the Run Manager.
 */
public class RunnerOptions extends HashStructureAdapter {
    /**
     * The key under which the runner options are stored inside the preference storage.
     */
    public static final String DATA_KEY = "runner-options";

    private RunnerOptions(HashStructure hash) {
        super(hash);
    }

    /**
     * Every call returns a new wrapper over the structure stored under DATA_KEY, so separate
     * instances read and write the same values.
     */
    public static RunnerOptions getInstance(PropertyStorage prefs) {
        return new RunnerOptions(findOrCreate(prefs, DATA_KEY));
    }

    /**
     * Tells whether to use the current working set instead of the entire project.
     * By default it comes from
     * RunnerShapingPreferences.getUseCurrentWorkingSetDefault().
     * @return whether to use the current working set
     */
    public boolean isRunCurrentWorkingSet() {
        RunnerShapingPreferences rsp = RunnerShapingPreferences.getInstance();
        // An unset key falls back to the shaping default, so the stored value is only written when
        // the user sets it.
        return _hash.getBoolean(RUN_CURRENT_WORKING_SET, rsp.getUseCurrentWorkingSetDefault());
    }

    /**
     * Sets whether to use the current working set instead of the entire project.
     * @param runCurrentWorkingSet whether to use the current working set
     */
    public void setRunCurrentWorkingSet(boolean runCurrentWorkingSet) {
        _hash.putBoolean(RUN_CURRENT_WORKING_SET, runCurrentWorkingSet);
    }

    private static final String RUN_CURRENT_WORKING_SET = "runCurrentWorkingSet";
}
