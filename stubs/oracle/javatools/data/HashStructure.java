// Stand-in for the host IDE framework: a tree of named values (strings, nested structures, lists) read by path.
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keys map to String values, nested HashStructures or Lists of them. A path such as "a/b/#text"
 * walks nested structures; where a step meets a List, its last entry is taken.
 */
public class HashStructure {
    private final Map<String, Object> _map = new LinkedHashMap<String, Object>();

    protected HashStructure() {
    }

    public static HashStructure newInstance() {
        return new HashStructure();
    }

    public synchronized Object getObject(String path) {
        int slash = path.indexOf('/');
        if (slash < 0) {
            return _map.get(path);
        }
        Object step = single(_map.get(path.substring(0, slash)));
        if (step instanceof HashStructure) {
            return ((HashStructure)step).getObject(path.substring(slash + 1));
        }
        return null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    /**
     * Only a string value is answered; a missing value or a nested structure answers the default.
     */
    public String getString(String path, String defaultValue) {
        Object value = single(getObject(path));
        return value instanceof String ? (String)value : defaultValue;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean defaultValue) {
        Object value = single(getObject(path));
        if (value instanceof Boolean) {
            return (Boolean)value;
        }
        if (value instanceof String) {
            String s = ((String)value).trim();
            if (s.equalsIgnoreCase("true")) {
                return true;
            }
            if (s.equalsIgnoreCase("false")) {
                return false;
            }
        }
        return defaultValue;
    }

    /**
     * The nested structure under the path (the last one if there are several), or null.
     */
    public HashStructure getHashStructure(String path) {
        Object value = single(getObject(path));
        return value instanceof HashStructure ? (HashStructure)value : null;
    }

    /**
     * The values under the path as a list: a single value gives a one-entry list; null if absent.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAsList(String path) {
        Object value = getObject(path);
        if (value == null) {
            return null;
        }
        if (value instanceof List) {
            return (List<T>)value;
        }
        return (List<T>)Collections.singletonList(value);
    }

    public boolean containsKey(String path) {
        return getObject(path) != null;
    }

    public synchronized Set<String> keySet() {
        return new LinkedHashSet<String>(_map.keySet());
    }

    public void putString(String path, String value) {
        putObject(path, value);
    }

    public void putBoolean(String path, boolean value) {
        putObject(path, String.valueOf(value));
    }

    /**
     * Stores the value under the path, creating missing intermediate structures. A null value
     * removes the entry.
     */
    public synchronized void putObject(String path, Object value) {
        int slash = path.indexOf('/');
        if (slash < 0) {
            if (value == null) {
                _map.remove(path);
            } else {
                _map.put(path, value);
            }
            return;
        }
        String first = path.substring(0, slash);
        Object step = single(_map.get(first));
        HashStructure child;
        if (step instanceof HashStructure) {
            child = (HashStructure)step;
        } else {
            child = newInstance();
            _map.put(first, child);
        }
        child.putObject(path.substring(slash + 1), value);
    }

    /**
     * Host-internal: adds a value under a key; a key given more than once holds a List of all
     * values in the order added (a new list, so lists stored elsewhere are not changed).
     */
    @SuppressWarnings("unchecked")
    public synchronized void add(String key, Object value) {
        Object old = _map.get(key);
        if (old == null) {
            _map.put(key, value);
            return;
        }
        List<Object> list = new ArrayList<Object>();
        if (old instanceof List) {
            list.addAll((List<Object>)old);
        } else {
            list.add(old);
        }
        if (value instanceof List) {
            list.addAll((List<Object>)value);
        } else {
            list.add(value);
        }
        _map.put(key, list);
    }

    private static Object single(Object value) {
        if (value instanceof List) {
            List<?> list = (List<?>)value;
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
        return value;
    }

    @Override
    public synchronized String toString() {
        return _map.toString();
    }
}
