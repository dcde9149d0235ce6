/*
 * Describes one entry of a drawer menu: an icon resource id and a title resource id, plus one
 * action, which is an Intent, a Fragment class with optional arguments, or a Runnable, depending
 * on the constructor used. The getters return null for the action kinds that were not set, so a
 * caller tells the kind apart by checking them. getFragment builds a new fragment instance on
 * every call.
 */
package se.dravavia.utforarapp.views.drawer;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;

public class DrawerRowItem {
  private int mIconId;
  private int mTitle;
  private Runnable mRunnable;
  private Intent mIntent;
  private Bundle mArgs;
  Class<? extends Fragment> mClass;

  public DrawerRowItem(int imageId, int title, Intent intent) {
    this.mIconId = imageId;
    this.mTitle = title;
    this.mIntent = intent;
  }

  public DrawerRowItem(int imageId, int title, Class<? extends Fragment> fragment) {
    this.mIconId = imageId;
    this.mTitle = title;
    this.mClass = fragment;
  }

  public DrawerRowItem(int imageId, int title, Class<? extends Fragment> fragment, Bundle args) {
    this.mIconId = imageId;
    this.mTitle = title;
    this.mClass = fragment;
    this.mArgs = args;
  }

  public DrawerRowItem(int imageId, int title, Runnable runnable) {
    this.mIconId = imageId;
    this.mTitle = title;
    this.mRunnable = runnable;
  }

  public int getImageId() {
    return mIconId;
  }

  public int getTitle() {
    return mTitle;
  }

  /**
   * Creates the fragment through its public no-argument constructor and returns null for items
   * built with an Intent or a Runnable.
   */
  public Fragment getFragment() {
    if (mClass == null) return null;
    Timber.i("Getting fragment from Drawer %s", mClass.getName());
    try {
      Fragment fragment = mClass.newInstance(); // TODO Can/should the timber error be shown in a Toast?
      // The same Bundle object is attached to every fragment this item builds.
      if (mArgs != null) {
        fragment.setArguments(mArgs);
      }
      return fragment;
    }
    catch (InstantiationException e) {
      Timber.wtf(e,"Someone trying to create me a fragment that doesn't exist? InstantiationException");
      throw new RuntimeException("Please don't let this be in production..");
    }
    catch (IllegalAccessException e) {
      Timber.wtf(e,"Someone trying to create me a fragment that doesn't exist? IllegalAccessException");
      throw new RuntimeException("Please don't let this be in production..");
    }
  }

  public Intent getIntent() {
    return mIntent;
  }

  public Runnable getRunnable() {
    return mRunnable;
  }
}
