/*
 * A Dagger Factory that builds an AlarmDepartmentSelectionDialog from eight providers, one per
 * constructor argument. Each get() call asks every provider once and constructs a new dialog, so
 * nothing is cached between calls. create is a static shortcut to the constructor.
 */
package se.dravavia.utforarapp.fragments.login;

import android.content.Context;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class AlarmDepartmentSelectionDialog_Factory implements Factory<AlarmDepartmentSelectionDialog> {
  private final Provider<Context> contextProvider;

  private final Provider<Department> selectedDepartmentProvider;

  private final Provider<List<Department>> departmentsProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> sessionProvider;

  /**
   * This value is unboxed to boolean when passed to the dialog, so a provider that returns null
   * makes get() throw NullPointerException.
   */
  private final Provider<Boolean> isAtLoginProvider;

  private final Provider<AlarmDepartmentSelectionDialog.AlarmDepartmentSelectionListener> alarmDepartmentSelectionListenerProvider;

  /**
   * Also unboxed to boolean, and passed last to match the order of the dialog constructor's
   * parameters.
   */
  private final Provider<Boolean> isFederatedAuthProvider;

  /**
   * Only stores the providers. No provider is asked for a value until get().
   */
  public AlarmDepartmentSelectionDialog_Factory(Provider<Context> contextProvider,
      Provider<Department> selectedDepartmentProvider,
      Provider<List<Department>> departmentsProvider, Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider, Provider<Boolean> isAtLoginProvider,
      Provider<AlarmDepartmentSelectionDialog.AlarmDepartmentSelectionListener> alarmDepartmentSelectionListenerProvider,
      Provider<Boolean> isFederatedAuthProvider) {
    this.contextProvider = contextProvider;
    this.selectedDepartmentProvider = selectedDepartmentProvider;
    this.departmentsProvider = departmentsProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.isAtLoginProvider = isAtLoginProvider;
    this.alarmDepartmentSelectionListenerProvider = alarmDepartmentSelectionListenerProvider;
    this.isFederatedAuthProvider = isFederatedAuthProvider;
  }

  @Override
  public AlarmDepartmentSelectionDialog get() {
    // Arguments follow the constructor's declared order. The two Boolean providers share a type,
    // so swapping them would still compile but would mix up isAtLogin and isFederatedAuth.
    return new AlarmDepartmentSelectionDialog(contextProvider.get(), selectedDepartmentProvider.get(), departmentsProvider.get(), navigatorProvider.get(), sessionProvider.get(), isAtLoginProvider.get(), alarmDepartmentSelectionListenerProvider.get(), isFederatedAuthProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, returned typed as Factory.
   */
  public static Factory<AlarmDepartmentSelectionDialog> create(
      Provider<Context> contextProvider,
      Provider<Department> selectedDepartmentProvider,
      Provider<List<Department>> departmentsProvider, Provider<Navigator> navigatorProvider,
      Provider<Session> sessionProvider, Provider<Boolean> isAtLoginProvider,
      Provider<AlarmDepartmentSelectionDialog.AlarmDepartmentSelectionListener> alarmDepartmentSelectionListenerProvider,
      Provider<Boolean> isFederatedAuthProvider) {
    return new AlarmDepartmentSelectionDialog_Factory(contextProvider, selectedDepartmentProvider, departmentsProvider, navigatorProvider, sessionProvider, isAtLoginProvider, alarmDepartmentSelectionListenerProvider, isFederatedAuthProvider);
  }
}
