// Stand-in for the host IDE framework: base of typed views over a HashStructure.
package oracle.javatools.data;

public abstract class HashStructureAdapter {
    protected final HashStructure _hash;

    protected HashStructureAdapter(HashStructure hash) {
        _hash = hash;
    }

    /**
     * The structure stored under the key of the storage's properties, created and stored there
     * when missing.
     */
    protected static HashStructure findOrCreate(PropertyStorage storage, String key) {
        HashStructure properties = storage.getProperties();
        synchronized (properties) {
            HashStructure hash = properties.getHashStructure(key);
            if (hash == null) {
                hash = HashStructure.newInstance();
                properties.putObject(key, hash);
            }
            return hash;
        }
    }
}
