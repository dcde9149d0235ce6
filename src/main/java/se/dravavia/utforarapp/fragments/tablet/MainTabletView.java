/*
 * View type for the tablet screen, adding no methods of its own.
 */
package se.dravavia.utforarapp.fragments.tablet;

import se.dravavia.utforarapp.mvp.views.View;

public interface MainTabletView extends View {
}
