package oracle.ideimpl.debugger.evaluator;

/**
 * Outcome of a breakpoint condition. UNAVAILABLE is also what ConditionEvaluationResult reports
 * when no type was set. Of the two failure outcomes, only RETRIABLE_EXCEPTION allows evaluation on
 * a later hit.
 */
public enum ConditionEvaluationResultType {
  /**
   * results not available
   */
  UNAVAILABLE,

  /**
   * if condition evaluates as a boolean value of "true".
   */
  TRUE,

  /**
   * if condition evaluates as a boolean value of "false".
   */
  FALSE,

  /**
   * if condition evaluated to a non-boolean value.  The value will be reflected
   * in the corresponding {@link ConditionEvaluationResult#getMessage()}
   * string.
   */
  NOT_BOOLEAN,

  /**
   * if condition could not be evaluated.  The details as to why the evaluation
   * could not be performed will be reflected in the corresponding
   * {@link ConditionEvaluationResult#getMessage()}
   * string.
   */
  COULD_NOT_EVALUATE,

  /**
   * if condition could not be evaluated.  However,
   * the breakpoint may be re-evaluated on a subsequent hit of the breakpoint.
   * The details as to why the evaluation could not be performed will be reflected in the
   * corresponding {@link ConditionEvaluationResult#getMessage()}
   * string.
   */
  RETRIABLE_EXCEPTION;
}
