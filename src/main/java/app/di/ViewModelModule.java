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

/*
 * Module body that registers the app's view models as factory definitions.
 */
public final class ViewModelModule extends Lambda implements Function1 {
    public static final ViewModelModule INSTANCE = new ViewModelModule();

    /**
     * Each view model class is declared once; declaring any of them twice in one module would
     * clash, since the options below forbid overriding.
     */
    public final void invoke(Module module) {
        ViewModelModule.declareFeedbackViewModel(module);
        ViewModelModule.declareSplashViewModel(module);
        ViewModelModule.declareMainViewModel(module);
        ViewModelModule.declareWeatherViewModel(module);
    }

    private static final void declareFeedbackViewModel(Module module) {
        FeedbackViewModelFactory definitionFunction = FeedbackViewModelFactory.INSTANCE;
        Kind kind = Kind.Factory;
        // Factory kind means every lookup builds a new FeedbackViewModel instead of sharing one
        // instance, which view models need since each screen owns its own.
        BeanDefinition<Object> singleInstanceFactoryDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FeedbackViewModel.class));
        singleInstanceFactoryDefinition.setDefinition(definitionFunction);
        singleInstanceFactoryDefinition.setKind(kind);
        // Not created at start and not allowed to override an existing definition of the same
        // type.
        module.declareDefinition(singleInstanceFactoryDefinition, new Options(false, false));
        // marks the definition as a view model
        u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.蠶鱅鼕(singleInstanceFactoryDefinition);
    }

    private static final void declareSplashViewModel(Module module) {
        SplashViewModelFactory definitionFunction1 = SplashViewModelFactory.INSTANCE;
        Kind kind1 = Kind.Factory;
        BeanDefinition<Object> singleInstanceFactoryDefinition1 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        singleInstanceFactoryDefinition1.setDefinition(definitionFunction1);
        singleInstanceFactoryDefinition1.setKind(kind1);
        module.declareDefinition(singleInstanceFactoryDefinition1, new Options(false, false));
        // Marked the same way as the feedback view model, so all four definitions are handled
        // alike.
        u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.蠶鱅鼕(singleInstanceFactoryDefinition1);
    }

    private static final void declareMainViewModel(Module module) {
        MainViewModelDefinition definitionFunction2 = MainViewModelDefinition.INSTANCE;
        Kind kind2 = Kind.Factory;
        BeanDefinition<Object> singleInstanceFactoryDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class));
        singleInstanceFactoryDefinition2.setDefinition(definitionFunction2);
        singleInstanceFactoryDefinition2.setKind(kind2);
        module.declareDefinition(singleInstanceFactoryDefinition2, new Options(false, false));
        u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.蠶鱅鼕(singleInstanceFactoryDefinition2);
    }

    private static final void declareWeatherViewModel(Module module) {
        WeatherViewModelFactory definitionFunction3 = WeatherViewModelFactory.INSTANCE;
        Kind kind3 = Kind.Factory;
        BeanDefinition<Object> singleInstanceFactoryDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WeatherViewModel.class));
        singleInstanceFactoryDefinition3.setDefinition(definitionFunction3);
        singleInstanceFactoryDefinition3.setKind(kind3);
        module.declareDefinition(singleInstanceFactoryDefinition3, new Options(false, false));
        u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.蠶鱅鼕(singleInstanceFactoryDefinition3);
    }

    /**
     * Arity 1 matches Function1, since the module body takes exactly one argument, the Module.
     */
    public ViewModelModule() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Bridge for callers using the erased Function1 signature; any argument that is not a
        // Module throws ClassCastException here.
        invoke((Module) o);
        // The module body produces no value, so Unit is returned as Kotlin expects.
        return Unit.INSTANCE;
    }

}
