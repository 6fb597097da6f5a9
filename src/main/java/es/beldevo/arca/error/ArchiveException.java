/*
 * Checked exception with no fields, caught in ArchiveTask.computeResult to select GENERIC.
 */
package es.beldevo.arca.error;

public final class ArchiveException extends Exception {
}
