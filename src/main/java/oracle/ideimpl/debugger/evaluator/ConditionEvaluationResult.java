/*
 * Holds the outcome of evaluating a condition: a result type, an optional message and an optional
 * cause. Each is set on its own through its setter, and nothing checks that they agree.
 */
package oracle.ideimpl.debugger.evaluator;

public class ConditionEvaluationResult {
  public ConditionEvaluationResultType getResultType() {
    // A type that was never set, or was set to null, reads back as UNAVAILABLE, so this getter
    // never returns null.
    return (evaluationResult == null) ? ConditionEvaluationResultType.UNAVAILABLE
                                      : evaluationResult;
  }

  public String getMessage() {
    return evaluationMessage;
  }

  public void setResultType(ConditionEvaluationResultType resultType) {
    this.evaluationResult = resultType;
  }

  public void setMessage(String message) {
    this.evaluationMessage = message;
  }

  public Throwable getException() {
    return evaluationException;
  }

  public void setException(Throwable cause) {
    this.evaluationException = cause;
  }

  private ConditionEvaluationResultType evaluationResult;
  private String evaluationMessage;
  private Throwable evaluationException;
}
