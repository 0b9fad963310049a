/*
 * Declares no methods. Its type parameter is bounded by SelfBoundable<T> itself, the
 * self-referencing pattern.
 */
package util.generic;

public interface SelfBoundable<T extends SelfBoundable<T>> {

}
