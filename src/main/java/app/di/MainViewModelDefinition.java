/*
 * A Koin definition that builds a new MainViewModel each time Koin invokes it, reading nothing
 * from the scope or the parameters.
 */
package app.di;

import com.kc.calendar.clud.vm.MainViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

// Koin definition: builds a MainViewModel, which needs nothing from the scope.
public final class MainViewModelDefinition extends Lambda<MainViewModel> implements Function2<Scope, DefinitionParameters, MainViewModel> {
   public static final MainViewModelDefinition INSTANCE = new MainViewModelDefinition();

   public MainViewModelDefinition() {
      // The arity 2 matches the two arguments of invoke.
      super(2);
   }

   @Override
   public final MainViewModel invoke(Scope scope, DefinitionParameters parameters) {
      // Both checks throw when their argument is null.
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(parameters, "it");
      return new MainViewModel();
   }
}
