/*
 * Shows the run manager tree as a navigator window titled with the run manager label. When the IDE
 * asks for a context, the last selected node decides its workspace and project. A selected
 * RunProcess contributes the workspace and project it was launched with, as long as that workspace
 * is still open; any other selection falls back to the active workspace and project. selectProcess
 * lets the runner select a process node, or record the active process when the tree has no
 * Processes node yet.
 */
package oracle.ideimpl.runner;

import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.explorer.TNode;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Runner;
import oracle.ideri.navigator.DefaultNavigatorWindow;
import oracle.javatools.icons.OracleIcons;

/** 
 * RunManagerWindow is used to display a RunManager.
 * 
 *
 **/
public final class RunManagerWindow extends DefaultNavigatorWindow
{
  RunManagerWindow(Context context, RunnerImpl runner)
  {
    super(context, RUN_MANAGER_WINDOW_ID);
    
    this.runner = runner;
    
    setTitle(RunnerBundle.get(RunnerBundle.RUN_MANAGER_LABEL));
  }
  
  private void setProjectInContext(Context ctx)
  {
    Element element = null;
    Element[] sel = ctx.getSelection();
    if (sel != null && sel.length > 0)
      element = sel[sel.length-1];

    if (element instanceof RunProcess)
    {
      RunProcess runProcess = (RunProcess)element;
      Context runProcessContext = runProcess.getContext();
      Workspace workspace = runProcessContext.getWorkspace();
      Project project = runProcessContext.getProject();

      Workspaces workspaces = Ide.getWorkspaces();
      List list = workspaces.getListOfChildren();
      // If the process's workspace is no longer among the open workspaces, the context stays as
      // the superclass built it; the project is applied only when that workspace still contains
      // it.
      if (list != null && list.contains(workspace))
      {
        ctx.setWorkspace(workspace);
        if (workspace.containsChild(project))
          ctx.setProject(project);
      }
    }
    else
    {
      ctx.setWorkspace(Ide.getActiveWorkspace());
      ctx.setProject(Ide.getActiveProject());
    }
  }
  
  public HelpInfo getHelpInfo()
  {
    return new HelpInfo("f1_runmanagerwindow_html");
  }
  
  public oracle.ide.Context getContext(EventObject event)
  {
    Context context = super.getContext(event);
    setProjectInContext(context);
    return context;
  }
  
  public Icon getTabIcon()
  {
    return OracleIcons.getIcon("runmanager.png");
  }

  protected boolean coalesceTreeExplorerUpdates()
  {
    return false;
  }
  
  /**
   * Returns true when a node was selected or the active process was recorded. Example: with the
   * tree built, a matching child of the Processes node is selected; without that node, null clears
   * the active process, and a non-null process becomes active only if the Processes folder still
   * holds it. Any other case returns false.
   */
  boolean selectProcess(RunProcess runProcess)
  {
    // Request to select process in Run Manager tree.
    TNode processesTNode = findProcessesTNode();
    if (processesTNode != null)
    {
      // See if any of the RunProcesses match the given RunProcess.  
      for (int i = processesTNode.getChildCount() - 1;
                                                    i >= 0;
                                                    --i)
      {
        TNode tnode = (TNode)processesTNode.getChildAt(i);
        // Nodes are matched by identity on their data, not by equals.
        if (tnode.getData() == runProcess)
        {
          setSelected(tnode);
          return true;
        }
      }
    }
    else
    {
      // The Processes node is not in the tree yet, so record the process
      // as the active one instead of selecting its node.
      if (runProcess == null)
      {
        // Reset the active RunProcess to null.
        runner.selectNewActiveRunProcess(null);
        return true;
      }
      else
      {
        // Only make the RunProcess active if the Processes folder still
        // contains it.
        Folder processes = runner.getProcessesFolder();
        Iterator iter = processes.getChildren();
        // A folder with no children yet gives a null iterator, so the process cannot be in it.
        if (iter == null)
          return false;
  
        while (iter.hasNext())
        {
          Element child = (Element)iter.next();
          if (runProcess == child)
          {
            runner.selectNewActiveRunProcess(runProcess);
            return true;
          }
        }
      }
    }

    return false;
  }
  
  /**
   * Searches only the root's direct children, and only when the root's data is the RunManager
   * singleton; otherwise it returns null.
   */
  private TNode findProcessesTNode()
  {
    JTree tree = getTree();
    if (tree == null)
      return null;
    
    TNode rootTNode = (TNode)tree.getModel().getRoot();
    Element data = rootTNode.getData();
    if (data == RunManager.getInstance())
    {
      // The Processes folder comes from the global Runner here, not from the runner field.
      Runner runner = Runner.getRunner();

      if (runner != null)
      {
        Folder processes = runner.getProcessesFolder();

        for (int i = rootTNode.getChildCount() - 1;
                                                 i >= 0;
                                                 --i)
        {
          TNode tnode = (TNode)rootTNode.getChildAt(i);
          if (tnode.getData() == processes)
          {
            return tnode;
          }
        }
      }
    }

    return null;
  }

  
  /**
   * Used to record the active process when the tree has no Processes node.
   */
  private RunnerImpl runner;

  /**
   * Identifier handed to the navigator window superclass.
   */
  static final String RUN_MANAGER_WINDOW_ID = "RunManagerWindow";
  
}
