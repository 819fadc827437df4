package cgl.sensorgrid.sopac.gps.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the assigned tasks, in the order given, on a fixed number of threads.
 */
public class ThreadPool {
    private ExecutorService executor;

    public ThreadPool(int size) {
        executor = Executors.newFixedThreadPool(size);
    }

    public void assign(Runnable task) {
        executor.execute(task);
    }
}
