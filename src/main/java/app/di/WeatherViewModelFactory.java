/*
 * Creates a WeatherViewModel for Koin: invoke pulls a WeatherRepository out of the scope it
 * receives and wraps it in a new view model. Each call therefore produces a fresh instance, and a
 * WeatherRepository must be registered where this scope can resolve it.
 */
package app.di;

import com.kc.calendar.clud.vm.WeatherViewModel;

import app.client.core.common.repository.WeatherRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

// Koin definition: builds a WeatherViewModel with its repository taken from the scope.
public final class WeatherViewModelFactory extends Lambda<WeatherViewModel> implements Function2<Scope, DefinitionParameters, WeatherViewModel> {
   /**
    * Single shared instance; the function keeps no state between calls.
    */
   public static final WeatherViewModelFactory INSTANCE = new WeatherViewModelFactory();

   public WeatherViewModelFactory() {
      super(2);
   }

   @Override
   public final WeatherViewModel invoke(Scope scope, DefinitionParameters parameters) {
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(parameters, "it");
      // A null qualifier and null parameters select the unqualified WeatherRepository definition.
      return new WeatherViewModel((WeatherRepository)scope.get(Reflection.getOrCreateKotlinClass(WeatherRepository.class), null, null));
   }
}
