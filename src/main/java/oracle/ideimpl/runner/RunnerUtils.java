package oracle.ideimpl.runner;

import java.util.HashSet;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.extension.rules.Rule;
import oracle.ide.extension.rules.RuleEngine;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

class RunnerUtils
{

  /**
   * Return <code>null</code> if rule is not null or blank, otherwise an error message.
   */
  static String checkMissingRule(String rule, String className) {
    return (rule == null || rule.trim().length() == 0)
           ? ruleError("Missing", null, className)
           : null;
  }

  /**
   * Return <code>null</code> if rule is one of the accepted ones, otherwise an error message.
   */
  static String checkValidRule (String rule, String className) {
    // Only rules of the three listed types pass. A name the engine does not know yields a null
    // rule and is reported as Invalid.
    RuleEngine  engine     = RuleEngine.getInstance();
    Rule        engineRule = engine.getRule(rule);
    // rule types that are accepted
    Set<String> acceptedRules = new HashSet<String>(2);
    acceptedRules.add("project-has-techscope");
    acceptedRules.add("always-enabled");
    acceptedRules.add("project-content-has-contents"); 

    if (engineRule != null && engineRule.matchesType(acceptedRules))
      return null;  
    return ruleError("Invalid", rule, className);
  }

  /**
   * Return <code>null</code> if rule is one of the known one, otherwise an error message.
   */
  static String isKnownRule (String rule, String className)
  {
    RuleEngine engine  = RuleEngine.getInstance();
    return (engine.isKnownRule(rule))
           ? null : ruleError("Unknown", rule, className);
  }
  
  /**
   * A null project, or a null or blank rule, counts as satisfied. A non-blank rule the engine does
   * not know counts as not satisfied.
   */
  static boolean areRulesSatisfied(String rule, Project runProject, Node runNode)
  {
    if (runProject == null)  
      return true;
    if (rule != null && rule.trim().length() > 0) {
      RuleEngine engine = RuleEngine.getInstance();
      if (engine.isKnownRule(rule)) {
        // Evaluated against a context holding only the project and, when given, the node.
        Context ctx = new Context(null, runProject);
        if (runNode != null)
          ctx.setNode(runNode);
        return engine.evaluateRule(rule, ctx);
      }
      else
        return false;
    }
    else 
      return true;
  }
  
  /**
   * Example: ("Invalid", "always-enabled", "Foo") gives "Invalid rule attribute 'always-enabled'
   * in Foo registration". With a null rule the quoted part is left out: "Missing rule attribute in
   * Foo registration".
   */
  private static String ruleError(String prefix, String rule, String className) 
  {
    StringBuilder  buf = new StringBuilder();
    buf.append(prefix);
    buf.append(" rule attribute");
    if (rule != null) {
      buf.append(" '");
      buf.append(rule);
      buf.append("'");
    }
    buf.append(" in ");
    buf.append(className);
    buf.append(" registration");
    return buf.toString();
  }

}
