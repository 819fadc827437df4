package cgl.sensorgrid.sopac.gps.threadpool;

/**
 * The pool's completion marker; the filter tasks only hold it as a field.
 */
public class Done {
}
