// Stand-in for the host IDE framework: the IDE itself; boots the host, loads the extensions and holds the IDE-wide objects.
package oracle.ide;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import javax.ide.extension.Extension;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.config.EnvironOptions;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.log.LogManager;
import oracle.ide.model.Project;
import oracle.ide.model.SingletonProvider;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.runner.Debugger;
import oracle.ide.util.IdeUtil;
import oracle.ide.view.View;
import oracle.ideri.debugger.HostDebugger;
import oracle.ideri.navigator.DefaultNavigatorWindow;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * startup(args): the first argument, if any, is a project file (a java.util.Properties file whose
 * keys become string properties of the project; "technologyScope" is a comma list, stored as a
 * List) which becomes the active project, in a workspace of its own that is opened. Otherwise the
 * default workspace and project are the active ones. Then, unless headless, the main window; the
 * manifests on the class path are loaded and their actions, menus, context menu listeners and
 * dockable factories created; with a UI the add-ins are initialized; the dockable factories are
 * installed and the host debugger registered.
 */
public final class Ide {
    private static final String NAMESPACE = "http://xmlns.oracle.com/ide/extension";

    private static final Map<String, Integer> cmdIds = new HashMap<String, Integer>();
    private static final List<String> cmdNames = new ArrayList<String>();

    private static final EnvironOptions environOptions = new EnvironOptions();
    private static final Workspaces workspaces = new Workspaces();
    private static final Set<Extension> processedExtensions = new HashSet<Extension>();
    private static final Map<String, Object> manifestObjects = new HashMap<String, Object>();

    private static volatile IdeArgs ideArgs;
    private static volatile Menubar menubar;
    private static volatile StatusBar statusBar;
    private static volatile IdeMainWindow mainWindow;
    private static Workspace defaultWorkspace;
    private static Project defaultProject;
    private static Workspace activeWorkspace;
    private static Project activeProject;
    private static boolean started;

    private Ide() {
    }

    public static void main(String[] args) {
        startup(args);
    }

    /** Boots the host once; later calls do nothing. With a UI the work is done on the event thread. */
    public static void startup(final String[] args) {
        synchronized (Ide.class) {
            if (started) {
                return;
            }
            started = true;
        }
        final ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Runnable boot = new Runnable() {
            public void run() {
                boot(args, loader);
            }
        };
        if (!getIdeArgs().getCreateUI()) {
            boot.run();
            return;
        }
        IdeUtil.runNow(boot);
    }

    private static void boot(String[] args, ClassLoader loader) {
        if (args != null && args.length > 0) {
            openProject(new File(args[0]));
        }
        boolean ui = getIdeArgs().getCreateUI();
        Menubar bar = getMenubar();
        for (String name : new String[] { "View", "Run" }) {
            JMenu menu = bar.createMenu(name, "View".equals(name) ? MenuConstants.WEIGHT_VIEW_MENU
                                        : MenuConstants.WEIGHT_RUN_MENU, MenuConstants.SECTION_DEFAULT);
            MenuManager.putJMenu(name, menu);
            bar.add(menu);
        }
        if (ui) {
            mainWindow = new IdeMainWindow(getProgramShortName(), bar, getStatusBar().getGUI(),
                                           LogManager.getLogManager().getLogWindow().getGUI());
            DefaultNavigatorWindow navigator =
                new DefaultNavigatorWindow(Context.newIdeContext(workspaces), "ApplicationNavigator");
            navigator.setTitle(workspaces.getShortLabel());
            NavigatorManager.setWorkspaceNavigatorManager(new NavigatorManager(navigator));
            DockingParam param = new DockingParam();
            param.setPosition(0);
            DockStation.getDockStation().dock(navigator, param);
            DockStation.getDockStation().setDockableVisible(navigator, true);
            DockStation.getDockStation().setDockableVisible(LogManager.getLogManager().getLogWindow(), true);
        }

        ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
        registry.loadManifests(loader);
        for (Extension extension : registry.getExtensions()) {
            processManifest(extension);
        }
        if (ui) {
            AddinManager.getAddinManager().initializeAddins();
        }
        DockStation.getDockStation().installDockableFactories();
        SingletonProvider.register(Debugger.class, new HostDebugger());

        if (ui) {
            mainWindow.setLocationRelativeTo(null);
            mainWindow.setVisible(true);
            IdeMainWindow.updateVisibleActions();
        }
    }

    /** Opens the project file in a workspace of its own and makes both the active ones. */
    private static void openProject(File file) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read project file " + file, e);
        }
        File dir = file.getAbsoluteFile().getParentFile();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        Project project = new Project(toURL(file.getAbsoluteFile()));
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key);
            if ("technologyScope".equals(key)) {
                List<String> scopes = new ArrayList<String>();
                for (String scope : value.split(",")) {
                    if (scope.trim().length() > 0) {
                        scopes.add(scope.trim());
                    }
                }
                project.getProperties().putObject(key, scopes);
            } else {
                project.getProperties().putString(key, value);
            }
        }
        Workspace workspace = new Workspace(toURL(new File(dir, base + ".jws")));
        workspace.add(project);
        workspaces.add(workspace);
        synchronized (Ide.class) {
            activeWorkspace = workspace;
            activeProject = project;
        }
    }

    /** Creates what the manifest's actions, menus, context-menu-listeners and dockable-factories declare. */
    private static void processManifest(Extension extension) {
        synchronized (processedExtensions) {
            if (!processedExtensions.add(extension)) {
                return;
            }
        }
        Element root = extension.getManifestElement();
        for (Element section : children(root, null)) {
            String kind = localName(section);
            for (Element element : children(section, null)) {
                try {
                    if ("actions".equals(kind) && "action".equals(localName(element))) {
                        createAction(element, extension);
                    } else if ("menus".equals(kind) && "menu".equals(localName(element))) {
                        createMenu(element);
                    } else if ("context-menu-listeners".equals(kind) && "listener".equals(localName(element))) {
                        ContextMenu.registerViewListener(element.getAttribute("view"),
                            (ContextMenuListener)newInstance(element.getAttribute("class"), extension));
                    } else if ("dockable-factories".equals(kind) && "factory".equals(localName(element))) {
                        DockStation.getDockStation().registerDockableFactory(element.getAttribute("view"),
                            (DockableFactory)newInstance(element.getAttribute("class"), extension));
                    }
                } catch (Exception e) {
                    ExtensionRegistry.getExtensionRegistry().getLogger().log(Level.SEVERE,
                        "Cannot create " + localName(element) + " of extension " + extension.getID(), e);
                }
            }
        }
    }

    private static void createAction(Element element, Extension extension) throws Exception {
        String label = element.getAttribute("label");
        Integer mnemonic = null;
        String m = element.getAttribute("mnemonic");
        if (m.length() > 0) {
            mnemonic = Integer.valueOf(KeyEvent.getExtendedKeyCodeForChar(m.charAt(0)));
        } else if (StringUtils.getMnemonicKeyCode(label) != 0) {
            mnemonic = Integer.valueOf(StringUtils.getMnemonicKeyCode(label));
        }
        IdeAction action = IdeAction.findOrCreate(findOrCreateCmdID(element.getAttribute("id")), null,
                                                  StringUtils.stripMnemonic(label), null, mnemonic,
                                                  (javax.swing.Icon)null, null, true);
        String controller = element.getAttribute("controller");
        if (controller.length() > 0) {
            action.addController((Controller)newInstance(controller, extension));
        }
    }

    private static void createMenu(Element element) {
        String id = element.getAttribute("id");
        Menubar bar = getMenubar();
        JMenu menu = MenuManager.getJMenu(id);
        if (menu == null) {
            menu = bar.createMenu(id, MenuConstants.WEIGHT_RUN_MENU + 1, MenuConstants.SECTION_DEFAULT);
            MenuManager.putJMenu(id, menu);
            bar.add(menu);
        }
        for (Element item : children(element, "item")) {
            IdeAction action = IdeAction.find(findOrCreateCmdID(item.getAttribute("action-ref")));
            if (action != null) {
                JMenuItem menuItem = bar.createMenuItem(action);
                bar.add(menuItem, menu, MenuConstants.SECTION_DEFAULT);
            }
        }
    }

    /** One instance per class name (private constructors allowed), made with the extension's loader. */
    private static Object newInstance(String className, Extension extension) throws Exception {
        synchronized (manifestObjects) {
            Object instance = manifestObjects.get(className);
            if (instance == null) {
                Class<?> cls = Class.forName(className, true, extension.getClassLoader());
                Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                manifestObjects.put(className, instance);
            }
            return instance;
        }
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(localName((Element)n)))) {
                list.add((Element)n);
            }
        }
        return list;
    }

    private static String localName(Element element) {
        return element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
    }

    private static URL toURL(File file) {
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- command ids ----

    /** The id of the command name, made on first use. */
    public static synchronized int findOrCreateCmdID(String name) {
        Integer id = cmdIds.get(name);
        if (id == null) {
            cmdNames.add(name);
            id = Integer.valueOf(cmdNames.size());
            cmdIds.put(name, id);
        }
        return id.intValue();
    }

    /** The command name of the id, or null. */
    public static synchronized String findCmdName(int id) {
        return id >= 1 && id <= cmdNames.size() ? cmdNames.get(id - 1) : null;
    }

    // ---- IDE-wide objects ----

    public static IdeArgs getIdeArgs() {
        if (ideArgs == null) {
            ideArgs = new IdeArgs(!GraphicsEnvironment.isHeadless());
        }
        return ideArgs;
    }

    /** The main window, or null when the IDE has no UI (or has not started). */
    public static IdeMainWindow getMainWindow() {
        return mainWindow;
    }

    public static synchronized Menubar getMenubar() {
        if (menubar == null) {
            menubar = new Menubar();
        }
        return menubar;
    }

    public static synchronized StatusBar getStatusBar() {
        if (statusBar == null) {
            statusBar = new StatusBar();
        }
        return statusBar;
    }

    public static EnvironOptions getEnvironOptions() {
        return environOptions;
    }

    /** The open workspaces. */
    public static Workspaces getWorkspaces() {
        return workspaces;
    }

    public static synchronized Workspace getDefaultWorkspace() {
        if (defaultWorkspace == null) {
            defaultWorkspace = new Workspace(toURL(new File(getWorkDirectory(), "default.jws")));
            defaultProject = new Project(toURL(new File(getWorkDirectory(), "default.jpr")));
            defaultWorkspace.add(defaultProject);
        }
        return defaultWorkspace;
    }

    public static synchronized Project getDefaultProject() {
        getDefaultWorkspace();
        return defaultProject;
    }

    public static synchronized Workspace getActiveWorkspace() {
        return activeWorkspace != null ? activeWorkspace : getDefaultWorkspace();
    }

    public static synchronized Project getActiveProject() {
        return activeProject != null ? activeProject : getDefaultProject();
    }

    /**
     * This stub always returns the fixed name "IDE", so the main window title and anything else
     * built from the short name never change; in JDeveloper the short name comes from the
     * installed product's branding instead.
     */
    public static String getProgramShortName() {
        return "IDE";
    }

    /** The directory the IDE works in (the current directory). */
    public static String getWorkDirectory() {
        return System.getProperty("user.dir");
    }

    /**
     * Host-internal: the Context actions run in when not chosen from a context menu: that of the
     * main window's active view, else one of the active workspace and project.
     */
    public static Context getCurrentContext() {
        IdeMainWindow window = mainWindow;
        View view = window == null ? null : window.getLastActiveView();
        return view != null ? view.getContext(null) : Context.newIdeContext();
    }

    /** How the IDE was started. */
    public static final class IdeArgs {
        private final boolean createUI;

        IdeArgs(boolean createUI) {
            this.createUI = createUI;
        }

        /** False when running headless (-Djava.awt.headless=true): no main window, no add-in UI. */
        public boolean getCreateUI() {
            return createUI;
        }
    }

    /** The status line at the bottom of the main window. */
    public static final class StatusBar {
        private final JLabel label = new JLabel(" ");
        private volatile String text = "";

        StatusBar() {
        }

        /** Shows the text (may be called from any thread). */
        public void setText(final String text) {
            this.text = text == null ? "" : text;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    label.setText(text == null || text.length() == 0 ? " " : text);
                }
            });
        }

        public String getText() {
            return text;
        }

        /** Host-internal: the label in the main window. */
        public JLabel getGUI() {
            return label;
        }
    }
}
