package oracle.ideimpl.runner;

/**
 * Marker interface for a trigger's location.
 *
 * @hide
 */
public interface ETTriggerLocation {

}
