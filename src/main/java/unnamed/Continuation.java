/*
 * An implementation gets the finished task and returns any object, or throws.
 */
package unnamed;

/**
 * Work to run once a Task has finished; it gets that task.
 */
public interface Continuation {
    Object then(Task task) throws Exception;
}
