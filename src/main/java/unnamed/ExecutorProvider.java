/*
 * Interface for any type that hands out a TaskRunner.
 */
package unnamed;

public interface ExecutorProvider {
  TaskRunner getTaskRunner();
}
