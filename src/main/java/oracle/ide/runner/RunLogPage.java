/*
 * Shows a run process's output in an IDE log page, sends text typed in the page to that process's
 * input, and turns stack-trace lines and known error codes in the output into hyperlinks. Pages
 * sit in a static weak map, and makePage reuses any page that RunProcess.reuseLogPage accepts. The
 * lifecycle callbacks preparing, finishedPreparing, started and finished record which process the
 * page serves, and these records drive the tooltip, Terminate and when a closed page is dropped.
 * Each append is scanned again near its tail to build StackFrame links, which feed the stack
 * traces dialog. One static controller and one context-menu listener serve every page, and they
 * pass the target page to the shared actions through the "UserData" action value.
 */
package oracle.ide.runner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.EnvironOptions;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.ide.help.HelpUtils;
import oracle.ide.help.Helpable;
import oracle.ide.layout.ViewId;
import oracle.ide.log.Href;
import oracle.ide.log.LogManager;
import oracle.ide.log.MessagePage;
import oracle.ide.log.StyledMessage;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.peek.CodePeek;
import oracle.ide.peek.Peek;
import oracle.ide.peek.PeekHelper;
import oracle.ide.peek.Peekable;
import oracle.ide.resource.RunMgrArb;
import oracle.ide.util.Assert;
import oracle.ide.view.View;
import oracle.ide.webbrowser.BrowserRunner;

/**
 * The Run Logger UI
 */
public class RunLogPage 
       extends MessagePage
       implements Helpable
{
    /**
     * Returns the RunLogPage associated with the RunProcess p or creates 
     * a new one if it should. It may return null.
     * @param p the RunProcess
     * @param create whether to create a page
     * @return the RunLogPage associated with the RunProcess
     **/
    static RunLogPage makePage(RunProcess p, boolean create)
    {
        // Lookup and insertion both happen under the lock on allPages, which removePage also
        // takes, so a page cannot be found and removed at the same moment.
        synchronized (allPages)
        {
            RunLogPage page = null;
            // The map's keys are the pages and its values are always null, so it acts as a weakly
            // held set. The first page that the process agrees to reuse wins, and a hash map gives
            // no fixed order when several pages qualify.
            Iterator i = allPages.keySet().iterator();
            while (i.hasNext())
            {
                RunLogPage existingPage = (RunLogPage)i.next();
                if (p.reuseLogPage(existingPage))
                {
                    page = existingPage;
                    break;
                }
            }
            if (page != null)
            {
                // A reused page takes the workspace, project, tooltip, title, help and log file
                // name of the new process.
                page.setStuff(p);
            }
            else if (create)
            {
                // The constructor already registers the new page with the LogManager, before the
                // label check below.
                RunLogPage rlp = 
                    new RunLogPage(p, p.getShortLabel(), p.getIcon());
                // While the process is only preparing its label, the page just built is neither
                // stored in allPages nor returned, so the caller gets null.
                if (! p.isPreparingLabel)
                {
                    page = rlp;
                    allPages.put(page, null);
                }
            }
            return page;
        }
    }
    
    
    /**
     * Constructor -- only called by makePage
     * @param p the RunProcess
     * @param name the page name
     * @param ic the icon
     * @see #makePage(RunProcess,boolean)
     **/
    protected RunLogPage(RunProcess p, String name, Icon ic)
    {
        // The view id pairs the fixed RUN_LOG_PAGE type with this page's name.
        super(new ViewId(RUN_LOG_PAGE, name), ic, false); // make a new page
        
        this.name = name;
        setStuff(p);
        // Holds StackFrame entries in the order they appear in the page; the stack traces dialog
        // reads it and deletions from the top of the page trim it.
        stackFrames = new ArrayList();
        dontForceOutput = false;
        
        LogManager.getLogManager().addPage(this);
        // controller is static, so only the first page ever built creates the controller,
        // registers both actions and adds the context-menu listener; every later page shares them.
        if (controller == null)
        {
            controller = makeController();
            
            // The label comes from the resource string with its mnemonic stripped, and the
            // mnemonic key code is taken from the same string.
            IdeAction action = 
            IdeAction.get(TERMINATE_CMD_ID, null, StringUtils.stripMnemonic(RunMgrArb.getString(11)), null,
                        StringUtils.getMnemonicKeyCode(RunMgrArb.getString(11)),
                        null, null, true);
            action.addController(controller);
            
            
            action = 
            IdeAction.get(STACK_TRACES_CMD_ID, null, StringUtils.stripMnemonic(RunMgrArb.getString(13)), null,
                        StringUtils.getMnemonicKeyCode(RunMgrArb.getString(13)),
                        null, null, true);
            action.addController(controller);
            
            // One listener serves the whole LogManager context menu and decides each time it shows
            // whether the clicked view is a run log page.
            LogManager.getLogManager().getContextMenu().
                addContextMenuListener(makeContextMenuListener());
        }
    }
    
    
    /**
     * The shared actions carry no page in their Context, so both methods read the target page from
     * the action's "UserData" value, which menuWillShow or preparing stores before use.
     */
    private static Controller makeController()
    {
        return new oracle.ide.controller.Controller()
        {
            public boolean handleEvent(IdeAction action, Context ctx)
            {
                boolean handled = false;
                int id = action.getCommandId();
                if (id == TERMINATE_CMD_ID)
                {
                    handled = true;
                    // The page stored by menuWillShow or preparing; null when no run log page set
                    // it, and then nothing happens.
                    RunLogPage runLogPage = (RunLogPage)action.getValue("UserData");
                    if (runLogPage != null)
                        runLogPage.terminate();
                    // UserData is cleared after each run so the shared action does not keep a
                    // stale page for a later call.
                    action.putValue("UserData", null);
                }
                else if (id == STACK_TRACES_CMD_ID)
                {
                    handled = true;
                    RunLogPage runLogPage = (RunLogPage)action.getValue("UserData");
                    if (runLogPage != null)
                        runLogPage.showStackTracesDialog();
                    action.putValue("UserData", null);
                }
                return handled;
            }
            
            
            // Disables each action when no page is attached; otherwise the page decides whether
            // Terminate or the stack dialog is possible.
            public boolean update(IdeAction action, Context ctx)
            {
                boolean handled = false;
                int id = action.getCommandId();
                if (id == TERMINATE_CMD_ID)
                {
                    handled = true;
                    RunLogPage runLogPage = (RunLogPage)action.getValue("UserData");
                    if (runLogPage != null)
                        action.setEnabled(runLogPage.canTerminate());
                    else
                        action.setEnabled(false);
                }
                else if (id == STACK_TRACES_CMD_ID)
                {
                    handled = true;
                    RunLogPage runLogPage = (RunLogPage)action.getValue("UserData");
                    if (runLogPage != null)
                        action.setEnabled(runLogPage.canShowStackTracesDialog());
                    else
                        action.setEnabled(false);
                }
                return handled;
            }
        };
    }    
        
        
    /**
     * Adds Terminate and the stack traces item to the log context menu only when it opens over a
     * RunLogPage.
     */
    private static ContextMenuListener makeContextMenuListener()
    {
        return new ContextMenuListener()
        {
                public void menuWillShow(ContextMenu popup)
                {
                    if (popup != null)
                    {
                        Context context = popup.getContext();
                        if (context != null)
                        {
                            View view = context.getView();
                            // Other message pages get no extra items.
                            if (view instanceof RunLogPage)
                            {
                                RunLogPage rlp = (RunLogPage)view;
                                
                                IdeAction action = IdeAction.find(TERMINATE_CMD_ID);
                                // The page is stored before updateAction so the controller's
                                // update works out the enabled state for this particular page.
                                action.putValue("UserData", rlp);
                                action.updateAction(context);
                                JMenuItem mi = popup.createMenuItem(action);
                                popup.add(mi, MenuConstants.SECTION_DYNAMIC_CTXT_MENU);
                                
                                // The same steps are repeated for the stack traces action, which
                                // is enabled only while the page holds at least one stack frame.
                                action = IdeAction.find(STACK_TRACES_CMD_ID);
                                action.putValue("UserData", rlp);
                                action.updateAction(context);
                                mi = popup.createMenuItem(action);
                                popup.add(mi, MenuConstants.SECTION_DYNAMIC_CTXT_MENU);
                            }
                        }
                    }
                }

                public void menuWillHide(ContextMenu popup)
                {
                    // not used
                }

                /**
                 * Do the default action
                 * @param context the context
                 * @return if we did the default action
                 **/
                public boolean handleDefaultAction(Context context)
                {
                    // No default action is offered, so false is returned.
                    return false;
                }
        };
    }
    
    
    /**
     * Copies the display and help data from the process; when saving logs to a file is on, it also
     * builds the log file path from the title. Example: title "my-app v2.1" loses ".1" at its last
     * dot to give "my-app v2", then becomes "my_app_v2".
     */
    protected void setStuff(RunProcess p)
    {
        workspace = p.getWorkspace();
        project = p.getProject();
        tooltip = p.getToolTipText();
        titleName = p.getShortLabelWithPrefix();
        helpInfo = p.getHelpInfo();
        
        EnvironOptions environOptions = Ide.getEnvironOptions();
        if (environOptions.isSaveLogToFile())
        {
            String dirName;
            URL prefix = environOptions.getLogFilePrefix();
            // A missing prefix or one whose path is empty falls back to the IDE work directory.
            if (prefix == null || (prefix.getPath().length() == 0))
            {
                dirName = Ide.getWorkDirectory();
            }
            else
            {
                dirName = URLFileSystem.getPlatformPathName(prefix).trim();
            }
            String fn = titleName.trim();
            // Only text after the last dot is dropped, so "a.b.c" keeps "a.b".
            int index = fn.lastIndexOf('.');
            if (index != -1)
                fn = fn.substring(0, index);
            
            // Every character outside ASCII letters and digits becomes an underscore, so the file
            // name carries no path separators or spaces.
            File fname = new File(dirName, fn.replaceAll("[^A-Za-z0-9]", "_"));
            setLogFileName(fname.getPath());
        }
        
    }
    
    
    /**
     * @see oracle.ide.log.MessagePage#getBottomComponent
     */
    public Component getBottomComponent()
    {
        // Stays null until getGUI has run.
        return southPanel;
    }


    /**
     * @see oracle.ide.log.MessagePage#getGUI
     */
    public java.awt.Component getGUI()
    {
        // Builds the input row once; it stays hidden until allowInput receives a non-null stream.
        if (! uiInitialized)
        {
            uiInitialized = true;
            southPanel = new JPanel(new BorderLayout());
            southPanel.setVisible(false); // not showing
            
            JLabel label = new JLabel(RunMgrArb.getString(9));
            southPanel.add(label, BorderLayout.WEST);
            
            textField = new JTextField();
            textField.addActionListener
                (new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // writer is null while the process accepts no input, and then typed text
                        // is ignored.
                        if (textField != null && writer != null)
                        {
                            // A line feed is added so the process reads one complete line.
                            String s = textField.getText()+EOL;
                            textField.setText("");
                            try 
                            {
                                // The typed line is echoed into the log in the system-in colour
                                // before it is written to the process.
                                StyledMessage sm = 
                                  new StyledMessage(getSystemInAttributeSet(), s);
                                RunLogPage.this.log(sm);
                                
                                writer.write(s);
                                // makes putting the "output" for System.in one 
                                // line more correct
                                writer.flush(); 
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                    }
                });
                // The south panel is complete before the base page GUI is requested.
                southPanel.add(textField, BorderLayout.CENTER);
        }
        return super.getGUI();
    }
      
      
    /**
     * A single attribute set is shared by all pages; it is synchronized because it is built lazily
     * and changed in place. The foreground is reset whenever the configured colour differs from
     * the cached one, and because the cache starts at 0 the first call always sets it.
     */
    private static synchronized SimpleAttributeSet getSystemInAttributeSet()
    {
        if (systemInAttributeSet == null)
        {
            systemInAttributeSet = new SimpleAttributeSet();
        }
        EnvironOptions environOptions = Ide.getEnvironOptions();
        // A configured colour of 0 makes this test true on every call, so the foreground is
        // applied again each time; this has no other effect.
        if (systemInColor == 0 || 
            systemInColor != environOptions.getLogSystemInColor())
        {
            systemInColor = environOptions.getLogSystemInColor();
            StyleConstants.setForeground
                (systemInAttributeSet, new java.awt.Color(systemInColor));
        }
        return systemInAttributeSet;
    }
    
    
    /**
     * Returns the peekable text pane that we use
     * @return the peekable text pane that we use
     **/
    protected MessagePage.CustomTextPane createStyledTextPane()
    {
        // The peekable pane lets stack frame links show a code preview.
        return new PeekableTextPane();
    }
    
    
    /**
     * Adds the page's workspace and project to the context only if neither is the IDE default, the
     * workspace is still open, and the project is still in it, so a closed workspace is never put
     * back into a context.
     */
    public Context getContext(EventObject e)
    {
        Context context = Context.newIdeContext(this, e);
        if (workspace != Ide.getDefaultWorkspace() && 
            project   != Ide.getDefaultProject())
        {
           Workspaces workspaces = Ide.getWorkspaces();
           // The workspace is compared against the currently open workspaces, so one closed since
           // the run started is left out.
           List children = workspaces.getListOfChildren();
           if (children != null && children.contains(workspace))
           {
               context.setWorkspace(workspace);
               // The project is set only if it still belongs to the workspace.
               if (workspace.containsChild(project))
                   context.setProject(project);
           }
        }
        
        return context;
    }
    
    
    /**
     * @return the page name
     **/
    public String getName()
    {
        return name;
    }
    
    
    /**
     * @return the page workspace
     **/
    public Workspace getWorkspace()
    {
        return workspace;
    }
    
    
    /**
     * @return the page project
     **/
    public Project getProject()
    {
        return project;
    }
    
    
    /**
     * @return the stuff from RunProcess.getToolTipText()
     **/
    public String getToolTip()
    {
      // This log page persists past the RunProcess that creates it, but
      // the RunProcess holds the up to date information about its status.
      if (runProcessStarted && (runProcessAlive == null))
      {
          // Once a run has started and is no longer alive, the tooltip is wrapped by resource
          // message 10 to mark the run as ended; the page outlives its process, so this flag
          // tracks its state.
          return RunMgrArb.format(10,tooltip);
      }
      else 
      {
        return tooltip;
      }
    }
    
    
    /**
     * @return the stuff from RunProcess.getToolTipText()
     **/
    public String getToolTipText()
    {
        // Unlike getToolTip, this returns the raw text whatever state the process is in.
        return tooltip;
    }
    
    
    public String getTitleName()
    {
        return titleName;
    }
    
    
    /**
     * @see oracle.ide.help.Helpable#getHelpInfo
     */
    public HelpInfo getHelpInfo()
    {
        // A process-supplied help topic overrides the default page help.
        if (helpInfo != null)
        {
            return helpInfo;
        }
        else
        {
            return super.getHelpInfo();
        }
    }
    
    

    /**
     * True from started until finished for the process this page serves.
     */
    public boolean isProcessAlive()
    {
        return runProcessAlive != null;
    }
    
    
    /**
     * @return the RunProcess that we should be showing the next messages for 
     * or null
     **/
    public RunProcess getRunProcess()
    {
        // A running process takes precedence over one still preparing.
        if (runProcessAlive != null)
            return runProcessAlive;
        else if (runProcessPreparing != null)
            return runProcessPreparing;
        else
            return null;
    }
    
    
    public void log(Object msg)
    {
      // needNewLine records whether the last String or StringBuffer left its line unfinished; an
      // empty message sets it false, and other message types leave it unchanged.
      if ( msg instanceof String )
      {
        String str = (String) msg;
        needNewLine = (str.length() > 0) && !( str.endsWith( "\n" ) );
      }
      else if ( msg instanceof StringBuffer )
      {
        String str = msg.toString();
        needNewLine = (str.length() > 0) && !( str.endsWith( "\n" ) );
      }
        // The second argument asks the base page to bring the log forward unless forcing has been
        // turned off.
        super.log(msg, ! dontForceOutput);
    }
    
    /**
     * Logs without bringing the page forward. Only String messages update needNewLine, and an
     * empty string sets it to true because there is no length test here.
     */
    public void logWithoutShow(Object msg)
    {
      if ( msg instanceof String )
      {
        String str = (String) msg;
        needNewLine = (!str.endsWith("\n"));
      }
        super.logMsg(msg);
    }
    
    
    /**
     * When true, log stops forcing the page to show on each message.
     */
    public void setDontForceOutput(boolean b)
    {
        dontForceOutput = b;
    }
    
    public boolean getDontForceOutput()
    {
        return dontForceOutput;
    }
    
    
    /**
     * After the base append, both scanners look at the last messageText.length() characters of the
     * page, so new links come only from the text just added.
     */
    protected void appendToTextComponent(String messageText, int addChars)
    {
        super.appendToTextComponent(messageText, addChars);
        lookForStackFrames(messageText.length());
        lookForOracleErrorMessages(messageText.length());
    }
    
    
    /**
     * Frames starting inside the removed leading text are dropped before the base page deletes
     * that text.
     */
    protected void deleteFromStartOfTextComponent(int deletedLines, 
                                                  int deletedChars)
    {
        removeStackFrames(deletedChars);
        super.deleteFromStartOfTextComponent(deletedLines, deletedChars);
    }
    
    
    /**
     * The frame list is emptied along with the text, so the dialog cannot show frames that are
     * gone.
     */
    protected void clearTextComponent()
    {
        super.clearTextComponent();
        clearStackFrames();
    }
    
    
    /**
     * Check to see if the appended text contains any known Oracle error  
     * message code and if so, make the 'href' so that when chosen will open
     * the matching error documentation in the browser.
     * @param appendApproxLength the length of the text added to "this"
     **/
    private void lookForOracleErrorMessages(int appendApproxLength)
    {
        // The accepted prefixes; codes matching the pattern with any other prefix get no link.
        Set errorPrefixes = new HashSet();
        errorPrefixes.add("ORA");
        errorPrefixes.add("BEA");
        errorPrefixes.add("ADFC");
        
        try
        {
            if (appendApproxLength > 0)
            {
                String pageText = getText();
                int pageLength = pageText.length();
                try
                {
                    // appendStart is clamped at 0 when the page holds fewer characters than were
                    // reported appended.
                    int appendStart = pageLength - appendApproxLength;
                    if (appendStart < 0)
                        appendStart = 0;
                    
                    String targetString = pageText.substring(appendStart, pageLength);
                    // Matches three capital letters, a hyphen and five digits; each hit is then
                    // widened in both directions.
                    Pattern p = Pattern.compile("[A-Z]{3}-\\d{5}");                
                    Matcher m = p.matcher(targetString);
                    int ipos = 0;
                    int astartpos = 0;
                    int aendpos = 0;
                    String aerrorCode;
                    
                    // find(ipos) resets the matcher and searches from ipos, so each pass resumes
                    // after the previous match.
                    while (m.find(ipos))
                    {
                        // we found an error code.
                        // move backwards to find the whole error code prefix.
                        int startpos = m.start();
                        // Letters before the match are taken in, so "see ADFC-00001", whose regex
                        // hit is "DFC-00001", becomes "ADFC-00001"; text like "xADFC-1" would give
                        // prefix "xADFC" and be skipped.
                        while (startpos > 0 && 
                               Character.isLetter(targetString.codePointAt(startpos - 1)))
                            startpos--;
                        
                        // fetch the digits that follow the '-' character.
                        int endpos = m.end();
                        // Digits past the fifth are included, so "ORA-123456" is linked as a
                        // whole.
                        while (endpos < targetString.length() && 
                               Character.isDigit(targetString.codePointAt(endpos)))
                            endpos++;
                        
                        astartpos = startpos;
                        aendpos = endpos;
                        aerrorCode = new String(targetString.substring(startpos, endpos));
                        
                        String errorPrefix = aerrorCode.substring(0, aerrorCode.indexOf('-'));
                        if (!errorPrefixes.contains(errorPrefix))
                        {
                            // Codes whose prefix is not in the set are passed over, and scanning
                            // carries on after them.
                            ipos = m.end();
                            continue;
                        }
                        
                        URL codeURL;
                        URL tmpURL = null;                        
                        
                        // BEA codes all open the single WLS_ERROR_STRING page; every other code is
                        // appended to ORACLE_ERROR_STRING.
                        if (aerrorCode.indexOf("BEA-") != -1)
                        {
                            // get the url for WLS error codes
                            tmpURL = new URL(WLS_ERROR_STRING);
                        }
                        else
                        {
                            // get the url for a ORA and other error codes
                            tmpURL = new URL(ORACLE_ERROR_STRING + aerrorCode);
                        }
                        
                        // ensure the href following method uses is the final assignment
                        codeURL = tmpURL;
                        
                        // A copy of the default link style, made bold, so the shared default is
                        // not changed.
                        SimpleAttributeSet as = new SimpleAttributeSet(Href.getDefaultAttributeSet());
                        StyleConstants.setBold(as, true);
                                                                        
                        // Make the href
                        Href errorHyperLink = new Href(aerrorCode, codeURL, as)
                        {
                            // go opens codeURL in the browser; codeURL is assigned exactly once so
                            // the anonymous class can capture it.
                            public void go()
                            {
                                BrowserRunner.getBrowserRunner().runBrowserOnURL(codeURL, 
                                                                                 null, 
                                                                                 null);
                            }
                        };
                        
                        // Offsets within targetString become page offsets by adding the append's
                        // start. Example: page length 100, append 20, code at 5..15 gives a link
                        // at 85..95.
                        errorHyperLink.setStartOffset(pageLength - appendApproxLength + astartpos);
                        errorHyperLink.setEndOffset(pageLength - appendApproxLength + aendpos);
    
                        // Add the new href to the global list.
                        this.addHref(errorHyperLink);
                        // Scanning continues after the regex match.
                        ipos = m.end();
                    } // while
                }
                catch (Exception ex)
                {
                    Assert.printStackTrace(ex);
                }
            }
        }
        catch (Exception ex)
        {
            Assert.printStackTrace(ex);
        }
    }
    
    
    /**
     * private method to find the stack frames in the text added to "this"
     * @param appendApproxLength the length of the text added to "this"
     **/
    private void lookForStackFrames(int appendApproxLength)
    {
        // Stack frames are linked only when a Debugger exists, because the debugger decides which
        // lines are stack lines and later opens their source.
        Debugger debugger = Debugger.getDebugger();
        if (debugger != null)
        {
            try
            {
                if (appendApproxLength > 0)
                {
                    String pageText = getText();
                    int pageLength = pageText.length();
    
                    // A start at or before 0 means the append began the page; otherwise the scan
                    // backs up to the start of the line it joined.
                    int lineStart = pageLength - appendApproxLength;
                    if (lineStart <= 0)
                    {
                        // the text we added does not precede other text
                        // this is the usual case (a startup stream or System.out
                        // or System.err or the commandStream will always start on 
                        // a newline)
                        lineStart = 0;
                    }
                    else
                    {
                        // The text we added has most likely added to the middle 
                        // of a line so back up to the begining of the line
                        lineStart = getBeginningOfLine(pageText, lineStart);
                    }
                    
                    // Walks each line from lineStart to the end of the page.
                    while (lineStart < pageLength)
                    {
                        // Lines are split on line feed only; the last line runs to the page end.
                        int lineEnd = pageText.indexOf(EOL, lineStart);
                        if (lineEnd == -1)
                            lineEnd = pageLength;
    
                        try
                        {
                            String line = pageText.substring(lineStart, lineEnd);
                            if (line.length() > 0)
                            {
                                // A line already scanned with an earlier append (its newline
                                // came later) keeps the frame it got then.
                                if (debugger.isStackTraceLine(line) && (stackFrames.isEmpty() ||
                                    ((StackFrame)stackFrames.get(stackFrames.size()-1))._href.getStartOffset() < lineStart))
                                {
                                  // The whole line is kept so the debugger can later resolve the
                                  // source and line.
                                  String stackTraceLine = new String(line);
                                  
                                  // The link starts at the first non-blank character, or after a
                                  // leading "at ".
                                  int hrefStart = skipWhitespace(pageText, pageLength, lineStart);
                                  
                                  // Trim off "at" for stack frame text
                                  if (pageText.startsWith("at ", hrefStart))
                                    hrefStart += 3;
                                    
                                  // The link text runs up to '(' only. Example: "\tat
                                  // foo.Bar.baz(Bar.java:10)" gives a link of 11 characters,
                                  // "foo.Bar.baz". With no '(' the length is negative,
                                  // StackFrame's substring throws, and the empty catch skips the
                                  // line.
                                  int hrefLength = pageText.indexOf('(', hrefStart) - hrefStart;
                                    
                                  // The text to the end of the line is kept as the frame's label
                                  // in the dialog, while the link text is cut to hrefLength.
                                  String hrefText = new String(pageText.substring(hrefStart, lineEnd));
                                      
                                  StackFrame stackFrame = 
                                    new StackFrame(hrefText, stackTraceLine, 
                                                   hrefStart, hrefLength, pageText);
                                  // The frame is stored for the dialog, and its href goes to the
                                  // base page so it becomes clickable.
                                  stackFrames.add(stackFrame);
                                  super.addHref(stackFrame._href);
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                        }
    
                        // next line
                        lineStart = lineEnd+1;
                    }
                }
            }
            catch (Exception ex)
            {
                Assert.printStackTrace(ex);
            }
        }
    }
    
    /**
     * private method to remove stack frames that are not in the page anymore
     * @param deletedChars the number of characters deleted from the beginning 
     * of the page
     **/
    private void removeStackFrames(int deletedChars)
    {
        // Iterates backwards so remove(i) does not shift entries that are still to be visited.
        for (int i=stackFrames.size()-1; i>=0; --i)
        {
            StackFrame stackFrame = (StackFrame)stackFrames.get(i);
            if (stackFrame._href.getStartOffset() < deletedChars)
                stackFrames.remove(i);
        }
    }
    
    /**
     * private method to remove clear the stackFrames List
     **/
    private void clearStackFrames()
    {
        // Only the frame list is emptied here; the base page clears the text.
        stackFrames.clear();
    }
    
    
    /**
     * Returns the offset where the line holding the character just before offset starts. Example:
     * in "ab\ncd", offset 3 gives 3, and offset 2 (the newline) gives 0, because stepping back
     * first keeps a line's own newline from counting as the previous one.
     */
    private int getBeginningOfLine(String pageText, int offset)
    {
        if (offset > 0)
            --offset;
        int previousEol = pageText.lastIndexOf(EOL, offset);
        if (previousEol == -1)
            offset = 0;
        else
            offset = previousEol + 1;
        return offset;
    }
    
    /**
     * Returns the first non-whitespace offset at or after offset, or pageLength if none.
     */
    private int skipWhitespace(String pageText, int pageLength, int offset)
    {
        while ((offset < pageLength) && 
               Character.isWhitespace(pageText.charAt(offset)))
            ++offset;
        return offset;
    }

    
    /**
     * A linked stack line plus the exception header above it. _exceptionID is the page offset of
     * that header, and the dialog groups frames that share it.
     */
    class StackFrame
    {
        StackFrame(String text, String stackTraceLine, int start, int length, String documentText)
        {
          // The link text is the leading length characters of text; a negative length throws here,
          // and the caller skips the line.
          _stackTraceLine = stackTraceLine.intern();
          String hrefText = text.substring(0, length);
          _href = new StackFrameHref(hrefText, _stackTraceLine);
          _href.setStartOffset(start);
          _text = text;
          // walk back to see what the exception was  
          try
          {
            // Walks up over lines starting with tab-"at " until the first other line, which is
            // taken as the exception header. Example: "X: msg\n\tat a(A.java:1)\n\tat b(B.java:2)"
            // gives header offset 0 for both frames. Lines indented with spaces stop the walk at
            // once.
            int i = getBeginningOfLine(documentText, start);
            // walk back up chain to find the exception
            while (i > 0 && documentText.startsWith("\tat ", i))
            {
              i = getBeginningOfLine(documentText, i-1);
            }
            int eol = documentText.indexOf(EOL, i);
            if (eol == -1)
              eol = documentText.length();
              
            // remember the exception line and where it starts
            _exception = new String(documentText.substring(i, eol)).intern();
            // The group id is fixed here, so the lookup for a lone "]" below changes only the
            // label, never the grouping.
            _exceptionID = i;
          
            // If _exception is ] then walk back further
            
            if (_exception.trim().equals("]"))
            {
              // When the header is a lone "]", the walk goes further up to a line starting with
              // "[SOAPException", but stops at an earlier tab-"at " line.
              while (i > 0)
              {
                i = getBeginningOfLine(documentText, i-1);
                if (documentText.startsWith("[SOAPException", i)) // want first exception message
                {
                  // The label then spans from that line through the end of the "]" line, across
                  // several lines.
                  _exception = new String(documentText.substring(i, eol)).intern();
                  break;
                }
                else if (documentText.startsWith("\tat ", i))
                  break;
              }
            }
          }
          catch (Exception ex)
          {
          }
        }
        
        /**
         * Used as the frame node's label in the dialog tree.
         */
        public String toString()
        {
            return _text;
        }
        
        /**
         * Asks the debugger, if there is one, to open the source for the frame's full stack line.
         */
        public void showStackFrameSourceCode()
        {
            Debugger debugger = Debugger.getDebugger();
            if (debugger != null)
            {
                debugger.showSourceFileForStackTraceLine(workspace, project, _stackTraceLine);
            }
        }
        
        /**
         * _stackTraceLine and _exception are interned, and _exceptionID is a page offset set when
         * the frame is built; these offsets are not shifted when text is removed from the top of
         * the page.
         */
        String _stackTraceLine;
        Href _href;
        String _text;
        String _exception;
        int _exceptionID;
    }

    
    /**
     * Terminate is possible only if the page has a running or preparing process that itself allows
     * termination.
     */
    private boolean canTerminate()
    {
        RunProcess p = getRunProcess();
        return p != null && p.canTerminate();
    }
    
    
    /**
     * The check is made again when the command runs, because the process may have changed since
     * the menu was shown.
     */
    private void terminate()
    {
        RunProcess p = getRunProcess();
        if (p != null && p.canTerminate())
            p.terminate();
    }
    
    
    private boolean canShowStackTracesDialog()
    {
        // Only offered when at least one frame exists, which the panel's initial row logic relies
        // on.
        return (! stackFrames.isEmpty());
    }
    
    
    /**
     * Shows the frames grouped by exception in a one-page dialog; on OK the source of the selected
     * frame is opened.
     */
    private void showStackTracesDialog()
    {
       // The panel reads the list only once, while building its tree.
       StackTracesPanel panel = new StackTracesPanel(stackFrames);
        
        String title = RunMgrArb.getString(15);
        JEWTDialog dlg =
          OnePageWizardDialogFactory.createJEWTDialog(panel, panel.getFirstComponent(), 
                                                      title);
        panel.setJEWTDialog(dlg);
        dlg.setResizable(true);
        dlg.setOKButtonText(RunMgrArb.getString(16));
        // OK starts enabled only if the panel's initial selection is a frame; later selection
        // changes update it through valueChanged.
        dlg.setOKButtonEnabled(panel.canOk());
        // Registers the help topic for this panel.
        HelpSystem.getHelpSystem().
          registerTopic(panel, "f1_deb_stacktracesdlg_html");
        
        // Source is opened only when the dialog is confirmed and a frame node is selected.
        if (WizardLauncher.runDialog(dlg))
        {
            StackFrame frame = panel.getSelectedStackFrame();
            if (frame != null)
                frame.showStackFrameSourceCode();
        }
    }
   
    
    
    /**
     * Tree of exception headers with their frames as leaves; it tracks selection to enable the
     * dialog's OK button.
     */
    private static final class StackTracesPanel 
                                    extends JPanel 
                                    implements TreeSelectionListener
    {
      
      StackTracesPanel(List stackFrames)
      {
          super(new GridBagLayout());
          TreeModel treeModel = buildTree(stackFrames);
          tree = new JTree(treeModel);
          JScrollPane scrollPane = new JScrollPane(tree);
          tree.setScrollsOnExpand(false);
          // The root is hidden, so the top-level rows are the exception nodes, each with a handle.
          tree.setRootVisible(false);
          tree.setShowsRootHandles(true);
          tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
          // The renderer drops every icon and leaves only text.
          tree.setCellRenderer(new DefaultTreeCellRenderer() {
              public Component getTreeCellRendererComponent(JTree tree, 
                                                            Object value, 
                                                            boolean sel, 
                                                            boolean expanded, 
                                                            boolean leaf, 
                                                            int row, 
                                                            boolean hasFocus) 
              {
                  super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                  setIcon(null);
                  return this;
              }
          });
          tree.addTreeSelectionListener(this);
          // gridwidth 0 is GridBagConstraints.REMAINDER, and the weights of 1.0 with BOTH fill let
          // the tree take all the space.
          add(scrollPane, new GridBagConstraints(0,0,0,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
          
          // initial tree state
          int lastExceptionRow = treeModel.getChildCount(treeModel.getRoot())-1;
          // With the root hidden and every exception collapsed, the row number of the last
          // exception equals the child count less one; expanding it makes the next row its first
          // frame. Example: 3 exceptions give rows 0 to 2; row 2 is expanded and row 3 is
          // selected.
          tree.expandRow(lastExceptionRow);
          int topFrameRow = lastExceptionRow+1;
          // Selection fires valueChanged, but dlg is still null then, so OK is set later from
          // canOk.
          tree.setSelectionRow(topFrameRow);
          
          // it is now much prettier to have the top few frames "scrolled" to 
          // and expand and be showing.
          // unfortunately, it is too early to "scroll to" anything in the 
          // tree so we have to wait until the component has its size.
          tree.addComponentListener(new ComponentAdapter()
                                    {
                                        // The done flag and the listener's removal limit the
                                        // scrolling to the first resize, once the tree has a size.
                                        boolean done = false;
                                        public void componentResized(ComponentEvent e)
                                        {
                                            if (! done)
                                            {
                                                done = true;
                                                // Scrolling to the top first and then to the
                                                // expanded exception and its frame leaves the
                                                // selected frame in view.
                                                tree.scrollRowToVisible(0);
                                                tree.scrollRowToVisible(lastExceptionRow);
                                                tree.scrollRowToVisible(topFrameRow);
                                                tree.removeComponentListener(this);
                                            }
                                        }
                                    });
      }
      
      
      /**
       * 
       * @param stackFrames the List of RunLogPage.StackFrame objects
       * @return the model to show the exceptions and traces
       **/
      private TreeModel buildTree(List stackFrames)
      {
          // Groups only consecutive frames sharing _exceptionID under one node labelled with
          // _exception. Example: ids 10,10,50,10 give three exception nodes, and the last 10
          // starts a new one.
          DefaultMutableTreeNode rootNode = 
            new DefaultMutableTreeNode("root");
          int lastExceptionID = -1;
          DefaultMutableTreeNode exceptionNode = null;
          int hotLinksSize = stackFrames.size();
          for (int i=0; i<hotLinksSize; ++i)
          {
              StackFrame stackFrame = (StackFrame)stackFrames.get(i);
              if (stackFrame._exceptionID != lastExceptionID)
              {
                  exceptionNode = new DefaultMutableTreeNode(stackFrame._exception);
                  rootNode.add(exceptionNode);
                  exceptionNode.add(new DefaultMutableTreeNode(stackFrame));
                  lastExceptionID = stackFrame._exceptionID;
              }
              else
              {
                  // exceptionNode is never null here, because the first frame always differs from
                  // the starting id of -1.
                  exceptionNode.add(new DefaultMutableTreeNode(stackFrame));
              }
          }
          return new DefaultTreeModel(rootNode);
      }
      
      
      private void setJEWTDialog(JEWTDialog dlg)
      {
          this.dlg = dlg;
      }
      
      
      private boolean canOk()
      {
          // OK is allowed only while a frame, not an exception node, is selected.
          return (getSelectedStackFrame() != null);
      }
      
      
      private StackFrame getSelectedStackFrame()
      {
            // Exception nodes hold Strings, so selecting one returns null.
            TreePath treePath = tree.getSelectionPath();
            if (treePath != null)
            {
                DefaultMutableTreeNode node = 
                    (DefaultMutableTreeNode)treePath.getLastPathComponent();
                Object o = node.getUserObject();
                if (o instanceof StackFrame)
                    return (StackFrame)o;
            }
            return null;      
      }
      
      
      private Component getFirstComponent()
      {
          return tree;
      }
      
      
      /**
       * Before setJEWTDialog is called, dlg is null and selection changes are ignored.
       */
      public void valueChanged(TreeSelectionEvent e)
      {
          if (dlg != null)
              dlg.setOKButtonEnabled(canOk());
      }

        
      private JEWTDialog dlg;
      private JTree tree;
    }
    
    
    
    /**
     * Messages from the runner start on a new line when the previous message left one open, and
     * they are logged without bringing the page forward.
     */
    void logMessageFromRunner(Object o)
    {
        if (o instanceof String && needNewLine)
            o = EOL + (String)o;
        logWithoutShow(o);
    }
    
    
    /**
     * Runs on the UI through the process. A non-null stream gets a new writer and shows the input
     * row; null drops the writer and hides it. southPanel is used directly, so getGUI must have
     * run first.
     */
    void allowInput(RunProcess source, final OutputStream os)
    {
        source.doUI(new Runnable() 
                        {
                            public void run() 
                            {
                                if (os != null)
                                {
                                    writer = new OutputStreamWriter(os);
                                    southPanel.setVisible(true);
                                }
                                else
                                {
                                    writer =  null;
                                    southPanel.setVisible(false);
                                }
                            }
                        });
    }
    
    /**
     * A process that uses its container's log page and has a container is accepted without being
     * recorded. Otherwise only one preparing process is held at a time; a second gets false. The
     * accepted one is wired to Terminate so it can be stopped while it prepares.
     */
    boolean preparing(RunProcess p)
    {
        if (p.getUseContainerLogPage() && p.getContainer() != null)
            return true;
        else
        {
            if (runProcessPreparing != null)
                return false;
            else
            {
                runProcessPreparing = p;
                updateToolTipText();
                IdeAction action = IdeAction.find(TERMINATE_CMD_ID);
                action.putValue("UserData", this);
                // The action's state is refreshed with no context, and update reads the page from
                // UserData.
                action.updateAction(null);
                return true;
            }
        }
    }

    /**
     * Clears the record only if p is the recorded process, and always reports success.
     */
    boolean finishedPreparing(RunProcess p)
    {
        if (runProcessPreparing == p)
        {
            runProcessPreparing = null;
            updateToolTipText();
        }
        return true;
    }
    
    /**
     * Same container rule as preparing. Only one live process is held at a time. runProcessStarted
     * stays true for the page's life and is what getToolTip uses to mark a finished run.
     */
    boolean started(RunProcess p)
    {
        if (p.getUseContainerLogPage() && p.getContainer() != null)
            return true;
        else
        {
            if (runProcessAlive != null)
                return false;
            else
            {
                runProcessStarted = true;
                runProcessAlive = p;
                updateToolTipText();
                return true;
            }
        }
    }
    
    /**
     * If the user closed the page while the process ran, the page is dropped now that it has
     * ended.
     */
    void finished(RunProcess p)
    {
        if (runProcessAlive == p)
        {
            runProcessAlive = null;
            updateToolTipText();
            if (wasClosedByUser)
                removePage();
        }
    }
    
    /**
     * Showing the page again cancels a pending removal.
     */
    public void show()
    {
        super.show();
        wasClosedByUser = false;
    }
    
    /**
     * A page with no live process is dropped at once; otherwise wasClosedByUser makes finished
     * drop it later.
     */
    public void close()
    {
        super.close();
        if (runProcessAlive == null)
            removePage();
        wasClosedByUser = true;
    }
    
    /**
     * The text is cleared, and the page leaves allPages so makePage can no longer reuse it.
     */
    private void removePage()
    {
        clearAll();
        synchronized (allPages)
        {
            allPages.remove(this);
        }
    }
    
    
    /**
     * @see oracle.ide.log.MessagePage#showPage()
     */
    public void showPage()
    {
        // Delegates to requestShow.
        requestShow();
    }
    
    
    /**
     * set the top component
     *                   
     * @see oracle.ide.log.MessagePage#setNorthComponent(Component northComponent)
     * @param northComponent the component to place at the top of the page
     */
    public void setNorthComponent(Component northComponent)
    {
        // Same as setTopComponent.
        setTopComponent(northComponent);
    }
    
    /**
     * set the top component
     * @param northComponent the component to place at the top of the page
     */
    public void setTopComponent(Component northComponent)
    {
        this.topComponent = northComponent;
    }
    
    /**
     * Falls back to the base page's top component until one is set.
     */
    public Component getTopComponent()
    {
        if (topComponent == null)
          return super.getTopComponent();
        else
          return topComponent;
    }
    
    
    /**
     * Builds a file URL with the line number as its ref part from a stack
     * trace line whose source is given by an absolute file path.
     * @param stackTraceLine the stack trace line
     * @return the URL or null if the line has no such source location
     **/
    public static URL getURLFromStackTraceLine(String stackTraceLine)
    {
        // Example: "\tat foo.run(/src/app/main.js:42)" has a space before '(', a dot in "foo.run"
        // and a colon after '(', which gives file "/src/app/main.js" and ref "42". The file path
        // ends at the first colon after '(' and the line number runs to the next ')'.
        try
        {
            int openParen = stackTraceLine.indexOf('(');
            if (openParen == -1)
                return null;
            int space = stackTraceLine.lastIndexOf(' ', openParen);
            int dot = stackTraceLine.lastIndexOf('.', openParen);
            int colon = stackTraceLine.indexOf(':', openParen);
            // The method name needs a dot after its last space, and the file part cannot be empty.
            if (space == -1 || dot == -1 || colon == -1 || 
                dot <= space + 1 || colon <= openParen + 1)
                return null;
            int closeParen = stackTraceLine.indexOf(')', colon);
            if (closeParen == -1 || closeParen <= colon + 1)
                return null;
            String lineNumber = stackTraceLine.substring(colon + 1, closeParen);
            String filename = stackTraceLine.substring(openParen + 1, colon);
            // Only paths starting with File.separator count, so on a system whose separator is a
            // backslash, paths such as "C:\..." give null.
            if (!filename.startsWith(File.separator))
                return null;
            URL url = URLFactory.newFileURL(filename);
            // The line number goes into the URL's ref part.
            url = URLFactory.replaceRefPart(url, lineNumber);
            return url;
        }
        catch (Exception ex)
        {
            // Any parse or URL failure gives null, and the caller then uses the raw stack line.
            return null;
        }
    }
    
    
    /**
     * Link for one stack frame; it holds the full stack line and resolves it only when clicked.
     */
    private class StackFrameHref extends Href
    {
        private String stackTraceLine;
        
        public StackFrameHref(String hrefText, String stackTraceLine)
        {
            super(hrefText, null);
            this.stackTraceLine = stackTraceLine;
        }
        
        public void go()
        {
            Debugger debugger = Debugger.getDebugger();
            if (debugger != null)
            {
                // Lines naming an absolute source path open by URL; all others go to the debugger
                // as raw text to resolve.
                URL urlForNonJavaStackTraceLines = getURLFromStackTraceLine(stackTraceLine);
                if (urlForNonJavaStackTraceLines != null)
                {
                    debugger.showSourceFileForStackTraceLine(workspace, project, 
                                                             urlForNonJavaStackTraceLines);
                }
                else
                {
                    debugger.showSourceFileForStackTraceLine(workspace, project, stackTraceLine);
                }
            }
        }
        
        public String getStackTraceLine()
        {
            return stackTraceLine;
        }
    }
    
    /**
     * Text pane that shows a code preview when the pointer rests on a stack frame link.
     */
    private class PeekableTextPane 
    extends MessagePage.CustomTextPane 
    implements Peekable
{
  private PeekableTextPane()
  {
    super(RunLogPage.this);
  }
  
    @Override
  public Peek peek(java.awt.Point pt)
  {
    CodePeek peek = null;
    
    // The point is converted from screen to pane coordinates in place, so the caller's Point
    // changes.
    SwingUtilities.convertPointFromScreen(pt, this);
    
    // Maps the pointer to a text offset and finds the link there, if any.
    int offset = getUI().viewToModel(this, pt);
    Href href = findHrefByOffset(offset);
    // Only stack frame links get a preview; any other position returns null.
    if (href instanceof StackFrameHref)
    {
      try
      {
        // This makes the bounding rectangle we highlight include the entire hyperlink.
        Rectangle rect = getUI().modelToView(this, href.getStartOffset());
        // The bounding rectangle is the union of the link's start and end positions.
        rect.add(getUI().modelToView(this, href.getEndOffset()));
        
        String sfLine = ((StackFrameHref)href).getStackTraceLine();
        URL urlWithLine = null;
        
        Debugger debugger = Debugger.getDebugger();
        if (debugger != null)
        {
          // Without a debugger, urlWithLine stays null and no preview is shown.
          urlWithLine = debugger.parseStackTraceLine(workspace, project, sfLine);
        }

        if (urlWithLine != null)
        {
          // Extract line number.
          int line = 1;
          try
          {
            String ref = urlWithLine.getRef();
            line = Integer.parseInt(ref);
          }
          catch (Exception _ignored)
          {
            // Failed to parse line number from URL?
          }
          // Strip line number from URL which we're going to actually open.
          URL url = URLFactory.replaceRefPart(urlWithLine, null);
          // peeking information: 4 lines above and 4 lines under the line
          int pad = 4;
          line--; // convert to 0-based
          String text = PeekHelper.getPeekText(url, line, pad);
          peek = PeekHelper.createCodePeek(this, url.getFile(), text, URLFileSystem.getFileName(url), rect);
          line = (line < pad ? line : pad);
          PeekHelper.addHighlight(peek, line, "caret-line-highlight");
          peek.showPeek();
        }
      }
      catch (BadLocationException _ignored)
      {
        // If the link's position cannot be mapped to view coordinates, no preview is shown.
        peek = null;
      }
    }
    return peek;
  }  
}
    
    
    /**
     * Holds every page kept by makePage, weakly, so a page that is no longer referenced elsewhere
     * can be dropped.
     */
    private static WeakHashMap allPages = new WeakHashMap();
    
    private static final String RUN_LOG_PAGE = "RunLogPage";
    
    /**
     * Base URL from help macros; each error code is appended to it.
     */
    private static final String ORACLE_ERROR_STRING = 
      HelpUtils.substituteMacros("${ORACLE_ERROR_URL_FRAGMENT}");
    
    /**
     * One fixed URL from help macros, opened for every BEA code.
     */
    private static final String WLS_ERROR_STRING = 
      HelpUtils.substituteMacros("${WLS_ERROR_TOC_URL}");
    
    /**
     * Line feed as the line separator; used with indexOf and lastIndexOf.
     */
    private static final char EOL = 0x0A;
    
    /**
     * Command ids are looked up or created by name, so every page shares the same two actions.
     */
    private static final int TERMINATE_CMD_ID = Ide.findOrCreateCmdID("TERMINATE_CMD_ID");
    private static final int STACK_TRACES_CMD_ID = Ide.findOrCreateCmdID("STACK_TRACES_CMD_ID");
    /**
     * Shared by every page; its being null marks that the actions and the menu listener are not
     * yet registered.
     */
    private static Controller controller;
    
    private List stackFrames;
    private boolean uiInitialized;
    private JPanel southPanel;
    private JTextField textField;
    private OutputStreamWriter writer;
    
    private String name;
    private Workspace workspace;
    private Project project;
    private String tooltip;
    private String titleName;
    private HelpInfo helpInfo;
    /**
     * volatile, so reads from any thread see the latest lifecycle change.
     */
    private volatile boolean runProcessStarted;
    private volatile RunProcess runProcessAlive;
    private volatile RunProcess runProcessPreparing;
    /**
     * Set by log or logWithoutShow when a message ends without a line feed; read by
     * logMessageFromRunner.
     */
    private boolean needNewLine;
    private boolean dontForceOutput;
    /**
     * Set by close and cleared by show; tells finished to remove the page.
     */
    private boolean wasClosedByUser;
    private Component topComponent;
    
    /**
     * Last applied system-in colour, shared by every page; 0 until first use.
     */
    private static int systemInColor;
    private static SimpleAttributeSet systemInAttributeSet;
}
