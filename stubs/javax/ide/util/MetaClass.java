// Stand-in for the host IDE framework: a class named by a manifest, loaded only when asked.
package javax.ide.util;

public final class MetaClass<T> {
    private final ClassLoader _classLoader;
    private final String _className;

    public MetaClass(ClassLoader classLoader, String className) {
        _classLoader = classLoader;
        _className = className;
    }

    public String getClassName() {
        return _className;
    }

    public ClassLoader getClassLoader() {
        return _classLoader;
    }

    /**
     * Loads (and initializes) the class through the given loader.
     */
    public Class<?> toClass() throws ClassNotFoundException {
        if (_className == null) {
            throw new ClassNotFoundException("no class name");
        }
        return Class.forName(_className, true, _classLoader);
    }

    /**
     * A new instance made by the class's no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public T newInstance() throws ReflectiveOperationException {
        return (T)toClass().getDeclaredConstructor().newInstance();
    }
}
