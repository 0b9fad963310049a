/*
 * A single-method interface whose wildcard lets validate accept a SelfBoundable of any type
 * argument.
 */
package util.generic;

public interface Validator {
    
    void validate(SelfBoundable<?> data);
}
