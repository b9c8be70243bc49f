/*
 * Koin definition that builds a new Repository on each call, taking its DataSource from the
 * calling Scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import app.di.module.feature.repository.Repository;
import app.di.module.feature.repository.source.DataSource;

public final class ReceiverInvoker extends Lambda<Repository> implements Function2<Scope, DefinitionParameters, Repository> {
   /**
    * One shared stateless instance serves every resolution.
    */
   public static final ReceiverInvoker INSTANCE = new ReceiverInvoker();

   // Resolves the data source from the scope and wraps it in a repository.
   @Override
   public final Repository invoke(Scope scope, DefinitionParameters params) {
      // A null scope or params fails here, before any lookup.
      Intrinsics.checkParameterIsNotNull(scope, "$receiver");
      Intrinsics.checkParameterIsNotNull(params, "it");
      // The null qualifier and null parameters request the unqualified DataSource definition.
      return new Repository((DataSource) scope.get(Reflection.getOrCreateKotlinClass(DataSource.class), null, null));
   }

   public ReceiverInvoker() {
      // Arity 2 matches invoke's two arguments.
      super(2);
   }
}
