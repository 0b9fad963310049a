/*
 * Each createExecutor call returns a separate single-thread scheduled executor. Tasks run one
 * after another only within the same returned executor.
 */
package util.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SingleThreadExecutorProvider implements ExecutorContracts.ExecutorProvider {
    
    public final ScheduledExecutorService createExecutor() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
