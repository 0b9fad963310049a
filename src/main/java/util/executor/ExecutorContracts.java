/*
 * Holds the ExecutorProvider marker interface, which declares no methods and is implemented by
 * SingleThreadExecutorProvider.
 */
package util.executor;

public class ExecutorContracts {
    
    public interface ExecutorProvider {}
}
