/*
 * Holds either a result value or an AppError. Each constructor sets one field and leaves the other
 * null.
 */
package es.beldevo.arca.repository;

import es.beldevo.arca.error.AppError;

public final class TaskResult<T> {
    public T data;
    public AppError error;

    public TaskResult(T data) {
        super();
        this.data = data;
    }

    public TaskResult(AppError error) {
        super();
        this.error = error;
    }

}
