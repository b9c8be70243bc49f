/*
 * Koin module body: invoking it with a Module adds four view model definitions to that module.
 * Each private helper builds one BeanDefinition keyed by a view model's Kotlin class, attaches a
 * singleton creation function, sets it to Factory kind, declares it on the module and then flags
 * it. The untyped invoke(Object) is the Function1 entry point, so this object can be passed
 * wherever a Kotlin lambda taking a Module is expected.
 */
package app.di;

import com.kc.calendar.clud.vm.FeedbackViewModel;
import com.kc.calendar.clud.vm.MainViewModel;
import com.kc.calendar.clud.vm.SplashViewModel;
import com.kc.calendar.clud.vm.WeatherViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;

/*
 * Module body that registers the app's view models as factory definitions.
 */
public final class ViewModelModule extends Lambda implements Function1 {
    /**
     * The class holds no state, so this one shared instance can serve every caller as the module
     * body.
     */
    public static final ViewModelModule INSTANCE = new ViewModelModule();

    public final void invoke(Module module) {
        // Each helper adds exactly one definition to the same module passed in here.
        ViewModelModule.declareFeedbackViewModel(module);
        ViewModelModule.declareSplashViewModel(module);
        ViewModelModule.declareMainViewModel(module);
        ViewModelModule.declareWeatherViewModel(module);
    }

    private static final void declareFeedbackViewModel(Module module) {
        // The Kotlin class given here is the type the definition is registered under and later
        // resolved by.
        BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FeedbackViewModel.class));
        definition.setDefinition(FeedbackViewModelFactory.INSTANCE);
        // Factory kind makes Koin create a new instance on every request instead of reusing one.
        definition.setKind(Kind.Factory);
        module.declareDefinition(definition, new Options(false, false));
        // marks the definition as a view model
        ModuleExtKt.setIsViewModel(definition);
    }

    private static final void declareSplashViewModel(Module module) {
        BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        definition.setDefinition(SplashViewModelFactory.INSTANCE);
        definition.setKind(Kind.Factory);
        module.declareDefinition(definition, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition);
    }

    private static final void declareMainViewModel(Module module) {
        BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class));
        definition.setDefinition(MainViewModelDefinition.INSTANCE);
        definition.setKind(Kind.Factory);
        module.declareDefinition(definition, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition);
    }

    private static final void declareWeatherViewModel(Module module) {
        BeanDefinition<Object> definition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WeatherViewModel.class));
        definition.setDefinition(WeatherViewModelFactory.INSTANCE);
        definition.setKind(Kind.Factory);
        module.declareDefinition(definition, new Options(false, false));
        ModuleExtKt.setIsViewModel(definition);
    }

    public ViewModelModule() {
        // Arity 1 tells the Lambda base class that this function takes one argument, matching
        // Function1.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a Module fails this cast with a ClassCastException, and Unit is
        // returned because that is the result of a Kotlin function with no value.
        invoke((Module) o);
        return Unit.INSTANCE;
    }

}
