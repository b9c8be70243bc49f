/*
 * Runs as the body of a Koin module. invoke registers four singleton definitions, and each
 * repository factory asks the scope for the RemoteDataSource, so the three repositories share the
 * one instance registered first.
 */
package app.di;

import app.client.core.common.repository.FeedbackRepository;
import app.client.core.common.repository.SplashRepository;
import app.client.core.common.repository.WeatherRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import repository.datasource.RemoteDataSource;

/*
 * Module body that registers the data source and the repositories over it, one shared instance each.
 */
public final class RepositoryModule extends Lambda implements Function1 {
    public static final RepositoryModule INSTANCE = new RepositoryModule();

    public RepositoryModule() {
        super(1);
    }

    public final void invoke(Module module) {
        // Each lambda runs only when Koin builds that definition, so the order of these
        // declarations does not decide when instances are created.
        declareSingle(module, RemoteDataSource.class, (scope, parameters) -> new RemoteDataSource());
        declareSingle(module, WeatherRepository.class, (scope, parameters) -> new WeatherRepository(remote(scope)));
        declareSingle(module, FeedbackRepository.class, (scope, parameters) -> new FeedbackRepository(remote(scope)));
        declareSingle(module, SplashRepository.class, (scope, parameters) -> new SplashRepository(remote(scope)));
    }

    private static RemoteDataSource remote(Scope scope) {
        // The data source is looked up by its Kotlin class, with no qualifier and no parameters.
        return (RemoteDataSource) scope.get(Reflection.getOrCreateKotlinClass(RemoteDataSource.class), null, null);
    }

    private static void declareSingle(Module module, Class<?> type, Function2<Scope, DefinitionParameters, Object> definitionFunction) {
        // The definition has no qualifier and no scope name and is keyed by the Kotlin class of
        // type.
        BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(type));
        definition.setDefinition(definitionFunction);
        // Single makes Koin keep the first instance it builds and return it to every later
        // request.
        definition.setKind(Kind.Single);
        module.declareDefinition(definition, new Options(false, false));
    }

    @Override
    public Object invoke(Object o) {
        // This is the untyped entry point the module builder calls; an argument that is not a
        // Module throws ClassCastException.
        invoke((Module) o);
        return Unit.INSTANCE;
    }
}
