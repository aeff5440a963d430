package com.iflytek.example;

import com.iflytek.core.ManyTasksManager;
import com.iflytek.core.domain.Task;
import com.iflytek.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The example job's manager: each run logs a line for each of its tasks into
 * log/examplejob/TASK.DATE.log, the folder its jobClz names.
 */
public class ExampleManager extends ManyTasksManager {
    /**
     * Logs under ExampleJob's name, so the files go to log/examplejob.
     */
    private final LogUtil logUtil = new LogUtil(ExampleJob.class);

    @Override
    public void run() {
        // One line per task, e.g. task1 gets "Example task 1 done".
        for (Task task : getTasksByPage()) {
            logUtil.info(task.getId(), task.getName() + " done");
        }
    }

    @Override
    public List<Task> getTasksByPage() {
        List<Task> tasks = new ArrayList<Task>();
        // Always the same two tasks, task1 and task2.
        for (int i = 1; i <= 2; i++) {
            Task task = new Task();
            task.setId("task" + i);
            task.setName("Example task " + i);
            tasks.add(task);
        }
        return tasks;
    }
}
