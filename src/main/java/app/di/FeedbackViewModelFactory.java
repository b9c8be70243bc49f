/*
 * Creates a FeedbackViewModel for Koin: invoke takes the resolving scope and the definition
 * parameters, fetches a FeedbackRepository from that scope and hands it to a new view model. Each
 * call therefore yields a fresh instance, and a FeedbackRepository must be resolvable in that
 * scope first.
 */
package app.di;

import com.kc.calendar.clud.vm.FeedbackViewModel;

import app.client.core.common.repository.FeedbackRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

// Koin definition: builds a FeedbackViewModel with its repository taken from the scope.
public final class FeedbackViewModelFactory extends Lambda<FeedbackViewModel> implements Function2<Scope, DefinitionParameters, FeedbackViewModel> {
   public static final FeedbackViewModelFactory INSTANCE = new FeedbackViewModelFactory();

   public FeedbackViewModelFactory() {
      // Arity 2 matches the Function2 signature.
      super(2);
   }

   @Override
   public final FeedbackViewModel invoke(Scope scope, DefinitionParameters parameters) {
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(parameters, "it");
      // A null qualifier and null parameters request the unqualified repository definition.
      return new FeedbackViewModel((FeedbackRepository)scope.get(Reflection.getOrCreateKotlinClass(FeedbackRepository.class), null, null));
   }
}
