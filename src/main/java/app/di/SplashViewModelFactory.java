/*
 * Creates a SplashViewModel for Koin: invoke fetches a SplashRepository from the scope it receives
 * and passes it to a new view model. Each call therefore builds a fresh instance, and resolution
 * fails unless a SplashRepository is available in that scope.
 */
package app.di;

import com.kc.calendar.clud.vm.SplashViewModel;

import app.client.core.common.repository.SplashRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

// Koin definition: builds a SplashViewModel with its repository taken from the scope.
public final class SplashViewModelFactory extends Lambda<SplashViewModel> implements Function2<Scope, DefinitionParameters, SplashViewModel> {
   public static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();

   public SplashViewModelFactory() {
      super(2);
   }

   @Override
   public final SplashViewModel invoke(Scope scope, DefinitionParameters parameters) {
      // Both arguments are null-checked up front, so a missing one fails here before any lookup.
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(parameters, "it");
      // Lookup is by Kotlin class, with no qualifier or parameters.
      return new SplashViewModel((SplashRepository)scope.get(Reflection.getOrCreateKotlinClass(SplashRepository.class), null, null));
   }
}
