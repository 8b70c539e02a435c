/*
 * Three states for a method event: unknown, entered or exited.
 */
package unnamed;

public enum MethodEventType {
	UNKNOWN, METHOD_ENTERED, METHOD_EXITED
}
