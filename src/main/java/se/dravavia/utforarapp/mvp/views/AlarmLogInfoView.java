/*
 * Declares no methods of its own and only marks a type as a View.
 */
package se.dravavia.utforarapp.mvp.views;

public interface AlarmLogInfoView extends View
{

}
