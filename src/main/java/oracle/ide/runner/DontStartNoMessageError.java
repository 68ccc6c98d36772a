package oracle.ide.runner;

/**
 * Thrown by a StarterFactory when the user was asked whether to start and
 * declined: the process is not started and no error is logged.
 */
public class DontStartNoMessageError extends Error {
}
