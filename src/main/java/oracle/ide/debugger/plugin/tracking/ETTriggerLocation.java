package oracle.ide.debugger.plugin.tracking;

/*
 * Marker interface for ETLocation
 *
 ***************************************************/
public interface ETTriggerLocation
 { }
