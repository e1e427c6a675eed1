/*
 * Subclasses put their work in doInBackground; execute starts a new thread per call, discards the
 * returned value and only prints any thrown exception, so callers learn nothing of a failure.
 */
package app.task;

/** A piece of work run off the main thread. */
public abstract class BaseTask {

    public abstract Object doInBackground(Object param) throws Exception;

    /** Runs doInBackground(param) on a thread of its own. */
    public void execute(final Object param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doInBackground(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
