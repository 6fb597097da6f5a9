/*
 * Wraps one integer code from ErrorCode, letting tasks report a failure through LiveData as a
 * Serializable value.
 */
package es.beldevo.arca.error;

import java.io.Serializable;

public final class AppError implements Serializable {
    private int code;

    public AppError (int code) {
        this.code = code;
    }

    /**
     * The shown tasks pass GENERIC or IO_FAILURE as the code.
     */
    public static final class ErrorCode {
        public static final int EMPTY = 1;
        public static final int GENERIC = 2;
        public static final int IO_FAILURE = 3;
    }
}
