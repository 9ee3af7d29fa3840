package core;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the app's background tasks, one after the other, with the web-API client at hand. */
public class TaskManager {

    private final SLMAPIWebServiceCaller api;
    /**
     * One thread: tasks run in the order given, and a long task holds back the ones after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TaskManager(SLMAPIWebServiceCaller api) {
        this.api = api;
    }

    public SLMAPIWebServiceCaller getApi() {
        return api;
    }

    public void execute(Runnable task) {
        // Returns at once; the task runs later on the executor's thread.
        executor.execute(task);
    }
}
