/*
 * Empty marker interface; every other view interface here extends it, either directly or through
 * another view interface.
 */
package se.dravavia.utforarapp.mvp.views;

public interface View
{
}
