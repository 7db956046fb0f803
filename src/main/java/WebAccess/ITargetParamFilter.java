/*
 * Package-private predicate that decides for each Target whether it is accepted.
 */
package WebAccess;

interface ITargetParamFilter {
	boolean accept(Target t);
}
