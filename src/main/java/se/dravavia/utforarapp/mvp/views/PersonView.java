/*
 * Base for person-related views: shows a name, flagged as selectable or not, and a keychain.
 */
package se.dravavia.utforarapp.mvp.views;

public interface PersonView extends View
{
	void showPersonName(String name, boolean selectable);

	void showKeychain();
}
