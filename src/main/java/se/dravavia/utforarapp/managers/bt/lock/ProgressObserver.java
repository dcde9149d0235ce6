/*
 * Callback that receives a task's progress as a percentage completed.
 */
package se.dravavia.utforarapp.managers.bt.lock;

public interface ProgressObserver {
	public void onProgressChanged(int percentCompleted);
}
