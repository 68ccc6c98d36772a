// Stand-in for the host IDE framework: the namespace and local name of a manifest element.
package javax.ide.extension;

import java.util.Objects;

/**
 * Pairs a namespace URI with a local name, equal by both; toString writes the namespace in braces
 * first.
 */
public final class ElementName {
    private final String _namespaceURI;
    private final String _localName;

    public ElementName(String namespaceURI, String localName) {
        _namespaceURI = namespaceURI == null ? "" : namespaceURI;
        _localName = localName;
    }

    public String getNamespaceURI() {
        return _namespaceURI;
    }

    public String getLocalName() {
        return _localName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementName)) {
            return false;
        }
        ElementName other = (ElementName)o;
        return _namespaceURI.equals(other._namespaceURI) && Objects.equals(_localName, other._localName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_namespaceURI, _localName);
    }

    @Override
    public String toString() {
        return "{" + _namespaceURI + "}" + _localName;
    }
}
